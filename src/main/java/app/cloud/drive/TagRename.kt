/*
 * Lets the tag screen rename its tag through album-named accessors. The rename checks the new name
 * against stored tags before saving it with a fresh modified date.
 */
package app.cloud.drive

import app.model2.TagSettingsFragment
import app.vault.VaultBloc
import app.vault2.TagAlbum
import cn.evnemex.pv.database.VaultDatabase
import cn.evnemex.pv.pvbloc.ExistSameNameAlbumNameError
import java.util.Date

// The tag screen's rename (MultiActionLambda 22, created by TagSettingsFragment): a tag is kept in
// the album table's kin (TagAlbum), so the rename reads the screen's tag as its album.

/** The tag the screen edits, under the name the rename reads and replaces. */
internal var TagSettingsFragment.album: TagAlbum
    get() = tag
    set(value) { tag = value }

/** Renames [tag]; another tag of the name already there fails with the same-name error (shown by the dialog). */
internal fun VaultDatabase.renameAlbum(tag: TagAlbum, name: String) {
    val existing = VaultBloc.dbManager.findTag(name)
    // A tag found under the new name that has this tag's own albumId is not a clash, so renaming a
    // tag to its current name still saves.
    if (existing != null && existing.albumId != tag.albumId) throw ExistSameNameAlbumNameError(name)
    tag.name = name
    tag.modifiedDate = Date()
    VaultBloc.dbManager.saveTag(tag)
}
