// Stand-in for the MapLibre Android SDK (map renderer, native code that cannot run here): only the members the app calls, under the names it uses.
package org.maplibre.android.style.types;

public class Formatted {
    public final Object[] sections;

    public Formatted(Object... sections) { this.sections = sections; }

    public Object[] toArray() { return sections.clone(); }
}
