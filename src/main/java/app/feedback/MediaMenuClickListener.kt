/*
 * Handles taps on the feedback email screen's attachment controls, choosing behaviour by kind.
 * Kind 0 opens an action sheet whose photo and video choices each hand the tapped slot to an
 * ImagePickHandler. Every other kind empties the tapped slot, packs the remaining attachments
 * toward the start, then has the fragment lay out its attach buttons again. Both paths read the
 * slot index from the tapped view's tag.
 */
package app.feedback

import alert.StyleBinding
import alert.AlertController
import alert.PopupStyle
import android.view.View
import app.ui3.Localizer
import util.localizedWithDefault
import app.ui3.sizeOfList

class MediaMenuClickListener(
    val owner: FeedbackEmailFragment,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val fragment = this.owner
        when (kind) {
            0 -> {
                val itemId = FeedbackEmailFragment.initialIndex
                // The tag is cast directly, so a view whose tag is not an Int throws
                // ClassCastException here.
                val attachmentId = view.tag as Int
                val builder = AlertController(null, Localizer.localized("Attachment"), PopupStyle.actionSheet)
                val style = alert.ContentHost.default
                builder.actions.add(StyleBinding(Localizer.localized("Choose photo from system album"), style,
                    ImagePickHandler(fragment, attachmentId, 2)))
                builder.reloadActions()
                builder.actions.add(StyleBinding(Localizer.localized("Choose video from system album"), style,
                    ImagePickHandler(fragment, attachmentId, 3)))
                builder.reloadActions()
                builder.actions.add(StyleBinding(localizedWithDefault("Cancel", "Cancel"), StyleBinding.cancel, null))
                builder.reloadActions()
                builder.present(fragment, null)
            }

            else -> {
                fragment.attachmentImages[view.tag as Int] = null
                // Move the remaining attachments to the front of the list.
                val list = ArrayList<FeedbackResult?>()
                val size = sizeOfList(fragment.attachmentImages)
                // Example: slots [A, B, C] with B removed become [A, null, C], collect as [A, C]
                // and are written back as [A, C, null].
                for (index in 0 until size) {
                    if (fragment.attachmentImages[index] != null) {
                        list.add(fragment.attachmentImages[index])
                    }
                    fragment.attachmentImages[index] = null
                }
                for (index in list.indices) {
                    fragment.attachmentImages[index] = list[index]
                }
                fragment.layoutAttachButtons()
            }
        }
    }
}
