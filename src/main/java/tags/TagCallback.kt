/*
 * Alert button handler for the tag settings screen; only kind 2 acts, and other kinds do nothing.
 */
package tags

import app.model2.TagSettingsFragment
import app.ui.TransitionFragment
import app.vault.AlbumSaveAction
import java.util.Date

/**
 * A button of the tag settings screen's alerts. Kind 2, "Delete" in "Delete Tag" (ClickRouter 21):
 * the tag is marked deleted now (tag lists read only tags without a deletedDate; the cloud sync
 * reads it as deleteDate) and saved, the alert closes, then the tag's settings screen.
 */
class TagCallback(private val vc: TagSettingsFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(button: Any?) {
        when (kind) {
            2 -> {
                val tag = vc.vaultTag
                // One Date object is used for both fields, so deletedDate and modifiedDate match
                // exactly.
                val now = Date()
                tag.deletedDate = now
                tag.modifiedDate = now
                AlbumSaveAction(tag, 3).invoke()
                // The save runs before the alert closes. When deleteAlert is null, nothing is
                // dismissed and the screen stays open.
                vc.deleteAlert?.dismiss(0) { TransitionFragment.dismissWithResult(vc, null) }
            }
        }
    }
}
