/*
 * Parcelable creator that chooses what to build from kind; any kind other than 6 is treated as the
 * empty base state.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator of both saved states: kind 4 for app.state.SavedState (always the empty state),
 * kind 6 for the pager's app.pager.SavedState.
 */
@SuppressWarnings("rawtypes")
public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public SavedStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in, ClassLoader loader) {
        if (kind == 6) {
            // For kind 6, the pager state's constructor does all of the reading.
            return new app.pager.SavedState(in, loader);
        }
        // The base state has no parent of its own, so the parcel must hold null.
        if (in.readParcelable(loader) != null) {
            throw new IllegalStateException("superState must be null");
        }
        // Every such parcel yields the same shared instance.
        return app.state.SavedState.EMPTY_STATE;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        // With no class loader given, null is passed on.
        return createFromParcel(in, null);
    }

    @Override
    public Object[] newArray(int size) {
        // The array's element type follows kind in the same way.
        return kind == 6 ? new app.pager.SavedState[size] : new app.state.SavedState[size];
    }
}
