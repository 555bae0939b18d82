/*
 * Thin wrappers let the sync call the kit's JSON, date, HTTP and image helpers as receiver
 * extensions or with argument labels. They add nothing beyond forwarding and type casts.
 */
package app.cloud2

import app.ui3.JsonValue
import app.ui3.blurToSize
import app.ui3.setDateSeconds
import java.util.Date

// The kit's JSON and date helpers under the call shapes the sync uses (a receiver, Swift-style
// argument labels).

internal fun String.parseJsonOrArray(): JsonValue = app.ui3.parseJsonOrArray(this)


/**
 * toMap's result passes through, null included, so a value that is not an object yields null.
 */
internal fun JsonValue.asMap(): HashMap<String, JsonValue>? = toMap()


internal fun dateFromSeconds(timeIntervalSince1970: Double): Date = app.ui3.dateFromSeconds(timeIntervalSince1970)

internal fun JsonValue.put(key: String, value: JsonValue) = put2(key, value)

/**
 * executeRequest's nullable response is returned unchanged.
 */
internal fun okhttp3.OkHttpClient.executeRequest(request: okhttp3.Request): okhttp3.Response? =
    app.ui3.executeRequest(this, request)

/**
 * Uses OkHttp's toRequestBody, which accepts a null contentType and then encodes the string as
 * UTF-8.
 */
internal fun okhttp3.RequestBody.Companion.create(content: String, contentType: okhttp3.MediaType?): okhttp3.RequestBody =
    okhttp3.RequestBody.Companion.run { content.toRequestBody(contentType) }
/**
 * errorMessage and reason both read the exception's message, so they are always equal.
 */
internal val app.ui3.MessageException.errorMessage: String? get() = message
internal val app.ui3.MessageException.reason: String? get() = message

internal fun JsonValue.stringValue(): String = toStringOrEmpty()

/** One page of the asset list (deleted ones first when [deleted]), as the sync's loops call it. */
internal fun CloudAssetFetcher.execute(deleted: Boolean, limit: Int, updateDate: Date?): Any? = invoke(deleted, limit, updateDate)

/**
 * Only reorders the arguments so the bitmap's extension can be called in function form.
 */
internal fun blurToSize(bitmap: android.graphics.Bitmap, size: app.ui3.FloatOffset, blurRadius: Float): android.graphics.Bitmap =
    bitmap.blurToSize(size, blurRadius)

internal fun setDateSeconds(date: Date, seconds: Double) = date.setDateSeconds(seconds)

@Suppress("UNCHECKED_CAST")
internal fun makeUniqueName(name: String, check: app.vault.NameUniqueCheck): String =
    app.ui3.makeUniqueName(name, check as (String) -> Boolean)

internal fun Date.toEpochSeconds(): Double = app.ui3.toEpochSeconds(this)
