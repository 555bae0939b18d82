/*
 * Gives key events a compatibility dispatch path, and gives tasks blocking and combining helpers.
 * dispatchKeyEventCompat routes an event through an activity, a dialog or a delegate in a fixed
 * order. handleUnhandledKeyEvent keeps per-view captured-key state in a view tag. The four
 * top-level fields cache reflective lookups across all calls. whenAllTasks, awaitTask and
 * awaitTaskWithTimeout each attach one listener for success, failure and cancellation through the
 * task's listener queue; the awaits then read the outcome through getTaskResult, and submitTask
 * hands back a task that its executor completes later.
 */
@file:JvmName("LibraryCopies")

package com.bumptech.glide

// Copies of library code that nothing in the program calls (androidx.core's key-event dispatch
// for old platforms, play-services-tasks' waiting and combining of tasks). They stay out of the
// build, as the other library copies named in the README.
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.view.Window
import androidx.core.view.KeyEventDispatcher.Component
import androidx.core.view.ViewCompat
import cn.evnemex.pv.R
import com.google.android.gms.tasks.Task
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import com.google.android.gms.internal.measurement.ThrowHelper
import ej.ChildAlbumsFragment
import r0.UnhandledKeyEventManager
import app.analytics.CallableRunnable
import yf.CloudTaskSession
import com.google.android.gms.tasks.OnCanceledListener
import yj.CountingListener
import yj.ExecutorListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskExecutors

/**
 * Paired with onMenuKeyEventMethod: true with a null method means the action bar class had no such
 * method, and the menu-key step is then skipped on every later event.
 */
@JvmField
var menuKeyMethodLookedUp = false
@JvmField
var onMenuKeyEventMethod: Method? = null
/**
 * Like the menu-key pair, this flag and onKeyListenerField are top-level, so one lookup result is
 * shared by every dialog.
 */
@JvmField
var onKeyListenerLookedUp = false
@JvmField
var onKeyListenerField: Field? = null

/**
 * Returns true when some stage handled the event. v is read only in the branch for callbacks that
 * are neither Activity nor Dialog.
 */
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
                    // onUserInteraction is called before any dispatch, so it fires for every key
                    // event that reaches an activity, handled or not.
                    callback.onUserInteraction()
                    val window = callback.window
                    // The action bar is offered the event first only when the window has the
                    // action-bar feature, the key is the menu key and an action bar exists; every
                    // other event goes straight to the window.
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

                            // handled stays false when the method is missing or the reflected call
                            // throws, so those cases fall through to the window as if the action
                            // bar had declined.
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
                        // The last stage: KeyEvent.dispatch calls the callback's key methods such
                        // as onKeyDown and onKeyUp, tracking long presses through the decor view's
                        // dispatcher state. Its result becomes the return value.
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

                    // A read that throws IllegalAccessException is treated as if the dialog had no
                    // listener.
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
                    // The !! throws NullPointerException if the dialog has no window.
                    val window = dialog.window!!
                    if (window.superDispatchKeyEvent(event)) {
                        return true
                    } else {
                        val decorView = window.decorView
                        if (ViewCompat.dispatchUnhandledKeyEventBeforeCallback(decorView, event)) {
                            return true
                        }
                        // As in the activity branch, the dialog is both the receiver of the key
                        // methods and the target.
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
            // Reached only from the else branch, when neither v's listeners nor the delegate took
            // the event; the Activity and Dialog branches return on every path before this.
            false
        }
    } else {
        // Without a delegate nothing handles the event, whatever the platform version.
        return false
    }
}

/**
 * Below API 28, returns true only when the event's key code was captured by some view; from API 28
 * on, it always returns false. Example with key code K captured: the up event for K removes the
 * entry and returns true, and a later down for K finds no entry and returns false.
 */
fun handleUnhandledKeyEvent(v: View, event: KeyEvent): Boolean {
    if (Build.VERSION.SDK_INT < 28) {
        // The manager is stored as a view tag and created lazily on first use, so each view keeps
        // its own captured-key state across events.
        var data = v.getTag(R.id.tag_unhandled_key_event_manager) as UnhandledKeyEventManager?
        var reference: WeakReference<*>? = null
        // A new manager starts with all three fields cleared; capturedKeys is created on the first
        // event, not here.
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
            // The weak reference keeps the view tag from holding the last event alive.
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
            // For actions other than up the key is looked up without being removed; an up event
            // with no entry finds nothing here either.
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
    // Reached from API 28 on, for an event already seen, and for a key that no view has captured.
    return false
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

    // The same listener instance is attached to every task, so it is the one place where
    // completions across the list are counted. For example, three tasks give a count of 3, and
    // rootTask can complete only after the third of them ends, whichever way each one ends.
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
    // The caller gets rootTask at once; when it completes depends only on the listener attached
    // above.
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
    // The looper thread is checked by its name, so any thread named GoogleApiHandler is refused,
    // while a thread without a looper passes.
    val myLooper = Looper.myLooper()
    if (myLooper != null && ("GoogleApiHandler" == myLooper.getThread().getName())) {
        throw IllegalStateException("Must not be called on GoogleApiHandler thread.")
    }
    // The thread checks run first, so a null task passed on the main thread fails the main-thread
    // check, not this one.
    ChildAlbumsFragment.checkNotNull(task, "Task must not be null")

    // An already finished task is answered at once without blocking, so no listener is attached in
    // that case.
    if (task.isComplete()) {
        return getTaskResult(task)
    }

    // A fresh CloudTaskSession is created for each call and acts as the listener; its latch is
    // what this thread blocks on.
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
    // Once the latch opens, the task has ended, so getTaskResult does not block and only maps the
    // outcome to a value or an exception.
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
    // The same thread and null checks as awaitTask run, in the same order, before the fixed wait.
    ChildAlbumsFragment.checkNotMainThread("Must not be called on the main application thread")

    val myLooper = Looper.myLooper()
    if (myLooper != null && ("GoogleApiHandler" == myLooper.getThread().getName())) {
        throw IllegalStateException("Must not be called on GoogleApiHandler thread.")
    }
    ChildAlbumsFragment.checkNotNull(task, "Task must not be null")
    ChildAlbumsFragment.checkNotNull(unit, "TimeUnit must not be null")

    // An already complete task is answered at once, with no waiting at all.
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
        // A true result from await means the latch reached zero in time, so the task has ended and
        // its outcome is read as in awaitTask.
        return getTaskResult(task)
    }

    // Only this wait gives up: the task keeps running and the listener stays attached.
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
        // Success is tested first, so a successful task never throws here.
        return task.getResult()
    }
    if (task.canceled) {
        throw CancellationException("Task is already canceled")
    }
    // What remains is a failed task; its exception becomes the cause of the ExecutionException,
    // which callers read back with getCause.
    throw ExecutionException(task.getException())
}

/**
 * Runs the [Callable] on the given executor and returns a task for its result.
 *
 * @param callable the `Callable` to be executed and resolved.
 * @param executor the `Executor` which will be used to execute the `Callable`.
 */
fun submitTask(callable: Callable<*>, executor: Executor): Task {
    // Only the executor is checked here; callable is a non-null Kotlin parameter.
    ChildAlbumsFragment.checkNotNull(executor, "Executor must not be null")

    val task = Task()
    // The task is returned before the callable runs; the runnable fills in the result or exception
    // later on the executor's thread.
    executor.execute(CallableRunnable(11, task, callable, false))

    return task
}

