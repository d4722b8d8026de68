/*
 * Base for Parcelable saved state that carries a nested superState, with EMPTY_STATE as a non-null
 * in-memory marker for a missing parent state. The Parcelable constructor maps that marker to a
 * null field, and the Parcel constructor maps a null read back to the marker.
 */
package app.state;

import app.core.SavedStateCreator;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class SavedState implements Parcelable {
    public static final EmptyState EMPTY_STATE = new EmptyState();

    public final Parcelable superState;

    public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator(4);

    public SavedState() {
        superState = null;
    }

    @Override
    public final int describeContents() {
        // 0 reports that the flattened content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(superState, flags);
    }

    public SavedState(Parcelable superState) {
        if (superState == null) {
            throw new IllegalArgumentException("superState must not be null");
        }
        this.superState = superState != EMPTY_STATE ? superState : null;
    }

    public SavedState(Parcel in, ClassLoader loader) {
        Parcelable superState = in.readParcelable(loader);
        this.superState = superState != null ? superState : EMPTY_STATE;
    }
}
