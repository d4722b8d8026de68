package app.ui;

import app.databinding.WeekViewBinding;

import com.altavio.androidcalendar.activity.WeekActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * kind 0 syncs the header height and marks the fragment initialized, kinds 1 and 2 refresh it, and
 * any other value only syncs the header height.
 */
public final class WeekLayoutAction implements Function0<Object> {
    public final int kind;
    public final WeekFragment fragment;

    public WeekLayoutAction(WeekFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        Object unitResult = Unit.INSTANCE;
        switch (kind) {
            case 0:
                WeekFragment fragment0 = fragment;
                // Skips fragments without an Activity or already released.
                if (fragment0.getActivity() != null && !fragment0.released) {
                    if (fragment0.usesHeader) {
                        WeekActivity activity = fragment0.weekActivity;
                        if (activity != null) {
                            WeekViewBinding binding = fragment0.binding;
                            // binding must be set whenever a header is used, otherwise this
                            // throws.
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            activity.setHeaderHeight(binding.root.getHeight());
                        }
                    }
                    // initialized is only ever set to true here, never cleared.
                    if (!fragment0.initialized) {
                        fragment0.initialized = true;
                    }
                }
                return unitResult;
            case 1:
                fragment.refresh();
                return unitResult;
            case 2:
                fragment.refresh();
                return unitResult;
            default:
                WeekFragment fragment1 = fragment;
                // Same header sync as kind 0, but it leaves initialized untouched.
                if (fragment1.usesHeader && fragment1.getActivity() != null && !fragment1.released) {
                    WeekActivity activity = fragment1.weekActivity;
                    if (activity != null) {
                        WeekViewBinding binding = fragment1.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        activity.setHeaderHeight(binding.root.getHeight());
                    }
                }
                return unitResult;
        }
    }
}
