// Bridge: obfuscated name of kotlin.jvm.functions.Function1 (c(x) = invoke(x)).
package a2;

public interface l_2 extends kotlin.jvm.functions.Function1<Object, Object> {
    Object c(Object p1);

    @Override
    default Object invoke(Object p1) { return c(p1); }
}
