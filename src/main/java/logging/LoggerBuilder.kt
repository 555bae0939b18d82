/*
 * The tag stays mutable until build, which copies it into a Config that cannot change.
 */
package logging

/** Builds the global logger's settings: the tag its lines carry (PVApplication uses "X-LOG"). */
class LoggerBuilder {
    var tag: String = "X-LOG"

    fun build(): Config = Config(tag)

    /** The global logger's settings, fixed once built. */
    class Config(@JvmField val tag: String)
}
