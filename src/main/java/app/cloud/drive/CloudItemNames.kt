/*
 * Aliases CloudItem's id and isSelected under other names; each alias reads and writes the same
 * underlying property.
 */
package app.cloud.drive

import vault2.CloudItem

/** A cloud file's drive id and its selection under the names this package's files use. */
internal val CloudItem.remoteId: String get() = id
internal var CloudItem.selected: Boolean
    get() = isSelected
    set(value) { isSelected = value }

/** Box names a drive item's id its file id. */
internal val CloudItem.fileId: String get() = id
