package app.cloud2

import app.ui3.JsonValue
import java.util.Date

// The kit's JSON and date helpers under the call shapes the sync uses (a receiver, Swift-style
// argument labels).

internal fun String.parseJsonOrArray(): JsonValue = app.ui3.parseJsonOrArray(this)

internal fun JsonValue.getChild(name: String): JsonValue = getChild(key = name)

internal fun JsonValue.asMap(): HashMap<String, JsonValue>? = toMap()


internal fun dateFromSeconds(timeIntervalSince1970: Double): Date = app.ui3.dateFromSeconds(timeIntervalSince1970)

internal fun JsonValue.put(key: String, value: JsonValue) = put2(key, value)

internal fun okhttp3.OkHttpClient.executeRequest(request: okhttp3.Request): okhttp3.Response? =
    app.ui3.executeRequest(this, request)

internal fun okhttp3.RequestBody.Companion.create(content: String, contentType: okhttp3.MediaType?): okhttp3.RequestBody =
    okhttp3.RequestBody.Companion.run { content.toRequestBody(contentType) }
