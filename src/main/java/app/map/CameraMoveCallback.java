/*
 * A MapLibre camera callback tied to one map view; it only writes the view's dirty flag and calls
 * the view's two optional listeners.
 */
package app.map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.maplibre.android.maps.MapLibreMap;

/**
 * Ends an animated move of {@link AnnotationMapView}: the region changed, so the snapshot is stale
 * and the listeners hear of it (animated = true). A cancelled move changes nothing.
 */
public final class CameraMoveCallback implements MapLibreMap.CancelableCallback {
    public final AnnotationMapView view;

    public CameraMoveCallback(AnnotationMapView view) {
        this.view = view;
    }

    public void onCancel() {
    }

    public void onFinish() {
        // The flag is set before either listener runs, so a listener reading the view already sees
        // it stale; null listeners are skipped.
        view.regionDirty = true;
        Function0 invalid = view.invalidCallback;
        if (invalid != null) {
            invalid.invoke();
        }
        Function1 changed = view.onRegionDidChangeAnimated;
        if (changed != null) {
            changed.invoke(Boolean.TRUE);
        }
    }
}
