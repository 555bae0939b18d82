package testutil;

import android.content.Context;
import android.graphics.Bitmap;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the GPU under Robolectric, which has no OpenGL ES (no EGL context, no GLES natives): GPUImage's
 * off-screen render gives the image back unchanged. The program's filters, shaders and their parameters still run
 * up to the draw; only the pixels of a GPU pass are not computed. Tests that use it say so
 * (`@Config(shadows = GpuImageStandIn.class, instrumentedPackages = "jp.co.cyberagent.android.gpuimage")`).
 */
@Implements(value = GPUImage.class, isInAndroidSdk = false)
public class GpuImageStandIn {
    private Bitmap image;
    /** The filters handed to the GPU, in order (a test checks a pass by its filter and parameters). */
    public static final java.util.List<GPUImageFilter> filters = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** What the last colour lookup pass's table makes of a mid grey (130, 130, 130: blue's block 32, red 32 and green 32 in it); 0: no pass. */
    public static int lookupGrey() {
        int grey = 0;
        for (GPUImageFilter f : filters) if (f instanceof gpufilters.BlendFilter && ((gpufilters.BlendFilter) f).getBitmap() != null) grey = ((gpufilters.BlendFilter) f).getBitmap().getPixel(32, 288);
        return grey;
    }

    @Implementation
    protected void __constructor__(Context context) {}

    @Implementation
    protected void setFilter(GPUImageFilter filter) { filters.add(filter); }

    @Implementation
    protected void setImage(Bitmap bitmap) { image = bitmap; }

    @Implementation
    protected Bitmap getBitmapWithFilterApplied() { return image.copy(Bitmap.Config.ARGB_8888, true); }

    @Implementation
    protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap) { return bitmap.copy(Bitmap.Config.ARGB_8888, true); }

    @Implementation
    protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap, boolean recycle) { return bitmap.copy(Bitmap.Config.ARGB_8888, true); }
}
