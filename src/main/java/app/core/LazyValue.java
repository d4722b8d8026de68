/*
 * A single-method contract for a value holder, implemented by SynchronizedLazy and UnsafeLazy.
 */
package app.core;

public interface LazyValue {
    Object getValue();
}
