package app.ui3

/** A width and a height, as UIKit's CGSize (in dp where views are measured). */
data class CGSize(@JvmField val width: Float, @JvmField val height: Float) {
    constructor(width: Number, height: Number) : this(width.toFloat(), height.toFloat())

    companion object {
        @JvmField val zero = CGSize(0f, 0f)
    }
}

/** How Float.rounded rounds: up, down, or to the nearest whole number (halves away from zero). */
enum class RoundingRule { up, down, toNearestOrAwayFromZero }

/** The kind of a media file, by its extension or content. */
enum class MediaType { image, video, audio }

/** parseJsonOrArray's result type under its UIKit-style name. */
typealias JSONValue = JsonValue
