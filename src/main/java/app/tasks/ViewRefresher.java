/*
 * A Runnable, run on the UI thread, that hands a loaded result to a screen object. kind decides
 * how target and data are cast and used, so each kind needs its matching pair of types, or run
 * throws ClassCastException.
 */
package app.tasks;

import android.view.View;

import app.dialogs.EditEventTypeDialog;
import app.ui.DialogHandle;
import app.ui.WeekFragment;
import app.ui.MonthlyViewFragment;

import com.altavio.androidcalendar.R;
import com.altavio.androidcalendar.views.MonthlyView;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * Hands a loaded result to the screen on the UI thread. Kind 3: closes the event-type dialog and
 * answers its callback with the saved type; 4: draws the days on a month page; 5: shows a list on a
 * WeekFragment page; 6: passes the held value of a Ref.ObjectRef to a callback.
 */
public final class ViewRefresher implements Runnable {
    public final Object target;
    public final int kind;
    public final Object data;

    public ViewRefresher(Object target, int kind, Object data) {
        this.target = target;
        this.kind = kind;
        this.data = data;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                ((DialogHandle) target).dismiss();
                // For kind 3, data carries both the callback and the saved type, and the dialog is
                // dismissed before the callback runs.
                EditEventTypeDialog state = (EditEventTypeDialog) data;
                state.callback.onResult(state.eventType);
                break;
            case 4:
                View page = ((MonthlyViewFragment) target).getView();
                // A page whose view is gone has nothing to draw on.
                if (page != null) {
                    ((MonthlyView) page.findViewById(R.id.monthly_view)).updateDays((ArrayList) data);
                }
                break;
            case 5:
                ((WeekFragment) target).showEvents((ArrayList) data);
                break;
            // Every kind other than 3, 4 and 5 takes this branch, including 6. Here target must be
            // a Function1 and data a Ref.ObjectRef, whose element is read when run is called, not
            // when the refresher was built.
            default:
                ((Function1<Object, Object>) target).invoke(((Ref.ObjectRef) data).element);
        }
    }
}
