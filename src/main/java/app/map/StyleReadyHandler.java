/*
 * Runs once the map's style is available. It draws the annotations, moves the camera to the stored
 * region without animation, and only then adds a VisibleRegionUpdater so later camera stops write
 * back into that region.
 */
package app.map;

import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.Style;
import org.maplibre.android.maps.Style.OnStyleLoaded;

public final class StyleReadyHandler implements OnStyleLoaded {
    public final AnnotationMapView view;
    public final MapLibreMap map;

    public StyleReadyHandler(AnnotationMapView annotationMapView, MapLibreMap map) {
        this.view = annotationMapView;
        this.map = map;
    }

    public final void a(Style style) {
        this.view.scheduleAnnotationUpdate();
        this.view.moveToRegion(false);
        this.map.e.g.add(new VisibleRegionUpdater(this.view, this.map));
    }
}
