/*
 * Handles load events of a subsampling image view for one file. On success, the owning large-view
 * fragment sets its scale. On failure, the file and error text go to logDebug and a default
 * thumbnail is shown instead.
 */
package app.ui;

import android.graphics.Bitmap;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import app.ui3.CommonUtilKt;

import java.io.File;

public final class ImageLoadListener2 extends SubsamplingScaleImageView.DefaultOnImageEventListener {
    public final File file;
    public final AssetLargeViewFragment fragment;

    public ImageLoadListener2(File asset, AssetLargeViewFragment view) {
        this.file = asset;
        this.fragment = view;
    }

    @Override
    public void onImageLoaded() {
        // The scale is set only once the image has loaded, and only after the superclass handler
        // has run.
        super.onImageLoaded();
        this.fragment.initImageScale();
    }

    @Override
    public void onImageLoadError(Exception e) {
        // A null exception puts the text null into the message rather than failing.
        String it = e != null ? CommonUtilKt.describeThrowable(e) : null;
        CommonUtilKt.logDebug("VaultAssetLargeViewFrag", "image onImageLoadError file:" + this.file + " " + it);
        Bitmap defaultThumbnail = CommonUtilKt.getDefaultThumbnail();
        // If no default thumbnail is available, the view is left as the failed load left it.
        if (defaultThumbnail != null) {
            this.fragment.getImageView().setImage(ImageSource.bitmap(defaultThumbnail));
        }
    }
}
