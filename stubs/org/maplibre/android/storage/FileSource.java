// Stand-in for the MapLibre Android SDK (map renderer, native code that cannot run here): only the members the app calls, under the names it uses.
package org.maplibre.android.storage;

import android.content.Context;

/** The tile/resource cache of the renderer; activation is counted. */
public class FileSource {
    private static FileSource instance;
    public int active;

    public static synchronized FileSource b(Context context) {
        if (instance == null) instance = new FileSource();
        return instance;
    }

    public void activate() { active++; }

    public void deactivate() { if (active > 0) active--; }
}
