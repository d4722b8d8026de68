/*
 * Deferred action on a WeekFragment, chosen by kind. Kind 0 and the default case report the height
 * of the binding root to the WeekActivity as the header height, and kind 0 also marks the fragment
 * initialized. Kinds 1 and 2 both call refresh. The header and flag work is skipped once the
 * fragment is detached or released, and the header height is reported only when usesHeader is set.
 */
package app.ui;

import app.databinding.WeekViewBinding;

import com.altavio.androidcalendar.activity.WeekActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class WeekLayoutAction implements Function0<Object> {
    public final int kind;
    public final WeekFragment fragment;

    public WeekLayoutAction(WeekFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                if (fragment.getActivity() != null && !fragment.released) {
                    if (fragment.usesHeader) {
                        WeekActivity activity = fragment.weekActivity;
                        if (activity != null) {
                            WeekViewBinding binding = fragment.binding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            // getHeight is 0 until the root has been laid out, so this value is
                            // meaningful only after a layout pass.
                            activity.setHeaderHeight(binding.root.getHeight());
                        }
                    }
                    // Set even when usesHeader is false, as long as the fragment is attached and
                    // not released.
                    if (!fragment.initialized) {
                        fragment.initialized = true;
                    }
                }
                return Unit.INSTANCE;
            case 1:
                fragment.refresh();
                return Unit.INSTANCE;
            case 2:
                fragment.refresh();
                return Unit.INSTANCE;
            default:
                if (fragment.usesHeader && fragment.getActivity() != null && !fragment.released) {
                    WeekActivity activity = fragment.weekActivity;
                    if (activity != null) {
                        WeekViewBinding binding = fragment.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        activity.setHeaderHeight(binding.root.getHeight());
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
