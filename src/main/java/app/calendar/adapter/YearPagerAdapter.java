/*
 * Supplies a pager with one YearlyViewFragment per entry of yearList, passing the entry as the int
 * year argument.
 */
package app.calendar.adapter;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;

import com.altavio.androidcalendar.activity.MainActivity;

import app.ui.YearlyViewFragment;

import java.util.ArrayList;

public final class YearPagerAdapter extends FragmentStatePagerAdapter {
  public final ArrayList yearList;
  /**
   * Maps a position to the fragment that getItem last created for it.
   */
  public final SparseArray fragments;

  public YearPagerAdapter(FragmentManager fm, ArrayList yearList,
      MainActivity activity) {
    super(fm);
    this.yearList = yearList;
    this.fragments = new SparseArray();
  }

  @Override
  public int getCount() {
    return this.yearList.size();
  }

  @Override
  public Fragment getItem(int position) {
    Bundle args = new Bundle();
    Number year = (Number) this.yearList.get(position);
    // intValue accepts any Number, so a Long or Double element is narrowed to an int.
    args.putInt("year", year.intValue());

    Fragment fragment = new YearlyViewFragment();
    fragment.setArguments(args);
    fragments.put(position, fragment);
    return fragment;
  }
}
