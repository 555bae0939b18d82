/*
 * Serves the local Wi-Fi web client. The routeId fixed at construction picks a branch of respond,
 * which reads a query parameter, the path or a JSON body, works on the vault through
 * VaultRepository and AppScope.repository, and builds a bp_2 from a status, a MIME type, a body
 * stream and a length. Every exit, error exits included, sets Access-Control-Allow-Origin "*" and
 * Access-Control-Allow-Credentials "true". Some repository calls go through runBlockingOnMain, so
 * the request thread waits for them. queueImport appends to NearDropManager's shared asset list
 * and the final branch empties it, so that queue lasts across requests.
 */
package app.zalterel

import android.webkit.MimeTypeMap
import app.cloud2.CloudSyncManager
import cn.evnemex.pv.PVApplication
import cn.evnemex.pv.R
import com.bumptech.glide.AppContext
import com.google.android.gms.internal.ads.bp_2
import app.prefs.AppPrefs
import app.ui.StorageDirs
import common.clearThumbnailCaches
import app.vault.crypto.EncryptedFileInputStream
import logging.Logger2
import app.vault2.AlbumType2
import app.vault2.SortOrder
import app.vault2.VaultAlbum
import app.vault2.VaultAsset
import app.garvito.BriefAssetInfo
import app.garvito.NearDropManager
import org.json.JSONArray
import org.json.JSONObject
import app.server.HttpMethod
import app.server.ResponseStatus
import app.server.Route
import app.settings.AppIcon
import app.sortoptions.FileSortOrder
import app.sortoptions.TitleStyle
import app.ui3.AppScope
import app.ui3.ValueKind
import app.ui3.BlockingDispatcher
import app.ui3.JsonValue
import util.TaskDispatcher
import kotlinx.coroutines.launch
import app.ui3.clearList
import util.ext
import app.ui3.getLongOrNull
import app.ui3.getStringOrNull
import util.localize
import app.ui3.parseJsonOrArray
import util.runBlockingOnMain
import app.vault.PairHolder
import app.vault.VaultRepository
import java.io.File
import java.io.InputStream
import java.nio.charset.Charset

/**
 * routeId is fixed per instance and selects the branch of respond. Values 0 to 13 each have their
 * own branch. Any other value, negative ones included, runs the last branch, which empties the
 * import queue. method and uriPattern are only passed on to Route.
 */
class PhotoWifiRouteHandler(method: HttpMethod, uriPattern: String, val routeId: Int) :
    Route(method, uriPattern) {
    /**
     * Each branch returns its own response, so control never reaches the end of the when. uri is
     * read by branches 3, 11 and 12 as a bundled file path, an asset file name and a thumbnail
     * name. params is read only by branch 0 and body by the JSON branches. Error bodies are short
     * UTF-8 text, and the length argument is the byte count of that same text: 20 for "Request
     * body is null".
     */
    override fun respond(
        uri: String,
        header: Map<String, String>,
        params: java.util.HashMap<String, String>,
        body: String?,
        files: Map<String, String>?
    ): bp_2 {
        when (routeId) {
            0 -> { // built-in album icon or stored thumbnail by name
                // A request without the name query parameter ends here with 400. The message is
                // encoded twice, once for the stream and once for its length.
                val albumId = params["name"]
                    ?: return bp_2(
                        ResponseStatus.BAD_REQUEST,
                        "text/plain",
                        "name not found in query".toByteArray(Charset.forName("utf8"))
                            .inputStream(),
                        "name not found in query".toByteArray(Charset.forName("utf8")).size.toLong()
                    ).also { resp ->
                        val header = resp.e as HashMap
                        header["Access-Control-Allow-Origin"] = "*"
                        header["Access-Control-Allow-Credentials"] = "true"
                    }
                var builtInResource: Int? = null
                // Two reserved names map to drawables bundled with the app, so they are answered
                // without touching the thumbnail directory, even if a file of that name exists
                // there. Any other name leaves builtInResource null and falls through to the disk
                // lookup.
                if (albumId == ZalteRelServer.emptyAlbumName) {
                    builtInResource = R.drawable.emptyfolder
                } else if (albumId == ZalteRelServer.recentlyDeletedName) {
                    builtInResource = R.drawable.folderrecentdeleted
                }
                builtInResource?.also {
                    val icon = AppContext.get().resources.openRawResource(it)
                    // Returning from inside also exits respond directly. The opened resource
                    // stream is passed along as it is, with -1 as the length.
                    return bp_2(
                        ResponseStatus.OK,
                        "image/png",
                        icon,
                        -1
                    ).also { resp ->
                        val header = resp.e as HashMap
                        header["Access-Control-Allow-Origin"] = "*"
                        header["Access-Control-Allow-Credentials"] = "true"
                    }
                }
                // thumbnailFile gives null for a name that resolves outside the thumbnail
                // directory, such as "../x". That case gets the same 404 as a missing file.
                val file = thumbnailFile(albumId)
                return if (file != null && file.exists()) {
                    // The stored thumbnail is read through EncryptedFileInputStream, and the
                    // stream is handed to the response without being closed here.
                    val fis: InputStream = EncryptedFileInputStream(file)
                    // The type comes from the lowercased extension, so "a.PNG" gives image/png. An
                    // unknown or missing extension falls back to image/jpeg.
                    val mime = MimeTypeMap.getSingleton()
                        .getMimeTypeFromExtension(file.extension.lowercase())
                    bp_2(
                        ResponseStatus.OK,
                        mime ?: "image/jpeg",
                        fis,
                        -1
                    ).also { resp ->
                        val header = resp.e as HashMap
                        header["Access-Control-Allow-Origin"] = "*"
                        header["Access-Control-Allow-Credentials"] = "true"
                    }
                } else {
                    bp_2(
                        ResponseStatus.NOT_FOUND,
                        "text/plain",
                        null,
                        0
                    ).also { resp ->
                        val header = resp.e as HashMap
                        header["Access-Control-Allow-Origin"] = "*"
                        header["Access-Control-Allow-Credentials"] = "true"
                    }
                }
            }

            1 -> { // delete album
                // Expected body: {"dataArray": [{"name": ..., "parent": [path of album names],
                // "fake": bool}, ...]}. A null body is answered with 400 before any parsing.
                if (body == null)
                    return bp_2(
                        ResponseStatus.BAD_REQUEST,
                        "text/plain",
                        "Request body is null".toByteArray(Charset.forName("utf8")).inputStream(),
                        "Request body is null".toByteArray(Charset.forName("utf8")).size.toLong()
                    ).also { resp ->
                        val header = resp.e as HashMap
                        header["Access-Control-Allow-Origin"] = "*"
                        header["Access-Control-Allow-Credentials"] = "true"
                    }
                // Throwable is caught, so any failure while parsing becomes a 400, not only
                // JSONException.
                val dataArray = try {
                    JSONObject(body)
                } catch (e: Throwable) {
                    return bp_2(
                        ResponseStatus.BAD_REQUEST,
                        "text/plain",
                        "Request body is not a valid JSON".toByteArray(Charset.forName("utf8"))
                            .inputStream(),
                        "Request body is not a valid JSON".toByteArray(Charset.forName("utf8")).size.toLong()
                    ).also { resp ->
                        val header = resp.e as HashMap
                        header["Access-Control-Allow-Origin"] = "*"
                        header["Access-Control-Allow-Credentials"] = "true"
                    }
                }
                // The whole array is checked before anything is deleted. A missing key, or an
                // element that is not a JSON object, throws inside this try and ends the request
                // with 400, leaving the vault untouched.
                val albums = try {
                    val jsonArray = dataArray.getJSONArray("dataArray")
                    val albums = ArrayList<JSONObject>()
                    for (index in 0 until jsonArray.length()) {
                        albums.add(jsonArray.get(index) as JSONObject)
                    }
                    albums.toTypedArray()
                } catch (ex: Exception) {
                    return bp_2(
                        ResponseStatus.BAD_REQUEST,
                        "text/plain",
                        "dataArray is not found in request body or it is not well formatted".toByteArray(
                            Charset.forName("utf8")
                        ).inputStream(),
                        "dataArray is not found in request body or it is not well formatted".toByteArray(
                            Charset.forName("utf8")
                        ).size.toLong()
                    ).also { resp ->
                        val header = resp.e as HashMap
                        header["Access-Control-Allow-Origin"] = "*"
                        header["Access-Control-Allow-Credentials"] = "true"
                    }
                }
                for (item in albums) {
                    // Each entry has its own try. One failing album is logged and skipped while
                    // the others are still processed, and the response stays 200.
                    try {
                        val albumName = item.getString("name")
                        // parent goes through JsonValue and becomes a list of strings. That list
                        // is the path handed to getAlbumByPath together with the fake flag.
                        val originalPath = JsonValue(item).getValue("parent").toListOrEmpty().map {
                            it.toStringOrEmpty()
                        }
                        val ifFake = item.getBoolean("fake")
                        val parentAlbum = AppScope.repository.getAlbumByPath(originalPath, ifFake)
                        // An album that can't be found under its parent is skipped without error.
                        val album = VaultRepository.findAlbumByName(albumName, parentAlbum, ifFake)
                            ?: continue

                        // Descendants are gathered first and the album itself is appended last.
                        // Its children are therefore emptied and marked deleted before it is.
                        val albumsToDelete = VaultRepository.allChildAlbums(album).toMutableList()
                        albumsToDelete.add(album)
                        for (a in albumsToDelete) {
                            val assets = VaultRepository.getAssetsOfAlbum(a.albumId)
                            // The loop runs over an array copy of the asset list, so deleting
                            // assets does not change the sequence being walked.
                            for (asset in assets.toTypedArray()) {
                                VaultRepository.deleteAsset(asset)
                            }
                            // top-level built-in albums keep existing, only their content is removed
                            if (a.parentId == null && (albumName == "Default Album".localize() || albumName == "Recently Deleted")) {
                                // The name test uses the requested albumName, not a.name. A
                                // top-level album with that name keeps existing, but its
                                // descendants, whose parentId is set, are still marked deleted.
                                continue
                            }
                            // markAlbumDeleted runs only after every asset of a has been passed to
                            // deleteAsset.
                            AppScope.repository.markAlbumDeleted(a)
                        }

                    } catch (ex: Exception) {
                        // Errors are written under the PVWifiServer log tag, and the loop moves on
                        // to the next entry.
                        Logger2.forTag("PVWifiServer").get().log(6, "handleDeleteAlbums error", ex)
                    }
                }
                // Sent once every entry has been tried, whether or not any album was found or
                // deleted.
                return bp_2(
                    ResponseStatus.OK,
                    "text/plain",
                    null,
                    0
                ).also { resp ->
                    val header = resp.e as HashMap
                    header["Access-Control-Allow-Origin"] = "*"
                    header["Access-Control-Allow-Credentials"] = "true"
                }
            }

            2 -> { // delete assets
                // Expected body: {"dataArray": ["fileName", ...]}, where each string is an asset
                // file name.
                if (body == null)
                    return bp_2(
                        ResponseStatus.BAD_REQUEST,
                        "text/plain",
                        "Request body is null".toByteArray(
                            Charset.forName("utf8")
                        ).inputStream(),
                        "Request body is null".toByteArray(
                            Charset.forName("utf8")
                        ).size.toLong()
                    ).also { resp ->
                        val header = resp.e as HashMap
                        header["Access-Control-Allow-Origin"] = "*"
                        header["Access-Control-Allow-Credentials"] = "true"
                    }
                val dataArray = try {
                    JSONObject(body)
                } catch (e: Throwable) {
                    return bp_2(
                        ResponseStatus.BAD_REQUEST,
                        "text/plain",
                        "Request body is not a valid JSON".toByteArray(
                            Charset.forName("utf8")
                        ).inputStream(),
                        "Request body is not a valid JSON".toByteArray(
                            Charset.forName("utf8")
                        ).size.toLong()
                    ).also { resp ->
                        val header = resp.e as HashMap
                        header["Access-Control-Allow-Origin"] = "*"
                        header["Access-Control-Allow-Credentials"] = "true"
                    }
                }
                // Every element must be a string. A number or an object makes the cast throw, and
                // the request ends with 400 before any asset is deleted.
                val assets = try {
                    val jsonArray = dataArray.getJSONArray("dataArray")
                    val assets = ArrayList<String>()
                    for (index in 0 until jsonArray.length()) {
                        assets.add(jsonArray.get(index) as String)
                    }
                    assets.toTypedArray()
                } catch (ex: Exception) {
                    return bp_2(
                        ResponseStatus.BAD_REQUEST,
                        "text/plain",
                        "dataArray is not found in request body or it is not well formatted".toByteArray(
                            Charset.forName("utf8")
                        ).inputStream(),
                        "dataArray is not found in request body or it is not well formatted".toByteArray(
                            Charset.forName(
                                "utf8"
                            )
                        ).size.toLong()
                    ).also { resp ->
                        val header = resp.e as HashMap
                        header["Access-Control-Allow-Origin"] = "*"
                        header["Access-Control-Allow-Credentials"] = "true"
                    }
                }
                for (assetId in assets) {
                    // Names with no matching asset are skipped silently, and the answer is 200 in
                    // any case.
                    VaultRepository.getAssetByFileName(assetId)?.let {
                        VaultRepository.deleteAsset(it)
                    }
                }
                return bp_2(
                    ResponseStatus.OK,
                    "text/plain",
                    null,
                    0
                ).also { resp ->
                    val header = resp.e as HashMap
                    header["Access-Control-Allow-Origin"] = "*"
                    header["Access-Control-Allow-Credentials"] = "true"
                }
            }

            3 -> { // web asset
                // uri is used as a path below pcwifi/ in the APK assets, so "index.html" opens
                // pcwifi/index.html. A failure to open, such as a missing file, is answered with
                // 404.
                try {
                    val inputStream = AppContext.get().assets.open("pcwifi/$uri")
                    // The lowercased extension picks the MIME type. Without a match the response
                    // uses application/octet-stream.
                    val extension = uri.ext()?.lowercase() ?: ""
                    val mime = MimeTypeMap.getSingleton()
                        .getMimeTypeFromExtension(extension)
                    return bp_2(
                        ResponseStatus.OK,
                        mime ?: "application/octet-stream",
                        inputStream,
                        -1
                    ).also { resp ->
                        val header = resp.e as HashMap
                        header["Access-Control-Allow-Origin"] = "*"
                        header["Access-Control-Allow-Credentials"] = "true"
                    }
                } catch (e: Exception) {
                    return bp_2(
                        ResponseStatus.NOT_FOUND,
                        "text/plain",
                        null,
                        0
                    ).also { resp ->
                        val header = resp.e as HashMap
                        header["Access-Control-Allow-Origin"] = "*"
                        header["Access-Control-Allow-Credentials"] = "true"
                    }
                }
            }

            4 -> { // app icon
                try {
                    // The served logo follows the theme preference: the Calculator theme gets its
                    // own logo and every other theme gets the default one. A failure to open the
                    // resource is answered with 404.
                    val icon = if (AppPrefs.theme == AppIcon.Calculator) {
                        R.drawable.themes_calculator_logo
                    } else {
                        R.drawable.themes_pv_logo
                    }
                    val iconStream = AppContext.get().resources.openRawResource(icon)
                    return bp_2(
                        ResponseStatus.OK,
                        "image/png",
                        iconStream,
                        -1
                    ).also { resp ->
                        val header = resp.e as HashMap
                        header["Access-Control-Allow-Origin"] = "*"
                        header["Access-Control-Allow-Credentials"] = "true"
                    }
                } catch (e: Exception) {
                    return bp_2(
                        ResponseStatus.NOT_FOUND,
                        "text/plain",
                        null,
                        0
                    ).also { resp ->
                        val header = resp.e as HashMap
                        header["Access-Control-Allow-Origin"] = "*"
                        header["Access-Control-Allow-Credentials"] = "true"
                    }
                }
            }

            5 -> { // options
                // The preflight answer is 200 with an empty body. It allows the content-type
                // request header, and through Access-Control-Max-Age it lets browsers cache the
                // result for 3600 seconds.
                return bp_2(
                    ResponseStatus.OK,
                    "text/plain",
                    null,
                    0
                ).also { resp ->
                    val header = resp.e as HashMap
                    header["Access-Control-Allow-Origin"] = "*"
                    header["Access-Control-Allow-Credentials"] = "true"
                    header["Access-Control-Allow-Origin"] = "*"
                    header["Access-Control-Allow-Credentials"] = "true"
                    header["Vary"] = "Origin"
                    header["Access-Control-Allow-Methods"] =
                        "POST, HEAD, POST, PUT, DELETE, OPTIONS, PATCH"
                    header["Access-Control-Allow-Headers"] = "content-type"
                    header["Access-Control-Max-Age"] = "3600"
                    header["Allow"] = "GET, HEAD, POST, PUT, DELETE, OPTIONS, PATCH"
                    header["Content-Length"] = "0"
                    header["Connection"] = "keep-alive"
                }
            }

            6 -> { // get album sort option
                // Expected body: {"albumNames": [path of album names], "fake": bool}. A missing
                // path, or a path element that is not a string, ends the request with 400.
                if (body == null)
                    return bp_2(
                        ResponseStatus.BAD_REQUEST,
                        "text/plain",
                        "Request body is null".toByteArray(
                            Charset.forName("utf8")
                        ).inputStream(),
                        "Request body is null".toByteArray(
                            Charset.forName("utf8")
                        ).size.toLong()
                    ).also { resp ->
                        val header = resp.e as HashMap
                        header["Access-Control-Allow-Origin"] = "*"
                        header["Access-Control-Allow-Credentials"] = "true"
                    }
                val dataArray = try {
                    JSONObject(body)
                } catch (e: Throwable) {
                    return bp_2(
                        ResponseStatus.BAD_REQUEST,
                        "text/plain",
                        "Request body is not a valid JSON".toByteArray(
                            Charset.forName("utf8")
                        ).inputStream(),
                        "Request body is not a valid JSON".toByteArray(
                            Charset.forName("utf8")
                        ).size.toLong()
                    ).also { resp ->
                        val header = resp.e as HashMap
                        header["Access-Control-Allow-Origin"] = "*"
                        header["Access-Control-Allow-Credentials"] = "true"
                    }
                }
                val parent = try {
                    val jsonArray = dataArray.getJSONArray("albumNames")
                    val parent = ArrayList<String>()
                    for (index in 0 until jsonArray.length()) {
                        parent.add(jsonArray.get(index) as String)
                    }
                    parent.toTypedArray()
                } catch (ex: Exception) {
                    return bp_2(
                        ResponseStatus.BAD_REQUEST,
                        "text/plain",
                        "parent is not found in request body or parent is not well formatted".toByteArray(
                            Charset.forName("utf8")
                        ).inputStream(),
                        "parent is not found in request body or parent is not well formatted".toByteArray(
                            Charset.forName(
                                "utf8"
                            )
                        ).size.toLong()
                    ).also { resp ->
                        val header = resp.e as HashMap
                        header["Access-Control-Allow-Origin"] = "*"
                        header["Access-Control-Allow-Credentials"] = "true"
                    }
                }
                // The body is parsed a second time through parseJsonOrArray to read fake. The
                // JSONObject above is used only for the path.
                val imported = parseJsonOrArray(body)
                val ifFake = imported.getValue("fake").toBoolean()
                // An unmatched path gives null, and the reply then carries 0. It also carries 0
                // when the album has no sortKey.
                val album = AppScope.repository.findAlbumByPath(parent.toList(), ifFake)

                val sortOptionRawValue = album?.sortKey?.value ?: 0

                // The reply is {"sortOptionRawValue": n}. The JSON text is built twice, once for
                // the stream and once for its byte length, and both give the same bytes.
                return bp_2(
                    ResponseStatus.OK,
                    "application/json",
                    JSONObject(
                        mapOf(
                            "sortOptionRawValue" to sortOptionRawValue
                        ) as Map<*, *>
                    ).toString().toByteArray(Charset.forName("utf8")).inputStream(),
                    JSONObject(
                        mapOf(
                            "sortOptionRawValue" to sortOptionRawValue
                        ) as Map<*, *>
                    ).toString().toByteArray(Charset.forName("utf8")).size.toLong()
                ).also { resp ->
                    val header = resp.e as HashMap
                    header["Access-Control-Allow-Origin"] = "*"
                    header["Access-Control-Allow-Credentials"] = "true"
                }
            }

            7 -> { // set album sort option
                // Expected body: {"albumNames": [path], "fake": bool, "sortOptionRawValue": int}.
                // The reply is 200 with an empty body whether or not an album matched or its
                // option changed.
                if (body == null)
                    return bp_2(
                        ResponseStatus.BAD_REQUEST,
                        "text/plain",
                        "Request body is null".toByteArray(
                            Charset.forName("utf8")
                        ).inputStream(),
                        "Request body is null".toByteArray(
                            Charset.forName("utf8")
                        ).size.toLong()
                    ).also { resp ->
                        val header = resp.e as HashMap
                        header["Access-Control-Allow-Origin"] = "*"
                        header["Access-Control-Allow-Credentials"] = "true"
                    }
                val dataArray = try {
                    JSONObject(body)
                } catch (e: Throwable) {
                    return bp_2(
                        ResponseStatus.BAD_REQUEST,
                        "text/plain",
                        "Request body is not a valid JSON".toByteArray(
                            Charset.forName("utf8")
                        ).inputStream(),
                        "Request body is not a valid JSON".toByteArray(
                            Charset.forName("utf8")
                        ).size.toLong()
                    ).also { resp ->
                        val header = resp.e as HashMap
                        header["Access-Control-Allow-Origin"] = "*"
                        header["Access-Control-Allow-Credentials"] = "true"
                    }
                }
                val parent = try {
                    val jsonArray = dataArray.getJSONArray("albumNames")
                    val parent = ArrayList<String>()
                    for (index in 0 until jsonArray.length()) {
                        parent.add(jsonArray.get(index) as String)
                    }
                    parent.toTypedArray()
                } catch (ex: Exception) {
                    return bp_2(
                        ResponseStatus.BAD_REQUEST,
                        "text/plain",
                        "parent is not found in request body or parent is not well formatted".toByteArray(
                            Charset.forName("utf8")
                        ).inputStream(),
                        "parent is not found in request body or parent is not well formatted".toByteArray(
                            Charset.forName(
                                "utf8"
                            )
                        ).size.toLong()
                    ).also { resp ->
                        val header = resp.e as HashMap
                        header["Access-Control-Allow-Origin"] = "*"
                        header["Access-Control-Allow-Credentials"] = "true"
                    }
                }
                val imported = parseJsonOrArray(body)
                val ifFake = imported.getValue("fake").toBoolean()
                val sortOptionRawValue = imported.getValue("sortOptionRawValue").toInt()

                val album = AppScope.repository.findAlbumByPath(parent.toList(), ifFake)
                // The raw value is wrapped in FileSortOrder, and its value is then passed to
                // SortOrder.fromValue. The stored option is the result of that second conversion.
                val fileSortOrder = FileSortOrder(sortOptionRawValue)
                if (fileSortOrder.label != "") {
                    album?.sortOption = SortOrder.fromValue(fileSortOrder.value as Int)
                    album?.also {
                        // The save-and-sync job runs through BlockingDispatcher.shared and the
                        // request waits for it, so the 200 is sent only after it returns. With no
                        // matching album nothing is saved.
                        runBlockingOnMain(BlockingDispatcher.shared) {
                            it.localUpdateAndSyncJob()
                        }
                    }
                }

                return bp_2(
                    ResponseStatus.OK,
                    "text/plain",
                    null,
                    0
                ).also { resp ->
                    val header = resp.e as HashMap
                    header["Access-Control-Allow-Origin"] = "*"
                    header["Access-Control-Allow-Credentials"] = "true"
                }
            }

            8 -> { // get albums meta
                // Expected body: {"parent": [path of album names], "fake": bool}. An empty path
                // lists the top level; a non-empty one lists the children of the album it names.
                if (body == null)
                    return bp_2(
                        ResponseStatus.BAD_REQUEST,
                        "text/plain",
                        "Request body is null".toByteArray(Charset.forName("utf8")).inputStream(),
                        "Request body is null".toByteArray(Charset.forName("utf8")).size.toLong()
                    ).also { resp ->
                        val header = resp.e as HashMap
                        header["Access-Control-Allow-Origin"] = "*"
                        header["Access-Control-Allow-Credentials"] = "true"
                    }
                val dataArray = try {
                    JSONObject(body)
                } catch (e: Throwable) {
                    return bp_2(
                        ResponseStatus.BAD_REQUEST,
                        "text/plain",
                        "Request body is not a valid JSON".toByteArray(Charset.forName("utf8"))
                            .inputStream(),
                        "Request body is not a valid JSON".toByteArray(Charset.forName("utf8")).size.toLong()
                    ).also { resp ->
                        val header = resp.e as HashMap
                        header["Access-Control-Allow-Origin"] = "*"
                        header["Access-Control-Allow-Credentials"] = "true"
                    }
                }
                val parent = try {
                    val jsonArray = dataArray.getJSONArray("parent")
                    val parent = ArrayList<String>()
                    for (index in 0 until jsonArray.length()) {
                        parent.add(jsonArray.get(index) as String)
                    }
                    parent.toTypedArray()
                } catch (ex: Exception) {
                    return bp_2(
                        ResponseStatus.BAD_REQUEST,
                        "text/plain",
                        "parent is not found in request body or parent is not well formatted".toByteArray(
                            Charset.forName("utf8")
                        ).inputStream(),
                        "parent is not found in request body or parent is not well formatted".toByteArray(
                            Charset.forName(
                                "utf8"
                            )
                        ).size.toLong()
                    ).also { resp ->
                        val header = resp.e as HashMap
                        header["Access-Control-Allow-Origin"] = "*"
                        header["Access-Control-Allow-Credentials"] = "true"
                    }
                }
                val imported = parseJsonOrArray(body)
                val ifFake = imported.getValue("fake").toBoolean()
                val albums = mutableListOf<Map<String, Any?>>()

                // At the top level only these two album types are returned, ordered by the global
                // albumsSortOption preference.
                val albumTypes = listOf(
                    AlbumType2.AdAlbum.typeName(),
                    AlbumType2.CreateAlbum.typeName()
                )
                // matchingAlbum is assigned in both branches. It is null at the top level and also
                // when the path matches nothing, and the thumbnail and count lookups below both
                // receive it.
                val matchingAlbum: VaultAlbum?
                val mAlbums = if (parent.isNullOrEmpty()) {
                    matchingAlbum = null
                    AppScope.repository.searchAssetsWithDefaults(
                        includesFake = ifFake,
                        matchingAlbum = null,
                        albumTypes = albumTypes,
                        initialSort = AppPrefs.albumsSortOption
                    ).firstPage()[0].listAt()
                } else {
                    val album = AppScope.repository.findAlbumByPath(parent.toList(), ifFake)
                    matchingAlbum = album

                    // The child listing's sort follows the parent album's sortKey: FILE_NAME_ASC
                    // gives TYPE_FIRST and FILE_NAME_DESC gives TYPE_SECOND. Anything else, a null
                    // album included, gives TYPE_FIFTH.
                    var initialSort: TitleStyle = when(album?.sortKey) {
                        FileSortOrder.FILE_NAME_ASC -> {TitleStyle.TYPE_FIRST}
                        FileSortOrder.FILE_NAME_DESC -> {TitleStyle.TYPE_SECOND}
                        else -> {TitleStyle.TYPE_FIFTH}
                    }

                    // albumTypes is null here, so unlike the top-level search no type filter is
                    // passed.
                    AppScope.repository.searchAssetsWithDefaults(
                        includesFake = ifFake,
                        matchingAlbum = album,
                        albumTypes = null,
                        initialSort = initialSort
                    ).firstPage()[0].listAt()
                }
                // With no albums, the thumbnail and count queries are skipped and the reply is
                // {"albums": []}.
                if (mAlbums.isNotEmpty()) {
                    val thumbnails = mutableMapOf<Long, String>()
                    // Both repository queries run through BlockingDispatcher.shared and the
                    // request waits for each. They give maps keyed by albumId, one for the
                    // thumbnail fallback and one pair for the counts.
                    runBlockingOnMain(BlockingDispatcher.shared) {
                        thumbnails.putAll(AppScope.repository.getThumbnailsOfAlbums(matchingAlbum))
                    }
                    // Starting from two empty maps means a missing entry reads as 0 below rather
                    // than failing.
                    var albumCounts = PairHolder(emptyMap<Long, Int>(), emptyMap<Long, Int>())
                    runBlockingOnMain(BlockingDispatcher.shared) {
                        albumCounts = AppScope.repository.getAlbumChildrenCountMaps(
                            matchingAlbum
                        )
                    }
                    // first fills the albumCount field and second fills the count field of each
                    // reply entry.
                    val childAlbumCountMap = albumCounts.first
                    val assetCountMap = albumCounts.second

                    for (malbum in mAlbums) {
                        val albumName = malbum.name
                        val coverAsset = malbum.coverAsset
                        var thumbnail: String? = null
                        // A cover is taken from coverAsset only when it lies in this album or a
                        // direct child, and its own album, if any, has no visible ancestor per
                        // hasVisibleAncestor. Otherwise the thumbnails map decides. Example: for
                        // album 5, a cover in album 9 with parentId 5 qualifies, but a cover two
                        // levels down does not, and thumbnails[5] is used instead.
                        if (coverAsset != null) {
                            val coverAlbum = coverAsset.album
                            // the cover is used only when it lies in this album or in a direct child of it
                            if (coverAsset.albumId == malbum.albumId || coverAlbum?.parentId == malbum.albumId) {
                                if (coverAlbum == null || !coverAlbum.hasVisibleAncestor()) {
                                    thumbnail = coverAsset.thumbnailName
                                }
                            }
                        }
                        // Each entry carries name, thumbnail (the cover name, else the map's value
                        // for this albumId), fake, count, albumCount and ifLocked. ifLocked comes
                        // from hasVisibleAncestor, and absent counts are reported as 0.
                        albums.add(

                            mapOf(
                                "name" to albumName,
                                "thumbnail" to (thumbnail ?: thumbnails[malbum.albumId]),
                                "fake" to malbum.fake,
                                "count" to (assetCountMap[malbum.albumId] ?: 0),
                                "albumCount" to (childAlbumCountMap[malbum.albumId] ?: 0),
                                "ifLocked" to (malbum.hasVisibleAncestor())
                            )
                        )
                    }
                }
                val returnObject = mapOf("albums" to albums)

                // The reply is {"albums": [...]}. JSONObject converts the nested list and maps,
                // and the text is serialized twice, once for the stream and once for the length.
                return bp_2(
                    ResponseStatus.OK,
                    "application/json",
                    JSONObject(returnObject as Map<*, *>).toString().toByteArray(Charsets.UTF_8)
                        .inputStream(),
                    JSONObject(returnObject).toString().toByteArray(Charsets.UTF_8).size.toLong()
                ).also { resp ->
                    val header = resp.e as HashMap
                    header["Access-Control-Allow-Origin"] = "*"
                    header["Access-Control-Allow-Credentials"] = "true"
                }
            }

            9 -> { // get current language
                // The reply is {"language": code}, with the code read from
                // AppPrefs.supportedLanguageCode.
                val returnObject = mapOf("language" to AppPrefs.supportedLanguageCode)

                return bp_2(
                    ResponseStatus.OK,
                    "application/json",
                    JSONObject(returnObject as Map<*, *>).toString().toByteArray(Charsets.UTF_8)
                        .inputStream(),
                    JSONObject(returnObject).toString().toByteArray(Charsets.UTF_8).size.toLong()
                ).also { resp ->
                    val header = resp.e as HashMap
                    header["Access-Control-Allow-Origin"] = "*"
                    header["Access-Control-Allow-Credentials"] = "true"
                }
            }

            10 -> { // clear caches
                val result = JSONObject()
                // The cache clear is launched and not awaited, so {"result": "ok"} is sent at once
                // and says nothing about whether clearing succeeded. The second job below is
                // started on BackgroundScope and is not awaited either.
                TaskDispatcher.launch(BlockingDispatcher.shared) {
                    clearThumbnailCaches()
                }
                // Nearby Drop's /endSendFileList: the list is complete, the first item's thumbnail is asked for (then WAITACCEPT).
                app.concurrent.BackgroundScope.launch(block = app.ui.MaintenanceTask(2, null, 7) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
                result.put("result", "ok")

                return bp_2(
                    ResponseStatus.OK,
                    "application/json",
                    result.toString().toByteArray(Charset.forName("utf8")).inputStream(),
                    result.toString().toByteArray(Charset.forName("utf8")).size.toLong()
                ).also { resp ->
                    val header = resp.e as HashMap
                    header["Access-Control-Allow-Origin"] = "*"
                    header["Access-Control-Allow-Credentials"] = "true"
                }
            }

            11 -> { // get photo info
                return getPhotoInfo(uri, header, params, body, files)
            }

            12 -> { // request thumbnail
                // Unlike branch 0, uri itself is the thumbnail name and there is no built-in
                // fallback. The type is always image/jpeg, and the length comes from the encrypted
                // file's header instead of -1.
                val file = thumbnailFile(uri)
                return if (file != null && file.exists()) {
                    val fis = EncryptedFileInputStream(file)
                    bp_2(
                        ResponseStatus.OK,
                        "image/jpeg",
                        fis,
                        fis.fileHeader.fileSize
                    ).also { resp ->
                        val header = resp.e as HashMap
                        header["Access-Control-Allow-Origin"] = "*"
                        header["Access-Control-Allow-Credentials"] = "true"
                    }
                } else {
                    bp_2(
                        ResponseStatus.NOT_FOUND,
                        "text/plain",
                        null,
                        0
                    ).also { resp ->
                        val header = resp.e as HashMap
                        header["Access-Control-Allow-Origin"] = "*"
                        header["Access-Control-Allow-Credentials"] = "true"
                    }
                }
            }

            13 -> { // queue import
                return queueImport(uri, header, params, body, files)
            }

            else -> { // cancel import
                // Reached for every routeId outside 0 to 13. It empties the NearDropManager asset
                // list that queueImport fills, dropping the queued entries, and replies {"result":
                // "ok"}.
                val result = JSONObject()
                NearDropManager.getInstance().assets.clearList()
                result.put("result", "ok")

                return bp_2(
                    ResponseStatus.OK,
                    "application/json",
                    result.toString().toByteArray(Charset.forName("utf8")).inputStream(),
                    result.toString().toByteArray(Charset.forName("utf8")).size.toLong()
                ).also { resp ->
                    val header = resp.e as HashMap
                    header["Access-Control-Allow-Origin"] = "*"
                    header["Access-Control-Allow-Credentials"] = "true"
                }
            }
        }
    }

    /**
     * Resolves name inside StorageDirs.thumbnailDir and returns null when the canonical result is
     * not below it. Canonical paths resolve ".." and links, so "../x" is rejected. The separator
     * is appended before the prefix test, so a target of /data/thumbs2/a does not pass for a base
     * of /data/thumbs.
     */
    private fun thumbnailFile(name: String): File? {
        val file = File(StorageDirs.thumbnailDir, name)
        val basePath = File(StorageDirs.thumbnailDir, "").canonicalPath
        val targetPath = file.canonicalPath
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        return if (targetPath.startsWith(prefix)) file else null
    }

    /**
     * uri is the asset's file name. The asset, its album and up to three tags from relatedId1 to
     * relatedId3 are fetched first. A missing asset or album gives 404, while a missing tag only
     * leaves its fields empty.
     */
    private fun getPhotoInfo(
        uri: String,
        header: Map<String, String>,
        params: java.util.HashMap<String, String>,
        body: String?,
        files: Map<String, String>?
    ): bp_2 {
        val photo = VaultRepository.getAssetByFileName(uri)
        val album = photo?.albumId?.let { VaultRepository.getAlbumById(it) }
        val tag1 = photo?.relatedId1?.let { VaultRepository.getTagById(it) }
        val tag2 = photo?.relatedId2?.let { VaultRepository.getTagById(it) }
        val tag3 = photo?.relatedId3?.let { VaultRepository.getTagById(it) }
        if (photo == null || album == null) {
            return bp_2(
                ResponseStatus.NOT_FOUND,
                "text/plain",
                null,
                0
            ).also { resp ->
                val header = resp.e as HashMap
                header["Access-Control-Allow-Origin"] = "*"
                header["Access-Control-Allow-Credentials"] = "true"
            }

        }
        // cloud identifiers are only reported when all of them are known
        var cloudId = photo.cloudId
        // The user id falls back to the user in AppPrefs.cloudUserInfo. Example: cloudId 42 with
        // no user id of its own, prefs user 7 and an ETag report 42, 7 and the ETag. With no ETag,
        // all three become null.
        var assetCloudUserId = photo.cloudUserId ?: AppPrefs.cloudUserInfo?.userId
        var ossETag = photo.ossETag
        if (assetCloudUserId == null || cloudId == null || ossETag == null) {
            cloudId = null
            assetCloudUserId = null
            ossETag = null
        }
        var albumCloudId = album.cloudId
        // The album's pair follows the same rule without an ETag: both are reported or neither is.
        var albumCloudUserId = album.cloudUserId ?: AppPrefs.cloudUserInfo?.userId
        if (albumCloudId == null || albumCloudUserId == null) {
            albumCloudUserId = null
            albumCloudId = null
        }
        val returnObject = JSONObject().apply {
            // The time value is divided by 1000.0, giving a fractional number, so 1500 becomes
            // 1.5.
            put("creationDate", photo.createDate.time / 1000.0)
            // The casts to Any? select JSONObject.put(String, Object), where a null value removes
            // the key. An asset without coordinates therefore has no latitude or longitude field.
            put("latitude", photo.latitude as Any?)
            put("longitude", photo.longitude as Any?)
            put("liveFileName", photo.caption)
            put(
                "mediaType", when {
                    photo.isAudio -> {
                        ValueKind.AUDIO.value
                    }

                    photo.isVideo -> {
                        ValueKind.VIDEO.value
                    }

                    else -> {
                        ValueKind.IMAGE.value
                    }
                }
            )
            put("cloudId", cloudId as Any?)
            put("cloudUserId", assetCloudUserId)
            put("ossETag", ossETag)
            put(
                "note",
                photo.note
            )
            put("albumCloudId", albumCloudId as Any?)
            put("albumCloudUserId", albumCloudUserId)
            // Tags are written under tag1 to tag3 in slot order. A null slot gets a null name and
            // color and no cloud ids. A tag's cloud pair follows the same both-or-neither rule
            // with the same user fallback.
            listOf(tag1, tag2, tag3).forEachIndexed { index, item ->
                var tagCloudId = item?.cloudId
                var tagCloudUserId = item?.cloudUserId ?: AppPrefs.cloudUserInfo?.userId
                if (tagCloudId == null || tagCloudUserId == null) {
                    tagCloudId = null
                    tagCloudUserId = null
                }
                put("tag${index + 1}Name", item?.name)
                put("tag${index + 1}CloudId", tagCloudId)
                put("tag${index + 1}CloudUserId", tagCloudUserId)
                put("tag${index + 1}Color", item?.color)
            }
        }

        // toByteArray() without an argument encodes as UTF-8, the same charset respond names
        // explicitly.
        val response = bp_2(
            ResponseStatus.OK,
            "application/json",
            returnObject.toString().toByteArray().inputStream(),
            returnObject.toString().toByteArray().size.toLong()
        )
        val responseHeader = response.e as HashMap
        responseHeader["Access-Control-Allow-Origin"] = "*"
        responseHeader["Access-Control-Allow-Credentials"] = "true"
        return response
    }


    /**
     * Expected body: {"dataArray": [{"md5", "albumNames": [path], "cloudUserId"?, "cloudId"?,
     * "ossETag"?, "mediaType", "fileName", "thumbnailName"}, ...]}. Entries already in the vault
     * are skipped and the rest are appended to NearDropManager's shared list. The reply is
     * {"result": "ok", "support_heic": bool, "data": [accepted file names]}.
     */
    private fun queueImport(
        uri: String,
        header: Map<String, String>,
        params: java.util.HashMap<String, String>,
        body: String?,
        files: Map<String, String>?
    ): bp_2 {
        if (body == null) {
            return bp_2(
                ResponseStatus.BAD_REQUEST,
                "text/plain",
                "Body is not found in the request".toByteArray().inputStream(),
                "Body is not found in the request".toByteArray().size.toLong()
            ).apply {
                val responseHeader = this.e as HashMap
                responseHeader["Access-Control-Allow-Origin"] = "*"
                responseHeader["Access-Control-Allow-Credentials"] = "true"
            }
        }
        val jsonObject = try {
            JSONObject(body)
        } catch (e: Throwable) {
            return bp_2(
                ResponseStatus.BAD_REQUEST,
                "text/plain",
                "Request body is not a valid JSON".toByteArray().inputStream(),
                "Request body is not a valid JSON".toByteArray().size.toLong()
            ).apply {
                val responseHeader = this.e as HashMap
                responseHeader["Access-Control-Allow-Origin"] = "*"
                responseHeader["Access-Control-Allow-Credentials"] = "true"
            }
        }


        // getJSONArray, getString, getJSONObject and getInt throw JSONException when a key is
        // missing. Only the three cloud fields are read as optional.
        val dataArray = jsonObject.getJSONArray("dataArray")

        val returnObject = JSONObject()
        returnObject.put("result", "ok")

        val returnedData = JSONArray()

        // Caches each path's lookup, a null result included, so entries that share a path query
        // the repository once: three entries under ["A", "B"] cost one findAlbumByPath call.
        // Lookups use PVApplication.fakeMode, not a field of the body.
        var albumEntries = mutableMapOf<List<String>, VaultAlbum?>()

        for (index in 0 until dataArray.length()) {
            val element = dataArray.getJSONObject(index)
            val md5 = element.getString("md5")
            val albumPath = element.getJSONArray("albumNames")
            val albumList = mutableListOf<String>()
            for (albumIndex in 0 until albumPath.length()) {
                albumList.add(albumPath.getString(albumIndex))
            }
            val assetCloudUserId = getLongOrNull("cloudUserId", element)
            val cloudId = getLongOrNull("cloudId", element)
            val ossETag = getStringOrNull("ossETag", element)
            val mediaType = ValueKind(element.getInt("mediaType"))
            val matchingAlbum: VaultAlbum? = if (albumList in albumEntries.keys) {
                albumEntries[albumList]
            } else {
                val album = AppScope.repository.findAlbumByPath(albumList, PVApplication.fakeMode)
                albumEntries[albumList] = album
                album
            }
            // The md5 check runs only when the path matched an album, and it waits for the
            // repository on BlockingDispatcher.shared. Any asset of that album with the same hash
            // marks the entry as a duplicate.
            val existingAsset = if (matchingAlbum != null) {
                var assetsWithHash: List<VaultAsset>? = null
                runBlockingOnMain(BlockingDispatcher.shared) {
                    assetsWithHash = AppScope.repository.getAssetsOfAlbumByMediaHash(matchingAlbum.albumId, md5)
                }
                assetsWithHash!!.size != 0
            } else {
                false
            }
            // The cloud check requires all three fields, though only cloudId and the user id are
            // passed to getAssetByCloudId.
            val existingCloudAsset =
                if (assetCloudUserId != null && cloudId != null && ossETag != null) {
                    CloudSyncManager.getAssetByCloudId(cloudId, assetCloudUserId)
                } else {
                    null
                }
            // A duplicate is neither queued nor listed in data, so data names only the accepted
            // files.
            if (existingAsset || existingCloudAsset != null) {
                continue
            }
            val fileName = element.getString("fileName")

            val thumbnailName = element.getString("thumbnailName")
            val briefAssetInfo = BriefAssetInfo(
                fileName,
                thumbnailName,
                md5,
                albumList,
                mediaType
            )
            // The list is shared across requests and keeps its entries until the cancel branch
            // clears it.
            NearDropManager.getInstance().assets.add(briefAssetInfo)
            returnedData.put(fileName)
        }
        // support_heic carries the value of AppContext.systemDecodesHeif() alongside the accepted
        // names.
        val supportHeic = AppContext.systemDecodesHeif()
        with(returnObject) {
            put("support_heic", supportHeic)
            put("data", returnedData)
        }

        return bp_2(
            ResponseStatus.OK,
            "application/json",
            returnObject.toString().toByteArray().inputStream(),
            returnObject.toString().toByteArray().size.toLong()
        ).apply {
            val responseHeader = this.e as HashMap
            responseHeader["Access-Control-Allow-Origin"] = "*"
            responseHeader["Access-Control-Allow-Credentials"] = "true"
        }
    }
}
