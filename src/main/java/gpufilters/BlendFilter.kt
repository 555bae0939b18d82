/*
 * Two-input GPUImage filter with a single float uniform, which is either the lookup intensity or
 * the blend mix depending on the constructor. onInit finds that uniform in the linked program, and
 * onInitialized writes mix into it, so mix must be set before initialization. Later changes go
 * through the public setFloat with mixLocation.
 */
package gpufilters

import android.opengl.GLES20
import jp.co.cyberagent.android.gpuimage.filter.GPUImageAlphaBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter

/**
 * The image filter's two-input blends (TaggedDelegate.applyFilter). No argument: the colour lookup
 * ("YUCIColorLookup": the second image is the lookup table, [mix] its intensity); (mix, kind 0): the
 * second image alpha-blended over the first by [mix] (the skin smoothing's mixes).
 */
class BlendFilter private constructor(shader: String, private val uniform: String, @JvmField var mix: Float) :
    GPUImageTwoInputFilter(shader) {
    /**
     * Zero until onInit runs.
     */
    @JvmField var mixLocation = 0

    constructor() : this(GPUImageLookupFilter.LOOKUP_FRAGMENT_SHADER, "intensity", 1.0f)
    constructor(mix: Float, kind: Int) : this(GPUImageAlphaBlendFilter.ALPHA_BLEND_FRAGMENT_SHADER, "mixturePercent", mix)

    override fun onInit() {
        super.onInit()
        // The name matches the shader the constructor chose: "intensity" for the lookup,
        // "mixturePercent" for the alpha blend.
        mixLocation = GLES20.glGetUniformLocation(program, uniform)
    }

    override fun onInitialized() {
        super.onInitialized()
        setFloat(mixLocation, mix)
    }

    public override fun setFloat(location: Int, floatValue: Float) = super.setFloat(location, floatValue)
}
