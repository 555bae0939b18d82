package app.garvito;

import android.content.Context;

import java.lang.ref.WeakReference;

import app.base.BaseContext;

public final class WeakManagerContext extends BaseContext {
    public int size;
    public final WeakReference managerRef;

    public WeakManagerContext(CloudMainViewController mainViewController, Context context) {
        super(context);
        this.managerRef = new WeakReference<>(mainViewController);
    }
}
