/*
 * Binds the year screen's views. The constructor takes every view of activity_main in a fixed
 * order and keeps the drawer items, toolbar, year pager and sync switch, then looks up three more
 * views by id under root. The drawer is wrapped in DrawerMenu, so callers open, close or toggle it
 * through that object rather than through the DrawerLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import bindingbase.LayoutBinding;

import com.altavio.androidcalendar.R;
import com.altavio.androidcalendar.views.ViewPagerCustom;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.navigation.NavigationView;

/** Binding of the main (year) screen, activity_main: toolbar, year pager and the navigation drawer. */
public final class MainBinding implements LayoutBinding {

    /** The drawer as the screen's menu: its items close it before they act. */
    public static final class DrawerMenu {
        /**
         * The layout that DrawerMenu opens and closes. It is the drawerLayout argument, which is a
         * separate parameter from root.
         */
        private final DrawerLayout drawer;

        DrawerMenu(DrawerLayout drawer) {
            this.drawer = drawer;
        }

        public void collapse() {
            drawer.closeDrawers();
        }

        public void toggle() {
            // Only the start-side drawer is tested. When it is open, closeDrawers shuts every
            // drawer; otherwise only the start drawer is opened.
            if (drawer.isDrawerOpen(GravityCompat.START)) drawer.closeDrawers();
            else drawer.openDrawer(GravityCompat.START);
        }
    }

    public final DrawerLayout root;
    public final MaterialSwitch syncSwitch;
    public final LinearLayout calendar;
    public final LinearLayout day;
    public final LinearLayout picker;
    public final LinearLayout schedule;
    public final LinearLayout search;
    public final LinearLayout tvMonth;
    public final LinearLayout tvWeek;
    public final MaterialToolbar toolbar;
    public final ViewPagerCustom viewPager;
    public final View optionsHolder;
    public final MaterialSwitch materialSwitch;
    public final View birthdays;
    public final DrawerMenu drawerMenu;

    /**
     * Fields are filled by argument position. The image and text views of each drawer item are
     * accepted but not kept.
     */
    public MainBinding(DrawerLayout root, MaterialSwitch syncSwitch, LinearLayout calendar, ImageView calendarImg,
            DrawerLayout drawerLayout, MaterialToolbar toolbar, LinearLayout day, ImageView dayImg,
            NavigationView drawerNav, LinearLayout picker, ImageView pickerImg, LinearLayout schedule,
            ImageView scheduleImg, LinearLayout search, ImageView searchImg, TextView calendarText,
            TextView dayText, TextView pickerText, TextView scheduleText, TextView searchText,
            TextView txtFileSts, TextView monthText, TextView weekText, TextView toolbarText, View textAnchor,
            View textDivider, LinearLayout tvMonth, ImageView tvMonthImg, LinearLayout tvWeek,
            ImageView weekImg, ViewPagerCustom viewPager) {
        this.root = root;
        this.syncSwitch = syncSwitch;
        this.calendar = calendar;
        this.day = day;
        this.picker = picker;
        this.schedule = schedule;
        this.search = search;
        this.tvMonth = tvMonth;
        this.tvWeek = tvWeek;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
        // These three views are not constructor arguments but are found under root by id.
        // findViewById gives null when the layout has no such id, so users of optionsHolder,
        // materialSwitch and birthdays must allow for that.
        this.optionsHolder = root.findViewById(R.id.optionsHolder);
        this.materialSwitch = root.findViewById(R.id.birthdaySwitch);
        this.birthdays = root.findViewById(R.id.birthdays);
        // Wraps drawerLayout, the fifth argument, so collapse and toggle act on whichever layout
        // was passed fifth.
        this.drawerMenu = new DrawerMenu(drawerLayout);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
