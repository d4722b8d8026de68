/*
 * Month page fragment that turns its monthDateTime argument into a MonthController date and loads
 * events for a window around that month. onCreateView must run first, because it sets mConfig,
 * monthDateTime and monthController, which onPause and onResume dereference. onResume sets the
 * controller date twice from the same code: once before update(false) and once before loading.
 * refreshEvents redraws through ViewRefresher on the UI thread, and the lastShowingWeekNumbers and
 * lastLoadKey fields together decide when a reload is drawn.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;

import app.repository.CalendarRepository;
import app.binding.MonthLayoutBinding;
import app.events.dao.PreferencesHolder;
import app.helpers.MonthController;
import app.tasks.ViewRefresher;
import app.ui.handlers.CallbackHandler;
import app.util.AppSettings;
import app.util.UiUtils;

import com.altavio.androidcalendar.R;
import com.altavio.androidcalendar.views.MonthlyView;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows one month grid for the month encoded in monthDateTime, and reloads events when the
 * week-number switch or the data changes.
 */
public final class MonthlyViewFragment extends Fragment {
    /**
     * Set in onCreateView; each read while it is still null throws
     * UninitializedPropertyAccessException.
     */
    public PreferencesHolder mConfig;
    /**
     * Code parsed with the pattern YYYYMMdd in UTC; onCreateView copies it from the monthDateTime
     * argument.
     */
    public String monthDateTime = "";
    /**
     * The week-number setting as last recorded by onCreateView, onPause or onResume.
     */
    public boolean lastShowingWeekNumbers;
    /**
     * Starts at 0, which refreshEvents treats as the first load.
     */
    public long lastLoadKey;
    public MonthController monthController;
    public MonthLayoutBinding binding;

    @Override
    public final void onPause() {
        super.onPause();
        PreferencesHolder config = mConfig;
        if (config != null) {
            // Records the week-number switch so onResume can detect a change made in between.
            lastShowingWeekNumbers = config.isShowingWeekNumbers();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mConfig");
            throw null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        PreferencesHolder config = mConfig;
        if (config == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mConfig");
            throw null;
        }
        // After the switch changed, the stored key is set to -1 so the next load's key no longer
        // matches the previous one.
        if (config.isShowingWeekNumbers() != lastShowingWeekNumbers) {
            lastLoadKey = -1;
        }

        // Created in onCreateView; checkNotNull throws if onResume runs before that.
        MonthController controller = monthController;
        Intrinsics.checkNotNull(controller);
        DateTimeFormatter formatter = DateTimeFormat.forPattern("YYYYMMdd");
        DateTimeZone zone = DateTimeZone.UTC;
        // The date has to be set before update(false) so the update works on this page's month.
        controller.date = formatter.withZone(zone).parseDateTime(monthDateTime);
        controller.update(false);

        config = mConfig;
        if (config == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mConfig");
            throw null;
        }
        // Stored after the comparison so the next onResume compares against the setting now in
        // effect.
        lastShowingWeekNumbers = config.isShowingWeekNumbers();
        MonthController controller1 = monthController;
        if (controller1 != null) {
            DateTime date = DateTimeFormat.forPattern("YYYYMMdd").withZone(zone).parseDateTime(monthDateTime);
            Intrinsics.checkNotNullExpressionValue(date, "getDateTimeFromCode(...)");
            controller1.date = date;
            // The window runs from 7 days before the month start to 43 days after it, a 50-day
            // span that reaches into the neighbouring months.
            DateTime startDate = controller1.getMonthStart().minusDays(7);
            Intrinsics.checkNotNullExpressionValue(startDate, "minusDays(...)");
            long startTs = UiUtils.toSeconds(startDate);
            DateTime endDate = controller1.getMonthStart().plusDays(43);
            Intrinsics.checkNotNullExpressionValue(endDate, "plusDays(...)");
            long endTs = UiUtils.toSeconds(endDate);
            Context context = controller1.context;
            CalendarRepository repository = AppSettings.getRepository(context);
            CallbackHandler callback = new CallbackHandler(10, controller1);
            // Loaded results go to a CallbackHandler that wraps this controller.
            CalendarRepository.loadEvents(repository, startTs, endTs, 0L, null, callback, 28);
        }
    }

    /**
     * Redraws only when the key from dayCode and the events differs from the last one, and only on
     * the first load (key 0) or when loaded is set.
     */
    public final void refreshEvents(Context context, String dayCode, ArrayList events, boolean loaded, DateTime now) {
        // Both int hashes are added as longs, so the sum cannot overflow: 2,000,000,000 +
        // 2,000,000,000 gives 4,000,000,000. An equal day code and equal list contents give an
        // equal key.
        long newHash = (long) dayCode.hashCode() + events.hashCode();
        // After onResume sets -1, the key is neither 0 nor any real hash, so the next call with
        // loaded true redraws even unchanged data, while loaded false draws nothing.
        if ((lastLoadKey == 0 || loaded) && lastLoadKey != newHash) {
            // Stored before the activity check, so a call made while detached still records the
            // key, and an identical later load is then not redrawn.
            lastLoadKey = newHash;
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new ViewRefresher(this, 4, events));
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated without attaching, since the fragment framework adds the returned root to the
        // container itself.
        View rootView = inflater.inflate(R.layout.month_layout, container, false);
        MonthlyView monthlyView = (MonthlyView) ViewBindings.findChildViewById(rootView, R.id.monthly_view);
        if (monthlyView != null) {
            MonthLayoutBinding newBinding = new MonthLayoutBinding((RelativeLayout) rootView, monthlyView);
            binding = newBinding;
            // requireArguments throws when the fragment has no arguments, and a missing
            // monthDateTime fails checkNotNull.
            Bundle args = requireArguments();
            String monthStr = args.getString("monthDateTime");
            Intrinsics.checkNotNull(monthStr);
            monthDateTime = monthStr;

            mConfig = AppSettings.getConfig(requireContext());
            // Seeds the value that onPause and onResume compare against.
            lastShowingWeekNumbers = mConfig.isShowingWeekNumbers();

            Context context = requireContext();
            monthController = new MonthController(this, context);

            if (binding != null) {
                RelativeLayout root = binding.root;
                Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                return root;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            // Reached when month_layout has no monthly_view child; the message names that
            // resource.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.monthly_view)));
        }
    }
}
