/*
 * Persists a chosen cover time for a vault video and then tells the UI. The asset is changed and
 * stored on the calling dispatcher. Listeners, the alert and the picker are then handled on the
 * main thread.
 */
package pinch

import alert2.AlertViewController
import app.ui3.EventBus
import app.vault2.VaultAsset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

/**
 * Saves the picked second (position, ms) as the video's cover: the asset keeps it as videoThumbTime
 * and is stored; the cover's listeners hear it (ThumbPickerFragment.TAG), then the waiting alert
 * and the picker close. Runs on the io queue; ref gets the saved asset.
 */
class AssetLoadCoroutine(
    private val ref: Ref.ObjectRef<Any?>,
    private val asset: VaultAsset,
    private val position: Long,
    private val alert: AlertViewController,
    private val fragment: ThumbPickerFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        asset.videoThumbTime = position
        store.AssetStore.update(asset)
        // Set before switching threads, so the caller sees the saved asset once the coroutine
        // returns. If update throws, neither ref nor the listeners are touched.
        ref.element = asset
        withContext(Dispatchers.Main) {
            EventBus.instance.publish(ThumbPickerFragment.TAG, asset)
            // the picker closes once the alert is gone (the alert's dismiss is queued: closing both at once pops only the alert)
            alert.dismiss(0) { fragment.dismissViewController(true, null, null) }
        }
    }
}
