// Stand-in for the MapLibre Android SDK (map renderer, native code that cannot run here): only the members the app calls, under the names it uses.
package org.maplibre.android.style.layers;

import java.util.LinkedHashMap;
import java.util.Map;

/** A symbol layer; keeps its ids and layout properties. */
public class SymbolLayer {
    /** Set once the layer was removed from its style (properties are no longer set). */
    public boolean a;
    public String id;
    public String sourceId;
    public final Map<String, Object> layout = new LinkedHashMap<>();

    public void initialize(String id, String sourceId) { this.id = id; this.sourceId = sourceId; }

    public void nativeSetLayoutProperty(String name, Object value) { layout.put(name, value); }
}
