/*
 * Wraps a PagerAdapter so a ReversibleViewPager can show its pages in mirrored order. Calls that
 * take a position mirror it as count - position - 1 while the pager is reversed. All other calls
 * pass straight to the wrapped adapter. With 5 pages, position 0 maps to 4 and 4 maps to 0.
 * `dispatchUpdate` is the only route to the base class's `notifyDataSetChanged`.
 */
package app.pager;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import app.observer.AdapterObserver;

import androidx.viewpager.widget.PagerAdapter;

public final class ReversedPagerAdapter extends PagerAdapter {

    public final ReversibleViewPager pager;

    public final PagerAdapter adapter;

    public ReversedPagerAdapter(ReversibleViewPager reversibleViewPager, PagerAdapter wrappedAdapter) {
        this.pager = reversibleViewPager;
        this.adapter = wrappedAdapter;
        // The observer goes on the wrapped adapter and holds this wrapper, so inner data changes
        // can reach it.
        wrappedAdapter.registerDataSetObserver(new AdapterObserver(this));
    }

    /**
     * Calls the base notifyDataSetChanged() directly, because the overridden one forwards to the
     * wrapped adapter instead.
     */
    public static void dispatchUpdate(ReversedPagerAdapter reversedPagerAdapter) {
        reversedPagerAdapter.superUpdate();
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final void destroyItem(ViewGroup viewPager, int position, Object obj) {
        if (this.pager.isReversed()) {
            // The mirror is recomputed on every call from the current count and direction.
            position = this.adapter.getCount() - position - 1;
        }
        this.adapter.destroyItem(viewPager, position, obj);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final void finishUpdate(ViewGroup viewPager) {
        this.adapter.finishUpdate(viewPager);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final int getCount() {
        return this.adapter.getCount();
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final int getItemPosition(Object obj) {
        // The wrapped adapter answers in unreversed order; with 5 pages, position 1 becomes 3 when
        // reversed.
        int position = this.adapter.getItemPosition(obj);
        if (this.pager.isReversed()) {
            // POSITION_UNCHANGED and POSITION_NONE are not mirrored. When reversed, both become
            // POSITION_NONE; otherwise they pass through unchanged.
            return (position == POSITION_UNCHANGED || position == POSITION_NONE) ? POSITION_NONE : this.adapter.getCount() - position - 1;
        }
        return position;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final float getPageWidth(int position) {
        if (this.pager.isReversed()) {
            position = this.adapter.getCount() - position - 1;
        }
        return this.adapter.getPageWidth(position);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final Object instantiateItem(ViewGroup viewPager, int position) {
        if (this.pager.isReversed()) {
            position = this.adapter.getCount() - position - 1;
        }
        return this.adapter.instantiateItem(viewPager, position);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final boolean isViewFromObject(View view, Object obj) {
        return this.adapter.isViewFromObject(view, obj);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final void notifyDataSetChanged() {
        // This forwards to the wrapped adapter instead of refreshing this wrapper directly.
        this.adapter.notifyDataSetChanged();
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final void registerDataSetObserver(DataSetObserver observer) {
        // The ViewPager's own observer ends up on the wrapped adapter, not on this wrapper.
        this.adapter.registerDataSetObserver(observer);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final void restoreState(Parcelable parcelable, ClassLoader classLoader) {
        this.adapter.restoreState(parcelable, classLoader);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final Parcelable saveState() {
        return this.adapter.saveState();
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final void setPrimaryItem(ViewGroup viewPager, int position, Object obj) {
        if (this.pager.isReversed()) {
            position = this.adapter.getCount() - position - 1;
        }
        this.adapter.setPrimaryItem(viewPager, position, obj);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final void startUpdate(ViewGroup viewPager) {
        this.adapter.startUpdate(viewPager);
    }

    private void superUpdate() {
        super.notifyDataSetChanged();
    }
}
