/*
 * Gives kit types UIKit-style names and defines the media kind, whose upper-case companion names
 * are the same enum constants.
 */
package app.ui3

/** A size is a FloatOffset: width x, height y (UIKit's CGSize). */
typealias CGSize = FloatOffset

/** How Float.rounded rounds: up or down (the same two values as ScrollDirection). */
typealias RoundingRule = ScrollDirection

/** The kind of a media file, by its extension or content. */
enum class MediaType {
    /**
     * Lower-case entries make name() and valueOf use "image", "video" and "audio".
     */
    image, video, audio;

    companion object {
        @JvmField val IMAGE = image
        @JvmField val VIDEO = video
        @JvmField val AUDIO = audio
    }
}

/** parseJsonOrArray's result type under its UIKit-style name. */
typealias JSONValue = JsonValue
