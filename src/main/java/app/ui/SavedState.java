/*
 * Parcelable holder for a selected index, a count and an optional Bundle. writeToParcel and the
 * parcel constructor use the same order, index, count, bundle, so any added field must go in the
 * same place in both.
 */
package app.ui;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class SavedState implements Parcelable {
    public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
        @Override
        public final SavedState createFromParcel(Parcel p) {
            return new SavedState(p);
        }

        @Override
        public final SavedState[] newArray(int size) {
            return new SavedState[size];
        }
    };
    public int count;
    public Bundle extras;
    public int selectedIndex;

    public SavedState() {
        count = 0;
    }

    public SavedState(Parcel p) {
        count = 0;

        int code2 = p.readInt();
        selectedIndex = code2;

        count = p.readInt();

        // The class's own loader lets custom Parcelable values inside the bundle be read back.
        Bundle extras2 = p.readBundle(SavedState.class.getClassLoader());
        extras = extras2;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel writeInt, int flags) {
        writeInt.writeInt(selectedIndex);
        writeInt.writeInt(count);
        writeInt.writeBundle(extras);
    }
}
