/*
 * Supplies the sync's shared types: aliases for classes used under other names, album-ordering
 * helpers and a state holder. It also holds a per-file download record and a per-asset progress
 * feed. Progress reaches observers through two of these: the state machine reports state
 * transitions, and the progress store posts changed assets to the main thread.
 */
package app.cloud2

import app.vault2.VaultAlbum

// Names that parts of CloudSyncManager use for classes that stand in this package.
typealias JSONTagPair = JsonTagPair
/** The progress notice of a cloud operation (kind, done, total) posted as "CloudRefreshNotification". */
typealias AlbumOption = CloudOperationRecord
/**
 * SyncStatus and CloudTaskType both name TransferPhase, so a value of one is a value of the other.
 */
typealias SyncStatus = TransferPhase
typealias CloudTaskType = TransferPhase

/**
 * The outcome of one PV Cloud sync run, as its only caller (CloudSyncContinuation) reads it: an UploadCloudReturn
 * (shouldNotify = anything was uploaded, the push notice goes out; result = every step succeeded).
 */
typealias CloudSyncResult = UploadCloudReturn

/**
 * An album with what orders it for upload: the first flag marks a deleted album, the second a
 * cloud id already set, and the depth of the album in the album tree.
 */
class AlbumWithOrderV2(val isAlbumWithParent: Boolean, val hasCloudId: Boolean, val album: VaultAlbum, val albumDepth: Int)

/** Orders albums by tree depth (kind 0: the deepest first, so children are handled before their parents). */
class AlbumOrderComparator(private val kind: Int) : Comparator<AlbumWithOrder> {
    /**
     * Kind 0 compares b with a, so levels 3, 1, 2 sort to 3, 2, 1; any other kind sorts them
     * ascending.
     */
    override fun compare(a: AlbumWithOrder, b: AlbumWithOrder): Int =
        if (kind == 0) b.level.compareTo(a.level) else a.level.compareTo(b.level)
}

/** The states of the PV Cloud sync. */
enum class SyncState { Syncing, Finished }

/** Holds the current state and tells the listener of each change. */
class ObservableStateMachine<S>(initial: S, private val onChange: ((S, S) -> Unit)?, private val onSame: ((S) -> Unit)?) {
    var state: S = initial
        set(value) {
            val old = field
            field = value
            // The field changes before either listener runs, so a listener reading state sees the
            // new value. Setting the same value again calls onSame instead of onChange, and either
            // listener may be null.
            if (old != value) onChange?.invoke(old, value) else onSame?.invoke(value)
        }
}

/**
 * One file being downloaded from PV Cloud storage: a DownloadImageResult (the local file, live file
 * and eTag that finishDownloadOssAsset and VaultAssetFiller read) with the transfer's own success
 * flag, missing-file flag and progress.
 */
class DownloadTask : DownloadImageResult() {
    @JvmField var success = false
    @JvmField var fileMissing = false
    @JvmField var progress = 0f

    fun updateProgress(ratio: Float, item: Any?) {
        progress = ratio
    }
}

/**
 * The sync's per-asset progress for the screens (CloudSyncManager.state): [progress] carries each
 * asset whose upload progress or cloud id changed, and the asset cells that show it redraw their
 * spinner or cloud icon (ApplicationStore case 17).
 */
class AssetProgressStore {
    val progress = androidx.lifecycle.MutableLiveData<app.vault2.VaultAsset>()

    private val mainHandler = android.os.Handler(android.os.Looper.getMainLooper())

    /** The asset's upload moved on (any thread): its observers get it on the main thread. */
    fun update(asset: app.vault2.VaultAsset) {
        // Posting keeps LiveData's setValue on the main thread, which it requires; posts from one
        // thread are delivered in order.
        mainHandler.post { progress.value = asset }
    }
}
