/*
 * Bottom bar of the sticker panel that turns confirm and cancel into edits of the album fragment's
 * image. On confirm, if the sticker overlay holds any client views, it snapshots the overlay,
 * draws the displayed image at full pixel size onto a new bitmap and draws the snapshot over it,
 * scaled and shifted from screen bounds into image pixels. The result becomes the edited image and
 * is written to the image cache. With no stickers, or on cancel, the edited image is reset to the
 * original. Each path ends by running an EditorActionTask, and nothing happens when the weakly
 * held delegate is gone.
 */
package app.sticker.ui;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.evnemex.pv.utilities.UIButton;
import cn.evnemex.pv.utilities.UIImageView;
import app.util.MathUtils;
import app.editor.undo.ActionBarView;
import app.editor.undo.ActionListener;
import app.editor.undo.ImageOverlayView;
import app.editor2.AlbumFragment;
import app.editor2.EditorActionTask;
import app.ui3.CroppedBitmap;
import app.ui3.ViewExtensions;

import java.lang.ref.WeakReference;
import java.util.Objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

public final class StickerBottomBarView extends ConstraintLayout implements ActionListener, DownloadJob {
    public ConstraintLayout bottomBarButtonContainer;
    public ActionBarView bottomBar;
    public UIButton buttonAddSticker;
    public StickersBarView stickersBar;
    /**
     * onConfirm and onCancel cast whatever this holds to AlbumFragment, so any other
     * ConstraintSide implementation throws ClassCastException.
     */
    public WeakReference<ConstraintSide> delegateReference;

    public StickerBottomBarView(Context context) {
        super(context);
    }

    public final WeakReference<ConstraintSide> get_delegate() {
        return this.delegateReference;
    }

    public final ConstraintSide getDelegate() {
        WeakReference delegateReference = this.delegateReference;
        if (delegateReference != null) {
            return (ConstraintSide) delegateReference.get();
        }
        return null;
    }

    public final void set_delegate(WeakReference<ConstraintSide> weakReference) {
        this.delegateReference = weakReference;
    }

    public final void setDelegate(ConstraintSide photoEditorStickersPanelController) {
        this.delegateReference = photoEditorStickersPanelController != null ? new WeakReference<>(photoEditorStickersPanelController) : null;
    }

    public final ConstraintLayout getBottomBarButtonContainer() {
        return this.bottomBarButtonContainer;
    }

    public final ActionBarView getBottomBar() {
        return this.bottomBar;
    }

    public final void setBottomBarButtonContainer(ConstraintLayout constraintLayout) {
        this.bottomBarButtonContainer = constraintLayout;
    }

    public final void setBottomBar(ActionBarView actionBarView) {
        this.bottomBar = actionBarView;
    }

    public final UIButton getButtonAddSticker() {
        return this.buttonAddSticker;
    }

    public final void setButtonAddSticker(UIButton uIButton) {
        this.buttonAddSticker = uIButton;
    }

    public final StickersBarView getStickersBar() {
        return this.stickersBar;
    }

    public final void setStickersBar(StickersBarView stickersBarView) {
        this.stickersBar = stickersBarView;
    }

    @Override
    public final void onConfirm() {
        ConstraintSide delegate = getDelegate();
        if (delegate != null) {
            AlbumFragment albumFragment = (AlbumFragment) delegate;
            ImageOverlayView imageOverlayView = albumFragment.stickerOverlayView;
            Objects.requireNonNull(imageOverlayView);
            // Handles are hidden (showAllHandles hides them) before the overlay is snapshotted.
            imageOverlayView.showAllHandles();
            ImageOverlayView imageOverlayView2 = albumFragment.stickerOverlayView;
            Objects.requireNonNull(imageOverlayView2);
            // With zero client views, compositing is skipped entirely.
            if (imageOverlayView2.getClientViewCount() > 0) {
                ImageOverlayView imageOverlayView3 = albumFragment.stickerOverlayView;
                Objects.requireNonNull(imageOverlayView3);
                Bitmap imageBitmap = MathUtils.snapshot(imageOverlayView3);
                // The output takes the displayed image's own pixel size rather than its on-screen
                // size, so the result keeps the image's resolution.
                Bitmap b = Bitmap.createBitmap((int) albumFragment.getDisplayedImage().getSize().x, (int) albumFragment.getDisplayedImage().getSize().y, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(b);
                Bitmap bitmap = albumFragment.getDisplayedImage().bitmap;
                Objects.requireNonNull(bitmap);
                // The base image is drawn first and untransformed, so the stickers land on top of
                // it.
                canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
                ImageOverlayView imageOverlayView4 = albumFragment.stickerOverlayView;
                Objects.requireNonNull(imageOverlayView4);
                // scale2 works out to overlayWidth * imageWidth / (snapshotWidth *
                // imageViewWidth), which undoes the snapshot's pixel density and converts
                // on-screen units to image pixels. Example: a 1000px image shown 500 wide under a
                // 500-wide overlay snapshotted at 1000px gives 500 * 1000 / 1000 = 500, then 500 /
                // 500 = 1.
                float scale = ViewExtensions.getBoundsRect(imageOverlayView4).width * albumFragment.getDisplayedImage().getSize().x / imageBitmap.getWidth();
                UIImageView uIImageView = albumFragment.imageView;
                Objects.requireNonNull(uIImageView);
                float scale2 = scale / ViewExtensions.getBoundsRect(uIImageView).width;
                ImageOverlayView imageOverlayView5 = albumFragment.stickerOverlayView;
                Objects.requireNonNull(imageOverlayView5);
                float dX = ViewExtensions.getBoundsRect(imageOverlayView5).x;
                UIImageView uIImageView2 = albumFragment.imageView;
                Objects.requireNonNull(uIImageView2);
                // The overlay's offset from the image view, in on-screen units.
                float dX1 = dX - ViewExtensions.getBoundsRect(uIImageView2).x;
                ImageOverlayView imageOverlayView6 = albumFragment.stickerOverlayView;
                Objects.requireNonNull(imageOverlayView6);
                float dY = ViewExtensions.getBoundsRect(imageOverlayView6).y;
                UIImageView uIImageView3 = albumFragment.imageView;
                Objects.requireNonNull(uIImageView3);
                float dY1 = dY - ViewExtensions.getBoundsRect(uIImageView3).y;
                float dX2 = albumFragment.getDisplayedImage().getSize().x;
                UIImageView uIImageView4 = albumFragment.imageView;
                Objects.requireNonNull(uIImageView4);
                // Converted to image pixels with imageWidth / viewWidth; an overlay 10 units right
                // of a 500-wide view over a 1000px image gives 1000 / 500 * 10 = 20px.
                dX2 = dX2 / ViewExtensions.getBoundsRect(uIImageView4).width * dX1;
                float dY2 = albumFragment.getDisplayedImage().getSize().y;
                UIImageView uIImageView5 = albumFragment.imageView;
                Objects.requireNonNull(uIImageView5);
                // The vertical offset uses its own height ratio, so it stays correct when the
                // view's aspect differs from the image's.
                dY2 = dY2 / ViewExtensions.getBoundsRect(uIImageView5).height * dY1;
                Matrix matrix = new Matrix();
                matrix.postScale(scale2, scale2);
                // Scaling comes before translation, so the offsets are already in output pixels
                // and are not scaled again.
                matrix.postTranslate(dX2, dY2);
                canvas.drawBitmap(imageBitmap, matrix, null);
                CroppedBitmap resultBitmap = new CroppedBitmap(b);
                albumFragment.editedImage = resultBitmap;
                // Both reads of getDisplayedImage come after editedImage is assigned, so they
                // record whatever it returns at that point.
                albumFragment.lastDisplayedImage = albumFragment.getDisplayedImage();
                albumFragment.getImageCache().update(albumFragment.getDisplayedImage());
                albumFragment.runUpdate(new EditorActionTask(albumFragment, 8));
            } else {
                // Confirming with no stickers placed keeps the original image as the edit result.
                albumFragment.editedImage = albumFragment.getOriginalImage();
                albumFragment.runUpdate(new EditorActionTask(albumFragment, 9));
            }
        }
    }

    @Override
    public final void onCancel() {
        ConstraintSide delegate = getDelegate();
        if (delegate != null) {
            AlbumFragment albumFragment = (AlbumFragment) delegate;
            // Cancel restores the original image without reading the overlay or updating the
            // cache.
            albumFragment.editedImage = albumFragment.getOriginalImage();
            albumFragment.runUpdate(new EditorActionTask(albumFragment, 3));
        }
    }

    /** The view along the panel's bottom edge: the action bar. */
    public final ActionBarView getBottomView() {
        return bottomBar;
    }
}
