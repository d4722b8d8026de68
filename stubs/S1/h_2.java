// Bridge: obfuscated name of kotlin.collections.CollectionsKt.arrayListOf.
package S1;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;

public final class h_2 {
    private h_2() {}
    @SafeVarargs
    public static <T> ArrayList<T> o0(T... a) { return CollectionsKt.arrayListOf(a); }
}
