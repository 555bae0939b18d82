/*
 * Copies the map's camera into AnnotationMapView.region after the camera stops moving. The camera
 * target becomes the new center. The view's center and four corner pixels are projected to map
 * coordinates, and bounds are built from the farthest corner east and west of the center, so a
 * view across ±180 still gets a positive width. Those bounds, passed through VisibleArea, give the
 * span's deltas. It then marks the region dirty and calls invalidCallback and
 * onRegionDidChangeAnimated.
 */
package app.map;

import android.graphics.PointF;
import android.view.View;

import geo.Coordinate;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.MapView;
import org.maplibre.android.maps.Projection;
import org.maplibre.android.maps.MapLibreMap.OnCameraIdleListener;

import viewport.VisibleArea;

public final class VisibleRegionUpdater implements OnCameraIdleListener {
    public final MapLibreMap map;
    public final AnnotationMapView view;

    public VisibleRegionUpdater(AnnotationMapView annotationMapView, MapLibreMap map) {
        this.map = map;
        this.view = annotationMapView;
    }

    public final void b() {
        LatLng latLng = this.map.b().target;
        // With no camera target, nothing is updated or notified.
        if (latLng != null) {
            CoordinateRegion region = this.view.getRegion();
            Coordinate coordinate = new Coordinate(latLng.a(), latLng.c());
            region.getClass();
            region.center = coordinate;
            Projection projection = this.map.c;
            View mapView = (MapView) projection.a;
            float width = (float) mapView.getWidth();
            float height = (float) mapView.getHeight();
            // The view's middle pixel; for a 1080x1920 view this is (540, 960).
            LatLng center = projection.b(new PointF(((width - 0.0f) / 2.0f) + 0.0f, ((height - 0.0f) / 2.0f) + 0.0f));
            LatLng topLeft = projection.b(new PointF(0.0f, 0.0f));
            LatLng topRight = projection.b(new PointF(width, 0.0f));
            LatLng bottomRight = projection.b(new PointF(width, height));
            LatLng bottomLeft = projection.b(new PointF(0.0f, height));
            ArrayList<LatLng> corners = new ArrayList<>();
            corners.add(topRight);
            corners.add(bottomRight);
            corners.add(bottomLeft);
            corners.add(topLeft);
            // north and south start at opposite extremes so the first corner replaces both; east
            // and west stay 0 if no corner falls on that side.
            double north = -90.0d;
            double south = 90.0d;
            double westDistance = 0.0d;
            double eastDistance = 0.0d;
            double east = 0.0d;
            double west = 0.0d;
            for (LatLng corner : corners) {
                double centerLng = Projection.a(center.c());
                double cornerLng = Projection.a(corner.c());
                double centerLat = Projection.a(center.a());
                double cornerLat = Projection.a(corner.a());
                double deltaLng = cornerLng - centerLng;
                double y = Math.cos(cornerLat) * Math.sin(deltaLng);
                // y and x are the terms of the standard initial-bearing formula from center to
                // corner. atan2 already lies within ±π, so the remainder below changes nothing and
                // only the sign matters; a bearing of exactly 0 counts as east.
                double x = (Math.sin(cornerLat) * Math.cos(centerLat)) - (Math.cos(deltaLng) * (Math.cos(cornerLat) * Math.sin(centerLat)));
                // The bearing from the center to the corner tells whether the corner lies east or west
                if (((Math.atan2(y, x) % 6.283185307179586d) * 180.0d) / 3.141592653589793d >= 0.0d) {
                    // An eastern corner normally has the larger value. When it doesn't, that side
                    // crosses ±180 and the gap is measured the other way. Example: a center at 179
                    // and a corner at -179 differ by 358, so the distance is 360 - 358 = 2.
                    double cornerLon = corner.c();
                    double centerLon = center.c();
                    double distance = Math.abs(cornerLon - centerLon);
                    if (!(cornerLon > centerLon)) {
                        distance = 360.0d - distance;
                    }
                    if (distance > eastDistance) {
                        east = corner.c();
                        eastDistance = distance;
                    }
                } else {
                    double centerLon = center.c();
                    double cornerLon = corner.c();
                    double distance = Math.abs(centerLon - cornerLon);
                    if (!(centerLon > cornerLon)) {
                        distance = 360.0d - distance;
                    }
                    // Only the corner farthest from the center on each side is kept.
                    if (distance > westDistance) {
                        west = corner.c();
                        westDistance = distance;
                    }
                }
                if (north < corner.a()) {
                    north = corner.a();
                }
                if (south > corner.a()) {
                    south = corner.a();
                }
            }
            LatLngBounds latLngBounds;
            // When east is below west the box wraps past 180, so east is shifted by 360. Example:
            // east -179 and west 177 give bounds from 177 to 181.
            if (east < west) {
                latLngBounds = LatLngBounds.from(north, east + 360.0d, south, west);
            } else {
                latLngBounds = LatLngBounds.from(north, east, south, west);
            }
            LatLngBounds visibleBounds = new VisibleArea(topLeft, topRight, bottomLeft, bottomRight, latLngBounds).bounds;
            LatLng northEast = visibleBounds.getNorthEast();
            LatLng southWest = visibleBounds.getSouthWest();
            this.view.region.span.latitudeDelta = Math.abs(northEast.a() - southWest.a());
            // A negative difference means the bounds cross ±180, and adding 360 gives the width;
            // for example -179 - 177 = -356 becomes 4.
            double longitudeDelta = northEast.c() - southWest.c();
            if (longitudeDelta < 0.0d) {
                longitudeDelta += 360.0d;
            }
            this.view.region.span.longitudeDelta = longitudeDelta;
            // A dirty region makes the next renderSnapshot request a fresh image. The listener
            // then gets true, where moveToRegion's immediate jump passes false.
            this.view.regionDirty = true;
            Function0 invalidCallback = this.view.getInvalidCallback();
            if (!(invalidCallback == null)) {
                invalidCallback.invoke();
            }
            Function1 function1 = this.view.onRegionDidChangeAnimated;
            if (!(function1 == null)) {
                function1.invoke(Boolean.TRUE);
            }
        }
    }
}
