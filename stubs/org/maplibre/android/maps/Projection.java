// Stand-in for the MapLibre Android SDK (map renderer, native code that cannot run here): only the members the app calls, under the names it uses.
package org.maplibre.android.maps;

import android.graphics.PointF;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.geometry.LatLng;

/** Screen point to coordinate, Web Mercator around the camera target (256 px tiles). */
public class Projection {
    /** The map view. */
    public final Object a;
    final MapLibreMap map;

    Projection(MapView view, MapLibreMap map) { this.a = view; this.map = map; }

    /** Degrees to radians. */
    public static double a(double degrees) { return degrees * Math.PI / 180.0d; }

    /**
     * Ignores the camera's bearing, tilt and padding, which MapLibre's projection takes into
     * account.
     */
    public LatLng b(PointF point) {
        MapView view = (MapView) a;
        CameraPosition cam = map.b();
        double worldSize = 256.0d * Math.pow(2.0d, cam.zoom);
        double cx = (cam.target.longitude + 180.0d) / 360.0d * worldSize;
        double sin = Math.sin(a(cam.target.latitude));
        double cy = (0.5d - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
        double x = cx + point.x - view.getWidth() / 2.0d;
        double y = cy + point.y - view.getHeight() / 2.0d;
        double lng = x / worldSize * 360.0d - 180.0d;
        double n = Math.PI - 2.0d * Math.PI * y / worldSize;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, ((lng + 540.0d) % 360.0d) - 180.0d);
    }
}
