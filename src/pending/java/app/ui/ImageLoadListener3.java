/*
 * Responds to load events of the large image view for one file: on failure it logs the error and
 * shows a default thumbnail, and on success it lets the fragment set its image scale.
 */
package app.ui;

import android.graphics.Bitmap;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import app.ui3.CommonUtilKt;
import app.ui3.HashCache;

import java.io.File;
import java.util.HashMap;

public final class ImageLoadListener3 extends SubsamplingScaleImageView.DefaultOnImageEventListener {
    public final File file;
    public final AssetLargeViewFragment fragment;

    public ImageLoadListener3(File file, AssetLargeViewFragment assetLargeViewFragment) {
        this.file = file;
        this.fragment = assetLargeViewFragment;
    }

    @Override
    public final void onImageLoadError(Exception exc) {
        // The exception is described only when one is present; a null exception is logged as
        // "null".
        CommonUtilKt.logDebug("VaultAssetLargeViewFrag", "image onImageLoadError file:" + this.file + " " + (exc != null ? CommonUtilKt.describeThrowable(exc) : null));
        HashMap cache = HashCache.cache;
        Bitmap defaultThumbnail = CommonUtilKt.getDefaultThumbnail();
        // When no default thumbnail is available, the view is left unchanged after the error.
        if (defaultThumbnail != null) {
            this.fragment.getImageView().setImage(ImageSource.bitmap(defaultThumbnail));
        }
    }

    @Override
    public final void onImageLoaded() {
        // Calls super first to keep the library's default handling, then the fragment adjusts the
        // scale.
        super.onImageLoaded();
        this.fragment.initImageScale();
    }
}
