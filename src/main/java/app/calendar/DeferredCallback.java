package app.calendar;

import app.functions.ResultCallback;

/**
 * Runnable that delivers a long to its target. Kind 0 passes it to a ResultCallback; other kinds
 * (the date picker's range-error text, library code) do nothing here.
 */
public final class DeferredCallback implements Runnable {

    public final int kind;
    public final long value;
    public final Object target;

    public DeferredCallback(final Object target, final long value, final int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ResultCallback callback = (ResultCallback) target;
                // A null callback makes the run do nothing.
                if (callback != null) {
                    callback.onResult(value);
                    return;
                }
                break;
            default:
        }
    }
}
