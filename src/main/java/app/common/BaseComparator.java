package app.common;

import java.util.Comparator;

/** Base of the event comparators (Kotlin compareBy). */
public abstract class BaseComparator implements Comparator<Object> {
}
