/*
 * Runnable that sends a native ad request from the thread it runs on. The target must be a
 * NativeLoader and the argument a RequestSnapshot.
 */
package tasks;

import adclient.RequestParcels;
import adclient.RequestSnapshot;
import adkit.NativeLoader;

/**
 * A runnable whose kind picks the work. 12: the native ad loader's request sent from a background
 * executor, as the loader sends it on the calling thread otherwise (PVAdSdkAdmob's native load).
 */
public final class IndexedRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;
    public final boolean flag;

    public IndexedRunnable(int kind, Object target, Object argument, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.flag = flag;
    }

    @Override
    public void run() {
        NativeLoader loader = (NativeLoader) target;
        // The parcel is built from the loader's context and the snapshot just before the service's
        // load call, and both steps run on this thread.
        loader.service.load(RequestParcels.create(loader.context, (RequestSnapshot) argument));
    }
}
