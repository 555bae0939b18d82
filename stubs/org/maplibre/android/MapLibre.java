// Stand-in for the MapLibre Android SDK (map renderer, native code that cannot run here): only the members the app calls, under the names it uses.
package org.maplibre.android;

import android.content.Context;

public final class MapLibre {
    private static MapLibre instance;
    public final Context context;

    private MapLibre(Context context) { this.context = context; }

    public static synchronized MapLibre getInstance(Context context) {
        if (instance == null) instance = new MapLibre(context);
        return instance;
    }
}
