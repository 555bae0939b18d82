/*
 * Handles taps on the feedback screen's attachment controls, switching on kind. Kind 0 hides the
 * keyboard when the fragment is in done mode. It then presents an action sheet whose three media
 * choices each pass the tapped slot index to a MediaPickerTask with its own mode number. Any other
 * kind removes the tapped attachment and compacts the rest toward the front, then asks the
 * fragment to refresh its attachment views.
 */
package app.feedback

import alert.StyleBinding
import alert.AlertController
import alert.PopupStyle
import android.view.View
import app.ui3.Localizer
import app.ui3.hideKeyboard
import util.localizedWithDefault
import app.ui3.sizeOfList

class PhotoMenuClickListener(
    val kind: Int,
    val owner: FeedbackFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = this.owner
                if (fragment.doneMode) {
                    fragment.hideKeyboard()
                }
                // view.tag is the attachment slot index and must be an Int, or the cast throws
                // ClassCastException.
                val attachmentId = view.tag as Int
                val builder = AlertController(null, Localizer.localized("Attachment"), PopupStyle.actionSheet)
                val style = alert.ContentHost.default
                builder.actions.add(StyleBinding(Localizer.localized("Choose from PV"), style,
                    MediaPickerTask(fragment, attachmentId, 2)))
                builder.reloadActions()
                builder.actions.add(StyleBinding(Localizer.localized("Choose photo from system album"), style,
                    MediaPickerTask(fragment, attachmentId, 3)))
                builder.reloadActions()
                builder.actions.add(StyleBinding(Localizer.localized("Choose video from system album"), style,
                    MediaPickerTask(fragment, attachmentId, 4)))
                builder.reloadActions()
                builder.actions.add(StyleBinding(localizedWithDefault("Cancel", "Cancel"), StyleBinding.cancel, null))
                builder.reloadActions()
                builder.present(fragment, null)
            }

            else -> {
                val fragment = this.owner
                fragment.attachments[view.tag as Int] = null
                // Move the remaining attachments to the front of the list.
                val list = ArrayList<Any?>()
                val size = sizeOfList(fragment.attachments)
                // Every slot is cleared while copying, so no stale entry survives past the packed
                // prefix; e.g. removing index 0 from [A, B] gives [null, B], then [B, null].
                for (index in 0 until size) {
                    if (fragment.attachments[index] != null) {
                        list.add(fragment.attachments[index])
                    }
                    fragment.attachments[index] = null
                }
                for (index in list.indices) {
                    fragment.attachments[index] = list[index]
                }
                fragment.refreshAttachments()
            }
        }
    }
}
