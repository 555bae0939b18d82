/*
 * Alias of ParamFilter whose value and strength fields stand in for param and amount.
 */
package gpufilters

/**
 * [ParamFilter] under the image filter's names (TaggedDelegate: kind 0 the colour matrix of "TikTok",
 * kind 1 the zoom blur): [value] is the matrix or the centre, [strength] the intensity or blur size.
 */
class UniformFilter(kind: Int) : ParamFilter(kind) {
    @JvmField var value: Any? = null
    @JvmField var valueLocation = 0
    @JvmField var strength = 1.0f
    @JvmField var strengthLocation = 0

    override fun onInit() {
        super.onInit()
        // The locations are the parent's, so either name addresses the same uniform.
        valueLocation = paramLocation
        strengthLocation = amountLocation
    }

    override fun onInitialized() {
        // Copied before super.onInitialized so the parent writes these values. param and amount
        // set directly are overwritten here.
        param = value
        amount = strength
        super.onInitialized()
    }
}
