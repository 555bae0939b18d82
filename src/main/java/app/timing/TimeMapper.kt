/*
 * Declares one method that converts a time value from one clock to another.
 */
package app.timing

/** Maps a time of one clock onto another (an identity mapping keeps it as it is). */
interface TimeMapper {
    fun adjust(time: Long): Long
}
