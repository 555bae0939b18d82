/*
 * Extends GPUImage's box blur, a group of two filters, and keeps direct references to both, read
 * from getFilters in order right after construction.
 */
package filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Square (box) blur in two passes, horizontal then vertical, over blurSize texels. The passes
 * are exposed so the caller can tell whether their GL programs were created (program 0 = failed).
 */
public final class PVImageSquareBlurFilter extends GPUImageBoxBlurFilter {
    public final GPUImageFilter firstPass;
    public final GPUImageFilter secondPass;

    public PVImageSquareBlurFilter(int blurSize) {
        super(blurSize);
        firstPass = getFilters().get(0);
        secondPass = getFilters().get(1);
    }
}
