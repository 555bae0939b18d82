/*
 * Parcelable record of one picked file: its Uri, a ValueKind type and a file extension. It is
 * written to a Parcel as the Uri, then the kind's value as an int, then the extension, and
 * PickedFileCreator reads the fields back in that same order.
 */
package app.importer;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.ui3.ValueKind;

import kotlin.jvm.internal.Intrinsics;

public final class PickedFile implements Parcelable {
    public static final PickedFileCreator CREATOR = new PickedFileCreator();
    public final ValueKind fileType;
    public final String extension;
    public final Uri uri;

    public PickedFile(Uri uri, ValueKind fileType, String ext) {
        Intrinsics.checkNotNullParameter(ext, "ext");
        this.uri = uri;
        this.fileType = fileType;
        this.extension = ext;
    }

    public final Uri getUri() {
        return this.uri;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeParcelable(this.uri, flags);
        // fileType.value must be a Number, or this cast throws; only its int value is written.
        parcel.writeInt(((Number) this.fileType.value).intValue());
        parcel.writeString(this.extension);
    }
}
