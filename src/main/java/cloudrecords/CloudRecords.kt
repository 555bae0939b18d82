package cloudrecords

import app.cloud.CloudCompat
import app.cloud.callbacks.IndexedState
import app.vault.DBManager
import app.vault2.VaultAsset
import java.util.Date

/**
 * Records a drive file in the last transfer's list (CoroutineTask 3, a download's first run): its
 * folders ([path], outermost first) and the file with its [hash] text; CloudCompat.insertCloudFile
 * with the caller's argument order.
 */
fun DBManager.saveCloudFile(
    cloudType: IndexedState, userId: String, name: String, id: String, size: Long, created: Date?, modified: Date?,
    path: List<*>, hash: String?, asset: VaultAsset?,
) = CloudCompat.insertCloudFile(this, cloudType, userId, id, name, size, created, modified, path, hash, asset)
