package app.calendar.adapter;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.N_2;
import androidx.fragment.app.r_2;

import com.altavio.androidcalendar.activity.MainActivity;

import app.ui.YearlyViewFragment;

import java.util.ArrayList;

/**
 * Pages of years, one fragment per entry in yearList.
 */
public final class YearPagerAdapter extends N_2 {
  public final ArrayList yearList;
  public final SparseArray fragments;

  public YearPagerAdapter(FragmentManager fm, ArrayList yearList,
      MainActivity activity) {
    super(fm);
    this.yearList = yearList;
    this.fragments = new SparseArray();
  }

  @Override
  public int c() {
    return this.yearList.size();
  }

  @Override
  public r_2 n(int position) {
    Bundle args = new Bundle();
    Number year = (Number) this.yearList.get(position);
    // Any Number works but is cut down to an int, so a value past the int range wraps.
    args.putInt("year", year.intValue());

    r_2 fragment = new YearlyViewFragment();
    fragment.N(args);
    fragments.put(position, fragment);
    return fragment;
  }
}
