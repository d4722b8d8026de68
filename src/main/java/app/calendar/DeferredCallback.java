package app.calendar;

import app.functions.ResultCallback;

import com.google.android.material.datepicker.D_2;
import com.google.android.material.datepicker.z_2;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Runnable that delivers a long to its target. Kind 0 passes it to a ResultCallback; any other
 * kind formats it as a date into the target's error text.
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
                z_2 watcher = (z_2) target;
                Calendar today = D_2.d();
                Calendar selected = D_2.e(null);
                // The value is epoch milliseconds; it is used here and in new Date below.
                selected.setTimeInMillis(value);

                // Field 1 is Calendar.YEAR. A date in the current year drops the year (month-day
                // pattern), and other years use the other format.
                String format = today.get(1) == selected.get(1)
                        ? D_2.b("MMMd", Locale.getDefault()).format(new Date(value))
                        : androidx.emoji2.text.d_2.u(value);
                // Spaces become no-break spaces so the date does not wrap inside the error
                // message.
                format = format.replace(' ', '\u00A0');
                Object[] objArr = {format};
                String str = String.format(watcher.j, objArr);
                watcher.f.setError(str);
                watcher.o.getError();
                watcher.n.a();
        }
    }
}
