/*
 * Static helpers: two copying conversions, a wrapper into IterableSequence and a bounds-checked
 * get.
 */
package app.collections;

import app.lists.IterableSequence;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Copies of collections and safe element access.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static <T> ArrayList<T> toArrayList(Collection<? extends T> items) {
        return new ArrayList<>(items);
    }

    /**
     * Returns a fresh ArrayList, the same as toArrayList, typed as List.
     */
    public static <T> List<T> toList(Collection<? extends T> items) {
        return new ArrayList<>(items);
    }

    public static IterableSequence asSequence(Iterable<?> items) {
        return new IterableSequence(items);
    }

    public static <T> T getOrNull(List<T> list, int index) {
        // An out-of-range index gives null: for a list of size 3, both index 3 and index -1 yield
        // null.
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }
}
