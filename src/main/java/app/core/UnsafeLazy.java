package app.core;

import java.io.Serializable;

/**
 * Has no locking, so it is meant for single-thread use. Concurrent first calls can each run the
 * initializer and overwrite value.
 */
public final class UnsafeLazy implements LazyValue, Serializable {
    public a2.a_2 initializer;
    public Object value = R1.e_2.b;

    @Override
    public final Object getValue() {
        if (this.value == R1.e_2.b) {
            a2.a_2 action = this.initializer;
            b2.c.b(action);
            this.value = action.a();
            this.initializer = null;
        }
        return this.value;
    }

    public final String toString() {
        if (this.value != R1.e_2.b) {
            return String.valueOf(getValue());
        }
        return "Lazy value not initialized yet.";
    }
}
