/*
 * Checks whether a cloud backup exists and then starts a download coroutine, and separately
 * reconciles Play Billing purchases with receipt callbacks. syncFolder probes the cloud service,
 * and any failure of that probe leaves the defaults in place before it builds a
 * BackupDownloadCoroutine with the result. syncPurchases acknowledges unacknowledged completed
 * purchases, forwards each handled purchase to one callback, and ends with a single call to a
 * second callback.
 */
package app.ui.menu

import alert2.AlertViewController
import app.billing.BillingManager
import app.billing.ReceiptUpdateCallback
import app.cloud.drive.CloudDriveService
import app.settings.SettingsViewController
import app.ui3.SelectionScope
import app.ui3.logDebug
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.acknowledgePurchase
import app.cloud.callbacks.IndexedState

suspend fun syncFolder (
    ecController: CloudDriveService,
    dialogue:        AlertViewController,
    settingsVc:            SettingsViewController,
    directUpdateEcItem: IndexedState ?,
    exportDir:                String,
    downloadFolderName:            String
) {
    // These defaults are what the download coroutine receives when the probe throws or finds
    // nothing.
    var uploadHasFinished=false
    var itemOfRoot: List<Any?> = emptyList()
    try {
        val db= ecController.getAppDataFolder()
        val root= ecController . getAssetsFolder( db)
        // Root folders are fetched only when updateItem on the assets folder returns at least one
        // item.
        if( ecController.updateItem(root, 1, null).items.size>0 ){
            uploadHasFinished=true
            itemOfRoot= ecController .getRootFolders() }
    }catch (e:Throwable){
        // Every Throwable from the probe is logged and swallowed, so syncFolder itself never fails
        // here.
        logDebug( "ThirdPartyCloudSettingDownloadItem", "3rd Download check upload exists error $e") }

    val startBackupDownloadCoroutine= BackupDownloadCoroutine (dialogue,
            uploadHasFinished,
            settingsVc,
            directUpdateEcItem,
            exportDir,
            ecController,
            downloadFolderName,
            itemOfRoot, null )
    // The coroutine is handed to launchInScope instead of being run inline in this suspend
    // function.
    SelectionScope().launchInScope(startBackupDownloadCoroutine)
}

/**
 * onSuccessPr is called exactly once on every path, and receiptBuyItemCallback once for each
 * purchase that reaches it.
 */
suspend fun syncPurchases(billingResult: BillingResult, purchasesList: MutableList<Purchase>?,billingManager: BillingManager) {
    val onSuccessPr= ReceiptUpdateCallback (billingManager, 0)
    val receiptBuyItemCallback= ReceiptUpdateCallback (billingManager, 1)
    if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
        onSuccessPr(false)
        return
    }

    var didPrSuccess : Boolean=false
    // A null list with an OK response takes the same path as a failed response, passing false.
    if (purchasesList == null) { onSuccessPr(didPrSuccess); return }

    for (p in purchasesList) {
        // Pending purchases cannot be handled yet
        if (p.purchaseState == Purchase.PurchaseState.PENDING){
            continue
        }else{
            // Acknowledging suspends until the billing client replies; the callback runs and the
            // flag is set only when that reply is OK.
            if( !p.isAcknowledged ){
                val acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(p.purchaseToken).build()
                val acknowledgeResult = billingManager.billingClient.acknowledgePurchase(acknowledgeParams)
                if (acknowledgeResult?.responseCode == BillingClient.BillingResponseCode.OK) {
                    receiptBuyItemCallback(p)
                    didPrSuccess=true
                }
            }else{
                // Already acknowledged purchases reach the callback without changing didPrSuccess.
                receiptBuyItemCallback(p)
            }
        }
    }

    // The final call gets the inverse of didPrSuccess. For example, a list holding one purchase
    // that was already acknowledged passes true, and one newly acknowledged purchase passes false.
    val prTXCondFilter =! didPrSuccess
    onSuccessPr(prTXCondFilter)
}
