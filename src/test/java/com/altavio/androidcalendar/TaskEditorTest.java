/*
 * Exercises TaskActivity: opening it from the month screen's button, checking that each shown row
 * displays text or a hint, and a save, reopen and delete round trip through the events DAO. Its
 * helpers come from EventEditorTest (dialog, ok, pickTime, START) and from TestCleanup.waitFor.
 * open is the single way in; it returns only after the task has loaded, because loading finishes
 * after setup returns.
 */
package com.altavio.androidcalendar;

import static com.altavio.androidcalendar.EventEditorTest.dialog;
import static com.altavio.androidcalendar.EventEditorTest.ok;
import static com.altavio.androidcalendar.EventEditorTest.pickTime;
import static com.altavio.androidcalendar.TestCleanup.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.model.CalendarEvent;
import app.util.AppSettings;

import com.altavio.androidcalendar.activity.MonthActivity;
import com.altavio.androidcalendar.activity.TaskActivity;

import org.joda.time.DateTime;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The task editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaskEditorTest {
    @Rule public final TestCleanup cleanup = new TestCleanup();
    final Application app = RuntimeEnvironment.getApplication();

    TaskActivity open(Intent intent) throws InterruptedException {
        // setClass replaces whatever target the intent had. An intent started by another screen
        // and a bare intent that carries only extras both open the editor this way.
        TaskActivity a = Robolectric.buildActivity(TaskActivity.class, intent.setClass(app, TaskActivity.class)).setup().get();
        // mTask and the time text are filled after setup returns, so reading them without this
        // wait would find them empty.
        waitFor(() -> a.mTask != null && a.getBinding().timeText.length() > 0);
        return a;
    }

    @Test
    public void monthFabOpensAnEmptyTaskForToday() throws Exception {
        MonthActivity month = Robolectric.buildActivity(MonthActivity.class,
                new Intent(app, MonthActivity.class).putExtra("monthDateTime", "20261216")).setup().get();
        // The toggle's click and its posted work complete before the fab is clicked.
        month.getBinding().controlsToggle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        month.getBinding().fab.performClick();
        TaskActivity a = open(shadowOf(month).getNextStartedActivity());
        // The editor shows today's date, not a day of the month on screen.
        assertEquals(new DateTime().toString("EEE, d MMM YYYY"), a.getBinding().dateText.getText().toString());
        assertEquals(0, a.getBinding().titleInput.length());
        assertTrue(a.getBinding().titleInput.hasFocus());
    }

    @Test
    public void everyShownRowSaysSomething() throws Exception {
        TaskActivity a = open(new Intent().putExtra("newEventStartTs", EventEditorTest.START));
        // dateText's grandparent holds all of the editor's rows.
        ViewGroup rows = (ViewGroup) a.getBinding().dateText.getParent().getParent();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // A row passes when it is a single view, is hidden, or shows some text or hint
            // somewhere in its subtree.
            assertTrue(!(rows.getChildAt(i) instanceof ViewGroup) || !rows.getChildAt(i).isShown() || says(rows.getChildAt(i)));
        }
        assertTrue(a.getBinding().dateText.isShown() && a.getBinding().timeText.isShown() && a.getBinding().titleInput.isShown());
    }

    /**
     * True when v, or any view below it, is a shown TextView with text or a hint. The loop stops
     * at the first child that makes it true.
     */
    static boolean says(View v) {
        boolean says = v instanceof TextView && v.isShown() && (((TextView) v).length() > 0 || ((TextView) v).getHint() != null);
        for (int i = 0; !says && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) says = says(((ViewGroup) v).getChildAt(i));
        return says;
    }

    @Test
    public void savedTaskReopensCompletedAndIsDeletedAfterAsking() throws Exception {
        TaskActivity a = open(new Intent().putExtra("newEventStartTs", EventEditorTest.START));
        a.getBinding().titleInput.setText("Buy milk");
        pickTime(a, a.getBinding().timeText, 9, 45);
        a.getBinding().toggleSwitch.setChecked(true);
        a.getBinding().saveButton.performClick();
        waitFor(a::isFinishing);
        // Expects this task to be the first stored row, with id 1.
        CalendarEvent task = AppSettings.getEventsDao(app).findById(1L);
        // START is in seconds, so it is multiplied by 1000 for Joda. Its date is kept, the picked
        // 9:45 is applied, and the result is divided back into the seconds the DAO stores.
        assertEquals(new DateTime(EventEditorTest.START * 1000).withTime(9, 45, 0, 0).getMillis() / 1000, task.startTs);
        assertTrue(task.isTask() && task.isCompleted());

        TaskActivity b = open(new Intent().putExtra("event_id", task.id));
        assertEquals("Buy milk", b.getBinding().titleInput.getText().toString());
        // The checked switch was saved as completion and comes back checked.
        assertTrue(b.getBinding().toggleSwitch.isChecked());
        b.getBinding().deleteButton.performClick();
        // Deleting asks first, with the delete_task_question text; ok confirms it, and the row
        // disappears only after that.
        assertEquals(app.getString(R.string.delete_task_question), ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        ok();
        waitFor(b::isFinishing);
        assertNull(AppSettings.getEventsDao(app).findById(task.id));
    }
}
