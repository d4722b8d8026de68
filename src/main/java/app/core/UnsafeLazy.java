/*
 * Does the same caching as SynchronizedLazy with no locking: getValue runs the initializer while
 * value still holds the sentinel, stores the result and drops the initializer.
 */
package app.core;

import java.io.Serializable;

import kotlin.UNINITIALIZED_VALUE;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class UnsafeLazy implements LazyValue, Serializable {
    /**
     * No constructor sets this, so it must be assigned before the first getValue or checkNotNull
     * throws.
     */
    public Function0<Object> initializer;
    public Object value = UNINITIALIZED_VALUE.INSTANCE;

    @Override
    public final Object getValue() {
        if (this.value == UNINITIALIZED_VALUE.INSTANCE) {
            Function0<Object> action = this.initializer;
            Intrinsics.checkNotNull(action);
            this.value = action.invoke();
            this.initializer = null;
        }
        return this.value;
    }

    public final String toString() {
        if (this.value != UNINITIALIZED_VALUE.INSTANCE) {
            return String.valueOf(getValue());
        }
        return "Lazy value not initialized yet.";
    }
}
