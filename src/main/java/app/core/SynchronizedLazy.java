/*
 * Computes a value on the first request and caches it, running the initializer at most once even
 * under concurrent calls. The volatile _value starts at the UNINITIALIZED_VALUE sentinel. getValue
 * reads it without locking and enters the lock, which is the instance itself, only while the
 * sentinel is still there.
 */
package app.core;

import java.io.Serializable;

import kotlin.UNINITIALIZED_VALUE;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SynchronizedLazy implements LazyValue, Serializable {
    public volatile Object _value;
    public Function0<Object> initializer;
    public final Object lock;

    public SynchronizedLazy(Function0<Object> initializer) {
        this.initializer = initializer;
        this._value = UNINITIALIZED_VALUE.INSTANCE;
        this.lock = this;
    }

    @Override
    public final Object getValue() {
        Object value;
        Object current = this._value;
        Object uninitialized = UNINITIALIZED_VALUE.INSTANCE;
        if (current != uninitialized) {
            return current;
        }
        synchronized (this.lock) {
            // Re-read under the lock because another thread may have stored the value between the
            // first check and acquiring the lock.
            value = this._value;
            if (value == uninitialized) {
                Function0<Object> action = this.initializer;
                Intrinsics.checkNotNull(action);
                value = action.invoke();
                this._value = value;
                // Dropped after use so this object no longer holds whatever the initializer
                // captured; if invoke throws, neither field changes and the next call tries again.
                this.initializer = null;
            }
        }
        return value;
    }

    public final String toString() {
        // Checks the sentinel first so that printing never triggers initialization.
        if (this._value != UNINITIALIZED_VALUE.INSTANCE) {
            return String.valueOf(getValue());
        }
        return "Lazy value not initialized yet.";
    }
}
