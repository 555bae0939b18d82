/*
 * Thin GPUImage filter subclasses: a two-input blend, a Gaussian blur of the given size, and a
 * filter that feeds a float uniform named threshold. ThresholdFilter looks the uniform up once the
 * program exists and sends the stored value at that point.
 */
package shaderfilters

import android.opengl.GLES20
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter

/** A two-input filter that runs the given blend shader (the glow's screen blend). */
class ScreenBlendFilter(fragmentShader: String) : GPUImageTwoInputFilter(fragmentShader)

/** The glow's blur step: a Gaussian blur of the given size. */
class FloatParamFilter(blurSize: Float) : GPUImageGaussianBlurFilter(blurSize)

/** A filter with the given shaders and a float uniform `threshold` (luminance cut-off). */
class ThresholdFilter(vertexShader: String, fragmentShader: String, val kind: Int = 0) :
    GPUImageFilter(vertexShader, fragmentShader) {
    /**
     * Stays -1 until onInit runs; until then, setting threshold only stores the value.
     */
    private var thresholdLocation = -1
    var threshold: Float = 0.5f
        set(v) { field = v; if (thresholdLocation >= 0) setFloat(thresholdLocation, v) }

    override fun onInit() {
        super.onInit()
        thresholdLocation = GLES20.glGetUniformLocation(program, "threshold")
    }

    override fun onInitialized() {
        super.onInitialized()
        // Sends any value that was set before init.
        setFloat(thresholdLocation, threshold)
    }
}
