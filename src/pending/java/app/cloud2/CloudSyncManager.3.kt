package app.cloud2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import com.drew.metadata.avi.AviDirectory
import cn.evnemex.pv.heif.HeifDecoder
import com.drew.imaging.ImageProcessingException
import com.drew.metadata.MetadataException
import com.drew.metadata.exif.ExifSubIFDDirectory
import com.google.android.gms.internal.measurement.d3
import com.google.android.gms.internal.measurement.t_2
import app.ui3.FloatOffset
import common.blurToSize
import common.decodeVideoFrame
import common.describeThrowable
import common.getDefaultThumbnail
import common.logDebug
import common.logToCrashlytics
import common.md5Hex
import exif.ExifReader
import vault.VaultHelper
import com.drew.metadata.heif.HeifDirectory
import logging.Logger
import media.BitmapHelper
import app.vault.FileNameHolder
import app.utils.MetadataReader
import org.json.JSONException
import org.json.JSONObject
import previews.PreviewStore
import progress.ProgressListener
import com.drew.metadata.mov.QuickTimeDirectory
import settings.ApplicationStore
import app.ui.StorageDirs
import app.vault2.VaultAsset
import app.vault2.VaultDao
import com.drew.metadata.mp4.Mp4Directory
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale

class CloudSyncManager {

    private val config: ApplicationStore
    private val http: FileStore
    private val database: VaultDao
    private val eventBus: PreviewStore
    private var progressListener: ProgressListener? = null
    private var callback: AlbumOption? = null

    /**
     * Finish asset download from OSS
     */
    @Throws(ImageProcessingException::class, MetadataException::class, IOException::class, JSONException::class)
    fun finishDownloadOssAsset(
        jsonObject: JSONObject,
        vaultAsset: VaultAsset,
        tempFile: DownloadImageResult,
        callback: DownloadCallback
    ): Boolean {
        // The whole import is skipped unless the vault, thumbnail and live directories all exist.
        // Every later step moves or writes files into them, so success is checked before each step
        // to stop once one fails.
        var success = StorageDirs.vaultRoot.exists() &&
                      StorageDirs.thumbnailDir.exists() &&
                      StorageDirs.liveDir.exists()

        var rotation = 0
        var thumbnail: Bitmap? = null
        var preview: Bitmap? = null
        var fileNameHolder: FileNameHolder? = null
        var width: Int? = null
        var height: Int? = null
        var duration = 0
        var hasLive = false
        // The hash comes from the downloaded bytes before any move or JPEG conversion. It
        // therefore matches the file as stored remotely, not the converted copy. It is saved as
        // the asset description.
        val fileHash: String = FileInputStream(tempFile.file).use { md5Hex(it) }

        if (success) {
            when {
                // The asset_type value picks the branch: 1 is video, 3 is audio, and 0 or 2 is
                // photo. Any other value matches no branch. In that case success stays true, but
                // fileNameHolder stays null, so the !! at the end throws.
                jsonObject.getInt("asset_type") == 1 -> {
                    // Video processing
                    fileNameHolder = VaultHelper.getNextFileName(
                        "MOV",
                        tempFile.file.extension,
                        null,
                        null,
                        tempFile.liveFile != null
                    )
                    val videoFileName = fileNameHolder.fileName

                    try {
                        // MediaMetadataRetriever is the main source for video rotation, size and
                        // duration. If it throws, or if a number fails to parse, the catch falls
                        // back to parsing the container metadata directly.
                        val metadata = MediaMetadataRetriever()
                        metadata.setDataSource(tempFile.file.absolutePath)

                        val orientation = metadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
                        // Only the three quarter turns are kept. Any other or missing value counts
                        // as no rotation.
                        rotation = when (orientation) {
                            "90" -> 90
                            "180" -> 180
                            "270" -> 270
                            else -> 0
                        }

                        // A missing key counts as "0", so width, height or duration can be stored
                        // as 0. A value that is not an integer throws NumberFormatException and
                        // sends control to the fallback.
                        val widthText = metadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) ?: "0"
                        val heightText = metadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT) ?: "0"
                        val durationText = metadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) ?: "0"
                        width = widthText.toInt()
                        height = heightText.toInt()
                        duration = durationText.toInt()

                        // A 250px frame serves as preview, a blurred 160px copy of it as thumbnail
                        val frame = decodeVideoFrame(
                            tempFile.file,
                            null,
                            null,
                            FloatOffset(250, 250),
                            vaultAsset.durationSeconds,
                            2f,
                            null
                        )?.bitmap
                        // With no decodable frame, both the thumbnail and the preview stay null.
                        // The file is still moved, and the asset gets empty thumbnail and preview
                        // names.
                        val blurred = if (frame == null) null else blurToSize(frame, FloatOffset(160, 160), 2f)
                        val thumbnailAndPreview = d3(blurred, frame)
                        thumbnail = thumbnailAndPreview.a as Bitmap?
                        preview = thumbnailAndPreview.b as Bitmap?

                        logToCrashlytics(
                            "$logTag VideoHelper.getThumbnailAndPreview thumbnailBitmap ${thumbnail?.isRecycled} ${thumbnail?.hashCode()}"
                        )
                        logDebug(
                            logTag,
                            "VideoHelper.getThumbnailAndPreview thumbnailBitmap ${thumbnail?.isRecycled} ${thumbnail?.hashCode()}"
                        )
                    } catch (e: Exception) {
                        logToCrashlytics("$logTag VideoHelper.getThumbnailAndPreview exception ${describeThrowable(e)}")
                        logDebug(logTag, "VideoHelper.getThumbnailAndPreview exception ${describeThrowable(e)}")

                        // Metadata parse errors are swallowed here so that a bad container does
                        // not abort the import. The video is then kept with rotation 0 and
                        // whatever duration the primary path had already set.
                        val fileMetadata = FileInputStream(tempFile.file).use { stream ->
                            try {
                                MetadataReader.read(stream)
                            } catch (ignored: Throwable) {
                                null
                            }
                        }
                        if (fileMetadata != null) {
                            for (directory in fileMetadata.directories) {
                                // Later directories overwrite earlier ones, so the last matching
                                // tag wins for both rotation and duration.
                                when (directory) {
                                    is Mp4Directory -> {
                                        if (directory.containsTag(512)) {
                                            rotation = directory.getDouble(512).toInt()
                                        }
                                    }
                                    is QuickTimeDirectory -> {
                                        if (directory.containsTag(260)) {
                                            duration = directory.getInt(260)
                                        }
                                        if (directory.containsTag(270)) {
                                            rotation = directory.getDouble(270).toInt()
                                        }
                                    }
                                    is AviDirectory -> {
                                        if (directory.containsTag(3)) {
                                            duration = directory.getInt(3)
                                        }
                                    }
                                }
                            }
                            // The fallback keeps a generic thumbnail but no preview. This is only
                            // done when the metadata could be read at all.
                            thumbnail = getDefaultThumbnail()
                            logToCrashlytics(
                                "$logTag BitmapFactoryHelper.decodeVectorResource thumbnailBitmap ${thumbnail?.isRecycled} ${thumbnail?.hashCode() ?: 0}"
                            )
                            logDebug(
                                logTag,
                                "BitmapFactoryHelper.decodeVectorResource thumbnailBitmap ${thumbnail?.isRecycled} ${thumbnail?.hashCode() ?: 0}"
                            )
                            preview = null
                        }
                    }

                    // Move video file
                    val newVideoFile = File(StorageDirs.vaultRoot, videoFileName)
                    // renameTo only moves within one filesystem. If it fails, the temp file stays
                    // where it is and nothing further is written for this asset.
                    if (!tempFile.file.renameTo(newVideoFile)) {
                        success = false
                        Logger.warn(logTag, "finishDownloadOssAsset video = $videoFileName, move error = ")
                    }

                    // Process thumbnail
                    if (success) {
                        thumbnail?.let {
                            // A recycled bitmap is only logged here, and saving is still
                            // attempted.
                            if (it.isRecycled) {
                                logToCrashlytics("thumbnailBitmap recycled ${it.hashCode()}")
                                t_2.r(it.hashCode(), "thumbnailBitmap recycled ", logTag)
                            }
                            if (!BitmapHelper.saveJpeg(
                                    it,
                                    100,
                                    File(StorageDirs.thumbnailDir, fileNameHolder.thumbnailName)
                                )
                            ) {
                                thumbnail = null
                            }
                        }
                    }

                    // Process preview
                    if (success) {
                        preview?.let {
                            if (!BitmapHelper.saveJpeg(
                                    it,
                                    90,
                                    File(StorageDirs.thumbnailDir, fileNameHolder.previewName)
                                )
                            ) {
                                preview = null
                            }
                        }
                    }
                }
                jsonObject.getInt("asset_type") == 3 -> {
                    // Audio processing
                    fileNameHolder = VaultHelper.getNextFileName(
                        "AUD",
                        tempFile.file.extension,
                        null,
                        null,
                        tempFile.liveFile != null
                    )
                    val audioFileName = fileNameHolder.fileName

                    // Duration stays 0 if the retriever fails. Audio assets get no rotation, size,
                    // thumbnail or preview.
                    duration = 0
                    try {
                        val metadata = MediaMetadataRetriever()
                        metadata.setDataSource(tempFile.file.absolutePath)
                        duration = (metadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) ?: "0").toInt()
                    } catch (ignored: Exception) {
                    }

                    // Move audio file
                    val newAudioFile = File(StorageDirs.vaultRoot, audioFileName)
                    if (!tempFile.file.renameTo(newAudioFile)) {
                        success = false
                        Logger.warn(logTag, "finishDownloadOssAsset audio = $audioFileName, move error = ")
                    }
                }
                jsonObject.getInt("asset_type") == 0 || jsonObject.getInt("asset_type") == 2 -> {
                    // Photo processing
                    fileNameHolder = VaultHelper.getNextFileName(
                        "IMG",
                        tempFile.file.extension,
                        null,
                        null,
                        tempFile.liveFile != null
                    )

                    // Get orientation
                    val exifReader = FileInputStream(tempFile.file).use { stream ->
                        try {
                            ExifReader(stream)
                        } catch (ignored: Throwable) {
                            null
                        }
                    }

                    // Two sources are tried for orientation. ExifReader is used first, and the
                    // general metadata reader only runs if ExifReader could not be built.
                    // Exceptions from that second read are not caught, so they propagate to the
                    // caller.
                    if (exifReader != null) {
                        // EXIF orientation values 3, 6 and 8 stand for 180, 90 and 270 degrees
                        rotation = when (exifReader.getIntAttribute(1, "Orientation")) {
                            6 -> 90
                            3 -> 180
                            8 -> 270
                            else -> 0
                        }
                    } else {
                        val fileMetadata = FileInputStream(tempFile.file).use { stream ->
                            MetadataReader.read(stream)
                        }
                        rotation = 0
                        for (directory in fileMetadata.directories) {
                            when (directory) {
                                is ExifSubIFDDirectory -> {
                                    directory.getInteger(274)?.let {
                                        rotation = when (it) {
                                            6 -> 90
                                            3 -> 180
                                            8 -> 270
                                            else -> 0
                                        }
                                    }
                                }
                                is HeifDirectory -> {
                                    directory.getInteger(6)?.let {
                                        // This value counts quarter turns in the opposite
                                        // direction, so it is negated and then brought into the
                                        // range 0 to 359. For example, 1 gives -90, which becomes
                                        // 270.
                                        rotation = -it * 90
                                        while (rotation < 0) {
                                            rotation += 360
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Decode bitmap
                    var originalBitmap: Bitmap? = FileInputStream(tempFile.file).use { stream ->
                        BitmapFactory.decodeStream(stream)
                    }

                    var needConvert = false

                    if (originalBitmap == null) {
                        // The HEIF decoder is only tried when BitmapFactory cannot decode the file
                        // and the extension is heic or heif. Only a successful decode there sets
                        // needConvert, which causes the file to be stored as JPEG.
                        if (!com.bumptech.glide.c_2.n()) {
                            val fileExt = tempFile.file.extension.lowercase(Locale.ROOT)
                            if (fileExt == "heic" || fileExt == "heif") {
                                originalBitmap = HeifDecoder().decodeFile(tempFile.file.absolutePath)
                                needConvert = originalBitmap != null
                            }
                        }
                    }

                    if (originalBitmap != null) {
                        val thumbnailSize = BitmapHelper.thumbnailSize
                        val previewSize = BitmapHelper.previewSize

                        // Only the thumbnail has the rotation applied. The preview is scaled with
                        // 0, so the stored rotation value is meant for whoever displays the
                        // preview.
                        thumbnail = BitmapHelper.scaleBitmap(
                            originalBitmap,
                            FloatOffset(thumbnailSize, thumbnailSize),
                            rotation
                        )
                        preview = BitmapHelper.scaleBitmap(originalBitmap, FloatOffset(previewSize, previewSize), 0)
                        // The width and height come from the decoded bitmap, before any rotation.
                        // If decoding fails they are stored as null.
                        height = originalBitmap.height
                        width = originalBitmap.width
                    } else {
                        t_2.z(6, logTag, "Can not decode bitmap ${tempFile.file.name}")
                        height = null
                        width = null
                        thumbnail = null
                        preview = null
                    }

                    var photoFile = File(StorageDirs.vaultRoot, fileNameHolder.fileName)
                    if (needConvert) {
                        // Recreate file name using JPG extension
                        fileNameHolder = VaultHelper.getNextFileName(
                            "IMG",
                            "JPG",
                            null,
                            null,
                            tempFile.liveFile != null
                        )
                        photoFile = File(StorageDirs.vaultRoot, fileNameHolder.fileName)
                    }

                    val fileName = fileNameHolder.fileName

                    if (needConvert) {
                        // Convert to JPEG and save
                        val tempJpegFile = File(tempFile.file.absolutePath + "_tmp")
                        tempJpegFile.createNewFile()
                        val stream = FileOutputStream(tempJpegFile)
                        originalBitmap?.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                        stream.close()

                        if (!tempJpegFile.renameTo(photoFile)) {
                            success = false
                            Logger.warn(logTag, "finishDownloadOssAsset coverted photo = $fileName, move error")
                        }
                    } else {
                        // Move original file
                        if (!tempFile.file.renameTo(photoFile)) {
                            success = false
                            Logger.warn(logTag, "finishDownloadOssAsset photo = $fileName, move error")
                        }
                    }

                    // Save thumbnail
                    if (success) {
                        thumbnail?.let {
                            if (!BitmapHelper.saveJpeg(
                                    it,
                                    100,
                                    File(StorageDirs.thumbnailDir, fileNameHolder.thumbnailName)
                                )
                            ) {
                                thumbnail = null
                            }
                        }
                    }

                    // Save preview
                    if (success) {
                        preview?.let {
                            if (!BitmapHelper.saveJpeg(
                                    it,
                                    90,
                                    File(StorageDirs.thumbnailDir, fileNameHolder.previewName)
                                )
                            ) {
                                preview = null
                            }
                        }
                    }

                    // Process live photo
                    if (success && tempFile.liveFile != null) {
                        // The live file is moved only after the main file has been placed. If this
                        // move fails, success becomes false and no asset fields are updated.
                        val newLiveFile = File(StorageDirs.liveDir, fileNameHolder!!.liveName)
                        if (!tempFile.liveFile!!.renameTo(newLiveFile)) {
                            success = false
                            Logger.warn(logTag, "DBManager: finishDownloadOssAsset move live file error ")
                        }
                        hasLive = true
                    }
                }
            }
        }

        if (success) {
            vaultAsset.description = fileHash
            vaultAsset.rotation = rotation
            vaultAsset.height = height
            vaultAsset.width = width
            vaultAsset.durationMs = duration
            // An empty name records that this asset has no thumbnail. That happens when decoding
            // failed or the JPEG could not be written. Either way the field never points at a file
            // that was not saved.
            vaultAsset.thumbnailName = if (thumbnail == null) "" else fileNameHolder!!.thumbnailName
            vaultAsset.previewName = if (preview == null) "" else fileNameHolder!!.previewName
            vaultAsset.fileName = fileNameHolder!!.fileName

            // The live file name is stored in caption, and only when the live file was moved.
            if (hasLive) {
                vaultAsset.caption = fileNameHolder.liveName
            }

            // The callback runs before the database update. It sees the asset with all of its new
            // fields already set.
            callback.onAssetReady(vaultAsset)
            database.updateAlbum(vaultAsset)
        }

        return success
    }

    companion object {
        /**
         * A single shared instance is created eagerly when the companion object is first used.
         */
        val instance = CloudSyncManager()
        val logTag: String = CloudSyncManager::class.java.simpleName
    }
}
