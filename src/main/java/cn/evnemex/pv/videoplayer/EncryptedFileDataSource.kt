/*
 * Serves ExoPlayer media reads from an encrypted local file, decrypting as it goes. open resolves
 * the Uri to a path, positions an EncryptedFileReader there and works out how many plain bytes to
 * serve; read hands them out in caller-sized chunks until that count reaches zero; close releases
 * the reader. Each open reader is also recorded in the companion's openSources map, shared by all
 * instances, until close removes it.
 */
package cn.evnemex.pv.videoplayer

import android.net.Uri
import app.vault.crypto.EncryptedFileReader
import java.io.EOFException
import java.io.IOException
import kotlin.math.min
import logging.AppLogger
import logging.Logging
import logutils.LogUtils
import com.google.android.exoplayer2.upstream.BaseDataSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import utilities.fileFromUri

class EncryptedFileDataSource: BaseDataSource(/* isNetwork= */ false) {
    class FileDataSourceException(cause: IOException) : IOException(cause)

    var file: EncryptedFileReader? = null
    private var uri: Uri? = null
    private var bytesRemaining: Long = 0
    private var opened = false

    @Throws(FileDataSourceException::class)
    override fun open(dataSpec: DataSpec): Long {
        try {
            val uri = dataSpec.uri
            this.uri = uri
            transferInitializing(dataSpec)
            val path = fileFromUri(uri)
            file = EncryptedFileReader(path)
            file!!.seekTo(dataSpec.position)
            // A length of -1 means read to the end, so the count comes from the plain length: with
            // plainLength 1000 and position 200, 800 bytes remain, while a position past the end
            // gives a negative count and fails.
            bytesRemaining = if (dataSpec.length == -1L) file!!.plainLength - dataSpec.position else dataSpec.length
            if (bytesRemaining < 0) {
                throw EOFException()
            }
            // The map holds one entry per Uri, so a second open of the same Uri replaces the
            // earlier reader.
            openSources[uri] = file!!
            AppLogger(Logging.tag("EncryptedDataSource")).log(3, "open, uri = $uri")
        } catch (e: IOException) {
            throw FileDataSourceException(e)
        }
        opened = true
        transferStarted(dataSpec)
        return bytesRemaining
    }

    override fun close() {
        LogUtils.log(Logging.tag("EncryptedDataSource"), 3, "close, uri = $uri")
        // keep the uri so its entry can still be removed from openSources
        val closingUri = uri
        uri = null
        try {
            if (file != null) {
                file!!.close()
                openSources.remove(closingUri)
            }
        } catch (e: IOException) {
            throw FileDataSourceException(e)
        } finally {
            file = null
            // transferEnded is reported only after a successful open, pairing with the
            // transferStarted call made there.
            if (opened) {
                opened = false
                transferEnded()
            }
        }
    }

    override fun getUri(): Uri? {
        return uri
    }

    @Throws(FileDataSourceException::class)
    override fun read(
        buffer: ByteArray,
        offset: Int,
        readLength: Int,
    ): Int {
        if (readLength == 0) {
            return 0
        } else if (bytesRemaining == 0.toLong()) {
            return -1
        }
        val bytesRead: Int
        try {
            // The request is capped at what remains, so with 100 bytes left and a readLength of
            // 4096 at most 100 bytes are read.
            bytesRead = file!!.readDecrypted(buffer, offset, min(bytesRemaining, readLength.toLong()).toInt())
        } catch (e: IOException) {
            throw FileDataSourceException(e)
        }
        if (bytesRead > 0) {
            bytesRemaining -= bytesRead.toLong()
            bytesTransferred(bytesRead)
        }
        return bytesRead
    }

    companion object {
        val openSources = HashMap<Uri,EncryptedFileReader>()
    }

    class EncryptedFileDataSourceFactory : DataSource.Factory {
        override fun createDataSource(): DataSource {
            return EncryptedFileDataSource()
        }
    }

}
