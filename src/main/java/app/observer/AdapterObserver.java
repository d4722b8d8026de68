/*
 * Forwards data-change notifications from a wrapped adapter to the ReversedPagerAdapter through
 * its static dispatchUpdate.
 */
package app.observer;

import android.database.DataSetObserver;

import app.pager.ReversedPagerAdapter;

/** Passes a change of the wrapped adapter on to the ReversedPagerAdapter that wraps it. */
public final class AdapterObserver extends DataSetObserver {
    private final ReversedPagerAdapter adapter;

    public AdapterObserver(ReversedPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        // Only onChanged is forwarded; onInvalidated keeps DataSetObserver's empty default.
        ReversedPagerAdapter.dispatchUpdate(adapter);
    }
}
