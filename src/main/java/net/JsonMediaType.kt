/*
 * One OkHttp MediaType is parsed once and reused; every field and both top-level getters return
 * that same object.
 */
package net

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

/** The JSON body type of the requests sent to the program's server and the cloud drives. */
object JsonMediaType {
    /**
     * The charset parameter sets UTF-8 for string bodies that OkHttp builds with this type.
     */
    @JvmField val mediaType: MediaType = "application/json; charset=utf-8".toMediaType()
    // The same type under the names the callers use.
    @JvmField val instance: MediaType = mediaType
    @JvmField val JSON: MediaType = mediaType
    @JvmField val json: MediaType = mediaType
    @JvmField val jsonMediaType: MediaType = mediaType
}

val JSON: MediaType get() = JsonMediaType.mediaType
val jsonMediaType: MediaType get() = JsonMediaType.mediaType
