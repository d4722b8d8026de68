// Bridge: obfuscated name of kotlin.jvm.internal.Intrinsics (called members only).
package b2;

import kotlin.jvm.internal.Intrinsics;

public final class c {
    private c() {}
    public static boolean a(Object x, Object y) { return Intrinsics.areEqual(x, y); }
    public static void b(Object o) { Intrinsics.checkNotNull(o); }
    public static void d(Object o, String expr) { Intrinsics.checkNotNullExpressionValue(o, expr); }
    public static void e(Object o, String param) { Intrinsics.checkNotNullParameter(o, param); }
    public static void g(String prop) { Intrinsics.throwUninitializedPropertyAccessException(prop); }
}
