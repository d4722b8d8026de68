/*
 * Runs one of many small deferred UI and loading tasks, chosen by an integer kind and applied to
 * one target object fixed at construction. A caller pairs a kind with a target of the matching
 * type and hands the instance to whatever later calls run(), such as a view's post queue. run()
 * switches on kind, casts target and does that branch's work. Branches change the target's own
 * fields (a scheduler's posted flag, a fragment's pending drop view, a loader's listener lists),
 * so an instance keeps no state beyond the pair.
 */
package app.tasks;

import app.ui.handlers.ToggleHandler;
import app.ui.handlers.DropdownEndIcon;

import app.calendar.dialog.EventTypePickerDialog;
import dialogs.CalendarPickerDialog;

import app.ui.ActivityRefreshAction;
import app.ui.YearlyViewFragment;
import app.ui.WeekFragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.altavio.androidcalendar.R;
import com.altavio.androidcalendar.activity.MainActivity;
import com.altavio.androidcalendar.activity.MonthActivity;
import com.altavio.androidcalendar.activity.SnoozeReminderActivity;
import com.altavio.androidcalendar.services.CalDAVUpdateListener;
import com.altavio.androidcalendar.views.SmallMonthView;
import com.google.android.material.textfield.TextInputLayout;

import app.calendar.BaseCalendarActivity;
import app.calendar.actions.ItemClickListener;
import app.calendar.adapter.YearPagerAdapter;
import app.binding.CalendarRadioRowBinding;
import app.pager.ReversibleViewPager;
import app.util.AppUtils;
import app.util.UiUtils;

import app.model.CalendarAccount;
import app.model.CalendarEntry;

import app.preconditions.Preconditions;

import app.animation.ViewRunnable;
import androidx.viewpager.widget.PagerAdapter;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieResult;
import com.airbnb.lottie.utils.Logger;
import com.airbnb.lottie.utils.Utils;
import overlay.ContentItem;
import overlay.ContentBinder;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Iterator;

import loading.LoadTask;

import kotlin.jvm.functions.Function0;

/**
 * One posted task type shared by many callers; kind picks the branch, and target must be the type
 * that branch casts to, or run() throws ClassCastException. Any kind above 21 falls to the default
 * branch and casts target to CalendarRadioRowBinding.
 */
public final class DispatchRunnable implements Runnable {
   // Selects which task run() performs on the target.
   public final int kind;
   /**
    * The target is cast again on every run to the type that kind's branch expects.
    */
   public final Object target;

   /**
    * Stores the pair without checks, so a kind and target that don't match only fail later, when
    * run() executes.
    */
   public DispatchRunnable(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void run() {
      switch(this.kind) {
         case 0:
            SheetSettleScheduler scheduler = (SheetSettleScheduler)this.target;
            // Clears the scheduler's posted flag once this task actually runs, marking that its
            // settle task is no longer waiting in a queue.
            scheduler.posted = false;
            break;
         case 1:
            ((ToggleHandler)this.target).setActive(true);
            break;
         case 2:
            DropdownEndIcon dropdownIcon = (DropdownEndIcon)this.target;
            // Reads the popup's visibility once and uses that single value for both the displayed
            // state and the remembered flag, so the two always agree after this step.
            boolean popupShowing = dropdownIcon.dropdown.isPopupShowing();
            dropdownIcon.setPopupState(popupShowing);
            dropdownIcon.wasPopupShowing = popupShowing;
            break;
         case 3:
            ((TextInputLayout)this.target).getEditText().requestLayout();
            break;
         case 4:
            MainActivity mainActivity = (MainActivity)this.target;
            // A destroyed activity is skipped entirely, because its pager and fragments may
            // already be torn down when the posted task finally runs.
            if (!mainActivity.isDestroyed()) {
               ReversibleViewPager viewPager = mainActivity.viewPager;
               YearPagerAdapter yearAdapter;
               // A null viewPager is reported through throwUninitialized, and the following throw
               // null makes sure the branch ends in an exception even if that call returns.
               if (viewPager != null) {
                  PagerAdapter adapter = viewPager.getAdapter();
                  // Only a YearPagerAdapter holds yearly fragments; any other adapter leaves
                  // yearAdapter null and nothing is refreshed.
                  if (adapter instanceof YearPagerAdapter) {
                     yearAdapter = (YearPagerAdapter)adapter;
                  } else {
                     yearAdapter = null;
                  }
                  if (yearAdapter != null) {
                     // The field is read again here instead of reusing viewPager, and the same
                     // null rule applies to it.
                     ReversibleViewPager currentPager = mainActivity.viewPager;
                     if (currentPager != null) {
                        int currentItem = currentPager.getCurrentItem();

                        // Refresh the current page and its two neighbours.
                        for(int offset = -1; offset < 2; ++offset) {
                           // With currentItem 5, this looks up positions 4, 5 and 6 and refreshes
                           // each fragment found there that is not null.
                           YearlyViewFragment fragment = (YearlyViewFragment)yearAdapter.fragments.get(currentItem + offset);
                           if (fragment != null) {
                              fragment.refresh();
                           }
                        }
                     } else {
                        Preconditions.throwUninitialized("viewPager");
                        throw null;
                     }
                  }
               } else {
                  Preconditions.throwUninitialized("viewPager");
                  throw null;
               }
            }
            break;
         case 5:
            ((MonthActivity)this.target).refresh();
            break;
         case 6:
            SnoozeReminderActivity snoozeActivity = (SnoozeReminderActivity)this.target;
            // finish() comes first; overridePendingTransition(0, 0) must follow it so that the
            // activity closes without an exit animation.
            snoozeActivity.finish();
            snoozeActivity.overridePendingTransition(0, 0);
            break;
         case 7:
            EventTypePickerDialog picker = (EventTypePickerDialog)this.target;
            // Adds one radio row to the picker's container for each entry whose type is 0, in the
            // order the entries are iterated.
            Iterable entries = picker.entries;
            ArrayList filtered = new ArrayList();

            for(Object entry : entries) {
               CalendarEntry candidate = (CalendarEntry)entry;
               if (candidate.type == 0L) {
                  filtered.add(entry);
               }
            }

            Iterator<CalendarEntry> entryIterator = filtered.iterator();

            while(entryIterator.hasNext()) {
               CalendarEntry calendarEntry = entryIterator.next();
               Activity activity = picker.activity;
               CalendarRadioRowBinding binding = CalendarRadioRowBinding.inflate(activity.getLayoutInflater());
               String displayName = calendarEntry.getDisplayName();
               AppCompatRadioButton radioButton = (AppCompatRadioButton)binding.primary;
               radioButton.setText(displayName);
               Long entryId = calendarEntry.id;
               boolean checked = true;
               // Only the row whose id equals selectedId starts checked; an entry with a null id
               // is left unchecked at this point.
               if (entryId == null || entryId.longValue() != picker.selectedId) {
                  checked = false;
               }

               radioButton.setChecked(checked);
               entryId = calendarEntry.id;
               // The id must be non-null because it becomes the radio button's view id. intValue()
               // keeps only the low 32 bits, so id 4294967297 becomes view id 1.
               Preconditions.checkNotNull(entryId);
               radioButton.setId(entryId.intValue());
               int color = calendarEntry.color;
               // A color of 0 leaves the icon as it is; any other value is passed to tintIcon
               // together with the accent resolved from the activity.
               if (color != 0) {
                  UiUtils.tintIcon((ImageView)binding.secondary, color, UiUtils.resolveAccent(activity));
               }

               // Clicks on the whole row, not only on the radio button, go to a listener built
               // from the picker, kind 7 and this entry.
               ItemClickListener clickListener = new ItemClickListener(picker, 7, calendarEntry);
               RelativeLayout row = (RelativeLayout)binding.content;
               row.setOnClickListener(clickListener);
               // Each row spans the group's width.
               RadioGroup.LayoutParams rowParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
               picker.container.addView(row, rowParams);
            }
            break;
         case 8:
            CalendarPickerDialog accountDialog = (CalendarPickerDialog)this.target;
            // Adds one entry for each account in iteration order, using its display name, id and
            // color, and then appends a local-calendar entry with id 0 and color 0 as the last
            // one.
            Iterator accountIterator = accountDialog.accounts.iterator();

            while(accountIterator.hasNext()) {
               CalendarAccount account = (CalendarAccount)accountIterator.next();
               String accountName = account.getDisplayName();
               int accountColor = account.color;
               accountDialog.addEntry(accountName, account.id, accountColor);
            }

            String defaultLabel = accountDialog.context.getString(R.string.local_calendar);
            Preconditions.checkNotNullExpressionValue(defaultLabel, "getString(...)");
            accountDialog.addEntry(defaultLabel, 0, 0);
            break;
         case 9:
            ((Function0<Object>)this.target).invoke();
            break;
         case 10:
            WeekFragment weekFragment = (WeekFragment)this.target;
            View pendingDropView = weekFragment.pendingDropView;
            // Detaches any pending drop view from its parent and then clears the field, so a
            // second run finds null and does nothing.
            if (pendingDropView != null) {
               UiUtils.removeFromParent(pendingDropView);
            }

            weekFragment.pendingDropView = null;
            break;
         case 11:
            CalDAVUpdateListener updateListener = (CalDAVUpdateListener)this.target;
            // The result of getClass() is thrown away; the call only makes a null target fail
            // here, before any processing starts.
            updateListener.getClass();
            CalDAVUpdateListener.processUpdates(updateListener);
            // jobFinished is called only after processUpdates returns, and it reuses the params
            // stored on the listener.
            updateListener.jobFinished(updateListener.params, false);
            break;
         case 12:
            // Instead of refreshing at once, this queues an ActivityRefreshAction of kind 2 for
            // the activity through runOnMainThread.
            AppUtils.runOnMainThread(new ActivityRefreshAction((BaseCalendarActivity)this.target, 2));
            break;
         case 13:
            SmallMonthView.redraw((SmallMonthView)this.target);
            break;
         case 14:
            break;
         case 15:
            break;
         case 16:
            break;
         case 17:
            break;
         case 18:
            EditText editText = (EditText)this.target;
            editText.requestFocus();
            // Focus is requested right away, while the ViewRunnable of kind 3 goes onto the
            // EditText's own post queue and runs on a later pass.
            editText.post(new ViewRunnable(editText, 3));
            break;
         case 19:
            break;
         case 20:
            // Closes the stream and ignores any error raised by the close.
            Utils.closeQuietly((ByteArrayInputStream)this.target);
            break;
         case 21:
            // Hands a finished load to its listeners. A non-null value goes to every success
            // listener; otherwise the result's exception goes to every failure listener. A task
            // that has no result yet is left alone.
            LoadTask loadTask = (LoadTask)this.target;
            LottieResult<Object> loadResult = loadTask.result;
            if (loadResult != null) {
               Object value = loadResult.getValue();
               if (value != null) {
                  synchronized(loadTask) {
                     // The listeners are copied into a new list while holding the task's lock, so
                     // if a callback changes the original list, the iteration in progress is not
                     // affected.
                     Iterator<LottieListener<Object>> successIterator = (new ArrayList(loadTask.successListeners)).iterator();

                     while(successIterator.hasNext()) {
                        LottieListener<Object> listener = successIterator.next();
                        listener.onResult(value);
                     }
                  }
               } else {
                  Throwable error = loadResult.getException();
                  synchronized(loadTask) {
                     ArrayList failureListeners = new ArrayList(loadTask.failureListeners);
                     // When there is no failure listener, the error is logged as a warning rather
                     // than silently lost.
                     if (failureListeners.isEmpty()) {
                        Logger.warning("Lottie encountered an error but no failure listener was added:", error);
                     } else {
                        Iterator<LottieListener<Object>> failureIterator = failureListeners.iterator();

                        while(failureIterator.hasNext()) {
                           LottieListener<Object> failureListener = failureIterator.next();
                           failureListener.onResult(error);
                        }
                     }
                  }
               }
            }
            break;
         default:
            // Every kind not matched above ends up here, including negative kinds and kinds above
            // 21. The binding's three slots are read as binder, item and frame, and a null content
            // slot skips the bind.
            CalendarRadioRowBinding overlayBinding = (CalendarRadioRowBinding)this.target;
            ContentBinder binder = (ContentBinder)overlayBinding.content;
            if (binder != null) {
               binder.bind((ContentItem)overlayBinding.primary, (FrameLayout)overlayBinding.secondary, true);
            }
      }

   }
}
