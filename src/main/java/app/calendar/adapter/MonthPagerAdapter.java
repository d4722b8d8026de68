/*
 * Supplies a pager with one MonthlyViewFragment per entry of monthDates, passing the entry as the
 * monthDateTime argument.
 */
package app.calendar.adapter;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;

import com.altavio.androidcalendar.activity.MonthActivity;

import app.ui.MonthlyViewFragment;

import java.util.ArrayList;

public final class MonthPagerAdapter extends FragmentStatePagerAdapter {
  /**
   * Elements must be Strings; getItem casts each one.
   */
  public final ArrayList monthDates;
  /**
   * Maps a position to the fragment that getItem last created for it; a later call for the same
   * position overwrites the entry.
   */
  public final SparseArray fragments;

  public MonthPagerAdapter(FragmentManager fm,
      ArrayList monthDates,
      MonthActivity activity) {
    super(fm);
    this.monthDates = monthDates;
    this.fragments = new SparseArray();
  }

  @Override
  public int getCount() {
    return this.monthDates.size();
  }

  @Override
  public Fragment getItem(int position) {
    Bundle args = new Bundle();
    String monthDateTime = (String) this.monthDates.get(position);
    args.putString("monthDateTime", monthDateTime);

    Fragment fragment = new MonthlyViewFragment();
    fragment.setArguments(args);
    fragments.put(position, fragment);

    return fragment;
  }
}
