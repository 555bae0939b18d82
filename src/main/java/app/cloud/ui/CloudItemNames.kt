/*
 * Extension properties expose a CloudItem's id, selection, modification date and drive type under
 * shorter names; they only forward.
 */
package app.cloud.ui

import vault2.CloudItem

/** A cloud file's drive id and its selection under the names this package's files use. */
internal val CloudItem.remoteId: String get() = id
/**
 * Writes go straight through to isSelected, so changing selected changes the item itself.
 */
internal var CloudItem.selected: Boolean
    get() = isSelected
    set(value) { isSelected = value }

/** The list shows a file's modification time under its name. */
internal val CloudItem.time: java.util.Date? get() = modifiedDate
/** The drive a file comes from (its task records are keyed on it). */
internal val CloudItem.source: app.cloud.callbacks.IndexedState get() = cloudType
