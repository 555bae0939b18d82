// Stand-in for the MapLibre Android SDK (map renderer, native code that cannot run here): only the members the app calls, under the names it uses.
package org.maplibre.android.camera;

import org.maplibre.android.geometry.LatLng;

/** A camera move: target, bearing and tilt (-1 keeps the current one) and zoom. */
public class CameraUpdate {
    public final LatLng target;
    public final double bearing, tilt, zoom;
    public final double[] padding;

    public CameraUpdate(LatLng target, double bearing, double tilt, double zoom, double[] padding) {
        this.target = target; this.bearing = bearing; this.tilt = tilt; this.zoom = zoom; this.padding = padding;
    }

    CameraPosition apply(CameraPosition old) {
        return new CameraPosition(target != null ? target : old.target, zoom,
                tilt < 0 ? old.tilt : tilt, bearing < 0 ? old.bearing : bearing, padding);
    }

    public CameraPosition position(CameraPosition old) { return apply(old); }
}
