/*
 * Parcels `superState` first and `direction` second. The Parcel constructor reads them back in the
 * same order, so both sides must change together.
 */
package app.pager;

import app.core.SavedStateCreator;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds the pager's saved state plus its layout direction.
 */
public final class SavedState implements Parcelable {

    /**
     * The creator is a SavedStateCreator built with 6, which is passed as given.
     */
    public static final Parcelable.ClassLoaderCreator<SavedState> CREATOR = new SavedStateCreator(6);

    public final Parcelable superState;

    public final int direction;

    public SavedState(Parcelable savedState, int direction) {
        this.superState = savedState;
        this.direction = direction;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        // 0 declares no special contents such as file descriptors.
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(this.superState, flags);
        out.writeInt(this.direction);
    }

    public SavedState(Parcel parcel, ClassLoader classLoader) {
        // When no loader is supplied, this class's own loader is used to read the nested state.
        classLoader = classLoader == null ? SavedState.class.getClassLoader() : classLoader;
        this.superState = parcel.readParcelable(classLoader);
        this.direction = parcel.readInt();
    }
}
