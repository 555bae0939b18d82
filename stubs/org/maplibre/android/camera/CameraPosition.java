// Stand-in for the MapLibre Android SDK (map renderer, native code that cannot run here): only the members the app calls, under the names it uses.
package org.maplibre.android.camera;

import org.maplibre.android.geometry.LatLng;

public final class CameraPosition {
    public final LatLng target;
    public final double zoom, tilt, bearing;
    public final double[] padding;

    public CameraPosition(LatLng target, double zoom, double tilt, double bearing, double[] padding) {
        this.target = target; this.zoom = zoom; this.tilt = tilt; this.bearing = bearing; this.padding = padding;
    }
}
