// Bridge: obfuscated name of androidx.fragment.app.FragmentStatePagerAdapter (c = getCount, n = getItem).
package androidx.fragment.app;

public abstract class N_2 extends FragmentStatePagerAdapter {
    @SuppressWarnings("deprecation")
    public N_2(FragmentManager fm) { super(fm); }

    public abstract int c();

    public abstract r_2 n(int position);

    @Override public final int getCount() { return c(); }

    @Override public final Fragment getItem(int position) { return n(position); }
}
