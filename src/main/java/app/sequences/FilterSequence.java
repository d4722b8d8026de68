/*
 * Filters a Kotlin Sequence eagerly: iterator() walks the whole source, tests each item and
 * returns an iterator over a fresh list of the items kept.
 */
package app.sequences;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

/** Kotlin FilteringSequence: keeps the items for which the predicate answers sendWhen. */
public final class FilterSequence implements Sequence<Object> {
    public final Sequence<?> source;
    public final boolean sendWhen;
    public final Function1<Object, ?> predicate;

    public FilterSequence(Sequence<?> source, boolean sendWhen, Function1<Object, ?> predicate) {
        this.source = source;
        this.sendWhen = sendWhen;
        this.predicate = predicate;
    }

    @Override
    public Iterator<Object> iterator() {
        ArrayList<Object> list = new ArrayList<>();
        // Each iterator() call reads the source again and runs the predicate again.
        for (Iterator<?> it = source.iterator(); it.hasNext(); ) {
            Object item = it.next();
            // An item is kept when "the answer is Boolean TRUE" equals sendWhen; a null or
            // non-Boolean answer counts as false, so with sendWhen false such items are kept.
            if (Boolean.TRUE.equals(predicate.invoke(item)) == sendWhen) list.add(item);
        }
        return list.iterator();
    }
}
