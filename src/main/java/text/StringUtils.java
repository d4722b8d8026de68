/*
 * Delegates to Kotlin's StringsKt.contains; with ignoreCase false the match is case-sensitive.
 */
package text;

import kotlin.text.StringsKt;

/**
 * Substring tests, optionally ignoring case.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean contains(String text, String part, boolean ignoreCase) {
        return StringsKt.contains(text, part, ignoreCase);
    }
}
