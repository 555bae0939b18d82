/*
 * Binder interface with three calls, each passing an ObjectWrapper. SignalServiceProxy implements
 * it across a binder.
 */
package app.ads2;

import android.os.IInterface;

import objects.ObjectWrapper;
import requests.RequestParcel;

public interface SignalService extends IInterface {
    boolean isAllowed(ObjectWrapper wrapper, String first, String second);

    void release(ObjectWrapper wrapper);

    boolean registerCallback(ObjectWrapper wrapper, RequestParcel request);
}
