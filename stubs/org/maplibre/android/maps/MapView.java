// Stand-in for the MapLibre Android SDK (map renderer, native code that cannot run here): only the members the app calls, under the names it uses.
package org.maplibre.android.maps;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import java.util.ArrayList;

import org.maplibre.android.maps.renderer.MapRenderer;

/**
 * The map view. Draws no tiles (a plain map-coloured area); its map and an empty style are ready
 * at once.
 */
public class MapView extends FrameLayout {
    /** Map-ready listeners (a). */
    public final Listeners b = new Listeners();
    public final MapLibreMap d;
    /** The attribution click listener. */
    public final AttributionClickListener f;
    public final MapRenderer h = new MapRenderer();
    /** Lifecycle: a() stops, f holds the map's bindings. */
    public final Lifecycle m = new Lifecycle();
    /** Attached (receiver and file source active). */
    public boolean o;

    public MapView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0xAA, 0xD3, 0xDF));
        d = new MapLibreMap(this);
        f = d.f;
        d.setStyle(new Style("https://tiles.openfreemap.org/styles/liberty"));
    }

    public static final class Listeners {
        public final ArrayList<Object> a = new ArrayList<>();
    }

    public static final class Lifecycle {
        public final ArrayList<Object> f = new ArrayList<>();
        public boolean stopped;

        public void a() { stopped = true; }
    }
}
