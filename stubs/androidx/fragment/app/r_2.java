// Bridge: obfuscated name of androidx.fragment.app.Fragment; lifecycle calls reach the project's A/B/w overrides.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class r_2 extends Fragment {
    /** Written by the decompiled onPause/onResume bodies in place of their super call (Fragment.mCalled). */
    public boolean I;

    public void A() {}

    public void B() {}

    public View w(LayoutInflater inflater, ViewGroup container) { return null; }

    @Override public void onPause() { super.onPause(); A(); }

    @Override public void onResume() { super.onResume(); B(); }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) { return w(inflater, container); }

    public final f.j_2 g() { return (f.j_2) getActivity(); }

    public final Context i() { return getContext(); }

    public final Resources m() { return getResources(); }

    public final FragmentActivity I() { return requireActivity(); }

    public final Bundle J() { return requireArguments(); }

    public final Context K() { return requireContext(); }

    public final void N(Bundle args) { setArguments(args); }

    public final void Q(Intent intent) { startActivity(intent); }
}
