/*
 * Forwards the large image view's pan and zoom changes to its AssetLargeViewFragment through
 * translatePlayerToFocus and setPlayerScale. After each zoom change it also refreshes a linked
 * SlideShowFragment.
 */
package app.ui;

import android.graphics.PointF;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.lang.ref.Reference;

public final class ImageStateListener implements SubsamplingScaleImageView.OnStateChangedListener {
    public final AssetLargeViewFragment viewer;

    public ImageStateListener(AssetLargeViewFragment assetLargeViewFragment) {
        this.viewer = assetLargeViewFragment;
    }

    @Override // com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView.OnStateChangedListener
    public final void onCenterChanged(PointF pointF, int i) {
        // A null center is ignored, so the player only moves to actual focus points.
        if (pointF != null) {
            AssetLargeViewFragment assetLargeViewFragment = this.viewer;
            assetLargeViewFragment.getImageView();
            assetLargeViewFragment.translatePlayerToFocus(pointF);
        }
    }

    @Override // com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView.OnStateChangedListener
    public final void onScaleChanged(float f, int i) {
        AssetLargeViewFragment assetLargeViewFragment = this.viewer;
        assetLargeViewFragment.getImageView();
        assetLargeViewFragment.setPlayerScale(f);
        Reference reference = assetLargeViewFragment.weakRef;
        app.settings3.SlideShowFragment dateFormatter = null;
        // weakRef may be unset, or its SlideShowFragment may already have been collected; in
        // either case no refresh happens.
        if (reference != null) {
            dateFormatter = (app.settings3.SlideShowFragment) reference.get();
        }
        if (dateFormatter != null) {
            dateFormatter.refresh(false);
        }
    }
}
