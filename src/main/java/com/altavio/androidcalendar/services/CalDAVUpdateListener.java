/*
 * Runs as a JobService: onStartJob stores the job parameters and starts a thread with
 * DispatchRunnable 11. Through processUpdates, that work asks CalDAVHelper to refresh the
 * calendars.
 */
package com.altavio.androidcalendar.services;

import android.app.job.JobParameters;
import android.app.job.JobService;

import app.tasks.DispatchRunnable;
import app.helpers.CalDAVHelper;

/**
 * Background job that refreshes the local copies of the synced device calendars; the work runs on
 * a worker thread (DispatchRunnable 11), which reports the job finished.
 */
public final class CalDAVUpdateListener extends JobService {
    /**
     * Kept so the worker can later report this job finished.
     */
    public JobParameters params;

    public static void processUpdates(CalDAVUpdateListener listener) {
        // Copies the device calendars again and watches the provider for the next change.
        new CalDAVHelper(listener).refreshCalendars(false, true, null);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        this.params = params;
        new Thread(new DispatchRunnable(11, this)).start();
        // Returning true tells the system the job is still running after this method returns.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false asks the system not to reschedule a stopped job.
        return false;
    }
}
