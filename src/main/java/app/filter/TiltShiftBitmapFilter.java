/*
 * Two-input filter whose second texture is a blurred copy of a bitmap. setImage renders the bitmap
 * offscreen through a TiltShiftBlurGroup at the current blurSize and passes the result to
 * setBitmap.
 */
package app.filter;

import android.content.Context;
import android.graphics.Bitmap;

import cn.evnemex.pv.PVApplication;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;

public final class TiltShiftBitmapFilter extends GPUImageTwoInputFilter {
    /**
     * Read only when setImage runs, so it must be set before the image.
     */
    public float blurSize;
    public Bitmap image;

    // blurs the given bitmap with the current blur size before handing it on
    public final void setImage(Bitmap value) {
        image = value;
        Bitmap bitMap = value;
        // A null bitmap skips the blur and is passed on as null.
        if (bitMap != null) {
            PVApplication application = PVApplication.instance;
            Context context = com.bumptech.glide.AppContext.get();

            GPUImage gPUImage = new GPUImage(context);
            TiltShiftBlurGroup blurGroup = new TiltShiftBlurGroup(blurSize);
            gPUImage.setFilter(blurGroup);
            gPUImage.setImage(value);
            bitMap = gPUImage.getBitmapWithFilterApplied(value);
        }
        setBitmap(bitMap);

    }
    public TiltShiftBitmapFilter(String maskImage) {
        super(maskImage);
    }
}
