package app.state;

/**
 * The state that stands in for "no parent state".
 */
public final class EmptyState extends SavedState {
}
