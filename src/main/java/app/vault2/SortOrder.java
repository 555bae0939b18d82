/*
 * Sort choices for vault lists, each carrying an int code from 0 to 9 that fromValue maps back to
 * a constant. Parceling writes the constant's name rather than its code.
 */
package app.vault2;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;
import kotlin.jvm.internal.Intrinsics;

public enum SortOrder implements Parcelable {
    ImportDateAscending(0),
    ImportDateDescending(1),
    FileNameAscending(2),
    FileNameDescending(3),
    CreateDateAscending(4),
    CreateDateDescending(5),
    CustomizedOrderAscending(6),
    CustomizedOrderDescending(7),
    fileSizeAscending(8),
    fileSizeDescending(9);

    public static final SortOrderCompanion Companion = new SortOrderCompanion();

    /**
     * Unknown codes, such as 42, fall back to ImportDateAscending instead of failing.
     */
    public static SortOrder fromValue(int value) {
        return SortOrderCompanion.fromValue(value);
    }
    /** The same for a wrapped code (a sort option's value, a Number). */
    public static SortOrder fromValue(Object value) {
        // A null value throws NullPointerException, and a value that is not a Number throws
        // ClassCastException.
        return fromValue(((Number) value).intValue());
    }
    private final int value;
    public static final Parcelable.Creator<SortOrder> CREATOR = new ParcelCreator(22);

    SortOrder(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

    public final int value() {
        return getValue();
    }

    public final int rawValue() {
        return this.value;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        // Writes the name, not the code, so renaming a constant changes the text written here.
        dest.writeString(name());
    }
}
