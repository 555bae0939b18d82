/*
 * This is the OSS get-object callback. onSuccess copies the object into stream in 64 KiB chunks,
 * adding to the shared receivedBytes and reporting progress to task. At intervals it also reports
 * the speed to ossHelper. onFailure only records the speed and marks the task failed. The public
 * constructors differ in whether itemObject is given, and that choice selects how progress is
 * scaled.
 */
package oss

import app.cloud2.DownloadTask
import app.cloud2.OssSpeedTester
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.GetObjectRequest
import com.alibaba.sdk.android.oss.model.GetObjectResult
import com.google.android.gms.internal.measurement.t_2
import java.io.File
import java.io.OutputStream
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * Writes an object that PV Cloud's Aliyun OSS storage sends into the vault's pcloud folder: the
 * asset's file (itemObject given; a live photo's photo makes the first half of the progress) or a
 * live photo's video (the second half). The task succeeds once the whole object is written and
 * keeps the file; transferStat gets the speed in bytes per second, which the caller reports to
 * the speed tester, and the tester hears the speed about once a second while it runs.
 */
class VideoOssCallback private constructor(
    private val transferStat: Ref.DoubleRef,
    private val itemObject: JSONObject?,
    private val stream: OutputStream,
    private val ossHelper: OssSpeedTester,
    private val asset: Any?,
    private val startTime: Ref.DoubleRef,
    private val receivedBytes: Ref.LongRef,
    private val task: DownloadTask,
    private val target: () -> File?,
    private val lastProgress: Ref.DoubleRef,
    private val bucketName: String,
) : OSSCompletedCallback<GetObjectRequest, GetObjectResult> {

    /**
     * Asset-file form: localFile is read through the lambda only when a failure message is built,
     * so it names whatever file the ref holds at that moment.
     */
    constructor(
        transferStat: Ref.DoubleRef, itemObject: JSONObject, stream: OutputStream, ossHelper: OssSpeedTester, asset: Any?,
        startTime: Ref.DoubleRef, receivedBytes: Ref.LongRef, task: DownloadTask, localFile: Ref.ObjectRef<File>,
        lastProgress: Ref.DoubleRef, bucketName: String,
    ) : this(transferStat, itemObject, stream, ossHelper, asset, startTime, receivedBytes, task, { localFile.element }, lastProgress, bucketName)

    constructor(
        transferStat: Ref.DoubleRef, stream: OutputStream, ossHelper: OssSpeedTester, asset: Any?, startTime: Ref.DoubleRef,
        receivedBytes: Ref.LongRef, task: DownloadTask, videoFile: File, lastProgress: Ref.DoubleRef, bucketName: String,
    ) : this(transferStat, null, stream, ossHelper, asset, startTime, receivedBytes, task, { videoFile }, lastProgress, bucketName)

    /**
     * Gives the average bytes per second since startTime; with no elapsed time it returns 0
     * instead of dividing by zero.
     */
    private fun speed(now: Double): Double {
        val seconds = now - startTime.element
        return if (seconds > 0.0) receivedBytes.element / seconds else 0.0
    }

    override fun onSuccess(request: GetObjectRequest, result: GetObjectResult) {
        val total = result.contentLength
        val video = itemObject == null
        // itemObject!! is reached only when video is false, so itemObject is not null there, and
        // asset_type 2 counts as live.
        val live = video || itemObject!!.optInt("asset_type") == 2
        try {
            result.objectContent.use { input ->
                val buffer = ByteArray(64 * 1024)
                while (true) {
                    val n = input.read(buffer)
                    if (n < 0) break
                    stream.write(buffer, 0, n)
                    receivedBytes.element += n
                    val ratio = if (total > 0L) receivedBytes.element.toFloat() / total else 1f
                    // Progress scaling example: 300 of 1200 bytes is a ratio of 0.25, reported as
                    // 0.25 for a plain asset, 0.125 for a live photo's photo and 0.625 for its
                    // video. A contentLength of 0 or less reports a ratio of 1.
                    task.updateProgress(if (!live) ratio else if (video) 0.5f + ratio / 2 else ratio / 2, asset)
                    val now = t_2.a()
                    // ossHelper hears from here only when the new reading exceeds lastProgress by
                    // more than 1.0, and lastProgress then moves up to that reading.
                    if (now - lastProgress.element > 1.0) {
                        lastProgress.element = now
                        ossHelper.checkSpeedShouldChangeTransfer(speed(now))
                    }
                }
            }
            // transferStat and success are set only after a complete copy and flush.
            stream.flush()
            transferStat.element = speed(t_2.a())
            task.success = true
        } catch (e: Throwable) {
            // Any throwable while reading, writing or flushing marks the task failed;
            // objectContent is still closed by use.
            t_2.z(6, "OSSInvaultUtility", "download $bucketName/${request.objectKey} into ${target()} failed: $e")
            task.success = false
        }
    }

    override fun onFailure(request: GetObjectRequest, clientException: ClientException?, serviceException: ServiceException?) {
        t_2.z(6, "OSSInvaultUtility", "download $bucketName/${request.objectKey} failed: ${clientException ?: serviceException}")
        // The speed is recorded on failure too, from whatever receivedBytes holds.
        transferStat.element = speed(t_2.a())
        task.success = false
    }
}
