/*
 * Packs several unrelated suspend bodies into one function object. Each constructor fills some of
 * the generic slots and fixes id, and invoke casts those slots back for the matching body. One
 * body looks up the drive assets folder and then shows a delete action on the main thread. Another
 * adds download items to a batch and reports progress. A third awaits one deferred of a
 * ThrowingTaskGroup and sends its outcome to the group's results channel, and a fourth removes a
 * subscriber under the registry mutex. Only the constructor for an id fills that body's slots, so
 * a mismatched id fails on the casts.
 */
package cloud.rallalin

import app.settings.SettingsViewController
import app.ui3.BlockingDispatcher
import app.ui3.CommonUtil
import app.ui3.CoroutineLauncher
import app.ui3.Result
import app.ui3.ThrowingTaskGroup
import app.ui3.ValueWrapper
import app.cloud.callbacks.IndexedState
import app.cloud.drive.CloudDriveService
import vault2.CloudItem
import cloud.settings.DeleteItemAction
import alert2.AlertViewController
import com.google.android.gms.internal.measurement.t_2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import registry.SubscriberRegistry
import subscription.Subscriber
import app.util.StringUtils

/**
 * Several coroutine bodies sharing one holder; [id] selects the body and the slots hold its captured values.
 */
class TaskSessionLoop : suspend (Any?) -> Any? {
    private val id: Int
    private var first: Any? = null
    private var second: Any? = null
    private var third: Any? = null
    private var fourth: Any? = null
    private var fifth: Any? = null
    /**
     * total is set only by the progress constructor. It is the item count that forces a final
     * report.
     */
    private var total = 0

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, id: Int) {
        this.id = id
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    /** Case 1 as DeveloperTask 1 creates it (service, dialog, drive type, login, settings screen); the continuation is the caller's none. */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, completion: kotlin.coroutines.Continuation<*>?, id: Int) :
        this(first, second, third, fourth, fifth, id)

    /**
     * id 7 reaches collect through the else branch of invoke, and collect reads only the items in
     * second.
     */
    constructor(items: List<*>, elements: ArrayList<*>) {
        id = 7
        second = items
        fifth = elements
    }

    constructor(result: Ref.ObjectRef<Any?>, deferred: Ref.ObjectRef<Any?>, error: Ref.ObjectRef<Any?>, group: ThrowingTaskGroup) {
        id = 5
        second = result
        third = deferred
        fourth = error
        fifth = group
    }

    constructor(batch: ValueWrapper, file: CloudItem, count: ValueWrapper, lastReport: ValueWrapper, total: Int, progress: (Any?, Any?) -> Unit) {
        id = 4
        first = batch
        second = file
        third = count
        fourth = lastReport
        this.total = total
        fifth = progress
    }

    constructor(registry: SubscriberRegistry, subscriber: Subscriber) {
        id = 6
        fourth = registry
        fifth = subscriber
    }

    override suspend fun invoke(receiver: Any?): Any? = when (id) {
        1 -> checkDeleteItem()
        4 -> reportProgress()
        5 -> awaitGroupTask()
        6 -> removeSubscriber()
        else -> collect(receiver)
    }

    private suspend fun checkDeleteItem() {
        val driveService = first as CloudDriveService
        // A lookup error is logged and becomes a null folder, so the delete action is still built
        // and run, with file set to null.
        val file: CloudItem? = try {
            driveService.getAssetsFolder(driveService.getAppDataFolder())
        } catch (e: Throwable) {
            CommonUtil.log("ThirdPartyCloudSettingDeleteItem", "3rd Download check Delete exists error " + e)
            null
        }
        val action = DeleteItemAction(second as AlertViewController, third as IndexedState, fourth as String, file, fifth as SettingsViewController, 3)
        // The action with id 3 runs through BlockingDispatcher.run on the main dispatcher, after
        // the lookup has finished.
        BlockingDispatcher.run(BlockingDispatcher.main) { action.invoke() }
    }

    // Reports the batch at most once per second, and always when the last item arrives.
    private fun reportProgress() {
        val batch = first as ValueWrapper
        CommonUtil.addTo(batch.value as List<*>, second as CloudItem)
        val count = third as ValueWrapper
        // count is incremented before the check. With total 3, the third item therefore always
        // triggers a report, whatever the timing.
        count.value = (count.value as Number).toInt() + 1
        val now = t_2.a()
        val lastReport = fourth as ValueWrapper
        if (now - (lastReport.value as Number).toDouble() > 1.0 || (count.value as Number).toInt() == total) {
            (fifth as (Any?, Any?) -> Unit)(count.value, batch.value)
            // The batch is cleared after each report, so the next report carries only items added
            // after this one, while count keeps the running total.
            CommonUtil.clear(batch.value as ArrayList<*>)
            lastReport.value = now
        }
    }

    private suspend fun awaitGroupTask() {
        val result = second as Ref.ObjectRef<Any?>
        val deferred = third as Ref.ObjectRef<Any?>
        val error = fourth as Ref.ObjectRef<Any?>
        try {
            // deferred.element must be set before invoke. Any exception from await is stored in
            // error instead of propagating.
            result.element = (deferred.element!! as Deferred<*>).await()
        } catch (e: Throwable) {
            error.element = e
        }
        val group = fifth as ThrowingTaskGroup
        // The deferred is removed from the group's task collection under group.lock before any
        // result is sent.
        synchronized(group.lock) {
            (group.tasks as MutableCollection<Any?>).remove(deferred.element)
        }
        val failure = error.element
        // Exactly one Result is sent. On success it holds the value with a null error; on failure
        // it holds a null value with the throwable. A failed send is logged with addTask2 or
        // addTask1 and is not rethrown.
        if (failure == null) {
            try {
                group.results.send(Result(result.element, null))
            } catch (e: Throwable) {
                t_2.u("ThrowingTaskGroup", StringUtils.concat("addTask2", CommonUtil.stackTrace(e)), 6, e)
            }
        } else {
            try {
                group.results.send(Result(null, failure as Throwable))
            } catch (e: Throwable) {
                t_2.u("ThrowingTaskGroup", StringUtils.concat("addTask1", CommonUtil.stackTrace(e)), 6, e)
            }
        }
    }

    private suspend fun removeSubscriber() {
        val registry = fourth as SubscriberRegistry
        // Removal happens while holding the registry mutex. Removing a subscriber that is not in
        // the list leaves the list unchanged.
        val subscriber = fifth as Subscriber
        (registry.mutex as Mutex).withLock {
            (registry.subscribers as ArrayList<Any?>).remove(subscriber)
        }
    }

    private fun collect(receiver: Any?): Any? {
        val iterator = (second as List<*>).iterator()
        // An empty list returns the receiver unchanged.
        if (!iterator.hasNext()) {
            return receiver
        }
        // The elements' type is never instantiated, so any element makes the call fail.
        if (iterator.next() != null) {
            throw ClassCastException()
        }
        throw NullPointerException()
    }
}
