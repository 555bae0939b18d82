/*
 * Exports one vault asset from a coroutine on the screen's lifecycle scope. The media-store write
 * and the optional deletion run on the IO dispatcher. Back in the launching context, the code
 * adjusts today's reward count and closes the progress screen with true or false.
 */
package cn.evnemex.pv

import androidx.lifecycle.lifecycleScope
import app.ads.AdManager
import app.prefs.AppPrefs
import app.ui.TransitionFragment
import app.vault.VaultBloc
import app.vault2.VaultAsset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import progress.ProgressViewController

/** Export out of the vault into the device's shared media (the viewer's Export). */
object AssetExporter {
    /**
     * Writes the asset's original into the device's media off the main thread, then closes the
     * progress screen with the outcome (the viewer reloads the page then). With deleteAfter an
     * exported asset also leaves the vault.
     */
    @JvmStatic
    fun export(from: TransitionFragment, asset: VaultAsset, progress: ProgressViewController, deleteAfter: Boolean) {
        // lifecycleScope cancels this coroutine when the fragment is destroyed, and in that case
        // the progress screen is not dismissed from here.
        from.lifecycleScope.launch {
            val exported = withContext(Dispatchers.IO) {
                val uri = VaultBloc.exportAssetToMediaStore(asset)
                // The asset is deleted only after the export produced a uri, so a failed export
                // never removes it from the vault.
                if (uri != null && deleteAfter) VaultBloc.deleteAsset(asset)
                uri != null
            }
            // An export uses up one of today's free operations, as the other exports do.
            if (exported && AdManager.isAbTestExcluded()) AppPrefs.setNormalRewardCount(AppPrefs.getNormalRewardCountToday() - 1)
            TransitionFragment.dismissWithResult(progress, exported)
        }
    }
}
