/*
 * Supplies a pager with one WeekFragment per entry of weekDates. Each fragment gets the entry as
 * the long weekDateTime argument and a direct reference to the WeekActivity.
 */
package app.calendar.adapter;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;

import com.altavio.androidcalendar.activity.WeekActivity;

import app.ui.WeekFragment;

import java.util.ArrayList;

public final class WeekPagerAdapter extends FragmentStatePagerAdapter {
  public final ArrayList weekDates;
  public final WeekActivity activity;
  public final SparseArray<WeekFragment> fragments;

  public WeekPagerAdapter(FragmentManager fm, ArrayList weekDates,
      WeekActivity activity) {
    super(fm);
    this.weekDates = weekDates;
    this.activity = activity;
    this.fragments = new SparseArray<>();
  }

  @Override
  public int getCount() {
    return this.weekDates.size();
  }

  @Override
  public Fragment getItem(int position) {
    Bundle args = new Bundle();
    // Elements may be any Number because the value is read with longValue, so an Integer works as
    // well as a Long.
    Number weekDateTime = (Number) this.weekDates.get(position);
    args.putLong("weekDateTime", weekDateTime.longValue());

    WeekFragment fragment = new WeekFragment();
    fragment.setArguments(args);
    // Set as a field rather than through the arguments Bundle, so only fragments created by this
    // method receive it.
    fragment.weekActivity = this.activity;
    // Records the newest fragment for this position, overwriting any earlier one.
    fragments.put(position, fragment);

    return fragment;
  }
}
