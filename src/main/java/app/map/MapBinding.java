/*
 * Pairs one AnnotationMapView with the MapLibreMap bound to it; MapAttacher adds one to a list on
 * the map's view.
 */
package app.map;

import org.maplibre.android.maps.MapLibreMap;

public final class MapBinding {
    public final MapLibreMap map;
    public final AnnotationMapView view;

    public MapBinding(AnnotationMapView annotationMapView, MapLibreMap map) {
        this.map = map;
        this.view = annotationMapView;
    }
}
