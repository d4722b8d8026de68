package app.helpers;

/** Marker type of ComponentWrapper's kind-13 constructor. */
public final class ContextHelper {
}
