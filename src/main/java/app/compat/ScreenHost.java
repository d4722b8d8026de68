package app.compat;

/**
 * Base of the app's activities: an AppCompat activity.
 */
public abstract class ScreenHost extends f.j_2 {
}
