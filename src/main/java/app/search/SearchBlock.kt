/*
 * Runs a by-name lookup in one Box folder and reports to the sink it is handed. It reads the
 * folder's item listing with marker paging, up to 1000 entries a page, and stops at the first
 * entry whose name matches exactly. The kind decides how the two arguments are read and what is
 * emitted. The sink gets exactly one report: the match, emit(null) when no page holds the name, or
 * emitError for any throwable, a failed HTTP status included.
 */
package app.search

import app.cloud.callbacks.IndexedState
import app.cloud.drive.BoxCloudService
import app.cloud.drive.CloudContext
import app.ui3.EventSink
import app.ui3.JsonValue
import cn.evnemex.pv.Cloud.Misc.CloudDriveError
import kotlin.jvm.internal.Ref
import okhttp3.Request
import vault2.CloudItem
import vault2.IsoDateParser

/**
 * Looks a name up in one Box folder; BoxCloudService runs it with runInBackground, which hands it
 * the sink to report to. The folder's pages are read until an entry of that name turns up.
 * Case 5 (findFile): the child named [second] of the folder [first] (a CloudItem, null: the root
 * "0"), as a CloudItem, or null. Case 4 (searchByName): the entry named [first] in the folder with
 * the id [second], as its JSON (type, id, sha1 ...), or null.
 */
class SearchBlock(
    val token: Ref.ObjectRef<String>,
    val first: Any?,
    val second: Any?,
    val service: BoxCloudService,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val sink = p1 as EventSink
        try {
            val parent = if (kind == 5) first as CloudItem? else null
            // For kind 5 with no parent item, the root is listed: first = null and second =
            // "a.jpg" searches folder "0".
            val folderId = if (kind == 5) parent?.id ?: "0" else second as String
            val name = (if (kind == 5) second else first) as String
            var marker: String? = null
            do {
                // Only the fields read below are requested; the marker from the previous page is
                // appended from the second request on.
                val url = "https://api.box.com/2.0/folders/$folderId/items?fields=id,type,name,size,sha1," +
                    "content_created_at,content_modified_at&limit=1000&usemarker=true" + (marker?.let { "&marker=$it" } ?: "")
                val request = Request.Builder().url(url).header("Authorization", "Bearer " + token.element).build()
                // Closing the response is left to use, so it happens on both success and the
                // thrown error.
                val body = CloudContext.http.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) throw CloudDriveError("box search: response statusCode = " + response.code)
                    response.body!!.bytes()
                }
                val page = JsonValue(body)
                for (entry in page["entries"].array) {
                    // The comparison is exact and case-sensitive, so "A.jpg" does not match
                    // "a.jpg".
                    if (entry["name"].string != name) continue
                    if (kind == 4) {
                        sink.emit(entry)
                        return Unit
                    }
                    val id = entry["id"].toStringOrEmpty()
                    // A date that fails to parse becomes null instead of failing the whole lookup.
                    sink.emit(CloudItem(IndexedState.SLOT_ONE, entry["type"].string == "folder",
                        runCatching { IsoDateParser.parse(entry["content_created_at"].toStringOrEmpty()) }.getOrNull(),
                        runCatching { IsoDateParser.parse(entry["content_modified_at"].toStringOrEmpty()) }.getOrNull(),
                        name, id, entry["size"].toLong(), parent, null, "https://api.box.com/2.0/files/$id/thumbnail.jpg"))
                    return Unit
                }
                // A missing or empty next_marker ends the loop, so the page without one is the
                // last read.
                marker = page["next_marker"].string
            } while (!marker.isNullOrEmpty())
            sink.emit(null)
        } catch (e: Throwable) {
            sink.emitError(e)
        }
        return Unit
    }
}
