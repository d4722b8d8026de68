/*
 * Exposes Kotlin's Unit singleton so Java code can return it from Kotlin-typed callbacks.
 */
package app.core;

import kotlin.Unit;

/**
 * The "no value" result of callbacks and tasks.
 */
public final class UnitResult {
    public static final Unit INSTANCE = Unit.INSTANCE;

    private UnitResult() {
    }
}
