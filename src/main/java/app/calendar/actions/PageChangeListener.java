/*
 * Receives ViewPager page events and turns them into screen updates, chosen by kind. Kinds 0, 1
 * and 2 serve the main, month and week screens. On page selection they read that page's value from
 * a list, store it on the activity and show it in the title, and they ignore scrolling. Kind 3
 * wraps another listener for a ReversibleViewPager and forwards every event to it, mirroring page
 * indexes and scroll offsets when the pager is reversed.
 */
package app.calendar.actions;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.altavio.androidcalendar.activity.MainActivity;
import com.altavio.androidcalendar.activity.MonthActivity;
import com.altavio.androidcalendar.activity.WeekActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;

import app.calendar.BaseCalendarActivity;
import app.pager.ReversibleViewPager;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * 0 means main, 1 month, 2 week and 3 the reversible pager wrapper. Any value outside 0 to 2
     * takes the wrapper branches.
     */
    private final int kind;
    /**
     * For kinds 0 to 2 this is the activity. For kind 3 it is the wrapped listener.
     */
    private final Object target;
    /**
     * For kinds 0 to 2 this is a list indexed by page position. For kind 3 it is the
     * ReversibleViewPager itself.
     */
    private final Object data;

    /**
     * Callers must pass kind 0, 1 or 2 here, matching the activity type. Any other kind would
     * later cast the list to a pager.
     */
    public PageChangeListener(BaseCalendarActivity activity, ArrayList values, int kind) {
        this.kind = kind;
        this.target = activity;
        this.data = values;
    }

    public PageChangeListener(ReversibleViewPager viewPager, ViewPager.OnPageChangeListener onPageChangeListener) {
        this.kind = 3;
        this.data = viewPager;
        this.target = onPageChangeListener;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // Only the wrapper forwards scroll states, and they are passed on unchanged.
        switch (kind) {
            case 0:
            case 1:
            case 2:
                break;
            default:
                ((ViewPager.OnPageChangeListener) target).onPageScrollStateChanged(state);
                break;
        }
    }

    private void onTabReselect(int position) {

    }

    private void onTabUnselect(int position) {

    }

    private void onTabIndex(int position) {

    }

    private void onOffsetEnd(float offset, int position, int value) {

    }

    private void onOffsetChange(float offset, int position, int value) {

    }

    private void onOffsetStart(float offset, int position, int value) {

    }

    @Override
    public final void onPageSelected(int position) {
        // The try block is for SimpleDateFormat.parse in kind 1, which throws a checked
        // ParseException. rethrow passes that exception on unchanged.
        try {
            Object owner = this.target;
            Object values = this.data;
            switch (kind) {
                case 0:
                    // The list must hold one Number year per page. The same element sets both the
                    // field and the title.
                    ArrayList years = (ArrayList) values;
                    ((MainActivity) owner).selectedYear = ((Number) years.get(position)).intValue();
                    ((MainActivity) owner).getBinding().toolbar.setTitle(String.valueOf(((Number) years.get(position)).intValue()));
                    return;

                case 1:
                    ArrayList dayCodes = (ArrayList) values;
                    ((MonthActivity) owner).setDayCode((String) dayCodes.get(position));
                    Toolbar toolbar = ((MonthActivity) owner).getBinding().toolbar;
                    String dayCode = ((String) dayCodes.get(position)).toString();
                    // Day codes must be in yyyyMMdd form. A code that does not parse ends in the
                    // rethrown ParseException.
                    Date date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(dayCode);
                    // The month name is formatted in the default locale, so its language follows
                    // the device.
                    DateFormat simpleDateFormat = new SimpleDateFormat("MMMM", Locale.getDefault());
                    String title = simpleDateFormat.format(date);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // The year is compared with the current year read from
                    // Joda's DateTime.
                    int year = calendar.get(Calendar.YEAR);
                    DateTime dateTime = new DateTime();
                    String currentYear = dateTime.toString("YYYY");
                    // the year is only added when it is not the current one
                    if (year != Integer.parseInt(currentYear)) {
                        title = title + " " + year;
                    }
                    toolbar.setTitle(title);
                    return;

                case 2:
                    // Each element is a week start in milliseconds and is used for both the
                    // selection and the title.
                    ArrayList weekStarts = (ArrayList) values;
                    ((WeekActivity) owner).setSelectedMillis(((Number) weekStarts.get(position)).longValue());
                    ((WeekActivity) owner).updateTitle(((Number) weekStarts.get(position)).longValue());
                    return;

                default:
                    ReversibleViewPager reversibleViewPager = (ReversibleViewPager) values;
                    int page;

                    // If there is no adapter, the index passes through unmirrored even when the
                    // pager is reversed.
                    PagerAdapter adapter = ReversibleViewPager.getReversedAdapter(reversibleViewPager);

                    // mirror the page index when the pager is reversed
                    if (!reversibleViewPager.isReversed() || adapter == null) {
                        page = position;
                    } else {
                        // The index is mirrored against getCount(). With getCount() of 5 and position of 1, the wrapped
                        // listener gets 3.
                        page = (adapter.getCount() - position) - 1;
                    }
                    ((ViewPager.OnPageChangeListener) owner).onPageSelected(page);
                    return;
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
        switch (kind) {
            case 0:
            case 1:
            case 2:
                break;

            default:
                ReversibleViewPager reversibleViewPager = (ReversibleViewPager) this.data;
                int width = reversibleViewPager.getWidth();
                PagerAdapter adapter = ReversibleViewPager.getSuperAdapterOf(reversibleViewPager);

                // mirror the scroll position when the pager is reversed
                if (reversibleViewPager.isReversed() && adapter != null) {
                    int count = adapter.getCount();
                    // In reversed mode the index and pixel offset are recomputed before
                    // forwarding. The loop steps position forward while remaining is positive and position is
                    // below count. The mirrored index is then count - position - 1.
                    int remaining = (int) ((1.0f - adapter.getPageWidth(position)) * width) + offsetPixels;
                    // Worked example with every page width 1.0, width 100, count 5, position 1 and
                    // offsetPixels 30. remaining is 0 + 30 = 30, and the loop runs once, to
                    // position 2 with remaining -70. offsetPixels becomes 70, position becomes 5 -
                    // 2 - 1 = 2, and offset is 0.7, so the wrapped listener gets (2, 0.7, 70).
                    // With offsetPixels 0 the loop does not run, and only the index is mirrored.
                    while (position < count && remaining > 0) {
                        position++;
                        remaining -= (int) (adapter.getPageWidth(position) * width);
                    }
                    offsetPixels = -remaining;
                    offset = offsetPixels / (adapter.getPageWidth(position = (count - position) - 1) * width);
                }
                ((ViewPager.OnPageChangeListener) this.target).onPageScrolled(position, offset, offsetPixels);
                break;
        }
    }

    // rethrows checked exceptions (such as date parsing errors) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so checked throwables pass without
        // a throws clause. The RuntimeException return type lets callers write throw rethrow(th),
        // although the method never returns.
        throw (T) thrown;
    }
}
