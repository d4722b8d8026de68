// Bridge: obfuscated facade of kotlin.collections.CollectionsKt (called members only).
package S1;

import java.util.Collection;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class g {
    private g() {}
    public static int[] D0(Collection<Integer> c) { return CollectionsKt.toIntArray(c); }
    public static <T> T w0(List<? extends T> l) { return CollectionsKt.first(l); }
    public static <T> T z0(List<? extends T> l) { return CollectionsKt.last(l); }
    public static <T> List<T> F0(Iterable<? extends T> it) { return CollectionsKt.toMutableList(it); }
}
