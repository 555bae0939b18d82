// Stand-in for the MapLibre Android SDK (map renderer, native code that cannot run here): only the members the app calls, under the names it uses.
package org.maplibre.android.maps;

import java.util.ArrayList;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.camera.CameraUpdate;
import org.maplibre.android.geometry.LatLng;

/** The map controller of a MapView; the camera moves at once and listeners hear of it. */
public class MapLibreMap {
    /** Native map handle (unused here). */
    public final Object j = new Object();
    /** Transform: moves the camera. */
    public final Transform d = new Transform();
    /** Camera listeners (g: camera-idle listeners). */
    public final CameraListeners e = new CameraListeners();
    /** Holder of the owning view (a). */
    public final AttributionClickListener f;
    /** Style loaders waiting for the style. */
    public final ArrayList<Style.OnStyleLoaded> g = new ArrayList<>();
    public final Projection c;
    /** The style. */
    public Style l;
    CameraPosition camera = new CameraPosition(new LatLng(0, 0), 1.0d, 0, 0, null);

    public MapLibreMap(MapView view) {
        this.f = new AttributionClickListener(view);
        this.c = new Projection(view, this);
    }

    public CameraPosition b() { return camera; }

    /** Cancels running camera transitions (none run here). */
    public void c() { }

    /** Animated move; the callback then hears onFinish. */
    public void a(CameraUpdate update, CancelableCallback callback) {
        c();
        d.f(this, update);
        // The camera jumps and idle listeners run before this returns, then onFinish fires at
        // once; MapLibre animates and reports both later, when the move ends.
        if (callback != null) callback.onFinish();
    }

    /** Runs the loader now if the style is loaded, else when it loads. */
    public void e(Style.OnStyleLoaded loaded) {
        if (l != null && l.f) loaded.a(l); else g.add(loaded);
    }

    void setStyle(Style style) {
        l = style;
        style.f = true;
        ArrayList<Style.OnStyleLoaded> waiting = new ArrayList<>(g);
        g.clear();
        for (Style.OnStyleLoaded s : waiting) s.a(style);
    }

    public interface OnCameraIdleListener {
        void b();
    }

    public interface CancelableCallback {
        void onCancel();

        void onFinish();
    }

    public static final class CameraListeners {
        public final ArrayList<OnCameraIdleListener> g = new ArrayList<>();
    }

    public static final class Transform {
        public void f(MapLibreMap map, CameraUpdate update) {
            map.camera = update.position(map.camera);
            for (OnCameraIdleListener l : new ArrayList<>(map.e.g)) l.b();
        }
    }
}
