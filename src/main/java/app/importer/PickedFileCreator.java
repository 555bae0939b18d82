/*
 * Rebuilds a PickedFile from a Parcel, reading fields in the order writeToParcel wrote them.
 */
package app.importer;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.ui3.ValueKind;

import kotlin.jvm.internal.Intrinsics;

public final class PickedFileCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Uri's class loader resolves the parcelled Uri. A null Uri or null extension fails the
        // checkNotNull calls instead of producing a PickedFile.
        Parcelable parcelable = parcel.readParcelable(Uri.class.getClassLoader());
        Intrinsics.checkNotNull(parcelable);
        Uri uri = (Uri) parcelable;
        ValueKind valueKind = new ValueKind(parcel.readInt());
        String ext = parcel.readString();
        Intrinsics.checkNotNull(ext);
        return new PickedFile(uri, valueKind, ext);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PickedFile[size];
    }
}
