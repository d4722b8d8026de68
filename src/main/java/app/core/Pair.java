/*
 * Immutable, serializable holder of two values whose equality, hash and text form all come from
 * both fields. Two pairs are equal when each slot is equal by a null-safe comparison, and a null
 * slot hashes as 0.
 */
package app.core;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Pair implements Serializable {
    public final Object first;
    public final Object second;

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Pair)) {
            return false;
        }
        Pair pair = (Pair) obj;
        return Intrinsics.areEqual(this.first, pair.first) && Intrinsics.areEqual(this.second, pair.second);
    }

    /**
     * Combines as 31 * hash(first) + hash(second): hashes 2 and 5 give 67, while swapping the
     * slots gives 157, so order matters.
     */
    public final int hashCode() {
        Object firstElement = this.first;
        int hashCode = (firstElement == null ? 0 : firstElement.hashCode()) * 31;
        Object secondElement = this.second;
        return hashCode + (secondElement != null ? secondElement.hashCode() : 0);
    }

    public final String toString() {
        return "(" + this.first + ", " + this.second + ")";
    }
}
