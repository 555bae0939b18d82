/*
 * Resolves the provider class, one instance and its getOAID method once, when this class is first
 * loaded, and keeps them in static fields.
 */
package app.ids;

import android.content.Context;
import android.util.Log;
import java.lang.reflect.Method;

/**
 * The system's identifier manager (com.android.id.impl.IdProviderImpl), reached by reflection:
 * its class, one instance and its getOAID(Context). All stay null on a device without it.
 */
public final class IdentifierManagerProxy {
    public static Class<?> managerClass;
    public static Object manager;
    public static Method oaidMethod;

    static {
        try {
            managerClass = Class.forName("com.android.id.impl.IdProviderImpl");
            manager = managerClass.newInstance();
            oaidMethod = managerClass.getMethod("getOAID", Context.class);
        } catch (Exception e) {
            Log.e("IdentifierManager", "reflect exception!", e);
        }
    }

    private IdentifierManagerProxy() {
    }
}
