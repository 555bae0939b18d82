/*
 * Writes nullable values into a Parcel in the layout that the receiving side reads.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/** Parcel helpers for the binder proxies (BaseBinderProxy); also stands for measurement.z_2. */
public final class ParcelHelper {
    /** The class loader to read the proxies' parcelables with. */
    public static final ClassLoader classLoader = ParcelHelper.class.getClassLoader();

    private ParcelHelper() {
    }

    /** Writes the object's binder (null for none). */
    public static void writeStrongInterface(Parcel data, IInterface object) {
        // writeStrongBinder accepts null, so a missing interface crosses as a null binder.
        data.writeStrongBinder(object == null ? null : object.asBinder());
    }

    /** Writes a typed object: 0 for null, else 1 and the object. */
    public static void writeTypedObject(Parcel data, Parcelable object) {
        // The reader must read the int marker first and read the object only when the marker is 1.
        // Flags 0 writes the object as an argument, not as a return value.
        if (object == null) {
            data.writeInt(0);
        } else {
            data.writeInt(1);
            object.writeToParcel(data, 0);
        }
    }
}
