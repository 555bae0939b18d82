/*
 * Reads gallery rows in three steps: queryAssets starts a background thread, query builds the
 * selection and sort and turns each cursor row into an ImageDecoder, and the list is posted back
 * to the main looper. loadAssets is another name for queryAssets. A failing query gives an empty
 * list rather than an exception. The completion is dropped when the host is finishing or
 * destroyed.
 */
package app.data

import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import app.album5.ImageDecoder
import app.sortoptions.FileSortOrder
import m8.SysAlbum
import java.util.Date

/**
 * The phone's gallery (MediaStore's files table) as the camera and the picker read it: the images,
 * videos and audio of an album (bucket id; "-1" is all of them) in the order asked, read off the main
 * thread and handed to the completion on the main thread, unless the screen that asked is gone.
 */
class HttpRequestBuilder(val activity: FragmentActivity, val host: FragmentActivity) {

    fun loadAssets(album: SysAlbum, order: FileSortOrder, completion: Function1<ArrayList<ImageDecoder>, Any?>) =
        queryAssets(album, order, completion)

    fun queryAssets(album: SysAlbum, order: FileSortOrder, completion: Function1<ArrayList<ImageDecoder>, Any?>) {
        Thread {
            // Any exception from the query becomes an empty list, so the completion still runs,
            // with no items.
            val items = try { query(album, order) } catch (e: Exception) { ArrayList() }
            Handler(Looper.getMainLooper()).post {
                // Checked on the main thread at delivery time, not when the query started, so a
                // screen closed while the query ran gets no callback.
                if (!host.isFinishing && !host.isDestroyed) completion.invoke(items)
            }
        }.start()
    }

    private fun query(album: SysAlbum, order: FileSortOrder): ArrayList<ImageDecoder> {
        // Bound in order to the three media_type placeholders; a bucket id, when added, is
        // appended last to match the trailing placeholder.
        val args = arrayListOf("1", "3", "2")
        var selection = "(media_type=? OR media_type=? OR media_type=?) AND _size>0"
        // A null id or "-1" leaves out the bucket filter, so the rows of every album are returned.
        if (album.id != null && album.id != "-1") {
            selection += " AND bucket_id=?"
            args.add(album.id)
        }
        // Any order not listed here, including ascending import date, falls back to date_added
        // ascending.
        val sort = when (order) {
            FileSortOrder.CREATE_DATE_ASC -> "datetaken ASC"
            FileSortOrder.CREATE_DATE_DESC -> "datetaken DESC"
            FileSortOrder.FILE_NAME_ASC -> "_display_name ASC"
            FileSortOrder.FILE_NAME_DESC -> "_display_name DESC"
            FileSortOrder.FILE_SIZE_ASC -> "_size ASC"
            FileSortOrder.FILE_SIZE_DESC -> "_size DESC"
            FileSortOrder.IMPORT_DATE_DESC -> "date_added DESC"
            else -> "date_added ASC"
        }
        val columns = arrayOf("_id", "mime_type", "date_modified", "duration", "datetaken", "orientation", "_data", "_display_name", "media_type")
        val result = ArrayList<ImageDecoder>()
        // The column indexes below follow this array. A null cursor yields an empty list, and use
        // closes the cursor even if a row fails.
        activity.contentResolver.query(MediaStore.Files.getContentUri("external"), columns, selection, args.toTypedArray(), sort)?.use { c ->
            fun long(i: Int): Long? = if (c.isNull(i)) null else c.getLong(i)
            while (c.moveToNext()) {
                val modified = c.getLong(2)
                // When datetaken is null, the date comes from date_modified, which is in seconds
                // and is scaled to milliseconds: a modified value of 5 gives Date(5000).
                result.add(ImageDecoder(c.getLong(0), c.getString(1), modified, long(3), Date(long(4) ?: (modified * 1000)),
                    long(5), c.getString(6), c.getString(7), c.getInt(8)))
            }
        }
        return result
    }
}
