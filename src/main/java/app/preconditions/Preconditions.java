/*
 * Static null checks that forward to kotlin.jvm.internal.Intrinsics. The three parameter checks
 * all call checkNotNullParameter, and the two expression checks both call
 * checkNotNullExpressionValue, so either name gives the same result.
 */
package app.preconditions;

import kotlin.jvm.internal.Intrinsics;

/**
 * Null checks; each throws the same exception as the Kotlin runtime check of the same name.
 */
public final class Preconditions {
    /**
     * A private constructor, so the class is used only through its static methods.
     */
    private Preconditions() {
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    /**
     * The name is passed on so that the thrown exception names the parameter.
     */
    public static void checkParameterNotNull(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkNotNullParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    /**
     * The expression text says which call produced the null value.
     */
    public static void checkExpressionNotNull(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /**
     * Never returns normally, because Intrinsics throws an UninitializedPropertyAccessException
     * that names the property.
     */
    public static void throwUninitialized(String property) {
        Intrinsics.throwUninitializedPropertyAccessException(property);
    }
}
