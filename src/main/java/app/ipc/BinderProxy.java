package app.ipc;

import android.os.IBinder;

/**
 * Wraps an IBinder; asBinder returns whatever the binder field currently holds.
 */
public final class BinderProxy implements BinderInterface {
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
