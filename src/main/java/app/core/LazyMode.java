/*
 * Declares three constants, SYNCHRONIZED, PUBLICATION and NONE, with no fields or behaviour.
 */
package app.core;

public enum LazyMode {
    SYNCHRONIZED,
    PUBLICATION,
    NONE;

    LazyMode() {
    }
}
