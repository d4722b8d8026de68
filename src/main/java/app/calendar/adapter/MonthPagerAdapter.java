package app.calendar.adapter;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.N_2;
import androidx.fragment.app.r_2;

import com.altavio.androidcalendar.activity.MonthActivity;

import app.ui.MonthlyViewFragment;

import java.util.ArrayList;

/**
 * Pages of months, one fragment per entry in monthDates.
 */
public final class MonthPagerAdapter extends N_2 {
  public final ArrayList monthDates;
  /**
   * Keyed by page position; a page created again replaces the earlier entry.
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
  public int c() {
    return this.monthDates.size();
  }

  @Override
  public r_2 n(int position) {
    Bundle args = new Bundle();
    // Elements must be Strings; anything else fails this cast.
    String monthDateTime = (String) this.monthDates.get(position);
    args.putString("monthDateTime", monthDateTime);

    r_2 fragment = new MonthlyViewFragment();
    fragment.N(args);
    fragments.put(position, fragment);

    return fragment;
  }
}
