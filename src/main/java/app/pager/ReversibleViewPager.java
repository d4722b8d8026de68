/*
 * A ViewPager that can show its pages in reverse order. `direction` follows the layout direction
 * through `onRtlPropertiesChanged` and is kept across state saving by SavedState. `setAdapter`
 * wraps each non-null adapter in ReversedPagerAdapter. `getCurrentItem` and both `setCurrentItem`
 * methods mirror indices, so callers use unreversed positions while the base class sees mirrored
 * ones. Page change listeners are wrapped in PageChangeListener.
 */
package app.pager;

import app.calendar.actions.PageChangeListener;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public abstract class ReversibleViewPager extends ViewPager {

    /**
     * Maps each listener passed to `addOnPageChangeListener` to the wrapper that was actually
     * registered.
     */
    public final HashMap listenerMap;

    /**
     * 1 means reversed; `isReversed` treats any other value as not reversed.
     */
    public int direction;

    public ReversibleViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.listenerMap = new HashMap<>();
        this.direction = 0;
    }

    /**
     * Returns the base class's adapter, which is the ReversedPagerAdapter wrapper, not the inner
     * adapter that `getAdapter` returns.
     */
    public static PagerAdapter getReversedAdapter(ReversibleViewPager reversibleViewPager) {
        return reversibleViewPager.getSuperAdapter();
    }

    public static PagerAdapter getSuperAdapterOf(ReversibleViewPager reversibleViewPager) {
        return reversibleViewPager.getSuperAdapter();
    }

    @Override // androidx.viewpager.widget.ViewPager
    public PagerAdapter getAdapter() {
        // The cast holds because `setAdapter` wraps every non-null adapter before the base class
        // stores it.
        ReversedPagerAdapter reversedPagerAdapter = (ReversedPagerAdapter) super.getAdapter();
        if (reversedPagerAdapter == null) {
            return null;
        }
        return reversedPagerAdapter.adapter;
    }

    @Override // androidx.viewpager.widget.ViewPager
    public int getCurrentItem() {
        int currentItem = super.getCurrentItem();
        PagerAdapter adapter = super.getAdapter();
        // With 10 pages and base item 2, a reversed pager reports item 7.
        return (adapter == null || !isReversed()) ? currentItem : (adapter.getCount() - currentItem) - 1;
    }

    @Override // android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // with an unspecified height, measure as tall as the tallest child
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
            int maxHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Each child is measured with no height limit; with no children, the height
                // becomes exactly 0.
                child.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                int measuredHeight = child.getMeasuredHeight();
                if (measuredHeight > maxHeight) {
                    maxHeight = measuredHeight;
                }
            }
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override // android.view.View
    public final void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof app.pager.SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        app.pager.SavedState savedState = (app.pager.SavedState) state;
        // The direction is restored before the base state, so index mirroring during the base
        // restore uses it.
        this.direction = savedState.direction;
        super.onRestoreInstanceState(savedState.superState);
    }

    @Override // android.view.View
    public final void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);
        // An RTL layout gives direction 1. Every other value counts as left-to-right.
        int newDirection = layoutDirection == View.LAYOUT_DIRECTION_RTL ? 1 : 0;
        if (newDirection != this.direction) {
            PagerAdapter adapter = super.getAdapter();
            // The item is read under the old direction, so it is the logical page. After the flip
            // and refresh, `setCurrentItem` mirrors it under the new direction: with 10 pages,
            // logical page 3 becomes base item 6 when switching to RTL.
            int currentItem = adapter != null ? getCurrentItem() : 0;
            this.direction = newDirection;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                setCurrentItem(currentItem);
            }
        }
    }

    @Override // android.view.View
    public final Parcelable onSaveInstanceState() {
        // The direction is saved alongside the base state, so `onRestoreInstanceState` can recover
        // both.
        return new app.pager.SavedState(super.onSaveInstanceState(), this.direction);
    }

    @Override // androidx.viewpager.widget.ViewPager
    public void setAdapter(PagerAdapter adapter) {
        if (adapter != null) {
            // A null adapter is passed on unwrapped, which clears the pager.
            adapter = new ReversedPagerAdapter(this, adapter);
        }
        super.setAdapter(adapter);
        // Resets to logical page 0, which is the last base page when reversed.
        setCurrentItem(0);
    }

    @Override // androidx.viewpager.widget.ViewPager
    public void setCurrentItem(int item) {
        PagerAdapter adapter = super.getAdapter();
        if (adapter != null && isReversed()) {
            item = (adapter.getCount() - item) - 1;
        }
        super.setCurrentItem(item);
    }

    @Override // androidx.viewpager.widget.ViewPager
    @Deprecated
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // This wrapper is not recorded in `listenerMap`.
        super.setOnPageChangeListener(new PageChangeListener(this, listener));
    }

    @Override // androidx.viewpager.widget.ViewPager
    public final void setCurrentItem(int item, boolean smoothScroll) {
        PagerAdapter adapter = super.getAdapter();
        if (adapter != null && isReversed()) {
            item = (adapter.getCount() - item) - 1;
        }
        super.setCurrentItem(item, smoothScroll);
    }

    public final void addOnPageChangeListener(OnPageChangeListener listener) {
        PageChangeListener reversedPageChangeListener = new PageChangeListener(this, listener);
        // Adding the same listener twice overwrites its map entry, but both wrappers stay
        // registered.
        this.listenerMap.put(listener, reversedPageChangeListener);
        super.addOnPageChangeListener(reversedPageChangeListener);
    }

    public final boolean isReversed() {
        return this.direction == 1;
    }

    private PagerAdapter getSuperAdapter() {
        return super.getAdapter();
    }
}
