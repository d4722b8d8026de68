/*
 * Listener pair for the start and the end of a scale gesture, with no arguments.
 */
package app.calendar.ui;

public interface ScaleCallbacks {

    void onScaleBegin();

    void onScaleEnd();
}
