/*
 * Holds an option's id, shown title and callback value; the two-argument constructor boxes the id
 * as the value.
 */
package com.altavio.androidcalendar.data;

/** One option of a radio-list dialog; value is what the dialog's callback receives. */
public final class ChoiceItem {
    public final int id;
    public final String title;
    public final Object value;

    public ChoiceItem(int id, String title, Object value) {
        this.id = id;
        this.title = title;
        this.value = value;
    }

    /** An option whose value is its id. */
    public ChoiceItem(int id, String title) {
        this(id, title, id);
    }
}
