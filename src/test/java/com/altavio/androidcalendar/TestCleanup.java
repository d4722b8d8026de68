/*
 * Acts as a JUnit rule that every test class here declares. Before each test it records the
 * running threads and the night mode, and it registers for lifecycle callbacks so each created
 * activity lands in live. After the test it waits for the test's threads, dismisses shown dialogs,
 * closes each still-live activity through its Robolectric controller, waits again, and restores
 * the night mode. The static find and waitFor are helpers the tests share.
 */
package com.altavio.androidcalendar;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegate;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Each test ends what it started: the threads it left running, its dialogs and activities (AppCompat keeps
 * live activities for the whole JVM), and the night mode that its screens changed.
 */
public class TestCleanup extends ExternalResource implements Application.ActivityLifecycleCallbacks {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by onActivityCreated and emptied by onActivityDestroyed, so it holds the activities
     * not yet destroyed.
     */
    private final List<Activity> live = new ArrayList<>();
    /**
     * Threads that existed before the test; threadsEnded ignores them.
     */
    private Set<Thread> before;
    private int nightMode;

    /** The first view of this type in the tree under v (v itself included), null when none. */
    public static <T extends View> T find(View v, Class<T> type) {
        // Depth-first, so the first match in child order wins, and a matching group is returned
        // before its children are searched.
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Idles the main looper until done; the bound is only reached when something is really wrong. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 600 rounds of idle and a 50 ms sleep make about 30 s. The condition is checked right
        // after each idle, so one that already holds returns without sleeping.
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(50);
        }
        fail("still waiting after 30 s");
    }

    /** The app's own threads have ended and the pools it used are idle. */
    private boolean threadsEnded() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Counts default-named Thread-N threads, and running non-daemon threads, as busy. Only
            // those the test started can hold the wait.
            boolean busy = t.getName().startsWith("Thread-") || !t.isDaemon() && t.getState() == Thread.State.RUNNABLE;
            if (busy && !before.contains(t)) return false;
        }
        return true;
    }

    @Override
    protected void before() {
        before = Thread.getAllStackTraces().keySet();
        nightMode = AppCompatDelegate.getDefaultNightMode();
        app.registerActivityLifecycleCallbacks(this);
    }

    @Override
    protected void after() {
        try {
            // Background work is waited for before its activities close. The second wait catches
            // work started by closing them.
            waitFor(this::threadsEnded);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog.isShowing()) dialog.dismiss();
            // Iterates a copy, because close destroys the activity, and onActivityDestroyed then
            // removes it from live.
            for (Activity activity : new ArrayList<>(live)) {
                // The shadow's private controller field is read by reflection. It is null for an
                // activity that was not built through an ActivityController.
                ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(activity), "controller");
                if (controller != null) controller.close();
            }
            waitFor(this::threadsEnded);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        } finally {
            // Runs even when a wait fails, so the next test never receives this test's callbacks
            // or night mode.
            app.unregisterActivityLifecycleCallbacks(this);
            AppCompatDelegate.setDefaultNightMode(nightMode);
        }
    }

    @Override public void onActivityCreated(Activity activity, Bundle state) { live.add(activity); }
    @Override public void onActivityDestroyed(Activity activity) { live.remove(activity); }
    @Override public void onActivityStarted(Activity activity) { }
    @Override public void onActivityResumed(Activity activity) { }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivityStopped(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
}
