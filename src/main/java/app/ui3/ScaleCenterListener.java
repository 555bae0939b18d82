/*
 * Applies a saved scale and center to an image view once its image has finished loading.
 */
package app.ui3;

import android.graphics.PointF;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public final class ScaleCenterListener extends SubsamplingScaleImageView.DefaultOnImageEventListener {
    public final PointF center;
    public final float scale;
    public final SubsamplingScaleImageView view;
    public ScaleCenterListener(SubsamplingScaleImageView subsamplingScaleImageView, float f, PointF pointF) {
        this.view = subsamplingScaleImageView;
        this.scale = f;
        this.center = pointF;
    }

    @Override
    public final void onImageLoaded() {
        super.onImageLoaded();
        this.view.setScaleAndCenter(this.scale, this.center);
        // Clearing the view's listener means a later image load on the same view does not apply
        // this scale and center again.
        this.view.setOnImageEventListener(null);
    }
}
