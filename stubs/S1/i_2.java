// Bridge: obfuscated name of kotlin.collections.CollectionsKt.collectionSizeOrDefault.
package S1;

import kotlin.collections.CollectionsKt;

public final class i_2 {
    private i_2() {}
    public static int t0(Iterable<?> it, int d) { return CollectionsKt.collectionSizeOrDefault(it, d); }
}
