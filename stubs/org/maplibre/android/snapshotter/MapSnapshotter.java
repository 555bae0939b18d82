// Stand-in for the MapLibre Android SDK (map renderer, native code that cannot run here): only the members the app calls, under the names it uses.
package org.maplibre.android.snapshotter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.maps.Style;

/** Renders a map image off screen; here a plain map-coloured bitmap of the asked size. */
public class MapSnapshotter {
    public final Context context;
    public final Options options;
    /** Ready callback (a SnapshotReadyCallback), or null. */
    public Object d;
    /** Error handler, or null. */
    public Object e;
    boolean cancelled;

    public MapSnapshotter(Context context, Options options) {
        this.context = context;
        this.options = options;
    }

    public void nativeStart() {
        cancelled = false;
        // Ignores the options' camera and style and never calls the error handler e; the bitmap
        // arrives on a later main-loop turn.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (cancelled || !(d instanceof SnapshotReadyCallback)) return;
            Bitmap bitmap = Bitmap.createBitmap(options.width, options.height, Bitmap.Config.ARGB_8888);
            new Canvas(bitmap).drawColor(Color.rgb(0xAA, 0xD3, 0xDF));
            ((SnapshotReadyCallback) d).onSnapshotReady(new MapSnapshot(bitmap));
        });
    }

    public void nativeCancel() { cancelled = true; }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(MapSnapshot snapshot);
    }

    public static class Options {
        public final int width, height;
        public CameraPosition d;
        public Style.Builder e;

        public Options(int width, int height) { this.width = width; this.height = height; }
    }
}
