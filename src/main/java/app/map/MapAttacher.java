/*
 * Binds a MapLibreMap to its AnnotationMapView. It stores the map on the view, registers a
 * MapBinding for the pair, and hands the map a StyleReadyHandler for the style-loaded step.
 */
package app.map;

import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.MapView;

public final class MapAttacher {
    public final AnnotationMapView view;

    public MapAttacher(AnnotationMapView annotationMapView) {
        this.view = annotationMapView;
    }

    public final void attach(MapLibreMap map) {
        AnnotationMapView annotationMapView = this.view;
        annotationMapView.map = map;
        ((MapView) map.f.a).m.f.add(new MapBinding(annotationMapView, map));
        map.e(new StyleReadyHandler(annotationMapView, map));
    }
}
