/*
 * A HashMap that copies the given entries at construction; a null map yields an empty one.
 */
package app.maps;

import java.util.HashMap;
import java.util.Map;

/** Map from a long id to an int value (calendar colours). */
public final class LongIntMap extends HashMap<Long, Integer> {
    public LongIntMap(Map<Long, Integer> initial) {
        if (initial != null) putAll(initial);
    }
}
