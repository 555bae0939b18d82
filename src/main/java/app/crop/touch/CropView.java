/*
 * Hosts the crop panel's controls (bottom action bar, angle slider, reset button and tools bar)
 * and forwards their events to a CropHost held weakly. The cancel, confirm and rotate-finished
 * handlers look the host up and do nothing when it is gone; otherwise they cast it to
 * AlbumFragment and work on that fragment's CropView2, decoded bitmap, crop state and undo stack.
 * Cancel and confirm end by resetting the preview, reapplying state and disabling touch, while
 * finishing a rotation snaps the angle and notifies the CropView2's own delegate. The child views
 * are assigned through the setters after construction and stay null until then.
 */
package app.crop.touch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.editor.undo.ActionBarView;
import app.editor.undo.ActionListener;
import app.editor2.AlbumFragment;
import app.ui3.Analytics;
import app.ui3.CommonUtilKt;
import app.ui3.CgRect;
import app.ui3.CroppedBitmap;

import cn.evnemex.pv.utilities.UIButton;

import app.util.MathUtils;

import java.lang.ref.WeakReference;

import logging.Logger2;

import kotlin.jvm.internal.Intrinsics;

import ui.slider.CropActions;
import ui.slider.RangeSliderView;

public final class CropView extends ConstraintLayout implements CropActions, ConstraintResult, ActionListener {

    public ActionBarView bottomBar;
    public RangeSliderView slider;
    public UIButton resetButton;
    public CropToolsBar cropToolsBar;
    public WeakReference<CropHost> delegateRef;

	public CropView(Context context) {
		super(context);
    }

	@Override
	public final void onCancel() {
        CropHost delegate = getDelegate();
        if (delegate != null) {
            // The host must be an AlbumFragment; any other CropHost fails this cast with
            // ClassCastException.
            AlbumFragment fragment = (AlbumFragment) delegate;
            // The current state is captured into cropState, then captured again to reapply once
            // resetPreview has run.
            fragment.cropState = fragment.captureCropState();
            fragment.resetPreview();
            fragment.applyCropState(fragment.captureCropState());
            fragment.setTouchEnabled(false);
        }
    }

	@Override
	public final void onConfirm() {
        CropHost delegate = getDelegate();
        if (delegate != null) {
            AlbumFragment fragment = (AlbumFragment) delegate;
            CropView2 cropView2 = fragment.cropView;
            Intrinsics.checkNotNull(cropView2);
            // Without a rotation change no new bitmap is built, and the existing decode result is
            // reapplied below.
            if (cropView2.hasRotationChange()) {
                Logger2 logger2 = Analytics.eventSink;
                CommonUtilKt.logAnalyticsEvent("editor_crop_okay", null);
                CropView2 cropView23 = fragment.cropView;
                Intrinsics.checkNotNull(cropView23);
                CgRect cropRectInImageView = cropView23.getCropRectInImageView();
                CropView2 cropView24 = fragment.cropView;
                Intrinsics.checkNotNull(cropView24);
                Matrix imageMatrix = cropView24.getScrollViewMatrix();
                CropView2 cropView25 = fragment.cropView;
                Intrinsics.checkNotNull(cropView25);
                float zoomScale = cropView25.getScrollView().getZoomScale();
                CroppedBitmap decodeResult = fragment.getDecodeResult();
                Intrinsics.checkNotNullParameter(cropRectInImageView, "cropRect");
                Intrinsics.checkNotNullParameter(imageMatrix, "matrix");
                Bitmap inBitmap = decodeResult.bitmap;
                Intrinsics.checkNotNull(inBitmap);
                // The output size is the crop rectangle divided by the zoom: a 600 by 400
                // rectangle at zoom 2 gives a 300 by 200 bitmap, with any fraction dropped by the
                // int cast.
                Bitmap createBitmap = Bitmap.createBitmap((int) (MathUtils.toFloat(cropRectInImageView.width) / zoomScale), (int) (MathUtils.toFloat(cropRectInImageView.height) / zoomScale), Bitmap.Config.ARGB_8888);
                Intrinsics.checkNotNullExpressionValue(createBitmap, "createBitmap(...)");
                Canvas canvas = new Canvas(createBitmap);
                // Translating by the crop origin moves the crop corner to (0,0), then scaling by
                // 1/zoom turns view units back into bitmap units, so the draw fills the new bitmap
                // with the cropped area; postTranslate and postScale modify imageMatrix itself.
                imageMatrix.postTranslate(-((float) MathUtils.toFloat(cropRectInImageView.x)), -((float) MathUtils.toFloat(cropRectInImageView.y)));
                float f = (float) (1.0d / zoomScale);
                imageMatrix.postScale(f, f);
                canvas.drawBitmap(inBitmap, imageMatrix, null);
                // The cropped bitmap replaces the decode result before the state is captured, so
                // both cropState and the undo entry are captured after the replacement.
                fragment.decodeResult = new CroppedBitmap(createBitmap);
                fragment.cropState = fragment.captureCropState();
                fragment.getUndoManager().push(fragment.captureCropState());
            }
            fragment.resetPreview();
            fragment.applyCropState(fragment.getDecodeResult());
            fragment.setTouchEnabled(false);
        }
    }

	public final ActionBarView getBottomBar() {
		return this.bottomBar;
	}

	public final CropToolsBar getCropToolsBar() {
		return this.cropToolsBar;
	}

	public final CropHost getDelegate() {
        WeakReference<CropHost> weakReference;
        weakReference = this.delegateRef;
        return weakReference != null ? (CropHost) weakReference.get() : null;
    }

	public final UIButton getResetButton() {
		return this.resetButton;
	}

	public final RangeSliderView getSlider() {
		return this.slider;
	}

	public final WeakReference<CropHost> get_delegate() {
        return this.delegateRef;
    }

	@Override
	public final void onRotateChanged(float f) {
        getDelegate();
    }

	@Override
	public final void onRotateFinished(float f) {
        CropHost delegate = getDelegate();
        if (delegate != null) {
            CropView2 cropView2 = ((AlbumFragment) delegate).cropView;
            Intrinsics.checkNotNull(cropView2);
            float f2 = cropView2.rotationAngle;
            // Snaps to the nearest quarter turn: 100 becomes 90, 45 becomes 0 and 45.5 becomes 90;
            // angles below -45 or above 405 match no branch and keep their value.
            if (f2 >= -45.0f && f2 <= 45.0f) {
                cropView2.rotationAngle = 0.0f;
            } else if (f2 > 45.0f && f2 <= 135.0f) {
                cropView2.rotationAngle = 90.0f;
            } else if (f2 > 135.0f && f2 <= 225.0f) {
                cropView2.rotationAngle = 180.0f;
            } else if (f2 > 225.0f && f2 <= 315.0f) {
                cropView2.rotationAngle = 270.0f;
            } else if (f2 > 315.0f && f2 <= 405.0f) {
                cropView2.rotationAngle = 0.0f;
            }
            // 360 is added, the value f passed in is subtracted, and 360 is taken off once if the
            // sum passes 360: from 90 with f of 30 the sum is 420, giving 60; with f of 0 it is
            // 450, giving 90.
            cropView2.rotationAngle = (cropView2.rotationAngle + 360.0f) - f;
            if (cropView2.rotationAngle > 360.0f) {
                cropView2.rotationAngle -= 360.0f;
            }
            // layoutContent receives f2, the angle read before snapping, not the new
            // rotationAngle.
            cropView2.layoutContent(f2);
            CropViewDelegate delegate4 = cropView2.getDelegate();
            // The CropView2's delegate is likewise cast to AlbumFragment and told whether a
            // rotation change remains after snapping.
            if (delegate4 != null) {
                ((AlbumFragment) delegate4).onCropChanged(cropView2, cropView2.hasRotationChange());
            }
        }
    }

	public final void setBottomBar(ActionBarView actionBarView) {
		Intrinsics.checkNotNullParameter(actionBarView, "<set-?>");
		this.bottomBar = actionBarView;
	}

	public final void setCropToolsBar(CropToolsBar cropToolsBar) {
		Intrinsics.checkNotNullParameter(cropToolsBar, "<set-?>");
		this.cropToolsBar = cropToolsBar;
	}

	public final void setDelegate(CropHost cropHost) {
        // A null host clears the reference instead of wrapping null.
        this.delegateRef = cropHost == null ? null : new WeakReference<>(cropHost);
    }

	public final void setResetButton(UIButton uIButton) {
		Intrinsics.checkNotNullParameter(uIButton, "<set-?>");
		this.resetButton = uIButton;
	}

	public final void setSlider(RangeSliderView rangeSliderView) {
		Intrinsics.checkNotNullParameter(rangeSliderView, "<set-?>");
		this.slider = rangeSliderView;
	}

	public final void set_delegate(WeakReference<CropHost> weakReference) {
        this.delegateRef = weakReference;
    }

    // The names the tool panel's setup uses for the fields above.
    public final CropToolsBar getToolsBar() { return cropToolsBar; }
    public final void setToolsBar(CropToolsBar value) { cropToolsBar = value; }
    public final ActionBarView getActionBar() { return bottomBar; }
    public final void setActionBar(ActionBarView value) { bottomBar = value; }
    public final RangeSliderView getAngleSlider() { return slider; }
    public final void setAngleSlider(RangeSliderView value) { slider = value; }
}
