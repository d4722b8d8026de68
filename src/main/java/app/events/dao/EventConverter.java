/*
 * Converts between a list of strings and its JSON text with one shared Gson instance.
 */
package app.events.dao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/** Room type converters of iRoidEvents: repetition_exceptions and attendees are JSON lists of strings. */
public final class EventConverter {
    private static final Gson GSON = new Gson();
    public final int kind;

    public EventConverter(int kind) {
        this.kind = kind;
    }

    /** Day codes (YYYYMMdd) and other strings; also reads the "[a, b]" form of List.toString. */
    public final ArrayList<String> parseStringList(String value) {
        ArrayList<String> list = null;
        try {
            list = GSON.fromJson(value, new TypeToken<ArrayList<String>>() {}.getType());
        } catch (RuntimeException ignored) {
        }
        // Unparsable text and a null result, as for null or empty input, both give an empty list
        // rather than null.
        return list == null ? new ArrayList<>() : list;
    }

    public final String fromList(List<String> list) {
        // A null list is stored as "[]"; the list a, b becomes ["a","b"].
        return GSON.toJson(list == null ? new ArrayList<String>() : list);
    }
}
