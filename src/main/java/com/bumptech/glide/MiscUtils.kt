/*
 * Helpers for a ConstraintLayout UI, a photo-filter catalog and common string and task work. The
 * ConstraintSet extensions turn dp margins into pixels before calling connect, and
 * applyConstraints builds a new set with a caller-supplied block and then applies it.
 * parseFilterInfo reads a JSON stream through readFully and builds a ResourceCatalog of filter
 * groups, returning null when a required field is missing. The remaining functions are standalone:
 * gzip-plus-Base64 packing, SHA-1 hex digests, blank and equality checks, wrappers for Tasks that
 * are already finished, span replacement, array flattening and argument checks.
 */
@file:JvmName("MiscUtils")

package com.bumptech.glide

import app.ui.LayoutAnchor
import app.ui.ViewConstraint
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.Base64
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.view.Window
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import cn.evnemex.pv.R
import com.google.android.gms.internal.ads.ResourceCatalog
import app.ui.ConstraintMaker
import app.util.MathUtils
import beautifyfilters.BeautifyFilter
import app.data.Record
import app.editor2.ViewUtils
import app.ui3.parseJsonOrArray
import app.ui3.optIntOrNull
import app.ui3.optBooleanOrNull
import app.ui3.logDebug
import app.ui3.Localizer
import app.ui3.UiColor
import androidx.core.view.ViewCompat
import androidx.core.view.KeyEventDispatcher.Component
import kotlin.text.Charsets
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.io.StringWriter
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.zip.GZIPOutputStream

/** The JSON value a JsonValue wraps. */
private val app.ui3.JsonValue.value: Any get() = raw

/**
 * Margins of zero or more go through MathUtils.dpToPx, and negative values are stored unchanged
 * (-1 stays -1). getConstraint only looks up the view's existing entry, so an earlier call such as
 * connect must already have added view.id to this set.
 */
fun ConstraintSet.setLeftMargin(view: View, marginDp: Int) {
    val marginPx = if (marginDp >= 0) {
        MathUtils.dpToPx(marginDp)
    } else marginDp
    getConstraint(view.id).layout.leftMargin = marginPx
}

fun ConstraintSet.setRightMargin(view: View, marginDp: Int) {
    val marginPx = if (marginDp >= 0) {
        MathUtils.dpToPx(marginDp)
    } else marginDp
    getConstraint(view.id).layout.rightMargin = marginPx
}

/**
 * The view's parent is cast to View, so the view must be attached before this call. Unlike the
 * margin setters, a negative marginDp is also passed through dpToPx.
 */
fun ConstraintSet.connectEndToParent(view: View, marginDp: Int) {
    connect(view.id, ConstraintSet.END, (view.parent as View).id, ConstraintSet.END, MathUtils.dpToPx(marginDp))
}

fun ConstraintSet.connectStartToParent(view: View, marginDp: Int) {
    connect(view.id, ConstraintSet.START, (view.parent as View).id, ConstraintSet.START, MathUtils.dpToPx(marginDp))
}

/**
 * Takes the set as a parameter instead of a receiver and always uses a margin of 0 dp.
 */
fun connectBottomToParent(view: View, scope: ConstraintSet) {
    scope.connect(view.id, ConstraintSet.BOTTOM, (view.parent as View).id, ConstraintSet.BOTTOM, MathUtils.dpToPx(0))
}

fun ConstraintSet.connectTopToBottomOf(view: View, anchorView: View, dp: Int) {
    connect(view.id, ConstraintSet.TOP, anchorView.id, ConstraintSet.BOTTOM, MathUtils.dpToPx(dp))
}

fun ConstraintSet.connectTopToParent(view: View, marginDp: Int) {
    connect(view.id, ConstraintSet.TOP, (view.parent as View).id, ConstraintSet.TOP, MathUtils.dpToPx(marginDp))
}

fun ConstraintSet.connectStartToEndOf(view: View, anchorView: View, dp: Int) {
    connect(view.id, ConstraintSet.START, anchorView.id, ConstraintSet.END, MathUtils.dpToPx(dp))
}

/**
 * The order matters: the block first fills a new, empty set, applyTo then pushes it onto
 * constraintLayout, and requestLayout runs last so the new constraints are measured.
 */
fun View.applyConstraints(constraintLayout: ConstraintLayout, l: ConstraintSet.() -> Unit) {
    ConstraintSet().let {
        l(it)
        it.applyTo(constraintLayout)
        constraintLayout.setConstraintSet(null)
    }
    constraintLayout.requestLayout()
}

/**
 * Returns null if "version" or "groups" is missing, if any group has no "filters" array, if any
 * filter lacks name, filterName or displayName, or on any Throwable, which is logged. A group with
 * a missing required field stops the loop, and the groups read before it are still returned.
 */
fun parseFilterInfo(data: InputStream): ResourceCatalog? {
    // The catalog: version in a, filter groups in b (the editor's resource catalog, compared by version).
    val filterInfo = ResourceCatalog(0)
    filterInfo.b = ArrayList<Any?>()
    val groups = ArrayList<Record>()
    try {
        // Decodes the stream as UTF-8 through an 8192-char buffer and reads it all before parsing.
        val json = parseJsonOrArray(readFully(BufferedReader(InputStreamReader(data, Charsets.UTF_8), 8192)))
        val version = json.getChild("version").value.optIntOrNull()
        if (version == null) {
            logDebug("PVPhotoEditorFilterInfo", "PVPhotoEditorFilterInfo version not found")
            return null
        }
        val groupsArr = json.getChild("groups").toList()
        if (groupsArr == null) {
            logDebug("PVPhotoEditorFilterInfo", "PVPhotoEditorFilterInfo groups not found")
            return null
        }
        for (group in groupsArr) {
            val groupName = group.getChild("name").toStringOrNull()
            val groupDisplayName = group.getChild("displayName").toStringOrNull()
            val groupVersion = group.getChild("version").value.optIntOrNull()
            val groupThumbnailName = group.getChild("thumbnail").toStringOrNull()
            val lookupUrl = group.getChild("lookupUrl").toStringOrNull()
            // Each missing field is logged on its own line, so a group that lacks both name and
            // version produces two log lines before the break.
            if (groupName == null || groupDisplayName == null || groupVersion == null || groupThumbnailName == null) {
                if (groupName == null) {
                    logDebug("PVPhotoEditorFilterInfo", "PVPhotoEditorFilterInfo group name not found")
                }
                if (groupVersion == null) {
                    logDebug("PVPhotoEditorFilterInfo", "PVPhotoEditorFilterInfo group version not found")
                }
                if (groupThumbnailName == null) {
                    logDebug("PVPhotoEditorFilterInfo", "PVPhotoEditorFilterInfo group thumbnailName not found")
                }
                if (groupDisplayName == null) {
                    logDebug("PVPhotoEditorFilterInfo", "PVPhotoEditorFilterInfo group displayName not found")
                }
                // stop reading groups; the groups parsed so far are still returned
                break
            }
            // The display name is passed through Localizer.localize before it is stored. The raw
            // name and the thumbnail are kept as read.
            val filterGroup = Record(groupName, Localizer.localize(groupDisplayName), groupThumbnailName)
            val filters = ArrayList<BeautifyFilter>()
            val filtersArr = group.getChild("filters").toList()
            if (filtersArr == null) {
                logDebug("PVPhotoEditorFilterInfo", "PVPhotoEditorFilterInfo group filters not found")
                return null
            }
            for (filterObj in filtersArr) {
                val name = filterObj.getChild("name").toStringOrNull()
                val filterName = filterObj.getChild("filterName").toStringOrNull()
                val displayName = filterObj.getChild("displayName").toStringOrNull()
                val lookup = filterObj.getChild("lookup").toStringOrNull()
                val blendWithAlpha = filterObj.getChild("blendWithAlpha").value.optBooleanOrNull()
                val tintColor = (filterObj.getChild("tintColor").toStringOrNull())?.let { UiColor(it) }
                // Defaults to true when "adjustable" is absent or is not a boolean. tintColor is
                // built only when a "tintColor" string is present and is otherwise null.
                val adjustable = filterObj.getChild("adjustable").value.optBooleanOrNull() ?: true
                if (name == null || filterName == null || displayName == null) {
                    if (name == null) {
                        logDebug("PVPhotoEditorFilterInfo", "PVPhotoEditorFilterInfo filter name not found")
                    }
                    if (filterName == null) {
                        logDebug("PVPhotoEditorFilterInfo", "PVPhotoEditorFilterInfo filter filterName not found")
                    }
                    if (displayName == null) {
                        logDebug("PVPhotoEditorFilterInfo", "PVPhotoEditorFilterInfo filter displayName not found")
                    }
                    return null
                }
                // Each filter holds its group through a WeakReference, and its fourth argument is
                // fixed at 1f.
                val filter = BeautifyFilter(name, Localizer.localize(displayName), filterName, 1f, lookup, WeakReference(filterGroup), adjustable, tintColor)
                filters.add(filter)
            }
            // A group is added only after every one of its filters has parsed, because any bad
            // filter has already returned null.
            filterGroup.items.addAll(filters)
            groups.add(filterGroup)
        }
        // Reached after the loop ends, either normally or through the group-level break.
        filterInfo.a = version
        filterInfo.b.addAll(groups)
        return filterInfo
    } catch (e: Throwable) {
        ViewUtils.logMessage("PVPhotoEditorFilterInfo error: ", e.localizedMessage, "PVPhotoEditorFilterInfo")
        return null
    }
}

/**
 * Reads 8K-char chunks until read returns -1, so empty input gives "". The reader is left open.
 */
@Throws(IOException::class)
fun readFully(reader: Reader): String {
    val writer = StringWriter()
    val buffer = CharArray(8 * 1024)
    var bytesRead: Int
    bytesRead = reader.read(buffer)
    while (bytesRead >= 0) {
        writer.write(buffer, 0, bytesRead)
        bytesRead = reader.read(buffer)
    }
    return writer.toString()
}

/**
 * Output is Base64 (URL_SAFE) of a 4-byte little-endian count followed by the gzip of the UTF-8
 * bytes. For "abc" the prefix is 03 00 00 00. The count is data.length in chars, which differs
 * from the byte count for non-ASCII text. Any exception yields "".
 */
fun compressToBase64(data: String): String {
    return try {
        // 4-byte little-endian prefix holding the length of the input string
        val lengthBytes = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(data.length).array()
        val byteArrayOutputStream = ByteArrayOutputStream(data.length)
        val gzipOutputStream = GZIPOutputStream(byteArrayOutputStream)
        gzipOutputStream.write(data.toByteArray(charset("UTF-8")))
        // The gzip stream must be closed before toByteArray so that its trailer is written into
        // the buffer.
        gzipOutputStream.close()
        byteArrayOutputStream.close()

        // Combine length bytes with compressed data
        val combinedData = ByteArray(lengthBytes.size + byteArrayOutputStream.toByteArray().size)
        System.arraycopy(lengthBytes, 0, combinedData, 0, lengthBytes.size)
        System.arraycopy(byteArrayOutputStream.toByteArray(), 0, combinedData, lengthBytes.size, byteArrayOutputStream.toByteArray().size)

        // Encode combined data to Base64
        Base64.encodeToString(combinedData, Base64.URL_SAFE)
    } catch (e: Exception) {
        ""
    }
}

/**
 * Returns null for a null or blank string or on any exception. Otherwise the 20-byte SHA-1 of the
 * UTF-8 bytes is rendered as 40 lowercase hex chars.
 */
fun String?.sha1Hex(): String? {
    return try {
        if (com.bumptech.glide.isBlank(this)) {
            return null
        }
        val digest = MessageDigest.getInstance("SHA-1")
        digest.update(this!!.toByteArray(charset("UTF-8")))
        val sha1 = digest.digest()
        val hexString = StringBuilder()
        for (b in sha1) {
            // %02x formats a negative Byte as its unsigned 8-bit value, so -1 becomes "ff" rather
            // than a longer sign-extended string.
            hexString.append(String.format("%02x", b))
        }
        hexString.toString()
    } catch (e: Exception) {
        null
    }
}

/**
 * Returns a Task that has already failed with e, so listeners fire at once.
 */
fun failedTask(e: Exception): Task<Any?> {
    return Tasks.forException(e)
}

/**
 * Returns a Task that has already succeeded with d, which may be null.
 */
fun completedTask(d: Any?): Task<Any?> {
    return Tasks.forResult(d)
}

/**
 * True for null, for "" and for strings made only of Character.isWhitespace chars, so " \t" gives
 * true.
 */
fun isBlank(cs: String?): Boolean {
    if (cs == null || cs.isEmpty()) {
        return true
    }
    return cs.all { Character.isWhitespace(it) }
}

fun isNotBlank(cs: String?): Boolean {
    return !isBlank(cs)
}

/**
 * Two nulls are equal, and a null compared with any non-null string is not.
 */
fun stringsEqual(s: String?, other: String?): Boolean {
    if (s == null) {
        return other == null
    }
    return s == other
}

/**
 * Only older spans of the same class whose range is exactly start..end and whose flags equal
 * SPAN_EXCLUSIVE_EXCLUSIVE are removed. Spans with other ranges or other flag bits stay alongside
 * the new one.
 */
fun SpannableStringBuilder.replaceSpan(span: Any, start: Int, end: Int) {
    val spans = this.getSpans(start, end, span::class.java)
    for (oldSpan in spans) {
        if (this.getSpanStart(oldSpan) == start && this.getSpanEnd(oldSpan) == end) {
            if (this.getSpanFlags(oldSpan) == Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) {
                this.removeSpan(oldSpan)
            }
        }
    }
    this.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}

/**
 * Returns "" when the map is null, when the key is absent and when the key maps to null.
 */
fun lookupOrEmpty(key: String, map: Map<String, String?>?): String {
    return map?.get(key) ?: ""
}

/** The view's edge anchors (top, left, right, start, end, bottom, width, height): its constraint DSL. */
fun View.createEdgeAnchors(): ConstraintViewDsl = d_2.x(this)

/** The constraint DSL of view, for Java callers (MiscUtils.snp(view)). */
fun snp(view: View): ConstraintViewDsl = d_2.x(view)

/** The same DSL under the names other blocks call it by (anchors of a view, constraints of a view). */
fun anchorsOf(view: View): ConstraintViewDsl = d_2.x(view)
fun constraintsOf(view: View): ConstraintViewDsl = d_2.x(view)

/**
 * Wraps the name in backticks, so ("user", "INSERT") gives
 * `room_table_modification_trigger_user_INSERT` with the backticks included.
 */
fun getTriggerName(tableName: String, triggerType: String): String {
    return "`room_table_modification_trigger_" + tableName + "_" + triggerType + "`"
}

/**
 * Nested Array<*> values are expanded depth-first in order, so [1, [2, [3]], 4] becomes [1, 2, 3,
 * 4]. Nulls, lists and primitive arrays such as IntArray are not Array<*> and are kept as single
 * elements.
 */
fun Array<Any?>.flatten(): Array<Any?> {
    val l = ArrayList<Any?>()
    for (x in this) {
        if (x is Array<*>) {
            @Suppress("UNCHECKED_CAST")
            val t1 = (x as Array<Any?>).flatten()
            for (t2 in t1) {
                l.add(t2)
            }
        } else {
            l.add(x)
        }
    }
    return l.toTypedArray()
}

/**
 * Checks that the supplied value is non-negative.
 * @param value The number the check.
 * @param name The name of the value in the calling method/function.
 * @throws IllegalArgumentException If `value` is negative.
 */
fun checkNonNegative(value: Long, name: String) {
    // Zero passes. A call of ("count", -1) throws with the message "count (-1) must be >= 0".
    if (value < 0) {
        throw IllegalArgumentException("$name ($value) must be >= 0")
    }
}
