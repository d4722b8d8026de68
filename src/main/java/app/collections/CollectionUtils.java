package app.collections;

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

    public static <T> List<T> toList(Collection<? extends T> items) {
        return new ArrayList<>(items);
    }

    public static app.lists.SortableList toSortable(Iterable<?> items) {
        return new app.lists.SortableList(items);
    }

    public static <T> T getOrNull(List<T> list, int index) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }
}
