/*
 * Custom GPUImage filters for the photo effects. Each filter with a uniform finds its location in
 * onInit and writes its field in onInitialized, so values set before initialization take effect
 * then. HighPassFilter prepares its second input on the CPU, and BloomFilter chains two Gaussian
 * blur passes.
 */
package imagefilters

import android.graphics.Bitmap
import android.opengl.GLES20
import effects.IntensityFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter

/** A one-input filter with its own shaders (the skin smoothing's channel overlay and hard-light mask). */
class AdLoader(vertexShader: String, fragmentShader: String) : GPUImageFilter(vertexShader, fragmentShader)

/** A one-amount colour filter: kind 1 exposure ([amount] in stops), any other kind the tonal mix (4: "CIPhotoEffectTonal", 0 = grey, 1 = original). */
class ColorAdjustFilter(@JvmField val kind: Int) : GPUImageFilter(
    NO_FILTER_VERTEX_SHADER,
    if (kind == 1) GPUImageExposureFilter.EXPOSURE_FRAGMENT_SHADER else IntensityFilter.SHADER
) {
    /**
     * Neutral defaults: 0 stops leaves the exposure unchanged, and 1 shows the original for the
     * tonal mix.
     */
    @JvmField var amount = if (kind == 1) 0f else 1f
    @JvmField var amountLocation = 0

    override fun onInit() {
        super.onInit()
        // The uniform name matches the shader chosen by kind.
        amountLocation = GLES20.glGetUniformLocation(program, if (kind == 1) "exposure" else "amount")
    }

    override fun onInitialized() {
        super.onInitialized()
        setFloat(amountLocation, amount)
    }

    /**
     * Public so callers can change the amount after initialization.
     */
    public override fun setFloat(location: Int, floatValue: Float) = super.setFloat(location, floatValue)
}

/** A two-input filter with the given blend shader; without one, the screen blend ("TikTok"'s red copy over the original). */
class AlphaMaskFilter(fragmentShader: String) : GPUImageTwoInputFilter(fragmentShader) {
    constructor() : this(GPUImageScreenBlendFilter.SCREEN_BLEND_FRAGMENT_SHADER)
}

/**
 * The skin smoothing's high pass: the shader subtracts the second image, which [setSecondImage] makes
 * the given picture blurred over [radius] pixels (scaled down and back up with filtering).
 */
class HighPassFilter(fragmentShader: String) : GPUImageTwoInputFilter(fragmentShader) {
    @JvmField var radius = 1f
    @JvmField var secondImage: Bitmap? = null

    fun setSecondImage(image: Bitmap?) {
        secondImage = image
        // Null only clears secondImage; the bitmap already given to the filter stays in place.
        if (image == null) return
        // A radius under 1 is treated as 1, which keeps the image at full size.
        val step = radius.coerceAtLeast(1f)
        // Example: radius 4 on a 400x300 image shrinks it to 100x75 and scales it back to 400x300,
        // blurring through bilinear filtering. Each side stays at least 1 pixel.
        val small = Bitmap.createScaledBitmap(image, (image.width / step).toInt().coerceAtLeast(1), (image.height / step).toInt().coerceAtLeast(1), true)
        setBitmap(Bitmap.createScaledBitmap(small, image.width, image.height, true))
    }
}

/** "CIBloom"'s blur: a horizontal and a vertical Gaussian pass whose sizes the caller sets. */
class BloomFilter(blurSize: Float = 1f) : GPUImageFilterGroup() {
    @JvmField val horizontalPass = GPUImageGaussianBlurFilter(blurSize)
    @JvmField val verticalPass = GPUImageGaussianBlurFilter(blurSize)

    init {
        // Passes run in the order they were added: horizontal, then vertical.
        addFilter(horizontalPass)
        addFilter(verticalPass)
    }
}
