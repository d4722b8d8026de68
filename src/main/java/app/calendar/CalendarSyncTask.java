/*
 * A deferred task that runs one of two jobs, chosen by `type`, which is set by whichever
 * constructor built it. Type 0 moves the event's pending parent id into `parentId` and resets its
 * repeat settings. It then inserts the event if it is local, or updates it otherwise, handing over
 * the action. Type 1 loads all repository entries and, when `flag` is set, drops those whose
 * device calendar is missing or not writable. It then hands the list to the callback on the UI
 * thread through a ViewRefresher. `target` and `callback` are untyped, so their real types must
 * match `type`.
 */
package app.calendar;

import android.app.Activity;
import android.provider.CalendarContract;

import app.repository.CalendarRepository;
import app.model.CalendarAccount;
import app.model.CalendarEntry;
import app.model.CalendarEvent;
import app.tasks.ViewRefresher;
import app.util.AppSettings;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class CalendarSyncTask implements Function0<Object> {

    /**
     * A CalendarEvent for type 0, an Activity for type 1.
     */
    public final Object target;

    public final CalendarRepository repository;

    /**
     * Type 0 passes this to the repository calls; type 1 uses it to switch the account filter on.
     */
    public final boolean flag;

    public final Object callback;

    /**
     * Any value other than 0 runs the type 1 branch.
     */
    public final int type;

    /**
     * Builds a type 0 task. The target is the event and the callback is a Function0 action.
     */
    public CalendarSyncTask(CalendarRepository calendarRepository, CalendarEvent calendarEvent, Function0<Object> action, boolean flag) {
        this.type = 0;
        this.target = calendarEvent;
        this.repository = calendarRepository;
        this.flag = flag;
        this.callback = action;
    }

    @Override
    public final Object invoke() {
        CalendarRepository calendarRepository = this.repository;
        boolean flag = this.flag;
        Object target = this.target;
        switch (this.type) {
            case 0:
                CalendarEvent calendarEvent = (CalendarEvent) target;
                Long pendingParentId = calendarEvent.pendingParentId;
                // The pending parent, even null, replaces the parent, and the pending slot is
                // cleared so it is applied only once.
                calendarEvent.parentId = pendingParentId;
                calendarEvent.pendingParentId = null;
                // All three repeat values are zeroed before saving, so the stored event carries no
                // repetition.
                calendarEvent.repeatInterval = 0;
                calendarEvent.repeatRule = 0;
                calendarEvent.repeatLimit = 0L;
                boolean isLocal = calendarEvent.isLocal();
                Function0<Object> action = (Function0<Object>) this.callback;
                if (isLocal) {
                    CalendarRepository.insertEvent(calendarRepository, calendarEvent, action, flag);
                    return Unit.INSTANCE;
                }
                // The update path takes a one-argument callback, so the action is wrapped in
                // LongIgnoringCallback, which runs it when the update reports its Long.
                CalendarRepository.updateEvent(calendarRepository, calendarEvent, true, flag, new LongIgnoringCallback(action, 1), 8);
                return Unit.INSTANCE;
            default:
                // The list sits in a Ref so it can be replaced after filtering and still be handed
                // to the ViewRefresher.
                Ref.ObjectRef<Object> result = new Ref.ObjectRef<>();
                result.element = new ArrayList<>();
                try {
                    // If reading entries throws, the empty list stays, so the callback still
                    // receives a list.
                    result.element = CollectionsKt.toMutableList(calendarRepository.getEntries());
                } catch (Exception ignored) {
                }
                // Entries with calendarId 0 are always kept. Others are kept only if an account
                // with the same id exists and its accessLevel is at least CAL_ACCESS_CONTRIBUTOR.
                if (flag) {
                    ArrayList accounts = AppSettings.getCalendarHelper((Activity) target).getCalendars("", true);
                    ArrayList filtered = new ArrayList<>();
                    for (Object item : (Iterable) result.element) {
                        CalendarEntry calendarEntry = (CalendarEntry) item;
                        if (calendarEntry.calendarId != 0) {
                            // The first account with a matching id wins. For example, an entry
                            // with calendarId 5 and account 5 at CAL_ACCESS_READ is dropped, while
                            // the same account at CAL_ACCESS_OWNER keeps it.
                            Iterator it = accounts.iterator();
                            Object match = null;
                            while (it.hasNext()) {
                                Object next = it.next();
                                if (((CalendarAccount) next).id == calendarEntry.calendarId) {
                                    match = next;
                                    break;
                                }
                            }
                            CalendarAccount calendarAccount = (CalendarAccount) match;
                            // skip entries whose calendar is missing or has an access level below contributor
                            if (calendarAccount == null || calendarAccount.accessLevel < CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR) {
                                continue;
                            }
                        }
                        filtered.add(item);
                    }
                    result.element = CollectionsKt.toMutableList(filtered);
                }
                ((Activity) this.target).runOnUiThread(new ViewRefresher((Function1<Object, Object>) this.callback, 6, result));
                return Unit.INSTANCE;
        }
    }

    /**
     * Builds a type 1 task. The target is the Activity and the callback is a Function1 that receives
     * the result.
     */
    public CalendarSyncTask(CalendarRepository calendarRepository, boolean flag, Activity activity, Function1<Object, Object> resultCallback) {
        this.type = 1;
        this.repository = calendarRepository;
        this.flag = flag;
        this.target = activity;
        this.callback = resultCallback;
    }
}
