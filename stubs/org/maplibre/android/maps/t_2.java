// Stand-in for the MapLibre Android SDK (map renderer, native code that cannot run here): only the members the app calls, under the names it uses.
package org.maplibre.android.maps;

/** Holder of a map view and of its attribution controls (b: the attribution dialog, c: its click listener). */
public class t_2 {
    public final Object a;
    public final Object b = new b_2();
    public final Object c = new j0_2();

    public t_2(Object view) { this.a = view; }
}
