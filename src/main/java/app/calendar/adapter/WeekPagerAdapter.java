package app.calendar.adapter;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.N_2;
import androidx.fragment.app.r_2;

import com.altavio.androidcalendar.activity.WeekActivity;

import app.ui.WeekFragment;

import java.util.ArrayList;

/**
 * Pages of weeks, one fragment per entry in weekDates.
 */
public final class WeekPagerAdapter extends N_2 {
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
  public int c() {
    return this.weekDates.size();
  }

  @Override
  public r_2 n(int position) {
    Bundle args = new Bundle();
    // Elements must be Numbers; each is stored as a long.
    Number weekDateTime = (Number) this.weekDates.get(position);
    args.putLong("weekDateTime", weekDateTime.longValue());

    WeekFragment fragment = new WeekFragment();
    fragment.N(args);
    // Set as a field, so unlike the arguments it is not part of the Bundle given to the fragment.
    fragment.weekActivity = this.activity;
    fragments.put(position, fragment);

    return fragment;
  }
}
