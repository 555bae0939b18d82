/*
 * Wraps an ExifInterface that reads the photo's metadata once at construction and answers tag
 * lookups from it.
 */
package exif

import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.InputStream

/** Reads the EXIF tags of a photo (orientation ...) from a stream or a file. */
class ExifReader private constructor(private val exif: ExifInterface) {
    constructor(stream: InputStream) : this(ExifInterface(stream))
    constructor(file: File) : this(ExifInterface(file))

    /**
     * Null when the photo lacks the tag.
     */
    fun getAttribute(tag: String): String? = exif.getAttribute(tag)

    /** The tag's integer value, or [default] when the tag is absent. */
    fun getIntAttribute(default: Int, tag: String): Int = exif.getAttributeInt(tag, default)
}
