package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.binding.SmallMonthBinding;
import app.calendar.BaseCalendarActivity;
import app.repository.CalendarRepository;
import app.ui.handlers.CallbackHandler;
import app.util.AppSettings;
import app.util.UiUtils;
import app.view.EventIndexer;

import com.altavio.androidcalendar.R;

import java.util.ArrayList;

import org.joda.time.DateTime;

/** One page of the year pager: the twelve small months of its year, with the days holding events marked. */
public final class YearlyViewFragment extends Fragment {
    private static final int[] MONTH_IDS = {R.id.month1, R.id.month2, R.id.month3, R.id.month4, R.id.month5, R.id.month6,
            R.id.month7, R.id.month8, R.id.month9, R.id.month10, R.id.month11, R.id.month12};
    public int year;
    public final ArrayList<SmallMonthBinding> monthHolders = new ArrayList<>();
    private int lastEventsHash;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        year = requireArguments().getInt("year");
        View root = inflater.inflate(R.layout.fragment_year, container, false);
        monthHolders.clear();
        lastEventsHash = 0;
        for (int month = 1; month <= 12; month++) {
            SmallMonthBinding holder = SmallMonthBinding.bind(root.findViewById(MONTH_IDS[month - 1]));
            DateTime first = new DateTime(year, month, 1, 0, 0);
            holder.titleView.setText(first.toString("MMMM"));
            holder.titleView.setTextColor(UiUtils.getTextColor(inflater.getContext()));
            holder.monthView.setMonth(year, month);
            holder.root.setOnClickListener(v -> ((BaseCalendarActivity) getActivity()).openMonthView(first, true));
            monthHolders.add(holder);
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /** Loads the events of the year; CallbackHandler kind 12 marks them on the small months. */
    public void refresh() {
        Context context = getContext();
        if (context == null) return;
        DateTime start = new DateTime(year, 1, 1, 0, 0);
        CalendarRepository.loadEvents(AppSettings.getRepository(context), UiUtils.toSeconds(start),
                UiUtils.toSeconds(start.plusYears(1)) - 1, 0L, null, new CallbackHandler(12, new EventIndexer(this)), 28);
    }

    public boolean isReady() {
        return monthHolders.size() == 12 && getView() != null;
    }

    public int getLastEventsHash() {
        return lastEventsHash;
    }

    public void setLastEventsHash(int hash) {
        lastEventsHash = hash;
    }
}
