/*
 * Sorts a Kotlin Sequence: each iterator() call copies the source into a new list, sorts that list
 * with the comparator and iterates over the copy.
 */
package app.sequences;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;

import kotlin.sequences.Sequence;

/** Kotlin sortedWith on a sequence; mode is unused (always ascending by the comparator). */
public final class SortedSequence implements Sequence<Object> {
    public final Sequence<?> source;
    public final Comparator<Object> comparator;
    public final int mode;

    public SortedSequence(Sequence<?> source, Comparator<Object> comparator, int mode) {
        this.source = source;
        this.comparator = comparator;
        this.mode = mode;
    }

    @Override
    public Iterator<Object> iterator() {
        ArrayList<Object> list = new ArrayList<>();
        for (Iterator<?> it = source.iterator(); it.hasNext(); ) list.add(it.next());
        // ArrayList.sort is stable, so items the comparator calls equal keep their source order; a
        // null comparator falls back to natural ordering.
        list.sort(comparator);
        return list.iterator();
    }
}
