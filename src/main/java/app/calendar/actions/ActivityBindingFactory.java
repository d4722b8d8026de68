/*
 * Builds view-binding objects by hand for the calendar's activities. invoke picks a layout by
 * layoutIndex, inflates it with the host activity's inflater, and looks up each required child by
 * ID before calling the matching binding constructor. The constructor sets the only two fields,
 * both final, so every successful call on one instance yields the same binding class. Within a
 * case the lookups run as a fixed nested chain while an int records the ID being sought, so the
 * first absent view stops the chain and is named in a NullPointerException. Casting host and the
 * inflated root ties each index to one activity class and one root layout type.
 */
package app.calendar.actions;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.altavio.androidcalendar.R;
import com.altavio.androidcalendar.activity.EventActivity;
import com.altavio.androidcalendar.activity.HolidayActivity;
import com.altavio.androidcalendar.activity.MainActivity;
import com.altavio.androidcalendar.activity.MonthActivity;
import com.altavio.androidcalendar.activity.PermissionActivity;
import com.altavio.androidcalendar.activity.ScheduleActivity;
import com.altavio.androidcalendar.activity.ScheduleDetailsActivity;
import com.altavio.androidcalendar.activity.SearchActivity;
import com.altavio.androidcalendar.activity.SettingsActivity;
import com.altavio.androidcalendar.activity.SplashActivity;
import com.altavio.androidcalendar.activity.TaskActivity;
import com.altavio.androidcalendar.activity.TimeZoneActivity;
import com.altavio.androidcalendar.activity.WeekActivity;
import com.altavio.androidcalendar.views.CustomRecyclerView;
import com.altavio.androidcalendar.views.CustomScrollView;
import com.altavio.androidcalendar.views.ViewPagerCustom;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.search.SearchBar;
import com.google.android.material.search.SearchView;

import app.binding.ConstraintBinding;
import app.binding.EventBinding;
import app.binding.MainBinding;
import app.binding.HolidayBinding;
import app.binding.MonthBinding;
import app.binding.PermissionBinding;
import app.binding.RecyclerToolbarBinding;
import app.binding.ScheduleDetailsBinding;
import app.binding.ScrollFormBinding;
import app.binding.SearchScreenBinding;
import app.binding.SettingsBinding;
import app.binding.TaskBinding;
import app.binding.ToolbarRecyclerBinding;
import app.binding.ViewPagerScreenBinding;
import app.calendar.BaseCalendarActivity;

import kotlin.jvm.functions.Function0;

/**
 * Inflates the view binding of the activity selected by {@code layoutIndex}.
 * A missing required view fails with the resource name of its ID.
 */
public final class ActivityBindingFactory implements Function0<Object> {
    /**
     * Stores the activity and the selector without checking either. A wrong pairing, such as index
     * 3 with a host that is not a MonthActivity, shows up only when invoke runs. Every int is
     * accepted, because any value outside 0 to 12 falls to the default branch.
     */
    public ActivityBindingFactory(final AppCompatActivity host, int layoutIndex) {
        this.layoutIndex = layoutIndex;
        this.host = host;
    }

    /**
     * The result is typed Object, so the caller must cast it to the binding class that matches
     * layoutIndex. 0 gives EventBinding, 1 HolidayBinding, 2 MainBinding, 3 MonthBinding, 4
     * PermissionBinding, 5 ToolbarRecyclerBinding, 6 ScheduleDetailsBinding, 7
     * SearchScreenBinding, 8 SettingsBinding, 9 ConstraintBinding, 10 TaskBinding, 11
     * RecyclerToolbarBinding, 12 ViewPagerScreenBinding, and anything else ScrollFormBinding.
     * Nothing is cached, so two calls return two separate view trees.
     */
    @Override
    public final Object invoke() {
        // Each case inflates one layout and then either returns a binding or throws, so no case
        // falls through and no statement after the switch can be reached. The default branch takes
        // every index outside 0 to 12, negative ones included: layoutIndex -1 and 13 both build a
        // ScrollFormBinding and both need the host to be a BaseCalendarActivity.
        switch (layoutIndex) {
            // Index 0 has the longest chain: 42 lookups against activity_event. Of these, 39 views
            // are kept for EventBinding and 3 are only checked for presence. The host must be an
            // EventActivity, and the inflated root must be a ConstraintLayout.
            case 0: {
                // The inflater comes from the host, so inflation uses the activity as its context
                // for the widgets it creates.
                LayoutInflater inflater = ((EventActivity)host).getLayoutInflater();
                // With a null parent and attachToRoot false, inflate returns the layout's own
                // root, detached from any window. Nothing in this method attaches it, so the tree
                // appears only once the caller installs the binding's root. With no parent, layout
                // parameters declared on the XML root are not turned into LayoutParams here.
                View view = inflater.inflate(R.layout.activity_event, null, false);
                // id always holds the ID of the lookup in progress. It is set just before each
                // findChildViewById call and left alone when that call fails, so when the chain
                // breaks out, id names exactly the first missing view. It needs no initializer
                // because the first assignment comes before any read.
                int id;
                // ViewBindings.findChildViewById returns null when no view in the tree under the
                // root carries the ID. That null is the only signal the chain tests, and each
                // later lookup runs only if every earlier one succeeded.
                id = R.id.allDaySwitch;
                // The cast is not checked against the layout. A view with this ID that is not a
                // MaterialSwitch throws ClassCastException here instead of the missing-view
                // NullPointerException. So changing a widget's type in activity_event means
                // changing this cast and the EventBinding field together.
                MaterialSwitch allDaySwitch = (MaterialSwitch)ViewBindings.findChildViewById(view, R.id.allDaySwitch);
                if (allDaySwitch != null) {
                    // The order of lookups decides which name the error reports. If both end_date
                    // and tabs are absent, the chain stops here with id equal to R.id.end_date.
                    // tabs is never searched, and the message names end_date only.
                    id = R.id.end_date;
                    EditText end_date = (EditText)ViewBindings.findChildViewById(view, R.id.end_date);
                    if (end_date != null) {
                        id = R.id.start_date;
                        EditText start_date = (EditText)ViewBindings.findChildViewById(view, R.id.start_date);
                        if (start_date != null) {
                            id = R.id.start_date_layout;
                            ImageView start_date_layout = (ImageView)ViewBindings.findChildViewById(view, R.id.start_date_layout);
                            if (start_date_layout != null) {
                                id = R.id.tabs;
                                RelativeLayout tabs = (RelativeLayout)ViewBindings.findChildViewById(view, R.id.tabs);
                                if (tabs != null) {
                                    id = R.id.toolbar;
                                    MaterialToolbar toolbar = (MaterialToolbar)ViewBindings.findChildViewById(view, R.id.toolbar);
                                    if (toolbar != null) {
                                        id = R.id.toolbar_calendar;
                                        ImageView toolbar_calendar = (ImageView)ViewBindings.findChildViewById(view, R.id.toolbar_calendar);
                                        if (toolbar_calendar != null) {
                                            id = R.id.toolbar_clock;
                                            ImageView toolbar_clock = (ImageView)ViewBindings.findChildViewById(view, R.id.toolbar_clock);
                                            if (toolbar_clock != null) {
                                                id = R.id.toolbar_date;
                                                ImageView toolbar_date = (ImageView)ViewBindings.findChildViewById(view, R.id.toolbar_date);
                                                if (toolbar_date != null) {
                                                    id = R.id.toolbar_date_lay;
                                                    ImageView toolbar_date_lay = (ImageView)ViewBindings.findChildViewById(view, R.id.toolbar_date_lay);
                                                    if (toolbar_date_lay != null) {
                                                        id = R.id.toolbar_name;
                                                        ImageView toolbar_name = (ImageView)ViewBindings.findChildViewById(view, R.id.toolbar_name);
                                                        if (toolbar_name != null) {
                                                            id = R.id.toolbar_notify;
                                                            ImageView toolbar_notify = (ImageView)ViewBindings.findChildViewById(view, R.id.toolbar_notify);
                                                            if (toolbar_notify != null) {
                                                                id = R.id.toolbar_repeat;
                                                                ImageView toolbar_repeat = (ImageView)ViewBindings.findChildViewById(view, R.id.toolbar_repeat);
                                                                if (toolbar_repeat != null) {
                                                                id = R.id.toolbar_time;
                                                                ImageView toolbar_time = (ImageView)ViewBindings.findChildViewById(view, R.id.toolbar_time);
                                                                if (toolbar_time != null) {
                                                                id = R.id.toolbar_timezone;
                                                                ImageView toolbar_timezone = (ImageView)ViewBindings.findChildViewById(view, R.id.toolbar_timezone);
                                                                if (toolbar_timezone != null) {
                                                                id = R.id.header_layout;
                                                                // header_layout is checked for presence but not
                                                                // kept: the cast result is compared with null and
                                                                // then dropped. The layout must still contain a
                                                                // RelativeLayout with this ID even though
                                                                // EventBinding has no field for it, and removing it
                                                                // from the XML makes every inflation of this index
                                                                // fail.
                                                                if ((RelativeLayout)ViewBindings.findChildViewById(view, R.id.header_layout) != null) {
                                                                id = R.id.content_layout;
                                                                // content_layout follows the same rule as
                                                                // header_layout: it is required, its type is checked
                                                                // by the cast, and then it is dropped.
                                                                if ((RelativeLayout)ViewBindings.findChildViewById(view, R.id.content_layout) != null) {
                                                                id = R.id.toolbar_title;
                                                                TextView toolbar_title = (TextView)ViewBindings.findChildViewById(view, R.id.toolbar_title);
                                                                if (toolbar_title != null) {
                                                                id = R.id.toolbar_tv_calendar;
                                                                TextView toolbar_tv_calendar = (TextView)ViewBindings.findChildViewById(view, R.id.toolbar_tv_calendar);
                                                                if (toolbar_tv_calendar != null) {
                                                                id = R.id.toolbar_tv_date;
                                                                TextView toolbar_tv_date = (TextView)ViewBindings.findChildViewById(view, R.id.toolbar_tv_date);
                                                                if (toolbar_tv_date != null) {
                                                                id = R.id.toolbar_tv_date_lay;
                                                                TextView toolbar_tv_date_lay = (TextView)ViewBindings.findChildViewById(view, R.id.toolbar_tv_date_lay);
                                                                if (toolbar_tv_date_lay != null) {
                                                                id = R.id.toolbar_tv_name;
                                                                TextView toolbar_tv_name = (TextView)ViewBindings.findChildViewById(view, R.id.toolbar_tv_name);
                                                                if (toolbar_tv_name != null) {
                                                                id = R.id.toolbar_tv_notify;
                                                                TextView toolbar_tv_notify = (TextView)ViewBindings.findChildViewById(view, R.id.toolbar_tv_notify);
                                                                if (toolbar_tv_notify != null) {
                                                                id = R.id.toolbar_tv_repeat;
                                                                TextView toolbar_tv_repeat = (TextView)ViewBindings.findChildViewById(view, R.id.toolbar_tv_repeat);
                                                                if (toolbar_tv_repeat != null) {
                                                                id = R.id.toolbar_tv_time;
                                                                TextView toolbar_tv_time = (TextView)ViewBindings.findChildViewById(view, R.id.toolbar_tv_time);
                                                                if (toolbar_tv_time != null) {
                                                                id = R.id.toolbar_tv_timezone;
                                                                TextView toolbar_tv_timezone = (TextView)ViewBindings.findChildViewById(view, R.id.toolbar_tv_timezone);
                                                                if (toolbar_tv_timezone != null) {
                                                                id = R.id.tv_date;
                                                                TextView tv_date = (TextView)ViewBindings.findChildViewById(view, R.id.tv_date);
                                                                if (tv_date != null) {
                                                                id = R.id.tv_date_lay;
                                                                TextView tv_date_lay = (TextView)ViewBindings.findChildViewById(view, R.id.tv_date_lay);
                                                                if (tv_date_lay != null) {
                                                                id = R.id.tv_name;
                                                                TextView tv_name = (TextView)ViewBindings.findChildViewById(view, R.id.tv_name);
                                                                if (tv_name != null) {
                                                                id = R.id.tv_notify;
                                                                TextView tv_notify = (TextView)ViewBindings.findChildViewById(view, R.id.tv_notify);
                                                                if (tv_notify != null) {
                                                                id = R.id.tv_repeat;
                                                                TextView tv_repeat = (TextView)ViewBindings.findChildViewById(view, R.id.tv_repeat);
                                                                if (tv_repeat != null) {
                                                                id = R.id.welcome_text;
                                                                TextView welcome_text = (TextView)ViewBindings.findChildViewById(view, R.id.welcome_text);
                                                                if (welcome_text != null) {
                                                                id = R.id.tv_time;
                                                                TextView tv_time = (TextView)ViewBindings.findChildViewById(view, R.id.tv_time);
                                                                if (tv_time != null) {
                                                                id = R.id.tv_timezone;
                                                                TextView tv_timezone = (TextView)ViewBindings.findChildViewById(view, R.id.tv_timezone);
                                                                if (tv_timezone != null) {
                                                                id = R.id.tv_calendar;
                                                                TextView tv_calendar = (TextView)ViewBindings.findChildViewById(view, R.id.tv_calendar);
                                                                if (tv_calendar != null) {
                                                                id = R.id.view_calendar;
                                                                // From here on the views are taken as plain View
                                                                // with no cast. Any widget type may carry these IDs;
                                                                // only their presence is enforced.
                                                                View view_calendar = ViewBindings.findChildViewById(view, R.id.view_calendar);
                                                                if (view_calendar != null) {
                                                                id = R.id.view_date;
                                                                View view_date = ViewBindings.findChildViewById(view, R.id.view_date);
                                                                if (view_date != null) {
                                                                id = R.id.view_date_lay;
                                                                View view_date_lay = ViewBindings.findChildViewById(view, R.id.view_date_lay);
                                                                if (view_date_lay != null) {
                                                                id = R.id.view_name;
                                                                View view_name = ViewBindings.findChildViewById(view, R.id.view_name);
                                                                if (view_name != null) {
                                                                id = R.id.view_notify;
                                                                // view_notify is required but not passed on. That is
                                                                // why EventBinding receives 39 children although 42
                                                                // IDs are checked.
                                                                if (ViewBindings.findChildViewById(view, R.id.view_notify) != null) {
                                                                id = R.id.view_repeat;
                                                                View view_repeat = ViewBindings.findChildViewById(view, R.id.view_repeat);
                                                                if (view_repeat != null) {
                                                                id = R.id.view_time;
                                                                View view_time = ViewBindings.findChildViewById(view, R.id.view_time);
                                                                if (view_time != null) {
                                                                    // The constructor takes the root plus 39 views, 40
                                                                    // arguments in all, in the order the chain found
                                                                    // them. Many neighbours share a type (ImageView,
                                                                    // TextView, View), so swapping two of them still
                                                                    // compiles and only shows up at run time as the
                                                                    // wrong widget being updated. The root is cast to
                                                                    // ConstraintLayout only after every child has been
                                                                    // found, so a wrong root type is reported only for a
                                                                    // layout that is otherwise complete.
                                                                    return new EventBinding((ConstraintLayout) view, allDaySwitch, end_date, start_date, start_date_layout, tabs, toolbar,
                                                                            toolbar_calendar, toolbar_clock, toolbar_date, toolbar_date_lay, toolbar_name,
                                                                            toolbar_notify, toolbar_repeat, toolbar_time, toolbar_timezone, toolbar_title,
                                                                            toolbar_tv_calendar, toolbar_tv_date, toolbar_tv_date_lay, toolbar_tv_name, toolbar_tv_notify,
                                                                            toolbar_tv_repeat, toolbar_tv_time, toolbar_tv_timezone, tv_date, tv_date_lay,
                                                                            tv_name, tv_notify, tv_repeat, welcome_text, tv_time,
                                                                            tv_timezone, tv_calendar, view_calendar, view_date, view_date_lay,
                                                                            view_name, view_repeat, view_time);
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // This is reached only when some check above failed, with id still holding that
                // check's ID. getResourceName returns the package:type/entry form, so a missing
                // tv_time gives a message ending in id/tv_time.
                String concat = "Missing required view with ID: ".concat(view
                        .getResources().getResourceName(id));
                // NullPointerException is unchecked, so invoke keeps the Function0 signature
                // without a throws clause. The error goes to whoever called invoke, and the
                // inflated tree is abandoned.
                throw new NullPointerException(concat);
            }
            // Index 1 builds HolidayBinding from activity_holiday, with four required children and
            // a ConstraintLayout root. The host must be a HolidayActivity.
            case 1: {
                LayoutInflater inflater = ((HolidayActivity)host).getLayoutInflater();
                View view = inflater.inflate(R.layout.activity_holiday, null, false);
                int id;
                id = R.id.addHoliday;
                LinearLayout addHoliday = (LinearLayout)ViewBindings.findChildViewById(view, R.id.addHoliday);
                if (addHoliday != null) {
                    id = R.id.holiday_toolbar;
                    // The local is named toolbar, but the ID searched is holiday_toolbar.
                    // activity_holiday must keep that ID, because the generic toolbar ID is not
                    // consulted on this path.
                    MaterialToolbar toolbar = (MaterialToolbar)ViewBindings.findChildViewById(view, R.id.holiday_toolbar);
                    if (toolbar != null) {
                        id = R.id.welcome;
                        // The view with ID welcome must be a LottieAnimationView from the Lottie
                        // library; any other class fails the cast.
                        LottieAnimationView welcome = (LottieAnimationView)ViewBindings.findChildViewById(view, R.id.welcome);
                        if (welcome != null) {
                            id = R.id.welcome_text;
                            TextView welcome_text = (TextView)ViewBindings.findChildViewById(view, R.id.welcome_text);
                            if (welcome_text != null) {
                                // All four lookups succeeded, so the binding is built with the
                                // root cast to ConstraintLayout. The arguments addHoliday,
                                // toolbar, welcome and welcome_text follow the lookup order.
                                return new HolidayBinding((ConstraintLayout) view, addHoliday, toolbar, welcome, welcome_text);
                            }
                        }
                    }
                }
                // If welcome is present but welcome_text is absent, id equals R.id.welcome_text
                // here and the message ends in id/welcome_text.
                String concat = "Missing required view with ID: ".concat(view
                        .getResources().getResourceName(id));
                throw new NullPointerException(concat);
            }
            // Index 2 inflates activity_main with a DrawerLayout root and 29 required children,
            // and yields an MainBinding.
            case 2: {
                // The host must be a MainActivity, and inflation uses activity_main.
                LayoutInflater inflater = ((MainActivity)host).getLayoutInflater();
                View view = inflater.inflate(R.layout.activity_main, null, false);
                int id;
                // The lookup uses alldaySwitch, with a lower-case d. It is a different resource
                // from the allDaySwitch that indexes 0 and 10 check.
                id = R.id.alldaySwitch;
                MaterialSwitch alldaySwitch = (MaterialSwitch)ViewBindings.findChildViewById(view, R.id.alldaySwitch);
                if (alldaySwitch != null) {
                    id = R.id.calendar;
                    LinearLayout calendar = (LinearLayout)ViewBindings.findChildViewById(view, R.id.calendar);
                    if (calendar != null) {
                        id = R.id.calendar_img;
                        ImageView calendar_img = (ImageView)ViewBindings.findChildViewById(view, R.id.calendar_img);
                        if (calendar_img != null) {
                            // The root is cast to DrawerLayout only after three children have been
                            // found. If activity_main has some other root and also lacks
                            // calendar_img, it reports the missing view through
                            // NullPointerException. If it has all three views, it fails here with
                            // ClassCastException instead.
                            DrawerLayout drawerLayout = (DrawerLayout) view;
                            id = R.id.drawer_icon;
                            MaterialToolbar drawer_icon = (MaterialToolbar)ViewBindings.findChildViewById(view, R.id.drawer_icon);
                            if (drawer_icon != null) {
                                id = R.id.day;
                                LinearLayout day = (LinearLayout)ViewBindings.findChildViewById(view, R.id.day);
                                if (day != null) {
                                    id = R.id.day_img;
                                    ImageView day_img = (ImageView)ViewBindings.findChildViewById(view, R.id.day_img);
                                    if (day_img != null) {
                                        id = R.id.drawer_nav;
                                        // drawer_nav must be a Material NavigationView. If it is
                                        // missing, the chain stops with id set to R.id.drawer_nav.
                                        NavigationView drawer_nav = (NavigationView)ViewBindings.findChildViewById(view, R.id.drawer_nav);
                                        if (drawer_nav != null) {
                                            id = R.id.picker;
                                            LinearLayout picker = (LinearLayout)ViewBindings.findChildViewById(view, R.id.picker);
                                            if (picker != null) {
                                                id = R.id.picker_img;
                                                ImageView picker_img = (ImageView)ViewBindings.findChildViewById(view, R.id.picker_img);
                                                if (picker_img != null) {
                                                    id = R.id.schedule;
                                                    LinearLayout schedule = (LinearLayout)ViewBindings.findChildViewById(view, R.id.schedule);
                                                    if (schedule != null) {
                                                        id = R.id.schedule_img;
                                                        ImageView schedule_img = (ImageView)ViewBindings.findChildViewById(view, R.id.schedule_img);
                                                        if (schedule_img != null) {
                                                            id = R.id.search;
                                                            LinearLayout search = (LinearLayout)ViewBindings.findChildViewById(view, R.id.search);
                                                            if (search != null) {
                                                                id = R.id.search_img;
                                                                ImageView search_img = (ImageView)ViewBindings.findChildViewById(view, R.id.search_img);
                                                                if (search_img != null) {
                                                                id = R.id.calendar_text;
                                                                TextView calendar_text = (TextView)ViewBindings.findChildViewById(view, R.id.calendar_text);
                                                                if (calendar_text != null) {
                                                                id = R.id.day_text;
                                                                TextView day_text = (TextView)ViewBindings.findChildViewById(view, R.id.day_text);
                                                                if (day_text != null) {
                                                                id = R.id.picker_text;
                                                                TextView picker_text = (TextView)ViewBindings.findChildViewById(view, R.id.picker_text);
                                                                if (picker_text != null) {
                                                                id = R.id.schedule_text;
                                                                TextView schedule_text = (TextView)ViewBindings.findChildViewById(view, R.id.schedule_text);
                                                                if (schedule_text != null) {
                                                                id = R.id.search_text;
                                                                TextView search_text = (TextView)ViewBindings.findChildViewById(view, R.id.search_text);
                                                                if (search_text != null) {
                                                                id = R.id.txtFileSts;
                                                                TextView txtFileSts = (TextView)ViewBindings.findChildViewById(view, R.id.txtFileSts);
                                                                if (txtFileSts != null) {
                                                                id = R.id.month_text;
                                                                TextView month_text = (TextView)ViewBindings.findChildViewById(view, R.id.month_text);
                                                                if (month_text != null) {
                                                                id = R.id.week_text;
                                                                TextView week_text = (TextView)ViewBindings.findChildViewById(view, R.id.week_text);
                                                                if (week_text != null) {
                                                                id = R.id.toolbar_text;
                                                                TextView toolbar_text = (TextView)ViewBindings.findChildViewById(view, R.id.toolbar_text);
                                                                if (toolbar_text != null) {
                                                                id = R.id.text_anchor;
                                                                // text_anchor and text_divider are typed as plain
                                                                // View, so only their presence is enforced.
                                                                View text_anchor = ViewBindings.findChildViewById(view, R.id.text_anchor);
                                                                if (text_anchor != null) {
                                                                id = R.id.text_divider;
                                                                View text_divider = ViewBindings.findChildViewById(view, R.id.text_divider);
                                                                if (text_divider != null) {
                                                                id = R.id.tvMonth;
                                                                LinearLayout tvMonth = (LinearLayout)ViewBindings.findChildViewById(view, R.id.tvMonth);
                                                                if (tvMonth != null) {
                                                                id = R.id.tvMonth_img;
                                                                ImageView tvMonth_img = (ImageView)ViewBindings.findChildViewById(view, R.id.tvMonth_img);
                                                                if (tvMonth_img != null) {
                                                                id = R.id.tvWeek;
                                                                LinearLayout tvWeek = (LinearLayout)ViewBindings.findChildViewById(view, R.id.tvWeek);
                                                                if (tvWeek != null) {
                                                                id = R.id.week_img;
                                                                ImageView week_img = (ImageView)ViewBindings.findChildViewById(view, R.id.week_img);
                                                                if (week_img != null) {
                                                                id = R.id.viewPager;
                                                                // The last lookup is the app's ViewPagerCustom.
                                                                // Because it comes last, a missing viewPager is
                                                                // reported only when all 28 earlier views exist.
                                                                ViewPagerCustom viewPager = (ViewPagerCustom)ViewBindings.findChildViewById(view, R.id.viewPager);
                                                                if (viewPager != null) {
                                                                    // drawerLayout is passed twice, as the binding's
                                                                    // root and again as a separate field, so both fields
                                                                    // refer to the same object. The remaining 29
                                                                    // arguments follow MainBinding's constructor
                                                                    // order, and same-typed neighbours can be swapped
                                                                    // without a compile error.
                                                                    return new MainBinding(drawerLayout, alldaySwitch, calendar, calendar_img, drawerLayout, drawer_icon,
                                                                            day, day_img, drawer_nav, picker, picker_img,
                                                                            schedule, schedule_img, search, search_img,
                                                                            calendar_text, day_text, picker_text, schedule_text, search_text,
                                                                            txtFileSts, month_text, week_text, toolbar_text,
                                                                            text_anchor, text_divider, tvMonth, tvMonth_img,
                                                                            tvWeek, week_img, viewPager);
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // If activity_main lacks only tvMonth_img, the chain breaks at that check and the
                // message ends in id/tvMonth_img.
                String concat = "Missing required view with ID: ".concat(view
                        .getResources().getResourceName(id));
                throw new NullPointerException(concat);
            }
            // Index 3 builds MonthBinding from activity_month: seven children and a
            // ConstraintLayout root, with the host cast to MonthActivity.
            case 3: {
                LayoutInflater inflater = ((MonthActivity)host).getLayoutInflater();
                View view = inflater.inflate(R.layout.activity_month, null, false);
                int id;
                id = R.id.add_task;
                RelativeLayout add_task = (RelativeLayout)ViewBindings.findChildViewById(view, R.id.add_task);
                if (add_task != null) {
                    id = R.id.fabAddMonthTask;
                    // Both floating action buttons are required. fabAddMonthTask is checked before
                    // fabAddSchedule, so a layout missing both reports fabAddMonthTask.
                    FloatingActionButton fabAddMonthTask = (FloatingActionButton)ViewBindings.findChildViewById(view, R.id.fabAddMonthTask);
                    if (fabAddMonthTask != null) {
                        id = R.id.fabAddSchedule;
                        FloatingActionButton fabAddSchedule = (FloatingActionButton)ViewBindings.findChildViewById(view, R.id.fabAddSchedule);
                        if (fabAddSchedule != null) {
                            id = R.id.month_toolbar;
                            // The toolbar comes from month_toolbar and the pager from
                            // monthViewPager. Both IDs are searched only in activity_month on this
                            // path.
                            MaterialToolbar toolbar = (MaterialToolbar)ViewBindings.findChildViewById(view, R.id.month_toolbar);
                            if (toolbar != null) {
                                id = R.id.monthViewPager;
                                ViewPagerCustom viewPager = (ViewPagerCustom)ViewBindings.findChildViewById(view, R.id.monthViewPager);
                                if (viewPager != null) {
                                    id = R.id.fab_add_month_task;
                                    // fab_add_month_task is a TextView and a different resource
                                    // from the fabAddMonthTask button above, so both IDs must
                                    // exist.
                                    TextView fab_add_month_task = (TextView)ViewBindings.findChildViewById(view, R.id.fab_add_month_task);
                                    if (fab_add_month_task != null) {
                                        id = R.id.fab_add_schedule;
                                        TextView fab_add_schedule = (TextView)ViewBindings.findChildViewById(view, R.id.fab_add_schedule);
                                        if (fab_add_schedule != null) {
                                            // The root is cast only here, after all seven
                                            // children. So a ClassCastException for a root that is
                                            // not a ConstraintLayout appears only with an
                                            // otherwise complete layout.
                                            return new MonthBinding((ConstraintLayout) view, add_task, fabAddMonthTask, fabAddSchedule, toolbar,
                                                    viewPager, fab_add_month_task, fab_add_schedule);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // A missing fab_add_schedule, the last check, gives a message ending in
                // id/fab_add_schedule.
                String concat = "Missing required view with ID: ".concat(view
                        .getResources().getResourceName(id));
                throw new NullPointerException(concat);
            }
            // Index 4 builds PermissionBinding from activity_permission with twelve children. The
            // host must be a PermissionActivity, and the root, cast at the return, must be a
            // RelativeLayout.
            case 4: {
                LayoutInflater inflater = ((PermissionActivity)host).getLayoutInflater();
                View view = inflater.inflate(R.layout.activity_permission, null, false);
                int id;
                id = R.id.doneButton;
                // doneButton is required as an ImageView; any other widget with this ID fails the
                // cast.
                ImageView doneButton = (ImageView)ViewBindings.findChildViewById(view, R.id.doneButton);
                if (doneButton != null) {
                    id = R.id.doesMem;
                    LinearLayout doesMem = (LinearLayout)ViewBindings.findChildViewById(view, R.id.doesMem);
                    if (doesMem != null) {
                        id = R.id.img_mem;
                        ImageView img_mem = (ImageView)ViewBindings.findChildViewById(view, R.id.img_mem);
                        if (img_mem != null) {
                            id = R.id.img_noti;
                            ImageView img_noti = (ImageView)ViewBindings.findChildViewById(view, R.id.img_noti);
                            if (img_noti != null) {
                                id = R.id.mem;
                                TextView mem = (TextView)ViewBindings.findChildViewById(view, R.id.mem);
                                if (mem != null) {
                                    id = R.id.noti;
                                    TextView noti = (TextView)ViewBindings.findChildViewById(view, R.id.noti);
                                    if (noti != null) {
                                        id = R.id.permissionMem;
                                        TextView permissionMem = (TextView)ViewBindings.findChildViewById(view, R.id.permissionMem);
                                        if (permissionMem != null) {
                                            id = R.id.permissionNoti;
                                            TextView permissionNoti = (TextView)ViewBindings.findChildViewById(view, R.id.permissionNoti);
                                            if (permissionNoti != null) {
                                                id = R.id.stateMem;
                                                TextView stateMem = (TextView)ViewBindings.findChildViewById(view, R.id.stateMem);
                                                if (stateMem != null) {
                                                    id = R.id.stateNoti;
                                                    TextView stateNoti = (TextView)ViewBindings.findChildViewById(view, R.id.stateNoti);
                                                    if (stateNoti != null) {
                                                        id = R.id.permissionTitle;
                                                        TextView permissionTitle = (TextView)ViewBindings.findChildViewById(view, R.id.permissionTitle);
                                                        if (permissionTitle != null) {
                                                            id = R.id.yestext;
                                                            // yestext is looked up as an ImageView and is the
                                                            // last of the twelve checks, so it is reached only
                                                            // when the other eleven exist.
                                                            ImageView yestext = (ImageView)ViewBindings.findChildViewById(view, R.id.yestext);
                                                            if (yestext != null) {
                                                                // The twelve views plus the RelativeLayout root make
                                                                // thirteen arguments, in lookup order.
                                                                return new PermissionBinding((RelativeLayout) view, doneButton, doesMem, img_mem, img_noti, mem,
                                                                        noti, permissionMem, permissionNoti, stateMem,
                                                                        stateNoti, permissionTitle, yestext);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // If stateMem and stateNoti are both absent, stateMem is checked first, so the
                // message ends in id/stateMem.
                String concat = "Missing required view with ID: ".concat(view
                        .getResources().getResourceName(id));
                throw new NullPointerException(concat);
            }
            // Index 5 builds ToolbarRecyclerBinding from activity_schedule. The host must be a
            // ScheduleActivity.
            case 5: {
                LayoutInflater inflater = ((ScheduleActivity)host).getLayoutInflater();
                View view = inflater.inflate(R.layout.activity_schedule, null, false);
                int id;
                id = R.id.listSchedule;
                // listSchedule is cast to the app's CustomRecyclerView, so a view of a class
                // outside that type with this ID fails the cast.
                CustomRecyclerView listSchedule = (CustomRecyclerView)ViewBindings.findChildViewById(view, R.id.listSchedule);
                if (listSchedule != null) {
                    // The root is cast to ConstraintLayout after the first lookup and before the
                    // rest. A wrong root type is therefore reported as soon as listSchedule
                    // exists, even if the toolbar is missing.
                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                    id = R.id.schedule_toolbar;
                    // The toolbar comes from schedule_toolbar, and the local toolbar_title is
                    // bound from schedule_title. An error for either names those IDs, not the
                    // local names.
                    MaterialToolbar toolbar = (MaterialToolbar)ViewBindings.findChildViewById(view, R.id.schedule_toolbar);
                    if (toolbar != null) {
                        id = R.id.schedule_title;
                        TextView toolbar_title = (TextView)ViewBindings.findChildViewById(view, R.id.schedule_title);
                        if (toolbar_title != null) {
                            id = R.id.txt_no_schedule;
                            TextView txt_no_schedule = (TextView)ViewBindings.findChildViewById(view, R.id.txt_no_schedule);
                            if (txt_no_schedule != null) {
                                // There are five arguments: the root and the four children in
                                // lookup order.
                                return new ToolbarRecyclerBinding(constraintLayout, listSchedule, toolbar, toolbar_title,
                                        txt_no_schedule);
                            }
                        }
                    }
                }
                // With listSchedule present and txt_no_schedule absent, the message ends in
                // id/txt_no_schedule.
                String concat = "Missing required view with ID: ".concat(view
                        .getResources().getResourceName(id));
                throw new NullPointerException(concat);
            }
            // Index 6 builds ScheduleDetailsBinding from activity_schedule_details with 17
            // lookups, 16 of them kept. The host must be a ScheduleDetailsActivity, and the root
            // is cast to ConstraintLayout at the return.
            case 6: {
                LayoutInflater inflater = ((ScheduleDetailsActivity)host).getLayoutInflater();
                View view = inflater.inflate(R.layout.activity_schedule_details, null, false);
                int id;
                id = R.id.diary_cardview;
                CardView diary_cardview = (CardView)ViewBindings.findChildViewById(view, R.id.diary_cardview);
                if (diary_cardview != null) {
                    id = R.id.feel_cardview;
                    CardView feel_cardview = (CardView)ViewBindings.findChildViewById(view, R.id.feel_cardview);
                    if (feel_cardview != null) {
                        id = R.id.start_date_layout;
                        // The view stored as img_edit is whichever ImageView carries
                        // R.id.start_date_layout, the same ID the event and task chains check. An
                        // error here names start_date_layout, not img_edit.
                        ImageView img_edit = (ImageView)ViewBindings.findChildViewById(view, R.id.start_date_layout);
                        if (img_edit != null) {
                            id = R.id.tabs;
                            // tabs is required and must be a RelativeLayout, but the result is
                            // only compared with null, so ScheduleDetailsBinding has no field for
                            // it.
                            if ((RelativeLayout)ViewBindings.findChildViewById(view, R.id.tabs) != null) {
                                id = R.id.details_toolbar;
                                MaterialToolbar toolbar = (MaterialToolbar)ViewBindings.findChildViewById(view, R.id.details_toolbar);
                                if (toolbar != null) {
                                    id = R.id.todo_cardview;
                                    CardView todo_cardview = (CardView)ViewBindings.findChildViewById(view, R.id.todo_cardview);
                                    if (todo_cardview != null) {
                                        id = R.id.toolbar_name;
                                        // toolbar_back is bound from R.id.toolbar_name, so a
                                        // missing view is reported as toolbar_name.
                                        ImageView toolbar_back = (ImageView)ViewBindings.findChildViewById(view, R.id.toolbar_name);
                                        if (toolbar_back != null) {
                                            id = R.id.toolbar_menu;
                                            ImageView toolbar_menu = (ImageView)ViewBindings.findChildViewById(view, R.id.toolbar_menu);
                                            if (toolbar_menu != null) {
                                                id = R.id.tv_checked;
                                                TextView tv_checked = (TextView)ViewBindings.findChildViewById(view, R.id.tv_checked);
                                                if (tv_checked != null) {
                                                    id = R.id.tv_description;
                                                    TextView tv_description = (TextView)ViewBindings.findChildViewById(view, R.id.tv_description);
                                                    if (tv_description != null) {
                                                        id = R.id.tv_diary;
                                                        TextView tv_diary = (TextView)ViewBindings.findChildViewById(view, R.id.tv_diary);
                                                        if (tv_diary != null) {
                                                            id = R.id.tv_end;
                                                            TextView tv_end = (TextView)ViewBindings.findChildViewById(view, R.id.tv_end);
                                                            if (tv_end != null) {
                                                                id = R.id.tv_feel;
                                                                TextView tv_feel = (TextView)ViewBindings.findChildViewById(view, R.id.tv_feel);
                                                                if (tv_feel != null) {
                                                                id = R.id.tv_start;
                                                                TextView tv_start = (TextView)ViewBindings.findChildViewById(view, R.id.tv_start);
                                                                if (tv_start != null) {
                                                                id = R.id.toolbar_tv_notify;
                                                                // toolbar_tv_notify uses the same ID as the event
                                                                // and task chains. In activity_schedule_details it
                                                                // must still be a TextView for the cast to pass.
                                                                TextView toolbar_tv_notify = (TextView)ViewBindings.findChildViewById(view, R.id.toolbar_tv_notify);
                                                                if (toolbar_tv_notify != null) {
                                                                id = R.id.tv_title;
                                                                TextView tv_title = (TextView)ViewBindings.findChildViewById(view, R.id.tv_title);
                                                                if (tv_title != null) {
                                                                id = R.id.tv_todo;
                                                                TextView tv_todo = (TextView)ViewBindings.findChildViewById(view, R.id.tv_todo);
                                                                if (tv_todo != null) {
                                                                    // There are seventeen arguments: the root and the 16
                                                                    // kept views, in lookup order, with tabs left out of
                                                                    // the list.
                                                                    return new ScheduleDetailsBinding((ConstraintLayout) view, diary_cardview, feel_cardview, img_edit,
                                                                            toolbar, todo_cardview, toolbar_back,
                                                                            toolbar_menu, tv_checked, tv_description,
                                                                            tv_diary, tv_end, tv_feel, tv_start,
                                                                            toolbar_tv_notify, tv_title, tv_todo);
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // If only tv_todo is missing, all sixteen earlier checks pass and the message ends
                // in id/tv_todo.
                String concat = "Missing required view with ID: ".concat(view
                        .getResources().getResourceName(id));
                throw new NullPointerException(concat);
            }
            // Index 7 builds SearchScreenBinding from activity_search. The host must be a
            // SearchActivity, and the root, cast at the return, must be a CoordinatorLayout.
            case 7: {
                LayoutInflater inflater = ((SearchActivity)host).getLayoutInflater();
                View view = inflater.inflate(R.layout.activity_search, null, false);
                int id;
                id = R.id.App_bar;
                // App_bar must be a Material SearchBar, and searchView, checked last, a Material
                // SearchView. They are separate views with separate IDs, and both are required.
                SearchBar App_bar = (SearchBar)ViewBindings.findChildViewById(view, R.id.App_bar);
                if (App_bar != null) {
                    id = R.id.RecyclerSearch_list;
                    // RecyclerSearch_list is cast to CustomRecyclerView, the same custom class
                    // that index 5 uses for the schedule list.
                    CustomRecyclerView RecyclerSearch_list = (CustomRecyclerView)ViewBindings.findChildViewById(view, R.id.RecyclerSearch_list);
                    if (RecyclerSearch_list != null) {
                        id = R.id.holSearch_list;
                        // holSearch_list, msg and schSearch_list are all TextViews, so the
                        // compiler does not enforce their order in the constructor call.
                        TextView holSearch_list = (TextView)ViewBindings.findChildViewById(view, R.id.holSearch_list);
                        if (holSearch_list != null) {
                            id = R.id.msg;
                            TextView msg = (TextView)ViewBindings.findChildViewById(view, R.id.msg);
                            if (msg != null) {
                                id = R.id.schSearch_list;
                                TextView schSearch_list = (TextView)ViewBindings.findChildViewById(view, R.id.schSearch_list);
                                if (schSearch_list != null) {
                                    id = R.id.searchView;
                                    SearchView searchView = (SearchView)ViewBindings.findChildViewById(view, R.id.searchView);
                                    if (searchView != null) {
                                        // There are seven arguments: the root first, then the six
                                        // children in lookup order.
                                        return new SearchScreenBinding((CoordinatorLayout) view, App_bar, RecyclerSearch_list, holSearch_list,
                                                msg, schSearch_list, searchView);
                                    }
                                }
                            }
                        }
                    }
                }
                // A layout lacking only searchView gives a message ending in id/searchView.
                String concat = "Missing required view with ID: ".concat(view
                        .getResources().getResourceName(id));
                throw new NullPointerException(concat);
            }
            // Index 8 builds SettingsBinding from activity_settings with 35 lookups, all kept. The
            // host must be a SettingsActivity, and the root is cast to ConstraintLayout at the
            // return.
            case 8: {
                LayoutInflater inflater = ((SettingsActivity)host).getLayoutInflater();
                View view = inflater.inflate(R.layout.activity_settings, null, false);
                int id;
                id = R.id.backup;
                // backup, clear_cache, restore and permissions are CardViews. restore is checked
                // before permissions, so a layout missing both names restore.
                CardView backup = (CardView)ViewBindings.findChildViewById(view, R.id.backup);
                if (backup != null) {
                    id = R.id.clear_cache;
                    CardView clear_cache = (CardView)ViewBindings.findChildViewById(view, R.id.clear_cache);
                    if (clear_cache != null) {
                        id = R.id.darkMode_sw;
                        // Four MaterialSwitch lookups are in this chain: darkMode_sw and
                        // showHoliday here, and week12 and week24 further down. Each must be a
                        // MaterialSwitch or its cast fails.
                        MaterialSwitch darkMode_sw = (MaterialSwitch)ViewBindings.findChildViewById(view, R.id.darkMode_sw);
                        if (darkMode_sw != null) {
                            id = R.id.restore;
                            CardView restore = (CardView)ViewBindings.findChildViewById(view, R.id.restore);
                            if (restore != null) {
                                id = R.id.permissions;
                                CardView permissions = (CardView)ViewBindings.findChildViewById(view, R.id.permissions);
                                if (permissions != null) {
                                    id = R.id.settingsToolbar;
                                    MaterialToolbar settingsToolbar = (MaterialToolbar)ViewBindings.findChildViewById(view, R.id.settingsToolbar);
                                    if (settingsToolbar != null) {
                                        id = R.id.showHoliday;
                                        MaterialSwitch showHoliday = (MaterialSwitch)ViewBindings.findChildViewById(view, R.id.showHoliday);
                                        if (showHoliday != null) {
                                            id = R.id.sunday;
                                            LinearLayout sunday = (LinearLayout)ViewBindings.findChildViewById(view, R.id.sunday);
                                            if (sunday != null) {
                                                id = R.id.workingTime;
                                                LinearLayout workingTime = (LinearLayout)ViewBindings.findChildViewById(view, R.id.workingTime);
                                                if (workingTime != null) {
                                                    id = R.id.time24;
                                                    // From time24 to txtHoliday, fifteen TextViews are
                                                    // checked one after another. Because they share one
                                                    // type, their order in the SettingsBinding call must
                                                    // be kept right by hand.
                                                    TextView time24 = (TextView)ViewBindings.findChildViewById(view, R.id.time24);
                                                    if (time24 != null) {
                                                        id = R.id.timeEndTime;
                                                        TextView timeEndTime = (TextView)ViewBindings.findChildViewById(view, R.id.timeEndTime);
                                                        if (timeEndTime != null) {
                                                            id = R.id.timeFirstDay;
                                                            TextView timeFirstDay = (TextView)ViewBindings.findChildViewById(view, R.id.timeFirstDay);
                                                            if (timeFirstDay != null) {
                                                                id = R.id.timeFirstday_day;
                                                                TextView timeFirstday_day = (TextView)ViewBindings.findChildViewById(view, R.id.timeFirstday_day);
                                                                if (timeFirstday_day != null) {
                                                                id = R.id.timeInformation;
                                                                TextView timeInformation = (TextView)ViewBindings.findChildViewById(view, R.id.timeInformation);
                                                                if (timeInformation != null) {
                                                                id = R.id.timeStartTime;
                                                                TextView timeStartTime = (TextView)ViewBindings.findChildViewById(view, R.id.timeStartTime);
                                                                if (timeStartTime != null) {
                                                                id = R.id.timeToolbar;
                                                                TextView timeToolbar = (TextView)ViewBindings.findChildViewById(view, R.id.timeToolbar);
                                                                if (timeToolbar != null) {
                                                                id = R.id.timeWeekend;
                                                                TextView timeWeekend = (TextView)ViewBindings.findChildViewById(view, R.id.timeWeekend);
                                                                if (timeWeekend != null) {
                                                                id = R.id.stateMem;
                                                                // The TextView stored as timeZone is looked up by
                                                                // R.id.stateMem, an ID the permission chain also
                                                                // checks. The error for a missing view here names
                                                                // stateMem.
                                                                TextView timeZone = (TextView)ViewBindings.findChildViewById(view, R.id.stateMem);
                                                                if (timeZone != null) {
                                                                id = R.id.timeWorkingTime;
                                                                TextView timeWorkingTime = (TextView)ViewBindings.findChildViewById(view, R.id.timeWorkingTime);
                                                                if (timeWorkingTime != null) {
                                                                id = R.id.timeWorkingDays;
                                                                TextView timeWorkingDays = (TextView)ViewBindings.findChildViewById(view, R.id.timeWorkingDays);
                                                                if (timeWorkingDays != null) {
                                                                id = R.id.txtBackup;
                                                                TextView txtBackup = (TextView)ViewBindings.findChildViewById(view, R.id.txtBackup);
                                                                if (txtBackup != null) {
                                                                id = R.id.txtClearCache;
                                                                TextView txtClearCache = (TextView)ViewBindings.findChildViewById(view, R.id.txtClearCache);
                                                                if (txtClearCache != null) {
                                                                id = R.id.txtRestore;
                                                                TextView txtRestore = (TextView)ViewBindings.findChildViewById(view, R.id.txtRestore);
                                                                if (txtRestore != null) {
                                                                id = R.id.txtHoliday;
                                                                TextView txtHoliday = (TextView)ViewBindings.findChildViewById(view, R.id.txtHoliday);
                                                                if (txtHoliday != null) {
                                                                id = R.id.week12;
                                                                MaterialSwitch week12 = (MaterialSwitch)ViewBindings.findChildViewById(view, R.id.week12);
                                                                if (week12 != null) {
                                                                id = R.id.week24;
                                                                MaterialSwitch week24 = (MaterialSwitch)ViewBindings.findChildViewById(view, R.id.week24);
                                                                if (week24 != null) {
                                                                id = R.id.workingSaturday;
                                                                // The last nine lookups are untyped Views, so these
                                                                // IDs may sit on any widget; only their existence is
                                                                // required.
                                                                View workingSaturday = ViewBindings.findChildViewById(view, R.id.workingSaturday);
                                                                if (workingSaturday != null) {
                                                                id = R.id.workingSunday;
                                                                View workingSunday = ViewBindings.findChildViewById(view, R.id.workingSunday);
                                                                if (workingSunday != null) {
                                                                id = R.id.workingWeakdays;
                                                                View workingWeakdays = ViewBindings.findChildViewById(view, R.id.workingWeakdays);
                                                                if (workingWeakdays != null) {
                                                                id = R.id.workingWeakdaysLayout;
                                                                View workingWeakdaysLayout = ViewBindings.findChildViewById(view, R.id.workingWeakdaysLayout);
                                                                if (workingWeakdaysLayout != null) {
                                                                id = R.id.workingWeekend;
                                                                View workingWeekend = ViewBindings.findChildViewById(view, R.id.workingWeekend);
                                                                if (workingWeekend != null) {
                                                                id = R.id.workingWeekendLayout;
                                                                View workingWeekendLayout = ViewBindings.findChildViewById(view, R.id.workingWeekendLayout);
                                                                if (workingWeekendLayout != null) {
                                                                id = R.id.workingWeekendLeftView;
                                                                View workingWeekendLeftView = ViewBindings.findChildViewById(view, R.id.workingWeekendLeftView);
                                                                if (workingWeekendLeftView != null) {
                                                                id = R.id.workingWeekendRightView;
                                                                View workingWeekendRightView = ViewBindings.findChildViewById(view, R.id.workingWeekendRightView);
                                                                if (workingWeekendRightView != null) {
                                                                id = R.id.workingDivider;
                                                                View workingDivider = ViewBindings.findChildViewById(view, R.id.workingDivider);
                                                                if (workingDivider != null) {
                                                                    // There are thirty-six arguments: the root plus 35
                                                                    // children, in lookup order.
                                                                    return new SettingsBinding((ConstraintLayout) view, backup, clear_cache, darkMode_sw, restore,
                                                                            permissions, settingsToolbar, showHoliday, sunday, workingTime, time24,
                                                                            timeEndTime, timeFirstDay, timeFirstday_day, timeInformation,
                                                                            timeStartTime, timeToolbar, timeWeekend, timeZone, timeWorkingTime,
                                                                            timeWorkingDays, txtBackup, txtClearCache, txtRestore, txtHoliday,
                                                                            week12, week24, workingSaturday, workingSunday, workingWeakdays,
                                                                            workingWeakdaysLayout, workingWeekend, workingWeekendLayout,
                                                                            workingWeekendLeftView, workingWeekendRightView, workingDivider);
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // If workingDivider is the only absent view, the whole chain runs, every other
                // lookup succeeds, and the message ends in id/workingDivider.
                String concat = "Missing required view with ID: ".concat(view
                        .getResources().getResourceName(id));
                throw new NullPointerException(concat);
            }
            // Index 9 inflates activity_splash with no required children. The host must be a
            // SplashActivity.
            case 9: {
                LayoutInflater inflater = ((SplashActivity)host).getLayoutInflater();
                View view = inflater.inflate(R.layout.activity_splash, null, false);
                // This is the only check on this path. A null root throws NullPointerException
                // with the message rootView instead of the missing-view text, because there is no
                // child ID to report.
                if (view == null) {
                    throw new NullPointerException("rootView");
                }
                // The root must be a ConstraintLayout; otherwise a ClassCastException follows.
                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                // ConstraintBinding holds only the root, so no child IDs are needed and a layout
                // with any children succeeds.
                return new ConstraintBinding(constraintLayout);
            }
            // Index 10 builds TaskBinding from activity_task with 32 lookups, 29 of them kept. The
            // host must be a TaskActivity, and the root is cast to ConstraintLayout at the return.
            case 10: {
                LayoutInflater inflater = ((TaskActivity)host).getLayoutInflater();
                View view = inflater.inflate(R.layout.activity_task, null, false);
                int id;
                // Several IDs here, such as allDaySwitch, end_date and the tv_ and toolbar_
                // families, are the same ones index 0 checks. They are searched inside
                // activity_task, though, so the two layouts are checked separately and each must
                // contain them.
                id = R.id.allDaySwitch;
                MaterialSwitch allDaySwitch = (MaterialSwitch)ViewBindings.findChildViewById(view, R.id.allDaySwitch);
                if (allDaySwitch != null) {
                    id = R.id.end_date;
                    EditText end_date = (EditText)ViewBindings.findChildViewById(view, R.id.end_date);
                    if (end_date != null) {
                        id = R.id.start_date_layout;
                        ImageView start_date_layout = (ImageView)ViewBindings.findChildViewById(view, R.id.start_date_layout);
                        if (start_date_layout != null) {
                            id = R.id.tabs;
                            RelativeLayout tabs = (RelativeLayout)ViewBindings.findChildViewById(view, R.id.tabs);
                            if (tabs != null) {
                                id = R.id.toolbar_clock;
                                ImageView toolbar_clock = (ImageView)ViewBindings.findChildViewById(view, R.id.toolbar_clock);
                                if (toolbar_clock != null) {
                                    id = R.id.toolbar_date;
                                    ImageView toolbar_date = (ImageView)ViewBindings.findChildViewById(view, R.id.toolbar_date);
                                    if (toolbar_date != null) {
                                        id = R.id.toolbar_date_lay;
                                        ImageView toolbar_date_lay = (ImageView)ViewBindings.findChildViewById(view, R.id.toolbar_date_lay);
                                        if (toolbar_date_lay != null) {
                                            id = R.id.toolbar_name;
                                            ImageView toolbar_name = (ImageView)ViewBindings.findChildViewById(view, R.id.toolbar_name);
                                            if (toolbar_name != null) {
                                                id = R.id.toolbar_repeat;
                                                ImageView toolbar_repeat = (ImageView)ViewBindings.findChildViewById(view, R.id.toolbar_repeat);
                                                if (toolbar_repeat != null) {
                                                    id = R.id.toolbar_time;
                                                    ImageView toolbar_time = (ImageView)ViewBindings.findChildViewById(view, R.id.toolbar_time);
                                                    if (toolbar_time != null) {
                                                        // header_layout, and content_layout after the
                                                        // toolbar, are required RelativeLayouts whose
                                                        // references are dropped, so TaskBinding has no
                                                        // fields for them.
                                                        id = R.id.header_layout;
                                                        if ((RelativeLayout)ViewBindings.findChildViewById(view, R.id.header_layout) != null) {
                                                            id = R.id.task_toolbar;
                                                            // The toolbar is found after header_layout but
                                                            // passed twelfth in the TaskBinding call, after
                                                            // toolbar_time. Lookup order and argument order
                                                            // differ here, so reordering one does not call for
                                                            // reordering the other.
                                                            MaterialToolbar toolbar = (MaterialToolbar)ViewBindings.findChildViewById(view, R.id.task_toolbar);
                                                            if (toolbar != null) {
                                                                id = R.id.content_layout;
                                                                if ((RelativeLayout)ViewBindings.findChildViewById(view, R.id.content_layout) != null) {
                                                                id = R.id.task_title;
                                                                TextView task_title = (TextView)ViewBindings.findChildViewById(view, R.id.task_title);
                                                                if (task_title != null) {
                                                                id = R.id.toolbar_tv_name;
                                                                TextView toolbar_tv_name = (TextView)ViewBindings.findChildViewById(view, R.id.toolbar_tv_name);
                                                                if (toolbar_tv_name != null) {
                                                                id = R.id.toolbar_tv_notify;
                                                                TextView toolbar_tv_notify = (TextView)ViewBindings.findChildViewById(view, R.id.toolbar_tv_notify);
                                                                if (toolbar_tv_notify != null) {
                                                                id = R.id.toolbar_tv_repeat;
                                                                TextView toolbar_tv_repeat = (TextView)ViewBindings.findChildViewById(view, R.id.toolbar_tv_repeat);
                                                                if (toolbar_tv_repeat != null) {
                                                                id = R.id.toolbar_tv_time;
                                                                TextView toolbar_tv_time = (TextView)ViewBindings.findChildViewById(view, R.id.toolbar_tv_time);
                                                                if (toolbar_tv_time != null) {
                                                                id = R.id.toolbar_tv_timezone;
                                                                TextView toolbar_tv_timezone = (TextView)ViewBindings.findChildViewById(view, R.id.toolbar_tv_timezone);
                                                                if (toolbar_tv_timezone != null) {
                                                                id = R.id.tv_date;
                                                                TextView tv_date = (TextView)ViewBindings.findChildViewById(view, R.id.tv_date);
                                                                if (tv_date != null) {
                                                                id = R.id.tv_date_lay;
                                                                TextView tv_date_lay = (TextView)ViewBindings.findChildViewById(view, R.id.tv_date_lay);
                                                                if (tv_date_lay != null) {
                                                                id = R.id.tv_name;
                                                                TextView tv_name = (TextView)ViewBindings.findChildViewById(view, R.id.tv_name);
                                                                if (tv_name != null) {
                                                                id = R.id.tv_notify;
                                                                TextView tv_notify = (TextView)ViewBindings.findChildViewById(view, R.id.tv_notify);
                                                                if (tv_notify != null) {
                                                                id = R.id.tv_repeat;
                                                                TextView tv_repeat = (TextView)ViewBindings.findChildViewById(view, R.id.tv_repeat);
                                                                if (tv_repeat != null) {
                                                                id = R.id.welcome_text;
                                                                TextView welcome_text = (TextView)ViewBindings.findChildViewById(view, R.id.welcome_text);
                                                                if (welcome_text != null) {
                                                                id = R.id.tv_time;
                                                                TextView tv_time = (TextView)ViewBindings.findChildViewById(view, R.id.tv_time);
                                                                if (tv_time != null) {
                                                                id = R.id.tv_timezone;
                                                                TextView tv_timezone = (TextView)ViewBindings.findChildViewById(view, R.id.tv_timezone);
                                                                if (tv_timezone != null) {
                                                                id = R.id.view_date;
                                                                View view_date = ViewBindings.findChildViewById(view, R.id.view_date);
                                                                if (view_date != null) {
                                                                id = R.id.view_date_lay;
                                                                View view_date_lay = ViewBindings.findChildViewById(view, R.id.view_date_lay);
                                                                if (view_date_lay != null) {
                                                                id = R.id.view_notify;
                                                                // view_notify is required but not passed on, which
                                                                // leaves 29 kept views from 32 checks.
                                                                if (ViewBindings.findChildViewById(view, R.id.view_notify) != null) {
                                                                id = R.id.view_repeat;
                                                                View view_repeat = ViewBindings.findChildViewById(view, R.id.view_repeat);
                                                                if (view_repeat != null) {
                                                                id = R.id.view_time;
                                                                View view_time = ViewBindings.findChildViewById(view, R.id.view_time);
                                                                if (view_time != null) {
                                                                    // There are thirty arguments with the root first.
                                                                    // Most neighbours share a type, so a wrong order
                                                                    // still compiles.
                                                                    return new TaskBinding((ConstraintLayout) view, allDaySwitch, end_date, start_date_layout, tabs, toolbar_clock,
                                                                            toolbar_date, toolbar_date_lay, toolbar_name, toolbar_repeat, toolbar_time, toolbar,
                                                                            task_title, toolbar_tv_name, toolbar_tv_notify, toolbar_tv_repeat, toolbar_tv_time,
                                                                            toolbar_tv_timezone, tv_date, tv_date_lay, tv_name, tv_notify,
                                                                            tv_repeat, welcome_text, tv_time, tv_timezone, view_date,
                                                                            view_date_lay, view_repeat, view_time);
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // If activity_task lacks both task_title and tv_time, task_title is reached first
                // and the message ends in id/task_title.
                String concat = "Missing required view with ID: ".concat(view
                        .getResources().getResourceName(id));
                throw new NullPointerException(concat);
            }
            // Index 11 builds RecyclerToolbarBinding from activity_time_zone with two required
            // children. The host must be a TimeZoneActivity.
            case 11: {
                LayoutInflater inflater = ((TimeZoneActivity)host).getLayoutInflater();
                View view = inflater.inflate(R.layout.activity_time_zone, null, false);
                int id;
                id = R.id.recyclerTzList;
                // recyclerTzList is cast to the androidx RecyclerView, so any RecyclerView or
                // subclass with this ID satisfies the cast.
                RecyclerView recyclerTzList = (RecyclerView)ViewBindings.findChildViewById(view, R.id.recyclerTzList);
                if (recyclerTzList != null) {
                    id = R.id.toolbar_tzList;
                    MaterialToolbar toolbar_tzList = (MaterialToolbar)ViewBindings.findChildViewById(view, R.id.toolbar_tzList);
                    if (toolbar_tzList != null) {
                        // There are three arguments. The root is cast to ConstraintLayout only
                        // after both children are found.
                        return new RecyclerToolbarBinding((ConstraintLayout) view, recyclerTzList, toolbar_tzList);
                    }
                }
                // With recyclerTzList present and toolbar_tzList absent, the message ends in
                // id/toolbar_tzList.
                String concat = "Missing required view with ID: ".concat(view
                        .getResources().getResourceName(id));
                throw new NullPointerException(concat);
            }
            // Index 12 builds ViewPagerScreenBinding from activity_week. The host must be a
            // WeekActivity, and the root must be a RelativeLayout.
            case 12: {
                LayoutInflater inflater = ((WeekActivity)host).getLayoutInflater();
                View view = inflater.inflate(R.layout.activity_week, null, false);
                int id;
                id = R.id.main_activity_toolbar;
                MaterialToolbar main_activity_toolbar = (MaterialToolbar)ViewBindings.findChildViewById(view, R.id.main_activity_toolbar);
                if (main_activity_toolbar != null) {
                    // The root cast comes after the first lookup. So a root that is not a
                    // RelativeLayout, with main_activity_toolbar present, fails with
                    // ClassCastException before the other six IDs are checked.
                    RelativeLayout relativeLayout = (RelativeLayout) view;
                    id = R.id.normalSchedulesImg;
                    ImageView normalSchedulesImg = (ImageView)ViewBindings.findChildViewById(view, R.id.normalSchedulesImg);
                    if (normalSchedulesImg != null) {
                        id = R.id.scheduleListScroll;
                        LinearLayout scheduleListScroll = (LinearLayout)ViewBindings.findChildViewById(view, R.id.scheduleListScroll);
                        if (scheduleListScroll != null) {
                            id = R.id.scrollViewLayout;
                            // scrollViewLayout must be the app's CustomScrollView, and the pager a
                            // ViewPagerCustom found by weekViewPager.
                            CustomScrollView scrollViewLayout = (CustomScrollView)ViewBindings.findChildViewById(view, R.id.scrollViewLayout);
                            if (scrollViewLayout != null) {
                                id = R.id.toolbar_Title;
                                TextView toolbar_Title = (TextView)ViewBindings.findChildViewById(view, R.id.toolbar_Title);
                                if (toolbar_Title != null) {
                                    id = R.id.weekViewPager;
                                    ViewPagerCustom viewPager = (ViewPagerCustom)ViewBindings.findChildViewById(view, R.id.weekViewPager);
                                    if (viewPager != null) {
                                        id = R.id.weekTxt;
                                        TextView weekTxt = (TextView)ViewBindings.findChildViewById(view, R.id.weekTxt);
                                        if (weekTxt != null) {
                                            // relativeLayout appears first as the root and third
                                            // as a separate field, so both fields hold the same
                                            // object. The seven children fill the remaining seven
                                            // positions in lookup order, nine arguments in all.
                                            return new ViewPagerScreenBinding(relativeLayout, main_activity_toolbar, relativeLayout, normalSchedulesImg, scheduleListScroll,
                                                    scrollViewLayout, toolbar_Title, viewPager, weekTxt);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // A missing weekTxt, the last check, gives a message ending in id/weekTxt.
                String concat = "Missing required view with ID: ".concat(view
                        .getResources().getResourceName(id));
                throw new NullPointerException(concat);
            }
            // Every index other than 0 to 12 lands here and inflates layout_form. The host must be
            // a BaseCalendarActivity, so an activity of another class with, say, index 20 fails
            // with ClassCastException before inflation.
            default: {
                LayoutInflater inflater = ((BaseCalendarActivity)host).getLayoutInflater();
                View view = inflater.inflate(R.layout.layout_form, null, false);
                int id;
                id = R.id.form_copy;
                LinearLayout form_copy = (LinearLayout)ViewBindings.findChildViewById(view, R.id.form_copy);
                if (form_copy != null) {
                    id = R.id.form_parent_text;
                    TextView form_parent_text = (TextView)ViewBindings.findChildViewById(view, R.id.form_parent_text);
                    if (form_parent_text != null) {
                        // The root is cast to ScrollView after two children are found; a different
                        // root type then fails with ClassCastException.
                        ScrollView scrollView = (ScrollView) view;
                        id = R.id.root;
                        // root is required like the other two lookups; if it is absent, the
                        // message ends in id/root.
                        RelativeLayout root = (RelativeLayout)ViewBindings.findChildViewById(view, R.id.root);
                        if (root != null) {
                            // The binding takes three arguments: the ScrollView root, form_copy
                            // and form_parent_text.
                            return new ScrollFormBinding(scrollView, form_copy, form_parent_text);
                        }
                    }
                }
                // form_copy is the first check, so if it is missing the message ends in
                // id/form_copy whatever else is absent.
                String concat = "Missing required view with ID: ".concat(view
                        .getResources().getResourceName(id));
                throw new NullPointerException(concat);
            }
        }
    }

    /**
     * This selects the case in invoke. Being final, it fixes the binding class for the life of
     * this factory; being public, it lets callers read which layout an instance builds.
     */
    public final int layoutIndex;
    /**
     * host is declared with type AppCompatActivity and narrowed to a concrete activity class inside each case.
     * A host that is not the class the case expects fails with ClassCastException before
     * inflation.
     */
    public final AppCompatActivity host;

}
