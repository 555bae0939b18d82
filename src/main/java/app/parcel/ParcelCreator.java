/*
 * Turns the string read from the parcel back into a SortOrder constant; an unknown name throws
 * IllegalArgumentException and a null one throws NullPointerException. newArray always makes
 * SortOrder arrays.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.vault2.SortOrder;

/** Reads a parcelled value back. Kind 22: a SortOrder, which writes its constant's name. */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return SortOrder.valueOf(source.readString());
    }

    @Override
    public Object[] newArray(int size) {
        return new SortOrder[size];
    }
}
