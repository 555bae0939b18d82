/*
 * Pins describeContents to 0 for all subclasses; being final, it stops any of them from reporting
 * other content flags.
 */
package app.model;

import android.os.Parcelable;

/** Base of the values written field by field into a Parcel; they hold no file descriptors. */
public abstract class ParcelableBase implements Parcelable {
    @Override
    public final int describeContents() {
        return 0;
    }
}
