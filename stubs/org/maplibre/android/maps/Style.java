// Stand-in for the MapLibre Android SDK (map renderer, native code that cannot run here): only the members the app calls, under the names it uses.
package org.maplibre.android.maps;

import android.graphics.Bitmap;

import java.util.HashMap;

import org.maplibre.android.style.layers.SymbolLayer;
import org.maplibre.android.style.sources.GeoJsonSource;

/** A map style: one annotation source, one symbol layer and named images. */
public class Style {
    /** Fully loaded. */
    public boolean f;
    public final String uri;
    public GeoJsonSource source;
    public SymbolLayer layer;
    public final HashMap<String, Bitmap> images = new HashMap<>();

    public Style(String uri) { this.uri = uri; }

    /** The source, or null. */
    public Object e() { return source; }

    /** The layer, or null. */
    public Object d() { return layer; }

    /**
     * Replaces the one kept source; MapLibre's style keeps many by id and rejects a duplicate id.
     */
    public void c(GeoJsonSource source) { this.source = source; }

    public void b(SymbolLayer layer) { this.layer = layer; }

    public void a(String name, Bitmap image) { images.put(name, image); }

    public interface OnStyleLoaded {
        void a(Style style);
    }

    public static class Builder {
        /** Style URL. */
        public String d;
    }
}
