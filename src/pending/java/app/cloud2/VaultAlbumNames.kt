package app.cloud2

import app.vault2.VaultAlbum
import java.util.Date

// VaultAlbum's sync columns under the names the merged sync pieces give them (the others use
// parentDirty and editTime themselves).

internal var VaultAlbum.parentChanged: Boolean
    get() = parentDirty
    set(value) { parentDirty = value }

internal var VaultAlbum.lastEdited: Date?
    get() = editTime
    set(value) { editTime = value }
