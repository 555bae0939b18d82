/*
 * Sends an asset's photo, and for a live photo its video as well, to an OSS bucket using temporary
 * STS credentials and a speed-tested endpoint. uploadImage reads the bucket, key and credentials
 * from the server's JSON, primes OssSpeedTester with the file size, and builds one client. It then
 * calls put for each file. put blocks on every upload, times it and feeds the measured rate back
 * to the tester. The outcome and the photo's eTag come back in an UploadImageResult.
 */
package app.cloud2

import app.ui.StorageDirs
import app.ui3.logDebug
import app.vault2.VaultAsset
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import java.io.File
import org.json.JSONObject

/**
 * Uploads a vault asset's files to the Aliyun OSS bucket that the server gave it on tryAddAsset
 * (the path for buckets that are not "b2-"). The objects are laid out as for B2: <user_id>/<id>,
 * or <user_id>/<id>/photo and /video for a live photo; the STS credentials come in
 * osstoken.Credentials and the endpoint is the one OssSpeedTester chose.
 */
class AliOssUploader {
    /**
     * Whenever a check or a put fails, result stays false. eTag is set once the photo is stored
     * and is blanked again if a live photo's video then fails.
     */
    fun uploadImage(json: JSONObject, asset: VaultAsset): UploadImageResult {
        val result = UploadImageResult()
        val data = json.getJSONObject("data")
        val bucket = data.getString("oss_bucket_name")
        val key = data.getString("user_id") + "/" + data.getString("id")
        // hasCaption marks a live photo; its caption then names the video file in liveDir.
        val live = asset.hasCaption
        val file = File(StorageDirs.vaultRoot, asset.fileName)
        // A hidden, missing or zero-length file is not sent, and the empty result reports nothing
        // uploaded.
        if (!asset.visible || !file.exists() || file.length() == 0L) {
            logDebug(TAG, "upload file missing or empty $file")
            return result
        }
        val credentials = json.getJSONObject("osstoken").getJSONObject("Credentials")
        val provider = OSSStsTokenCredentialProvider(
            credentials.getString("AccessKeyId"), credentials.getString("AccessKeySecret"), credentials.getString("SecurityToken"))
        val tester = OssSpeedTester.shared
        // The tester is primed with this bucket, key and size before its endpoint is read for the
        // client.
        tester.prepare(bucket, key, file.length())
        val client = OSSClient(com.bumptech.glide.AppContext.get(), tester.endpoint, provider, ClientConfiguration())
        // A live photo's still goes under key/photo so that its video can sit beside it under
        // key/video.
        val eTag = put(client, bucket, if (live) "$key/photo" else key, file) ?: return result
        result.eTag = eTag
        if (live) {
            val video = File(StorageDirs.liveDir, asset.caption)
            // A missing video file is treated like a failed put: the result carries neither
            // success nor an eTag.
            if (!video.exists() || put(client, bucket, "$key/video", video) == null) {
                result.eTag = ""
                return result
            }
        }
        result.result = true
        return result
    }

    /** Puts one file and waits; the object's eTag, or null when the put failed. */
    private fun put(client: OSSClient, bucket: String, key: String, file: File): String? {
        val start = System.currentTimeMillis()
        return try {
            // Reading the task's result right away blocks until the put ends; a failure surfaces
            // as an exception caught below.
            val eTag = client.asyncPutObject(PutObjectRequest(bucket, key, file.path), null).result.eTag
            val seconds = (System.currentTimeMillis() - start) / 1000.0
            // The rate is in bytes per second: a 4,000,000-byte file taking 2.5 s reports
            // 1,600,000. An upload under 1 ms measures 0 s and reports nothing, so no infinite
            // rate is sent.
            if (seconds > 0) OssSpeedTester.shared.report(file.length() / seconds)
            eTag
        } catch (e: Exception) {
            logDebug(TAG, "upload $key failed: $e")
            null
        }
    }

    companion object {
        const val TAG = "AliOssUploader"

        /**
         * One shared uploader; the class holds no state of its own.
         */
        @JvmField
        val instance = AliOssUploader()
    }
}
