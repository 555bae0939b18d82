/*
 * Gives the binder proxies the two steps of a call: h0 starts the request parcel, and f0 sends it
 * and hands back the reply. The Parcel lifecycle is fixed. f0 always recycles the request, so
 * callers must not touch it afterwards, and the reply belongs to the caller unless the call
 * failed.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base of the program's binder client proxies: each call obtains a parcel headed by the interface
 * descriptor (h0), writes its arguments and sends it with its transaction code.
 */
public class BaseBinderProxy implements IInterface {
    private final IBinder remote;
    private final String descriptor;
    /** Which proxy this is (kept for the subclasses that share this base). */
    public final int kind;

    public BaseBinderProxy(IBinder remote, String descriptor, int kind) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.kind = kind;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public final Parcel h0() {
        Parcel data = Parcel.obtain();
        // The remote side checks this token before reading any argument, so every request parcel
        // must start from h0.
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /**
     * Sends data with code; returns the reply after its exception header (the caller recycles it).
     * A failed transaction (dead remote) is thrown as an IllegalStateException around it.
     */
    public final Parcel f0(Parcel data, int code) {
        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 makes a blocking two-way call, so the reply is filled before transact
            // returns.
            remote.transact(code, data, reply, 0);
            // Rethrows, on this thread, an exception the remote side wrote into the reply; the
            // catch below passes it on after recycling the reply.
            reply.readException();
            return reply;
        } catch (RemoteException e) {
            reply.recycle();
            throw new IllegalStateException(e);
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    /** Same as f0 (the proxies use both names, and D0). */
    public final Parcel h1(Parcel data, int code) {
        return f0(data, code);
    }

    public final Parcel D0(Parcel data, int code) {
        return f0(data, code);
    }

    /** Sends data with code for a call without result (also named X0). */
    public final void x1(Parcel data, int code) {
        f0(data, code).recycle();
    }

    public final void X0(Parcel data, int code) {
        x1(data, code);
    }
}
