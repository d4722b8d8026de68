// Bridge: R8 merge of kotlin.UNINITIALIZED_VALUE (b) and kotlin.Unit (c).
package R1;

public final class e_2 {
    private e_2() {}
    public static final Object b = kotlin.UNINITIALIZED_VALUE.INSTANCE;
    public static final kotlin.Unit c = kotlin.Unit.INSTANCE;
}
