// Stand-in for the MapLibre Android SDK (map renderer, native code that cannot run here): only the members the app calls, under the names it uses.
package org.maplibre.android.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Reference-counted connectivity receiver shared by all map views. */
public class ConnectivityReceiver extends BroadcastReceiver {
    public static ConnectivityReceiver e;
    /** The application context it registers with. */
    public final Context b;
    /** Number of active users. */
    public int c;

    ConnectivityReceiver(Context context) { this.b = context; }

    public static synchronized ConnectivityReceiver a(Context context) {
        if (e == null) e = new ConnectivityReceiver(context.getApplicationContext());
        return e;
    }

    /**
     * Ignores broadcasts; MapLibre's receiver updates the connection state from them.
     */
    @Override
    public void onReceive(Context context, Intent intent) { }
}
