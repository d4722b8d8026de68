/*
 * Adapts any Iterable to Kotlin's Sequence; each iterator call asks the wrapped items for a fresh
 * iterator, so it can be iterated as often as the Iterable allows.
 */
package app.lists;

import java.util.Iterator;

import kotlin.sequences.Sequence;

/** A list seen as a sequence (Kotlin asSequence). */
public final class IterableSequence implements Sequence<Object> {
    public final Iterable<?> items;

    public IterableSequence(Iterable<?> items) {
        this.items = items;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Iterator<Object> iterator() {
        return (Iterator<Object>) items.iterator();
    }
}
