/*
 * Ends the watermark step of the editor through its delegate, which must be an AlbumFragment.
 * Cancel captures the current crop and hands EditorActionTask 10 to runOnMain. Confirm renders the
 * overlay view to a bitmap and draws it over a copy of the cropped image, at the position and
 * scale the overlay has on screen. It then stores the result as the new crop, pushes onto the
 * history and hands over task 12. If no watermark template is chosen, confirm only hands over task
 * 13.
 */
package app.editor.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.editor.undo.ActionBarView;
import app.editor.undo.ActionListener;
import app.editor.undo.ImageOverlayView;

import cn.evnemex.pv.utilities.UIImageView;

import app.editor2.AlbumFragment;
import app.editor2.EditorActionTask;

import app.util.MathUtils;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger2;

import app.ui3.Analytics;
import app.ui3.CommonUtilKt;
import app.ui3.CroppedBitmap;
import app.ui3.ViewExtensions;

import app.watermark.WatermarkTemplate;

import java.lang.ref.WeakReference;
import java.util.Map;

public final class WatermarkView extends ConstraintLayout implements PanelListener, ActionListener {

    public WatermarkPanel watermarksBar;
    public ActionBarView bottomBar;
    public WeakReference delegateRef;

    @Override
    public final void onCancel() {
        WeakReference weakReference = this.delegateRef;
        // A missing or collected delegate makes cancel do nothing; the cast below throws for a
        // delegate that is not an AlbumFragment.
        SyncStatus delegate = weakReference == null ? null : (SyncStatus) weakReference.get();
        if (delegate != null) {
            AlbumFragment delegateFragment = (AlbumFragment) delegate;
            delegateFragment.cropResult = delegateFragment.captureCrop();
            delegateFragment.runOnMain(new EditorActionTask(delegateFragment, 10));
        }
    }

    @Override
    public final void onConfirm() {
        WeakReference weakReference = this.delegateRef;
        SyncStatus delegate = weakReference == null ? null : (SyncStatus) weakReference.get();
        if (delegate != null) {
            AlbumFragment delegateFragment = (AlbumFragment) delegate;
            ImageOverlayView imageOverlayView = delegateFragment.imageOverlayView;
            Intrinsics.checkNotNull(imageOverlayView);
            // The handles are hidden (showAllHandles hides them) before the overlay is rendered to a bitmap.
            imageOverlayView.showAllHandles();
            WatermarkTemplate watermarkTemplate = delegateFragment.watermarkTemplate;
            if (watermarkTemplate != null) {
                String str = watermarkTemplate.name;
                // A template whose name is null throws UninitializedPropertyAccessException
                // instead of confirming. The name is also the "name" value sent with the
                // watermark_okay analytics event.
                if (str != null) {
                    Map map = com.google.android.gms.internal.measurement.t_2.m("name", str);
                    Logger2 logger = Analytics.logger;
                    CommonUtilKt.logAnalyticsEvent("watermark_okay", map);
                    ImageOverlayView imageOverlayView2 = delegateFragment.imageOverlayView;
                    Intrinsics.checkNotNull(imageOverlayView2);
                    Bitmap overlayBitmap = MathUtils.snapshot(imageOverlayView2);
                    // The output has the cropped bitmap's size, with the float width and height
                    // truncated to int. ARGB_8888 gives it an alpha channel for the overlay drawn
                    // on top.
                    Bitmap result = Bitmap.createBitmap((int) delegateFragment.getCroppedBitmap().getSize().width, (int) delegateFragment.getCroppedBitmap().getSize().height, Bitmap.Config.ARGB_8888);
                    Intrinsics.checkNotNullExpressionValue(result, "createBitmap(...)");
                    Canvas canvas = new Canvas(result);
                    Bitmap source = delegateFragment.getCroppedBitmap().bitmap;
                    Intrinsics.checkNotNull(source);
                    // The cropped image is drawn first, at the origin, so the overlay drawn
                    // afterwards lands on top of it.
                    canvas.drawBitmap(source, 0.0f, 0.0f, null);

                    // Map the overlay's on-screen frame into the cropped bitmap's pixel space
                    ImageOverlayView imageOverlayView3 = delegateFragment.imageOverlayView;
                    Intrinsics.checkNotNull(imageOverlayView3);
                    // scale ends up as (overlay bounds width / snapshot width) x (cropped width /
                    // image view width). Example: an image view 400 wide showing a 1200-wide crop,
                    // with an overlay 200 wide whose snapshot is 200 pixels, gives scaledWidth 200
                    // x 1200 / 200 = 1200 and scale 1200 / 400 = 3.
                    float scaledWidth = ViewExtensions.getBoundsRect(imageOverlayView3).width * delegateFragment.getCroppedBitmap().getSize().width / overlayBitmap.getWidth();
                    UIImageView imageView = delegateFragment.imageView;
                    Intrinsics.checkNotNull(imageView);
                    float scale = scaledWidth / ViewExtensions.getBoundsRect(imageView).width;
                    ImageOverlayView imageOverlayView4 = delegateFragment.imageOverlayView;
                    Intrinsics.checkNotNull(imageOverlayView4);
                    float overlayX = ViewExtensions.getBoundsRect(imageOverlayView4).x;
                    UIImageView imageView2 = delegateFragment.imageView;
                    Intrinsics.checkNotNull(imageView2);
                    // The overlay's offset from the image view is the difference of their bounds'
                    // positions, then scaled per axis. Continuing the example, x 150 against 50
                    // gives 100, and translateX = 1200 / 400 x 100 = 300.
                    float offsetX = overlayX - ViewExtensions.getBoundsRect(imageView2).x;
                    ImageOverlayView imageOverlayView5 = delegateFragment.imageOverlayView;
                    Intrinsics.checkNotNull(imageOverlayView5);
                    float overlayY = ViewExtensions.getBoundsRect(imageOverlayView5).y;
                    UIImageView imageView3 = delegateFragment.imageView;
                    Intrinsics.checkNotNull(imageView3);
                    float offsetY = overlayY - ViewExtensions.getBoundsRect(imageView3).y;
                    float croppedWidth = delegateFragment.getCroppedBitmap().getSize().width;
                    UIImageView imageView4 = delegateFragment.imageView;
                    Intrinsics.checkNotNull(imageView4);
                    float translateX = croppedWidth / ViewExtensions.getBoundsRect(imageView4).width * offsetX;
                    float croppedHeight = delegateFragment.getCroppedBitmap().getSize().height;
                    UIImageView imageView5 = delegateFragment.imageView;
                    Intrinsics.checkNotNull(imageView5);
                    // The y translation uses the height ratio, while the scale is taken from
                    // widths alone and applied to both axes.
                    float translateY = croppedHeight / ViewExtensions.getBoundsRect(imageView5).height * offsetY;
                    Matrix matrix = new Matrix();
                    // postScale comes before postTranslate, so the snapshot is scaled about the
                    // origin first and then moved, putting its top-left pixel at (translateX,
                    // translateY).
                    matrix.postScale(scale, scale);
                    matrix.postTranslate(translateX, translateY);
                    canvas.drawBitmap(overlayBitmap, matrix, null);
                    // cropResult is assigned first, so previousCrop and the history entry take
                    // whatever getCroppedBitmap returns after this assignment.
                    delegateFragment.cropResult = new CroppedBitmap(result);
                    delegateFragment.previousCrop = delegateFragment.getCroppedBitmap();
                    delegateFragment.getHistory().push(delegateFragment.getCroppedBitmap());
                    delegateFragment.runOnMain(new EditorActionTask(delegateFragment, 12));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("name");
                    throw null;
                }
            } else {
                delegateFragment.runOnMain(new EditorActionTask(delegateFragment, 13));
            }
        }
    }

    /**
     * getBottomBar and getWatermarksBar return null until their setters run, since the constructor
     * only calls super.
     */
    public final ActionBarView getBottomBar() {
        return this.bottomBar;
    }

    /**
     * Performs the same lookup that onCancel and onConfirm do inline, returning null when no
     * delegate was set or it was collected.
     */
    public final SyncStatus getDelegate() {
        WeakReference weakReference = this.delegateRef;
        if (weakReference == null) {
            return null;
        }
        return (SyncStatus) weakReference.get();
    }

    public final WatermarkPanel getWatermarksBar() {
        return this.watermarksBar;
    }

    public final WeakReference<SyncStatus> get_delegate() {
        return this.delegateRef;
    }

    public final void setBottomBar(ActionBarView actionBarView) {
        Intrinsics.checkNotNullParameter(actionBarView, "<set-?>");
        this.bottomBar = actionBarView;
    }

    public final void setDelegate(SyncStatus syncStatus) {
        this.delegateRef = syncStatus != null ? new WeakReference(syncStatus) : null;
    }

    public final void setWatermarksBar(WatermarkPanel watermarksBar) {
        Intrinsics.checkNotNullParameter(watermarksBar, "<set-?>");
        this.watermarksBar = watermarksBar;
    }

    public final void set_delegate(WeakReference<SyncStatus> weakReference) {
        this.delegateRef = weakReference;
    }

    public WatermarkView(Context context) {
        super(context);
    }
}
