package app.tasks;

import app.ui.handlers.ListRefresher;

import common.ActivityCallback;

import viewutil.ViewRegistry;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;
import java.util.WeakHashMap;

/**
 * Merges settle requests into at most one task per frame, posted with postOnAnimation; the latest
 * requested state wins.
 */
public final class SheetSettleScheduler {
   public final ActivityCallback behavior;
   public int pendingState;
   public boolean posted;
   public final Runnable settleTask;
   // 0 for a side sheet, 1 for a bottom sheet.
   public final int kind;

   public SheetSettleScheduler(SideSheetBehavior sideSheet) {
      this.kind = 0;
      this.behavior = sideSheet;
      // The side-sheet task is DispatchRunnable kind 0, which clears posted and re-requests the
      // settle while the drag is still moving.
      this.settleTask = new DispatchRunnable(0, this);
   }

   public SheetSettleScheduler(BottomSheetBehavior bottomSheet) {
      this.kind = 1;
      this.behavior = bottomSheet;
      this.settleTask = new ListRefresher(11, this);
   }

   public final void requestSettle(int state) {
      Runnable task = this.settleTask;
      ActivityCallback sheetBehavior = this.behavior;
      switch (this.kind) {
         case 0:
            SideSheetBehavior sideSheet = (SideSheetBehavior)sheetBehavior;
            Reference sideViewRef = sideSheet.u;
            // With no view, or a view already collected, the request is dropped and pendingState
            // is left unchanged.
            if (sideViewRef != null && sideViewRef.get() != null) {
               // The state is updated even when a task is already posted, so that task picks up
               // the newest value.
               this.pendingState = state;
               // posted blocks duplicate posts until the running task clears it.
               if (!this.posted) {
                  View sideView = (View)sideSheet.u.get();
                  DispatchRunnable sideTask = (DispatchRunnable)task;
                  WeakHashMap sideViews = ViewRegistry.views;
                  sideView.postOnAnimation(sideTask);
                  this.posted = true;
               }
            }
            break;
         default:
            BottomSheetBehavior bottomSheet = (BottomSheetBehavior)sheetBehavior;
            Reference bottomViewRef = bottomSheet.Z;
            if (bottomViewRef != null && bottomViewRef.get() != null) {
               this.pendingState = state;
               if (!this.posted) {
                  View bottomView = (View)bottomSheet.Z.get();
                  ListRefresher bottomTask = (ListRefresher)task;
                  WeakHashMap bottomViews = ViewRegistry.views;
                  bottomView.postOnAnimation(bottomTask);
                  this.posted = true;
               }
            }
      }

   }
}
