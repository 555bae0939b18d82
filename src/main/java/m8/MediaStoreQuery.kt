/*
 * One pass over the media-store rows groups them by bucket and keeps each bucket's first row. The
 * buckets are served as a MatrixCursor behind an "All" row, and query remembers the resulting
 * MergeCursor so close can release it.
 */
package m8

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.database.MergeCursor
import android.provider.MediaStore

/**
 * The picker's system-albums query: the media-store files that match selection/args, one row per
 * bucket (media_type and uri of its newest item, bucket_id, bucket_display_name, count), newest first, after a first row
 * for the whole gallery (bucket "-1", the loader's "all of them"): the merge of the two the fetch casts to.
 */
class MediaStoreQuery(private val context: Context, private val selection: String, private val args: Array<String>) {
    private var cursor: Cursor? = null

    fun query(): Cursor {
        // Insertion order is kept and rows arrive newest first, so the first bucket met holds the
        // newest item; each value is the finished output row, with its count at index 4.
        val buckets = LinkedHashMap<String, Array<Any?>>()
        context.contentResolver.query(MediaStore.Files.getContentUri("external"),
            arrayOf("_id", "media_type", "bucket_id", "bucket_display_name"), selection, args, "date_modified DESC")?.use { c ->
            while (c.moveToNext()) {
                // Rows with no bucket id are skipped, so they count neither in a bucket nor in the
                // All total.
                val bucket = c.getString(2) ?: continue
                val row = buckets[bucket]
                // A later row of a known bucket only raises the count, so type and uri stay those
                // of the newest item. Rows A, B, A give A a count of 2, B a count of 1 and All a
                // count of 3.
                if (row != null) { row[4] = (row[4] as Long) + 1; continue }
                val type = c.getInt(1)
                // Any type other than video or audio is addressed under the images uri.
                val base = when (type) {
                    MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    else -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                }
                buckets[bucket] = arrayOf(type, ContentUris.withAppendedId(base, c.getLong(0)).toString(), bucket, c.getString(3), 1L)
            }
        }
        val rows = MatrixCursor(arrayOf("media_type", "uri", "bucket_id", "bucket_display_name", "count"))
        buckets.values.forEach { rows.addRow(it) }
        val all = MatrixCursor(rows.columnNames)
        val newest = buckets.values.firstOrNull()
        // With no rows, the All row has a null type and uri and a count of 0.
        all.addRow(arrayOf(newest?.get(0), newest?.get(1), "-1", app.ui3.Localizer.localized("All"), buckets.values.sumOf { it[4] as Long }))
        return MergeCursor(arrayOf(all, rows)).also { cursor = it }
    }

    fun close() { cursor?.close() }
}
