package mathutils

/** [value] held within [min]..[max] (drag auto-scroll speed, touch offsets inside a cell). */
fun clamp(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)
