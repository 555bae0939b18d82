/*
 * Carries a required title, an optional detail and three integers across Android Parcels.
 * writeToParcel writes title, detail, value, limit and mode in that order, and the CREATOR, a
 * ParcelableCreator built with case 0, has to read them back in that same order.
 */
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class TitleParcel implements Parcelable {
    public static final Parcelable.Creator<TitleParcel> CREATOR = new ParcelableCreator(0);
    public final String title;
    public final String detail;
    public final int value;
    public final int limit;
    public final int mode;

    /**
     * The arguments come in the order value, limit, mode, title, detail, which differs from the
     * parcel order; only title is null-checked, and a null detail is accepted by writeString.
     */
    public TitleParcel(int value, int limit, int mode, String title, String detail) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        this.detail = detail;
        this.value = value;
        this.limit = limit;
        this.mode = mode;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        parcel.writeString(this.title);
        parcel.writeString(this.detail);
        parcel.writeInt(this.value);
        parcel.writeInt(this.limit);
        parcel.writeInt(this.mode);
    }
}
