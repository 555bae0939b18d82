/*
 * Three GPUImage filters. BlendFilter reuses the library's screen blend, while IntensityFilter and
 * MotionBlurFilter bring their own fragment shaders. Those two follow the library's order: onInit
 * looks up uniform locations once the program exists, and values can only be pushed to a location
 * after that.
 */
package effects

import android.opengl.GLES20
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter

/** Blends the second image over the first so it only lightens (screen): the red ghost of "TikTok". */
class BlendFilter : GPUImageScreenBlendFilter()

/**
 * Colour intensity (kind 4: "CIPhotoEffectTonal"): mixes each pixel between its luminance and its
 * colour by [amount]; 0 gives the black-and-white tonal image, 1 the original.
 */
class IntensityFilter(val kind: Int) : GPUImageFilter(NO_FILTER_VERTEX_SHADER, SHADER) {
    @JvmField var amount = 1f
    /**
     * Stays -1 until onInit; GL ignores uniform updates sent to location -1.
     */
    @JvmField var amountLocation = -1

    override fun onInit() {
        super.onInit()
        amountLocation = GLES20.glGetUniformLocation(program, "amount")
    }

    override fun onInitialized() {
        super.onInitialized()
        setFloat(amountLocation, amount)
    }

    public override fun setFloat(location: Int, floatValue: Float) = super.setFloat(location, floatValue)

    companion object {
        // The weights sum to 1, so l is a luminance. Amount 0.5 on pure red gives red about 0.606,
        // and green and blue about 0.106 each.
        const val SHADER = """varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform lowp float amount;
const mediump vec3 W = vec3(0.2125, 0.7154, 0.0721);
void main() {
    lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);
    lowp float l = dot(c.rgb, W);
    gl_FragColor = vec4(mix(vec3(l), c.rgb, amount), c.a);
}"""
    }
}

/** Horizontal motion blur: each pixel averages 9 samples spread over [setBlurSize] pixels. */
class MotionBlurFilter : GPUImageFilter(NO_FILTER_VERTEX_SHADER, SHADER) {
    private var blurSize = 1f
    private var stepLocation = -1

    fun setBlurSize(size: Float) {
        blurSize = size
        updateStep()
    }

    override fun onInit() {
        super.onInit()
        stepLocation = GLES20.glGetUniformLocation(program, "step")
    }

    override fun onOutputSizeChanged(width: Int, height: Int) {
        super.onOutputSizeChanged(width, height)
        updateStep()
    }

    private fun updateStep() {
        // Skipped before onInit and before the first output size. onOutputSizeChanged calls it
        // again, so a blur size set early still lands.
        if (stepLocation >= 0 && outputWidth > 0) {
            // A step of blurSize/8 pixels lets the taps at -4..4 span blurSize. For example, 16 on
            // a 1080-wide output gives steps of 2 pixels, reaching 8 pixels on either side.
            setFloatVec2(stepLocation, floatArrayOf(blurSize / 8f / outputWidth, 0f))
        }
    }

    companion object {
        const val SHADER = """varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform highp vec2 step;
void main() {
    lowp vec4 sum = vec4(0.0);
    for (int i = -4; i <= 4; i++) {
        sum += texture2D(inputImageTexture, textureCoordinate + step * float(i));
    }
    gl_FragColor = sum / 9.0;
}"""
    }
}
