/*
 * Renames vault2 members for this package's code: remoteId reads the item's id, and selected reads
 * and writes isSelected directly. CloudFile is an alias for an existing type, and cloudType
 * returns getSyncStatus's result unchanged.
 */
package cloud.rallalin

import vault2.CloudItem

/** A cloud file's drive id and its selection under the names this package's files use. */
internal val CloudItem.remoteId: String get() = id
internal var CloudItem.selected: Boolean
    get() = isSelected
    set(value) { isSelected = value }

/** The prepare step's icon coroutine (kind 0: the audio icon) under the name Cloud3rdDownloadTask uses. */
typealias CloudFile = IconDisplayCoroutine


/** The drive's type (its id in the records: IndexedState), as getSyncStatus gives it. */
fun app.cloud.drive.CloudDriveService.cloudType(): app.cloud.CloudType = getSyncStatus()
