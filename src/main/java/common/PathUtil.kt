/*
 * Splits file names with app.common.pathExtensionOrNull, and a name without an extension comes
 * back unchanged.
 */
package common

/** File-name parts: the name without its extension, and the extension (null when there is none). */
object PathUtil {
    @JvmStatic
    fun nameWithoutExtension(name: String): String {
        val extension = app.common.pathExtensionOrNull(name) ?: return name
        // Drops the extension and the character before it: photo.jpg with extension jpg gives 9 -
        // 3 - 1 = 5, which leaves photo.
        return name.substring(0, name.length - extension.length - 1)
    }

    @JvmStatic
    fun extension(name: String): String? = app.common.pathExtensionOrNull(name)
}
