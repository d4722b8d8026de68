package app.pager;

import android.os.Parcelable;
import android.view.View;

import app.observer.AdapterObserver;

import s0.g;

/**
 * Wraps an adapter. When the pager is reversed, position p maps to count - 1 - p before
 * delegating. With 5 pages, 0 maps to 4.
 */
public final class ReversedPagerAdapter extends s0.a_2 {

    public final ReversibleViewPager pager;

    public final s0.a_2 adapter;

    public ReversedPagerAdapter(ReversibleViewPager reversibleViewPager, s0.a_2 wrappedAdapter) {
        this.pager = reversibleViewPager;
        this.adapter = wrappedAdapter;
        // Observes the wrapped adapter so that changes to it can reach this wrapper.
        wrappedAdapter.i(new AdapterObserver(this));
    }

    /**
     * Calls the base h() directly, because the overridden h() forwards to the wrapped adapter
     * instead.
     */
    public static void dispatchUpdate(ReversedPagerAdapter reversedPagerAdapter) {
        reversedPagerAdapter.superUpdate();
    }

    @Override // s0.a_2
    public final void a(g viewPager, int i4, Object obj) {
        if (this.pager.isReversed()) {
            // The count is read on every call, so mirroring follows the adapter's current size.
            i4 = this.adapter.c() - i4 - 1;
        }
        this.adapter.a(viewPager, i4, obj);
    }

    @Override // s0.a_2
    public final void b(g viewPager) {
        this.adapter.b(viewPager);
    }

    @Override // s0.a_2
    public final int c() {
        return this.adapter.c();
    }

    @Override // s0.a_2
    public final int d(Object obj) {
        int position = this.adapter.d(obj);
        if (this.pager.isReversed()) {
            // -1 and -2 are not mirrored. When reversed, both become -2; otherwise they pass
            // through unchanged.
            return (position == -1 || position == -2) ? -2 : this.adapter.c() - position - 1;
        }
        return position;
    }

    @Override // s0.a_2
    public final float e(int i4) {
        if (this.pager.isReversed()) {
            i4 = this.adapter.c() - i4 - 1;
        }
        return this.adapter.e(i4);
    }

    @Override // s0.a_2
    public final Object f(g viewPager, int i4) {
        if (this.pager.isReversed()) {
            i4 = this.adapter.c() - i4 - 1;
        }
        return this.adapter.f(viewPager, i4);
    }

    @Override // s0.a_2
    public final boolean g(View view, Object obj) {
        return this.adapter.g(view, obj);
    }

    @Override // s0.a_2
    public final void h() {
        this.adapter.h();
    }

    /**
     * Observers register on the wrapped adapter, not on this wrapper.
     */
    @Override // s0.a_2
    public final void i(AdapterObserver observer) {
        this.adapter.i(observer);
    }

    @Override // s0.a_2
    public final void j(Parcelable parcelable, ClassLoader classLoader) {
        this.adapter.j(parcelable, classLoader);
    }

    @Override // s0.a_2
    public final Parcelable k() {
        return this.adapter.k();
    }

    @Override // s0.a_2
    public final void l(g viewPager, int i4, Object obj) {
        if (this.pager.isReversed()) {
            i4 = this.adapter.c() - i4 - 1;
        }
        this.adapter.l(viewPager, i4, obj);
    }

    @Override // s0.a_2
    public final void m(g viewPager) {
        this.adapter.m(viewPager);
    }

    private void superUpdate() {
        super.h();
    }
}
