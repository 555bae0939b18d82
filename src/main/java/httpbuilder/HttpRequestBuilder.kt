/*
 * Requests a sent photo's metadata from the sender, then hands the file download to AssetReceiver.
 * One instance serves as the request builder, and another, built with the transfer details, serves
 * as that request's callback. manager must be set for the callback, or the !! throws. A failed
 * info request ends the transfer, while a bad response only skips this asset.
 */
package httpbuilder

import android.net.Uri
import app.garvito.AssetReceiver
import app.garvito.NearDropManager
import app.garvito.TransferState
import logging.AppLogger
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import shared.HttpClients
import java.io.IOException
import java.util.Date
import kotlin.jvm.internal.Ref

/**
 * Nearby Drop's receiving side (CloudOperation's receive step). Built without arguments it is a
 * plain request builder (url, get, build: the asset's info request). Built with the transfer's
 * manager, the sender's address and port, the asset's album names and its file name, it is that
 * request's callback: it reads the sender's photo info (creationDate in seconds, latitude,
 * longitude, liveFileName, note, cloudId/cloudUserId/ossETag, albumCloudId/albumCloudUserId,
 * tag1..3 Name/CloudId/CloudUserId/Color) and fetches the file from /file/<name>; AssetReceiver
 * saves it (and a live photo's video) and creates the asset.
 */
class HttpRequestBuilder(
    private val manager: NearDropManager? = null,
    private val address: String? = null,
    private val port: Int? = null,
    private val albumNames: ArrayList<*>? = null,
    private val fileName: String? = null,
) : Request.Builder(), Callback {

    /** The sender can't be reached: the transfer ends, as a failed file download ends it. */
    override fun onFailure(call: Call, e: IOException) {
        AppLogger.d("NearDropManager", "receiveAsset info failure $e")
        // The error message is set before the status update, so it is already in place when DONE
        // is reported.
        manager!!.errorMessage = e.localizedMessage
        manager.updateStatus(TransferState.DONE)
    }

    override fun onResponse(call: Call, response: Response) {
        val m = manager!!
        val info = try {
            // use closes the response even when parsing throws; the JSON is fully built before
            // closing.
            response.use {
                // A non-2xx status takes the same skip path as a parse error.
                if (!it.isSuccessful) throw IOException("receiveAsset info status " + it.code)
                JSONObject(it.body!!.string())
            }
        } catch (e: Exception) {
            // this asset is skipped; the batch goes on with the next one
            AppLogger.d("NearDropManager", "receiveAsset info $e")
            m.errorMessage = e.localizedMessage ?: e.toString()
            NearDropManager.tryToReceiveNext(m)
            return
        }
        // isNull is also true for a missing key, so absent fields become null rather than optX
        // defaults such as 0 or NaN.
        fun str(key: String): String? = if (info.isNull(key)) null else info.optString(key)
        fun long(key: String): Long? = if (info.isNull(key)) null else info.optLong(key)
        fun dbl(key: String): Double? = if (info.isNull(key)) null else info.optDouble(key)
        // Wraps a value in a Ref holder, the form AssetReceiver takes for cloudId, cloudUserId and
        // ossETag.
        fun ref(value: Any?) = Ref.ObjectRef<Any?>().also { it.element = value }
        // Seconds to milliseconds: 1.5 becomes 1500.
        val created = dbl("creationDate")?.let { Date((it * 1000).toLong()) }
        // Uri.encode escapes the name, so "a b.jpg" is requested as a%20b.jpg. The download then
        // runs asynchronously on the shared client.
        val request = Request.Builder().url("http://$address:$port/file/" + Uri.encode(fileName)).get().build()
        HttpClients.client.newCall(request).enqueue(
            AssetReceiver(
                m, str("liveFileName"), ref(long("cloudId")), ref(long("cloudUserId")), ref(str("ossETag")),
                albumNames, long("albumCloudId"), long("albumCloudUserId"), fileName, created,
                dbl("latitude"), dbl("longitude"), null, str("note"), address, port, null,
                str("tag1Name"), long("tag1CloudId"), long("tag1CloudUserId"), long("tag1Color"),
                str("tag2Name"), long("tag2CloudId"), long("tag2CloudUserId"), long("tag2Color"),
                str("tag3Name"), long("tag3CloudId"), long("tag3CloudUserId"), long("tag3Color"),
            )
        )
    }
}
