package twoinput

import jp.co.cyberagent.android.gpuimage.filter.GPUImageAlphaBlendFilter

/** Mixes the second image over the first by [mix] (0: first only, 1: second where opaque). */
class MixFilter(mix: Float, val kind: Int = 0) : GPUImageAlphaBlendFilter(mix)
