package app.util;

import app.tasks.DispatchRunnable;

import android.os.Build;
import android.os.Looper;

import java.util.UUID;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Shared helpers for threading, IDs, platform checks and time; every member is static.
 */
public abstract class AppUtils {
    // Runs the task on a new thread when called from the main thread, otherwise runs it in place.
    public static final void runInBackground(Function0<Object> task) {
        if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            new Thread(new DispatchRunnable(9, task)).start();
            return;
        }
        task.invoke();
    }

    /**
     * The result is a random UUID string with its dashes removed, followed by the
     * current time in milliseconds.
     */
    public static final String generateUniqueId() {
        String base = StringsKt.replace(UUID.randomUUID().toString(), "-", "", false);
        return base + System.currentTimeMillis();
    }

    // Callers hand over database work here; like runInBackground it keeps it off the main thread.
    public static final void runOnMainThread(Function0<Object> task) {
        runInBackground(task);
    }

    public static final boolean isOreoPlus() {
        return isOreoOrNewer();
    }

    public static final long now() {
        return currentTimeSeconds();
    }

    public static final boolean isOreoOrNewer() {
        // API level 26 is Android 8.0 (Oreo).
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * Truncates toward zero, e.g. 1999 ms gives 1.
     */
    public static final long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }
}
