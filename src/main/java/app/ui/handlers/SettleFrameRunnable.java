package app.ui.handlers;

import app.tasks.SheetSettleScheduler;

/**
 * Settle frame of a bottom sheet (kind 11): clears the scheduler's posted flag so the next settle
 * request can post again.
 */
public final class SettleFrameRunnable implements Runnable {
    public final int kind;
    public final SheetSettleScheduler scheduler;

    public SettleFrameRunnable(int kind, SheetSettleScheduler scheduler) {
        this.kind = kind;
        this.scheduler = scheduler;
    }

    @Override
    public void run() {
        scheduler.posted = false;
    }
}
