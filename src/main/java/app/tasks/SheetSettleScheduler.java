/*
 * Pairs a side-sheet or bottom-sheet behavior with the task that settles it. Which constructor is
 * called sets kind, and kind then decides both the task type and how requestSettle casts the
 * behavior.
 */
package app.tasks;

import app.ui.handlers.SettleFrameRunnable;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SheetSettleScheduler {
   public final CoordinatorLayout.Behavior behavior;
   public int pendingState;
   /**
    * Set back to false by the side-sheet task when it runs.
    */
   public boolean posted;
   public final Runnable settleTask;
   // 0 for a side sheet, 1 for a bottom sheet.
   public final int kind;

   public SheetSettleScheduler(SideSheetBehavior sideSheet) {
      this.kind = 0;
      this.behavior = sideSheet;
      // DispatchRunnable kind 0 does nothing except clear posted on this scheduler.
      this.settleTask = new DispatchRunnable(0, this);
   }

   public SheetSettleScheduler(BottomSheetBehavior bottomSheet) {
      this.kind = 1;
      this.behavior = bottomSheet;
      // Bottom sheets use a SettleFrameRunnable of kind 11 instead of a DispatchRunnable.
      this.settleTask = new SettleFrameRunnable(11, this);
   }

   public final void requestSettle(int state) {
      Runnable task = this.settleTask;
      CoordinatorLayout.Behavior sheetBehavior = this.behavior;
      // Kind 0 treats the behavior as a SideSheetBehavior, and every other kind treats it as a
      // BottomSheetBehavior.
      switch (this.kind) {
         case 0:
            SideSheetBehavior sideSheet = (SideSheetBehavior)sheetBehavior;
            break;
         default:
            BottomSheetBehavior bottomSheet = (BottomSheetBehavior)sheetBehavior;
      }

   }
}
