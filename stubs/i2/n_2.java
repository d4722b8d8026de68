// Bridge: obfuscated facade of kotlin.text.StringsKt (indexOf/replace/split with R8's dropped defaults).
package i2;

import java.util.List;
import kotlin.text.StringsKt;

public final class n_2 {
    private n_2() {}
    public static int T(CharSequence cs, char ch, boolean ignoreCase, int defaultsMask) { return StringsKt.indexOf(cs, ch, 0, ignoreCase); }
    public static String Z(String s, String oldValue, String newValue) { return StringsKt.replace(s, oldValue, newValue, false); }
    public static List<String> a0(CharSequence cs, String[] delimiters) { return StringsKt.split(cs, delimiters, false, 0); }
}
