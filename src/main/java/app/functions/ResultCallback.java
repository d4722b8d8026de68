/*
 * Single-method callback handed one value; query in CalDAVHelper passes each cursor row through
 * it.
 */
package app.functions;

/**
 * Receives one result value (a Boolean, a list, an id, ...).
 */
public interface ResultCallback {
    Object onResult(Object value);
}
