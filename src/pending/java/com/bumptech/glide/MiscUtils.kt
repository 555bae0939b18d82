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
import com.google.android.gms.internal.ads.FilterInfo
import app.ui.ConstraintMaker
import com.google.android.gms.internal.measurement.ThrowHelper
import app.util.MathUtils
import app.data.FilterItem
import app.data.Record
import ej.ChildAlbumsFragment
import app.editor2.ViewUtils
import app.ui3.parseJsonOrArray
import app.ui3.optIntOrNull
import app.ui3.optBooleanOrNull
import app.ui3.logDebug
import app.ui3.Localizer
import app.ui3.UiColor
import androidx.core.view.ViewCompat
import androidx.core.view.KeyEventDispatcher.Component
import r0.UnhandledKeyEventManager
import kotlin.text.Charsets
import app.analytics.CallableRunnable
import yf.CloudTaskSession
import com.google.android.gms.tasks.OnCanceledListener
import yj.CountingListener
import yj.ExecutorListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskExecutors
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

fun ConstraintSet.setLeftMargin(view: View, marginDp: Int) {
    // Non-negative values are treated as dp and converted; negative values pass through
    // unconverted.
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

fun ConstraintSet.connectEndToParent(view: View, marginDp: Int) {
    connect(view.id, ConstraintSet.END, (view.parent as View).id, ConstraintSet.END, MathUtils.dpToPx(marginDp))
}

fun ConstraintSet.connectStartToParent(view: View, marginDp: Int) {
    connect(view.id, ConstraintSet.START, (view.parent as View).id, ConstraintSet.START, MathUtils.dpToPx(marginDp))
}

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

fun View.applyConstraints(constraintLayout: ConstraintLayout, l: ConstraintSet.() -> Unit) {
    ConstraintSet().let {
        l(it)
        it.applyTo(constraintLayout)
        // The constraint set is cleared after applying so the layout does not keep it.
        constraintLayout.setConstraintSet(null)
    }
    constraintLayout.requestLayout()
}

fun parseFilterInfo(data: InputStream): FilterInfo? {
    val filterInfo = FilterInfo(0)
    filterInfo.groups = ArrayList()
    val groups = ArrayList<Record>()
    try {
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
            // A group with a missing required field ends the loop; groups already read are still
            // returned, unlike a missing filters array or filter field, which makes the whole
            // parse return null.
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
            val filterGroup = Record(groupName, Localizer.localize(groupDisplayName), groupThumbnailName)
            val filters = ArrayList<FilterItem>()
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
                // A missing adjustable flag defaults to true.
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
                val filter = FilterItem(name, Localizer.localize(displayName), filterName, 1f, lookup, WeakReference(filterGroup), adjustable, tintColor)
                filters.add(filter)
            }
            filterGroup.items.addAll(filters)
            groups.add(filterGroup)
        }
        filterInfo.version = version
        filterInfo.groups.addAll(groups)
        return filterInfo
    } catch (e: Throwable) {
        ViewUtils.logMessage("PVPhotoEditorFilterInfo error: ", e.localizedMessage, "PVPhotoEditorFilterInfo")
        return null
    }
}

@JvmField
var menuKeyMethodLookedUp = false
@JvmField
var onMenuKeyEventMethod: Method? = null
@JvmField
var onKeyListenerLookedUp = false
@JvmField
var onKeyListenerField: Field? = null

fun dispatchKeyEventCompat(delegate: Component?, v: View?, callback: Window.Callback?, event: KeyEvent): Boolean {
    if (delegate != null) {
        // From API 28 the platform dispatches unhandled key events itself, so the delegate is used
        // directly; older versions follow the Activity, then Dialog, then unhandled-key order
        // below.
        return if (Build.VERSION.SDK_INT >= 28) {
            delegate.superDispatchKeyEvent(event)
        } else {
            // Activity -> Dialog -> unhandleKey
            when (callback) {
                is Activity -> {
                    callback.onUserInteraction()
                    val window = callback.window
                    if (window.hasFeature(Window.FEATURE_ACTION_BAR)) {
                        val actionBar = callback.actionBar
                        if (event.keyCode == KeyEvent.KEYCODE_MENU && actionBar != null) {
                            // The reflective lookup runs once per process; the flag is set even
                            // when the method is missing, so a failed lookup is not retried on
                            // every key press.
                            if (!menuKeyMethodLookedUp) {
                                try {
                                    onMenuKeyEventMethod = actionBar.javaClass.getMethod(
                                        "onMenuKeyEvent",
                                        KeyEvent::class.java
                                    )
                                } catch (e: NoSuchMethodException) {
                                }
                                menuKeyMethodLookedUp = true
                            }

                            var handled = false
                            onMenuKeyEventMethod?.let { method ->
                                try {
                                    // A null return from the reflected call counts as not handled.
                                    handled = method.invoke(actionBar, event) as Boolean? ?: false
                                } catch (e: IllegalAccessException) {
                                } catch (e: InvocationTargetException) {
                                }
                            }

                            if (handled) {
                                return true
                            }
                        }
                    }
                    if (window.superDispatchKeyEvent(event)) {
                        return true
                    } else {
                        val decorView = window.decorView
                        // Unhandled-key listeners get the event after the window declines it and
                        // before the callback's own key methods.
                        if (ViewCompat.dispatchUnhandledKeyEventBeforeCallback(decorView, event)) {
                            return true
                        }
                        @Suppress("DEPRECATION")
                        return event.dispatch(callback, decorView?.keyDispatcherState, callback)
                    }
                }

                is Dialog -> {
                    val dialog = callback

                    // The private mOnKeyListener field is looked up once; when it cannot be found
                    // the listener stays null and dispatch falls through to the window.
                    if (!onKeyListenerLookedUp) {
                        try {
                            onKeyListenerField = Dialog::class.java.getDeclaredField("mOnKeyListener").apply {
                                isAccessible = true
                            }
                        } catch (e: NoSuchFieldException) {
                        }
                        onKeyListenerLookedUp = true
                    }

                    val listener = onKeyListenerField?.let { field ->
                        try {
                            field.get(dialog) as DialogInterface.OnKeyListener?
                        } catch (e: IllegalAccessException) {
                            null
                        }
                    }

                    // The dialog's own key listener gets the event before the window, matching the
                    // order a Dialog uses.
                    if (listener?.onKey(dialog, event.keyCode, event) == true) {
                        // listener handled the event
                        return true
                    }
                    val window = dialog.window!!
                    if (window.superDispatchKeyEvent(event)) {
                        return true
                    } else {
                        val decorView = window.decorView
                        if (ViewCompat.dispatchUnhandledKeyEventBeforeCallback(decorView, event)) {
                            return true
                        }
                        @Suppress("DEPRECATION")
                        return event.dispatch(dialog, decorView?.keyDispatcherState, dialog)
                    }
                }
                else -> {
                    // For other callbacks the unhandled-key listeners on the view are tried before
                    // the delegate.
                    if (((v != null && ViewCompat.dispatchUnhandledKeyEventBeforeCallback(v, event)) || delegate.superDispatchKeyEvent(event))) {
                        return true
                    }
                }
            }
            false
        }
    } else {
        return false
    }
}

fun handleUnhandledKeyEvent(v: View, event: KeyEvent): Boolean {
    if (Build.VERSION.SDK_INT < 28) {
        // The manager is stored as a view tag and created lazily on first use, so each view keeps
        // its own captured-key state across events.
        var data = v.getTag(R.id.tag_unhandled_key_event_manager) as UnhandledKeyEventManager?
        var reference: WeakReference<*>? = null
        if (data == null) {
            data = UnhandledKeyEventManager()
            data.viewsContainingListeners = null
            data.capturedKeys = null
            data.lastDispatchedPreViewKeyEvent = null
            v.setTag(R.id.tag_unhandled_key_event_manager, data)
        }
        val lastEvent = data.lastDispatchedPreViewKeyEvent
        // The same event object can arrive here more than once; comparing by identity with the
        // last dispatched event means each event is processed only once.
        if (lastEvent == null || lastEvent.get() !== event) {
            data.lastDispatchedPreViewKeyEvent = WeakReference(event)
            if (data.capturedKeys == null) {
                data.capturedKeys = SparseArray()
            }
            val capturedKeys = data.capturedKeys!!
            // On key up the captured entry is removed, so a key captured on down is released when
            // it goes up; other actions only look the entry up.
            if (event.action == KeyEvent.ACTION_UP) {
                val index = capturedKeys.indexOfKey(event.keyCode)
                if (index >= 0) {
                    reference = capturedKeys.valueAt(index) as WeakReference<*>?
                    capturedKeys.removeAt(index)
                }
            }
            if (reference == null) {
                reference = capturedKeys.get(event.keyCode) as WeakReference<*>?
            }
            if (reference != null) {
                val target = reference.get() as View?
                if (target != null && ViewCompat.isAttachedToWindow(target)) {
                    val listeners = target.getTag(R.id.tag_unhandled_key_listeners) as ArrayList<*>?
                    if (listeners != null) {
                        val last = listeners.size - 1
                        if (last >= 0) {
                            // the helper builds the exception raised for the last registered listener
                            throw ThrowHelper.castFailure(last, listeners)
                        }
                    }
                }
                // A captured key is reported as handled even when its target view is gone or
                // detached, so the event is not passed on.
                return true
            }
        }
    }
    return false
}

@Throws(IOException::class)
fun readFully(reader: Reader): String {
    val writer = StringWriter()
    val buffer = CharArray(8 * 1024)
    var bytesRead: Int
    bytesRead = reader.read(buffer)
    // read returns -1 at end of stream; 0 is still written, so the loop ends only at end of
    // stream.
    while (bytesRead >= 0) {
        writer.write(buffer, 0, bytesRead)
        bytesRead = reader.read(buffer)
    }
    return writer.toString()
}

fun compressToBase64(data: String): String {
    return try {
        // 4-byte little-endian prefix holding the length of the input string
        val lengthBytes = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(data.length).array()
        val byteArrayOutputStream = ByteArrayOutputStream(data.length)
        val gzipOutputStream = GZIPOutputStream(byteArrayOutputStream)
        gzipOutputStream.write(data.toByteArray(charset("UTF-8")))
        // The gzip stream must be closed before reading the buffer so its trailer is written;
        // otherwise the output would be truncated.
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

fun String?.sha1Hex(): String? {
    return try {
        // Null, empty and whitespace-only strings give null instead of a digest.
        if (com.bumptech.glide.isBlank(this)) {
            return null
        }
        val digest = MessageDigest.getInstance("SHA-1")
        digest.update(this!!.toByteArray(charset("UTF-8")))
        val sha1 = digest.digest()
        val hexString = StringBuilder()
        for (b in sha1) {
            // Each digest byte becomes two lowercase hex digits, so a SHA-1 gives 40 characters.
            hexString.append(String.format("%02x", b))
        }
        hexString.toString()
    } catch (e: Exception) {
        null
    }
}

fun failedTask(e: Exception): Task {
    return Task().also { it.setException(e) }
}

fun completedTask(d: Any?): Task {
    return Task().also { it.setResult(d) }
}

fun isBlank(cs: String?): Boolean {
    if (cs == null || cs.isEmpty()) {
        return true
    }
    return cs.all { Character.isWhitespace(it) }
}

fun isNotBlank(cs: String?): Boolean {
    return !isBlank(cs)
}

fun stringsEqual(s: String?, other: String?): Boolean {
    // Two nulls are equal; a null and a non-null are not.
    if (s == null) {
        return other == null
    }
    return s == other
}

fun SpannableStringBuilder.replaceSpan(span: Any, start: Int, end: Int) {
    val spans = this.getSpans(start, end, span::class.java)
    for (oldSpan in spans) {
        if (this.getSpanStart(oldSpan) == start && this.getSpanEnd(oldSpan) == end) {
            // Only an exclusive-exclusive span of the same class covering exactly this range is
            // replaced; other spans stay.
            if (this.getSpanFlags(oldSpan) == Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) {
                this.removeSpan(oldSpan)
            }
        }
    }
    this.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}

fun lookupOrEmpty(key: String, map: Map<String, String?>?): String {
    return map?.get(key) ?: ""
}

fun View.createEdgeAnchors(): ConstraintMaker {
    return ConstraintMaker(0).let {
        it.view = this
        it.top = ViewConstraint(this, LayoutAnchor.top, null, null, 0)
        it.left = ViewConstraint(this, LayoutAnchor.left, null, null, 0)
        it.right = ViewConstraint(this, LayoutAnchor.right, null, null, 0)
        // start and end map to left and right, so they do not flip for right-to-left layouts.
        it.start = ViewConstraint(this, LayoutAnchor.left, null, null, 0)
        it.end = ViewConstraint(this, LayoutAnchor.right, null, null, 0)
        it.bottom = ViewConstraint(this, LayoutAnchor.bottom, null, null, 0)
        it.width = ViewConstraint(this, LayoutAnchor.width, null, null, 1)
        it.height = ViewConstraint(this, LayoutAnchor.height, null, null, 1)
        it
    }
}

/** The constraint DSL of view, for Java callers (MiscUtils.snp(view)). */
fun snp(view: View): ConstraintViewDsl = d_2.x(view)

fun getTriggerName(tableName: String, triggerType: String): String {
    // Example: table "a", type "INSERT" gives `room_table_modification_trigger_a_INSERT` in
    // backticks.
    return "`room_table_modification_trigger_" + tableName + "_" + triggerType + "`"
}

/**
 * Returns a [Task] that completes once all supplied tasks have completed.
 * A null or empty list gives an already completed task.
 */
fun whenAllTasks(tasks: List<Task?>?): Task {
    if (tasks == null || tasks.isEmpty()) {
        return completedTask(null)
    }

    // Every entry is checked before any listener is attached, so a null in the list fails the call
    // without leaving listeners on the earlier tasks.
    for (task in tasks) {
        if (task == null) {
            throw NullPointerException("null tasks are not accepted")
        }
    }
    val rootTask = Task()
    // The counting listener is sized to the list length, so the root task completes only after
    // every task has reported success, failure or cancellation.
    val listener = CountingListener(tasks.size, rootTask)

    for (task in tasks) {
        val executor: Executor = TaskExecutors.defaultExecutor
        val listenerQueue = task!!.listenerQueue
        // Success, failure and cancellation listeners are all attached, so each task counts once
        // however it ends; flushIfComplete delivers at once to tasks that are already done.
        listenerQueue.add(ExecutorListener(executor, listener as OnSuccessListener))
        task.flushIfComplete()
        task.addOnFailureListener(executor, listener)
        listenerQueue.add(ExecutorListener(executor, listener as OnCanceledListener))
        task.flushIfComplete()
    }
    return rootTask
}

/**
 * Block the current thread until the task completes and then returns the task's result value.
 * If the task has already completed, this method will return immediately with the result value.
 *
 * @param task the task to wait for
 * @return the task's result value
 * @throws ExecutionException if the task completed unsuccessfully.
 * @throws CancellationException if the task was cancelled.
 */
@Throws(InterruptedException::class, ExecutionException::class)
fun awaitTask(task: Task): Any? {
    // Blocking on the main thread would freeze the UI, and blocking on the GoogleApiHandler looper
    // thread could deadlock if that thread is the one that completes the task.
    ChildAlbumsFragment.checkNotMainThread("Must not be called on the main application thread")
    val myLooper = Looper.myLooper()
    if (myLooper != null && ("GoogleApiHandler" == myLooper.getThread().getName())) {
        throw IllegalStateException("Must not be called on GoogleApiHandler thread.")
    }
    ChildAlbumsFragment.checkNotNull(task, "Task must not be null")

    // An already finished task is answered at once without blocking, so no listener is attached in
    // that case.
    if (task.isComplete()) {
        return getTaskResult(task)
    }

    val awaitListener = CloudTaskSession()
    val executor: Executor = TaskExecutors.defaultExecutor
    val listenerQueue = task.listenerQueue
    // The listener is registered for success, failure and cancellation, so whichever way the task
    // ends the latch is released; each flushIfComplete covers a task that finished between the
    // isComplete check and registration.
    listenerQueue.add(ExecutorListener(executor, awaitListener as OnSuccessListener))
    task.flushIfComplete()
    task.addOnFailureListener(executor, awaitListener)
    listenerQueue.add(ExecutorListener(executor, awaitListener as OnCanceledListener))
    task.flushIfComplete()

    (awaitListener.latch as CountDownLatch).await()
    return getTaskResult(task)}
/**
 * Block the current thread until the task completes and then returns the task's result value,
 * waiting at most 30 seconds.
 * If the task has already completed, this method will return immediately with the result value.
 *
 * @param task the task to wait for
 * @return the task's result value
 * @throws InterruptedException if interrupted while waiting
 * @throws ExecutionException if the task completed unsuccessfully.
 * @throws CancellationException if the task was cancelled.
 * @throws TimeoutException if the task is not complete within 30 seconds.
 */
@Throws(InterruptedException::class, ExecutionException::class, TimeoutException::class)
fun awaitTaskWithTimeout(task: Task): Any? {
// The timeout is fixed at 30000 milliseconds, so callers cannot choose a shorter or longer wait.
val timeout: Long = 30000
val unit = TimeUnit.MILLISECONDS
    ChildAlbumsFragment.checkNotMainThread("Must not be called on the main application thread")

    val myLooper = Looper.myLooper()
    if (myLooper != null && ("GoogleApiHandler" == myLooper.getThread().getName())) {
        throw IllegalStateException("Must not be called on GoogleApiHandler thread.")
    }
    ChildAlbumsFragment.checkNotNull(task, "Task must not be null")
    ChildAlbumsFragment.checkNotNull(unit, "TimeUnit must not be null")

    if (task.isComplete()) {
        return getTaskResult(task)
    }

    val awaitListener = CloudTaskSession()
    val executor: Executor = TaskExecutors.defaultExecutor
    val listenerQueue = task.listenerQueue
    listenerQueue.add(ExecutorListener(executor, awaitListener as OnSuccessListener))
    task.flushIfComplete()
    task.addOnFailureListener(executor, awaitListener)
    listenerQueue.add(ExecutorListener(executor, awaitListener as OnCanceledListener))
    task.flushIfComplete()

    // Waits at most 30000 ms (the fixed timeout above); a false return from await means the latch
    // never reached zero, so the task is still pending and a TimeoutException follows.
    if ((awaitListener.latch as CountDownLatch).await(timeout, unit)) {
        return getTaskResult(task)
    }

    throw TimeoutException("Timed out waiting for Task")
}

/**
 * Returns the result of a completed task.
 *
 * @return the task's result value
 * @throws CancellationException if this task was cancelled
 * @throws ExecutionException if this task completed with an error
 */
@Throws(ExecutionException::class)
fun getTaskResult(task: Task): Any? {
    // Success is checked first; cancellation is checked before the stored exception so a cancelled
    // task gives CancellationException rather than ExecutionException.
    if (task.isSuccessful()) {
        return task.getResult()
    }
    if (task.canceled) {
        throw CancellationException("Task is already canceled")
    }
    throw ExecutionException(task.getException())
}

/**
 * Runs the [Callable] on the given executor and returns a task for its result.
 *
 * @param callable the `Callable` to be executed and resolved.
 * @param executor the `Executor` which will be used to execute the `Callable`.
 */
fun submitTask(callable: Callable<*>, executor: Executor): Task {
    ChildAlbumsFragment.checkNotNull(executor, "Executor must not be null")

    val task = Task()
    // The task is returned before the callable runs; the runnable fills in the result or exception
    // later on the executor's thread.
    executor.execute(CallableRunnable(11, task, callable, false))

    return task
}

fun Array<Any?>.flatten(): Array<Any?> {
    val l = ArrayList<Any?>()
    for (x in this) {
        // Nested arrays are flattened recursively in order; example: [1, [2, [3]]] gives [1, 2,
        // 3].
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
    if (value < 0) {
        throw IllegalArgumentException("$name ($value) must be >= 0")
    }
}
