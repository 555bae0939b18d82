/*
 * Image event listener that lets the fragment set up its scale once the subsampling view reports
 * the image loaded.
 */
package app.ui;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public final class ImageLoadListener extends SubsamplingScaleImageView.DefaultOnImageEventListener {

    public final ImageFragment fragment;

    public ImageLoadListener(ImageFragment imageFragment) {
        this.fragment = imageFragment;
    }

    @Override
    public final void onImageLoaded() {
        super.onImageLoaded();
        this.fragment.initImageScale();
    }
}
