package app.ui.handlers;

/**
 * An on/off state that a posted DispatchRunnable (kind 1) switches on.
 */
public final class ToggleHandler {
    public boolean active;

    public void setActive(boolean active) {
        this.active = active;
    }
}
