package com.google.android.gms.internal.ads;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/** Parcel helpers for the binder proxies (BaseBinderProxy); also stands for measurement.z_2. */
public final class ef_2 {
    /** The class loader to read the proxies' parcelables with. */
    public static final ClassLoader a = ef_2.class.getClassLoader();

    private ef_2() {
    }

    /** Writes the object's binder (null for none). */
    public static void e(Parcel data, IInterface object) {
        data.writeStrongBinder(object == null ? null : object.asBinder());
    }

    /** Writes a typed object: 0 for null, else 1 and the object. */
    public static void c(Parcel data, Parcelable object) {
        if (object == null) {
            data.writeInt(0);
        } else {
            data.writeInt(1);
            object.writeToParcel(data, 0);
        }
    }
}
