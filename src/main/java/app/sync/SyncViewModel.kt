/*
 * Exposes the cloud sync state as LiveData. It starts from the sync manager's state machine, then
 * an event-bus observer registered at construction switches it to Syncing or Finished as cloud
 * operation records arrive. onCleared removes that observer again.
 */
package app.sync

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.cloud2.CloudOperationRecord
import app.cloud2.CloudSyncManager
import app.cloud2.SyncState
import app.cloud2.TransferPhase
import app.ui3.EventBus
import app.ui3.ViewStyleBinding
import app.ui3.ViewStyleHolder

/**
 * The PV Cloud sync's state for the screens (shared by the activity's screens): Syncing from the
 * moment a cloud operation is reported until one reports Finished; it starts from the sync
 * manager's own state.
 */
class SyncViewModel : ViewModel() {
    /**
     * Seeded synchronously from the manager at construction, so a screen sees a value before any
     * event arrives.
     */
    val syncState = MutableLiveData(CloudSyncManager.instance.stateMachine.state)

    /**
     * Notifications that are not a ViewStyleBinding holding a CloudOperationRecord are ignored.
     */
    private val observer: Observer<*> = EventBus.instance.observe(null, { notification: Any? ->
        val record = (notification as? ViewStyleBinding)?.value as? CloudOperationRecord
        if (record != null) {
            // postValue accepts calls from any thread, and the value lands later on the main
            // thread, so isSyncRunning can briefly read the old state. Every phase except Finished
            // counts as Syncing.
            syncState.postValue(if (record.cloudOperationType == TransferPhase.Finished) SyncState.Finished else SyncState.Syncing)
        }
        Unit
    }, ViewStyleHolder(NAME))

    /** A sync has reported and not yet finished. */
    fun isSyncRunning() = syncState.value == SyncState.Syncing

    /** A sync was launched (the manager's job is active) and has not reported yet. */
    fun isSyncStarting() = !isSyncRunning() && CloudSyncManager.instance.syncJob?.isActive == true

    override fun onCleared() {
        // Unregisters the observer under the same NAME it was registered with, so the bus stops
        // calling this ViewModel once it is cleared.
        EventBus.instance.removeObserver(ViewStyleHolder(NAME), observer)
    }

    private companion object {
        const val NAME = "CloudRefreshNotification"
    }
}
