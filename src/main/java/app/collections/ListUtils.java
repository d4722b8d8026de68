/*
 * Static list factories, plus a helper that throws on index overflow.
 */
package app.collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists built from values or arrays.
 */
public final class ListUtils {
    private ListUtils() {
    }

    @SafeVarargs
    public static <T> ArrayList<T> arrayListOf(T... items) {
        // Copied into an ArrayList, so unlike asList the result can grow.
        return new ArrayList<>(Arrays.asList(items));
    }

    @SafeVarargs
    public static <T> List<T> asList(T... items) {
        // The list has a fixed size and is backed by the varargs array.
        return Arrays.asList(items);
    }

    // An index counter went past Integer.MAX_VALUE.
    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }
}
