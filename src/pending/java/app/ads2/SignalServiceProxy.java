package app.ads2;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.BaseBinderProxy;
import com.google.android.gms.internal.ads.ParcelHelper;

import objects.ObjectWrapper;
import requests.RequestParcel;

/**
 * Client side of SignalService. Each method writes its arguments into a parcel in a fixed order
 * and makes the call under its own transaction code: 1, 2 or 3.
 */
public final class SignalServiceProxy extends BaseBinderProxy implements SignalService {
    public SignalServiceProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }

    @Override
    public final boolean isAllowed(ObjectWrapper wrapper, String first, String second) {
        Parcel data = h0();
        // The write order must match the order the remote side reads the arguments.
        ParcelHelper.writeStrongInterface(data, wrapper);
        data.writeString(first);
        data.writeString(second);
        Parcel reply = h1(data, 1);
        // The reply holds one int. Any nonzero value means true, and the reply parcel is recycled
        // once it has been read.
        boolean z = reply.readInt() != 0;
        reply.recycle();
        return z;
    }

    @Override
    public final void release(ObjectWrapper wrapper) {
        Parcel data = h0();
        ParcelHelper.writeStrongInterface(data, wrapper);
        // Unlike the other two calls, release reads no reply, so it returns nothing.
        x1(data, 2);
    }

    @Override
    public final boolean registerCallback(ObjectWrapper wrapper, RequestParcel request) {
        Parcel data = h0();
        ParcelHelper.writeStrongInterface(data, wrapper);
        ParcelHelper.writeTypedObject(data, request);
        Parcel reply = h1(data, 3);
        boolean z = reply.readInt() != 0;
        reply.recycle();
        return z;
    }
}
