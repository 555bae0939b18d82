/*
 * Hosts a MapLibre MapView inside a UIView, keeps a coordinate region and a list of photo
 * annotations for it, and can render that region as a cached snapshot bitmap. The constructor
 * hands a MapAttacher to the map. Once the style loads, StyleReadyHandler draws the annotations
 * through AnnotationStyleLoader, jumps the camera to the region, and registers
 * VisibleRegionUpdater, which writes each idle camera position back into region. renderSnapshot
 * starts a MapSnapshotter, and CodecSizeMatcher stores its result in the snapshot fields. The
 * helper classes write these public fields directly and call invalidCallback to ask the host for a
 * redraw.
 */
package app.map;

import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import app.gesture.LayoutConfigurator;
import app.ui.CallbackDispatcher;
import app.ui2.BitmapProvider;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.utils.MetadataReader;

import org.maplibre.android.camera.CameraUpdate;

import cn.evnemex.pv.utilities.UIView;

import geo.Coordinate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.maplibre.android.MapLibre;
import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.MapView;
import org.maplibre.android.maps.Style;
import org.maplibre.android.maps.UiSettings;
import org.maplibre.android.maps.Style.Builder;
import org.maplibre.android.maps.renderer.MapRenderer;
import org.maplibre.android.maps.AttributionClickListener;
import org.maplibre.android.net.ConnectivityReceiver;
import org.maplibre.android.snapshotter.MapSnapshotter;
import org.maplibre.android.storage.FileSource;

import threading.ThreadGuard;

public final class AnnotationMapView extends UIView implements BitmapProvider {
    public final MapView mapView;
    public Function0 invalidCallback;
    public Function1 onRegionDidChangeAnimated;
    public Function1 onAnnotationSelected;
    public MapLibreMap map;
    public MapSnapshotter snapshotter;
    /**
     * Last finished snapshot, with the size it was rendered at held in the next two fields. It is
     * kept until a request of another size or a dirty region replaces it.
     */
    public Bitmap snapshot;
    public int snapshotWidth;
    public int snapshotHeight;
    /**
     * True while a snapshotter is running, so renderSnapshot won't start a second one;
     * CodecSizeMatcher sets it back to false.
     */
    public boolean snapshotting;
    /**
     * Starts true so the first renderSnapshot call always requests a snapshot. Region moves set it
     * and an arriving snapshot clears it.
     */
    public boolean regionDirty = true;
    /**
     * Holds MapAnnotationItem objects; AnnotationStyleLoader turns each one into an icon and a
     * point feature.
     */
    public final ArrayList annotations = new ArrayList();
    public final HashMap annotationIcons = new HashMap();
    public CoordinateRegion region = new CoordinateRegion();

    public AnnotationMapView(Context context) {
        super(context);
        ViewExtensions.setClickableAndFocusable(this, true);
        // MapLibre must be initialized with the application context before a MapView can be
        // created.
        MapLibre.getInstance(context.getApplicationContext());
        MapView newMapView = new MapView(context);
        ViewExtensions.ensureViewId(newMapView);
        this.mapView = newMapView;
        ViewExtensions.addViewDetached(this, this.mapView);
        com.bumptech.glide.d_2.x(this.mapView).z(new LayoutConfigurator(21));
        MapAttacher mapAttacher = new MapAttacher(this);
        // While this field is still null, the attacher is queued on a list to run later; otherwise
        // it attaches at once.
        MapLibreMap mapLibreMap = this.mapView.d;
        if (mapLibreMap == null) {
            this.mapView.b.a.add(mapAttacher);
            return;
        }
        mapAttacher.attach(mapLibreMap);
    }

    /**
     * Fills rectF completely, cropping the bitmap's excess equally from both ends of its longer
     * axis. Example: a 400x200 bitmap into a square rect has aspect 2 > 1, so the source is
     * (100,0,300,200); a 200x400 bitmap gives (0,100,200,300). An empty bitmap or rect draws
     * nothing.
     */
    public static void drawCenterCropped(Canvas canvas, Bitmap bitmap, RectF rectF, Paint paint) {
        float width = (float) bitmap.getWidth();
        float height = (float) bitmap.getHeight();
        if (width <= 0.0f || height <= 0.0f || rectF.width() <= 0.0f || rectF.height() <= 0.0f) {
            return;
        }
        float width2 = rectF.width() / rectF.height();
        RectF rectF2;
        if (width / height > width2) {
            float f = height * width2;
            float f2 = (width - f) / 2.0f;
            rectF2 = new RectF(f2, 0.0f, f + f2, height);
        } else {
            float f3 = width / width2;
            float f4 = (height - f3) / 2.0f;
            rectF2 = new RectF(0.0f, f4, width, f3 + f4);
        }
        canvas.drawBitmap(bitmap, new Rect(MetadataReader.roundToInt(rectF2.left), MetadataReader.roundToInt(rectF2.top), MetadataReader.roundToInt(rectF2.right), MetadataReader.roundToInt(rectF2.bottom)), rectF, paint);
    }

    /**
     * Computes log2(360 / larger delta), clamped to 1..20; a zero or negative span gives 14.
     * Example: a larger delta of 1.40625 gives 360/1.40625 = 256, so zoom 8; a full 360 gives 0,
     * which is raised to 1.
     */
    public static double zoomForSpan(CoordinateSpan coordinateSpan) {
        double max = Math.max(coordinateSpan.latitudeDelta, coordinateSpan.longitudeDelta);
        if (max <= 0.0d) {
            return 14.0d;
        }
        double log = (Math.log(360.0d / max) / Math.log(2.0d));
        if (log < 1.0d) {
            return 1.0d;
        }
        return log > 20.0d ? 20.0d : log;
    }

    /**
     * Touches reach the map only while the view is both clickable and focusable; otherwise they
     * are reported as not handled.
     */
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        return (isClickable() && isFocusable()) ? super.dispatchTouchEvent(motionEvent) : false;
    }

    public final List<MapAnnotationItem> getAnnotations() {
        return kotlin.collections.CollectionsKt.toList(this.annotations);
    }

    // The names the stale-annotation removal (SuspendWork 3) reads the annotations by: the list,
    // the icons by title, and the callback that tells the map's owner.
    public final ArrayList getPendingTasks() {
        return annotations;
    }

    public final HashMap getPendingKeys() {
        return annotationIcons;
    }

    public final Function0 getOnRemoved() {
        return invalidCallback;
    }

    public final Function0 getInvalidCallback() {
        return this.invalidCallback;
    }

    public final MapView getMapView() {
        return this.mapView;
    }

    public final Function1 getOnAnnotationSelected() {
        return this.onAnnotationSelected;
    }

    public final Function1 getOnRegionDidChangeAnimated() {
        return this.onRegionDidChangeAnimated;
    }

    public final CoordinateRegion getRegion() {
        return this.region;
    }

    /**
     * The flag tested and set here keeps the connectivity and file-source start from running twice
     * for one map; the renderer is started on every attach. onDetachedFromWindow undoes each step.
     */
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        MapView mapView = this.mapView;
        if (!mapView.o) {
            ConnectivityReceiver connectivityReceiver = ConnectivityReceiver.a(mapView.getContext());
            // The receiver is shared and counted. Only the first user registers it, and every
            // attach raises the count.
            if (connectivityReceiver.c == 0) {
                connectivityReceiver.b.registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            }
            connectivityReceiver.c++;
            FileSource.b(mapView.getContext()).activate();
            mapView.o = true;
        }
        MapLibreMap mapLibreMap = mapView.d;
        if (mapLibreMap != null) {
            mapLibreMap.j.getClass();
        }
        MapRenderer mapRenderer = mapView.h;
        if (mapRenderer != null) {
            mapRenderer.onStart();
        }
    }

    /**
     * Cancels any running snapshotter and clears the two callbacks renderSnapshot set on it. It
     * then dismisses a showing attribution dialog and stops the map in reverse of
     * onAttachedToWindow, calling super last.
     */
    public final void onDetachedFromWindow() {
        MapSnapshotter mapSnapshotter = this.snapshotter;
        if (mapSnapshotter != null) {
            ThreadGuard.checkThread("Mbgl-MapSnapshotter");
            mapSnapshotter.d = null;
            mapSnapshotter.e = null;
            mapSnapshotter.nativeCancel();
        }
        this.snapshotter = null;
        this.snapshotting = false;
        MapView mapView = this.mapView;
        AttributionClickListener controls = mapView.f;
        if (controls != null) {
            ((UiSettings) controls.uiSettings).getClass();
            org.maplibre.android.maps.AttributionDialogManager dialogHolder = (org.maplibre.android.maps.AttributionDialogManager) controls.defaultDialogManager;
            Dialog dialog = dialogHolder.dialog;
            if (dialog != null && dialog.isShowing()) {
                dialogHolder.dialog.dismiss();
            }
        }
        if (mapView.d != null) {
            mapView.m.a();
            mapView.d.j.getClass();
        }
        MapRenderer mapRenderer = mapView.h;
        if (mapRenderer != null) {
            mapRenderer.onStop();
        }
        if (mapView.o) {
            ConnectivityReceiver connectivityReceiver = ConnectivityReceiver.a(mapView.getContext());
            // Only the last user unregisters the shared receiver.
            if (--connectivityReceiver.c == 0) {
                connectivityReceiver.b.unregisterReceiver(ConnectivityReceiver.e);
            }
            FileSource.b(mapView.getContext()).deactivate();
            mapView.o = false;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Aims the camera at region's center with the zoom from zoomForSpan and does nothing before a
     * map is attached. The animated path leaves the follow-up to CameraMoveCallback. The immediate
     * path marks the region dirty and notifies both callbacks itself, passing false.
     */
    public final void moveToRegion(boolean animated) {
        MapLibreMap mapLibreMap = this.map;
        if (mapLibreMap != null) {
            CameraUpdate positionUpdate = new CameraUpdate(new LatLng(this.region.center.latitude, this.region.center.longitude), -1.0d, -1.0d, zoomForSpan(this.region.span), null);
            if (animated) {
                mapLibreMap.a(positionUpdate, new CameraMoveCallback(this));
            } else {
                mapLibreMap.c();
                mapLibreMap.d.f(mapLibreMap, positionUpdate);
                this.regionDirty = true;
                Function0 callback0 = this.invalidCallback;
                if (!(callback0 == null)) {
                    callback0.invoke();
                }
                Function1 function1 = this.onRegionDidChangeAnimated;
                if (!(function1 == null)) {
                    function1.invoke(Boolean.FALSE);
                }
            }
        }
    }

    public final void setInvalidCallback(Function0 callback0) {
        this.invalidCallback = callback0;
    }

    public final void setOnAnnotationSelected(Function1 function1) {
        this.onAnnotationSelected = function1;
    }

    public final void setOnRegionDidChangeAnimated(Function1 function1) {
        this.onRegionDidChangeAnimated = function1;
    }

    /**
     * Returns a bitmap of the region at i x i2, or null for a non-positive size. It starts a new
     * snapshot when none is cached, the size differs or the region is dirty, but not while one is
     * running. It always returns at once. Example: a first 300x200 call returns a placeholder and
     * starts a snapshot. A later 300x200 call gets the stored image. A 400x200 call then gets that
     * 300x200 image and starts another snapshot.
     */
    public final Bitmap renderSnapshot(int i, int i2) {
        if (i <= 0 || i2 <= 0) {
            return null;
        }
        if ((this.snapshot == null || this.snapshotWidth != i || this.snapshotHeight != i2 || this.regionDirty) && !this.snapshotting) {
            Coordinate center = this.region.center;
            LatLng latLng = new LatLng(center.latitude, center.longitude);
            CameraPosition cameraPosition = new CameraPosition(latLng, zoomForSpan(this.region.span), -1.0d, -1.0d, null);
            MapSnapshotter.Options options = new MapSnapshotter.Options(i, i2);
            Builder styleBuilder = new Builder();
            styleBuilder.d = "https://tiles.openfreemap.org/styles/liberty";
            options.e = styleBuilder;
            options.d = cameraPosition;
            // The previous snapshotter is cancelled before being replaced.
            MapSnapshotter mapSnapshotter = this.snapshotter;
            if (mapSnapshotter != null) {
                ThreadGuard.checkThread("Mbgl-MapSnapshotter");
                mapSnapshotter.d = null;
                mapSnapshotter.e = null;
                mapSnapshotter.nativeCancel();
            }
            Context context = getContext();
            MapSnapshotter mapSnapshotter2 = new MapSnapshotter(context, options);
            this.snapshotter = mapSnapshotter2;
            this.snapshotting = true;
            CodecSizeMatcher codecSizeMatcher = new CodecSizeMatcher(this, i, i2);
            CallbackDispatcher callbackDispatcher = new CallbackDispatcher(5, this);
            if (mapSnapshotter2.d != null) {
                throw new IllegalStateException("Snapshotter was already started");
            }
            ThreadGuard.checkThread("Mbgl-MapSnapshotter");
            mapSnapshotter2.d = codecSizeMatcher;
            mapSnapshotter2.e = callbackDispatcher;
            mapSnapshotter2.nativeStart();
        }
        Bitmap createBitmap = this.snapshot;
        if (createBitmap == null) {
            // Placeholder until a snapshot is available
            createBitmap = Bitmap.createBitmap(i, i2, Bitmap.Config.ARGB_8888);
            new Canvas(createBitmap).drawColor(UiColor.placeholder.resolve());
        }
        return createBitmap;
    }

    /**
     * Empties both collections, then reruns the style loader so the source's features become an
     * empty collection.
     */
    public final void clearAnnotations() {
        this.annotations.clear();
        this.annotationIcons.clear();
        scheduleAnnotationUpdate();
        Function0 callback0 = this.invalidCallback;
        if (!(callback0 == null)) {
            callback0.invoke();
        }
    }

    /**
     * Does nothing before a map is attached; StyleReadyHandler calls it again once the style is
     * available.
     */
    public final void scheduleAnnotationUpdate() {
        MapLibreMap mapLibreMap = this.map;
        if (mapLibreMap == null) {
            return;
        }
        AnnotationStyleLoader annotationStyleLoader = new AnnotationStyleLoader(this);
        Style style = mapLibreMap.l;
        // Runs the loader now when a style exists and its flag is set; otherwise the loader is
        // added to a list on the map.
        if (!(style != null && style.f)) {
            mapLibreMap.g.add(annotationStyleLoader);
        } else {
            annotationStyleLoader.a(style);
        }
    }
}
