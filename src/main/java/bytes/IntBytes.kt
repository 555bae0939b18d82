/*
 * ByteBuffer is big-endian by default, so 258 gives the bytes 0, 0, 1, 2.
 */
package bytes

/** An int as 4 bytes, most significant first. */
object IntBytes {
    @JvmStatic fun toBytes(value: Int): ByteArray = java.nio.ByteBuffer.allocate(4).putInt(value).array()
}
