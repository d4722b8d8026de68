/*
 * Helper that copies a Kotlin Sequence into an ArrayList.
 */
package app.sequences;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class Sequences {
    private Sequences() {
    }

    /** The items of the sequence, read once into an ArrayList. */
    public static ArrayList<Object> asIterable(Sequence<?> sequence) {
        ArrayList<Object> list = new ArrayList<>();
        // Reads until hasNext is false, so a sequence without an end never returns.
        for (Iterator<?> it = sequence.iterator(); it.hasNext(); ) list.add(it.next());
        return list;
    }
}
