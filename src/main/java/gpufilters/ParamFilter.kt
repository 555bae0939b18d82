/*
 * GPUImage filter with one parameter uniform and one float amount uniform, chosen by kind: 0 uses
 * the colour matrix shader, any other kind the zoom blur shader. onInit finds both uniform
 * locations, and onInitialized writes param and amount, so fields set before initialization take
 * effect then. After that, callers use the public setters, which GPUImage queues for the next
 * draw.
 */
package gpufilters

import android.graphics.PointF
import android.opengl.GLES20
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageZoomBlurFilter

/**
 * One class, many cases: a GPUImage filter with one parameter uniform and one amount uniform that
 * its callers set themselves. Kind 0: colour matrix (param = the 4x4 matrix, amount = intensity);
 * kind 1: zoom blur (param = the blur centre, amount = blur size).
 */
open class ParamFilter(@JvmField val kind: Int) : GPUImageFilter(
    NO_FILTER_VERTEX_SHADER,
    if (kind == 0) GPUImageColorMatrixFilter.COLOR_MATRIX_FRAGMENT_SHADER else GPUImageZoomBlurFilter.ZOOM_BLUR_FRAGMENT_SHADER
) {
    /**
     * Only a FloatArray (the 4x4 matrix) or a PointF is written; null or any other type leaves the
     * uniform unset.
     */
    @JvmField var param: Any? = null
    @JvmField var paramLocation = 0
    @JvmField var amount = 1.0f
    @JvmField var amountLocation = 0

    override fun onInit() {
        super.onInit()
        paramLocation = GLES20.glGetUniformLocation(program, if (kind == 0) "colorMatrix" else "blurCenter")
        amountLocation = GLES20.glGetUniformLocation(program, if (kind == 0) "intensity" else "blurSize")
    }

    override fun onInitialized() {
        super.onInitialized()
        // Copying the field to a local lets the type checks smart-cast the mutable field.
        when (val p = param) {
            is FloatArray -> setUniformMatrix4f(paramLocation, p)
            is PointF -> setPoint(paramLocation, p)
        }
        setFloat(amountLocation, amount)
    }

    public override fun runOnDraw(runnable: Runnable) = super.runOnDraw(runnable)
    public override fun setFloat(location: Int, value: Float) = super.setFloat(location, value)
    public override fun setPoint(location: Int, point: PointF) = super.setPoint(location, point)
    public override fun setUniformMatrix4f(location: Int, matrix: FloatArray) = super.setUniformMatrix4f(location, matrix)
}
