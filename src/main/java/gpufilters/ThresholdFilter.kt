/*
 * Sobel threshold edge filter that exposes its threshold uniform as a field, written at
 * initialization. lineOverlay chains it after a greyscale pass.
 */
package gpufilters

import android.opengl.GLES20
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelThresholdFilter

/** The Sobel edge filter with a luminance cut-off [threshold] that its callers set ("CILineOverlay"). */
class ThresholdFilter : GPUImageSobelThresholdFilter() {
    /**
     * A value set before initialization is written then; later changes need setFloat with
     * thresholdLocation.
     */
    @JvmField var threshold = 0.9f
    @JvmField var thresholdLocation = 0

    override fun onInit() {
        super.onInit()
        thresholdLocation = GLES20.glGetUniformLocation(program, "threshold")
    }

    override fun onInitialized() {
        super.onInitialized()
        setFloat(thresholdLocation, threshold)
    }

    /**
     * Public so callers can update the threshold after initialization.
     */
    public override fun setFloat(location: Int, floatValue: Float) = super.setFloat(location, floatValue)

    companion object {
        /** The line overlay: greyscale, then this threshold edge filter (index 1), as GPUImage's threshold edge detection builds it. */
        @JvmStatic fun lineOverlay(): GPUImageFilterGroup = GPUImageFilterGroup(listOf(GPUImageGrayscaleFilter(), ThresholdFilter()))
    }
}
