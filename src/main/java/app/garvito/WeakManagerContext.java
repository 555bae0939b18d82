/*
 * CameraManager built from a Context that also holds a weak reference to a fragment, so keeping
 * this object does not keep that fragment alive.
 */
package app.garvito;

import android.content.Context;

import java.lang.ref.WeakReference;

import camera.CameraManager;

public final class WeakManagerContext extends CameraManager {
    public int size;
    public final WeakReference managerRef;

    public WeakManagerContext(androidx.fragment.app.Fragment mainViewController, Context context) {
        super(context);
        this.managerRef = new WeakReference<>(mainViewController);
    }
}
