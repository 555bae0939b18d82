/*
 * A settings list row holding a label, a check image and an action button, all added to the item's
 * ConstraintLayout. The label and the button get SlideShowLayoutCallbacks bound to this holder,
 * with indices 0 and 1, and button clicks go to ClickRouter(15, this).
 */
package app.settings3

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.cloud.ui.MakerAction
import app.images.asImage
import app.ui.ClickRouter
import app.ui2.ItemViewHolder
import app.ui3.FontWeight
import app.ui3.Level2
import app.ui3.Localizer
import app.ui3.ThemeMode
import app.ui3.ViewExtensions
import app.ui3.WeightedLabel
import app.units.dp
import cn.evnemex.pv.R
import cn.evnemex.pv.utilities.UIButton
import cn.evnemex.pv.utilities.UIImageView
import cn.evnemex.pv.utilities.UILabel
import com.bumptech.glide.d_2
import java.lang.ref.WeakReference

class SelectableItemHolder(parent: ViewGroup) : ItemViewHolder(parent) {

    @JvmField val label = UILabel(parent.context)
    @JvmField val checkImage: UIImageView = parent.context.run {
        UIImageView(parent.context, R.drawable.pvcheck.asImage(this))
    }
    @JvmField var labelText = ""
    @JvmField val actionButton = UIButton(parent.context, ThemeMode.custom)
    /** The action button's inset from the row's left edge (SlideShowLayoutCallbacks 1), as the settings rows' 16 dp. */
    @JvmField var leftMargin = 16.dp
    /**
     * Held weakly, so this row does not keep the referenced object from being garbage-collected.
     */
    @JvmField var parentRef: WeakReference<*>? = null

    init {
        // The cast throws unless ItemViewHolder has created a ConstraintLayout item view.
        val layout = itemView as ConstraintLayout
        ViewExtensions.addViewDetached(layout, label)
        ViewExtensions.addViewDetached(layout, checkImage)
        ViewExtensions.addViewDetached(layout, actionButton)

        d_2.x(label).setCallbacks(SlideShowLayoutCallbacks(this, 0))
        label.font = WeightedLabel(17.0f.dp, FontWeight.REGULAR)

        d_2.x(checkImage).setCallbacks(MakerAction(12))

        d_2.x(actionButton).setCallbacks(SlideShowLayoutCallbacks(this, 1))
        actionButton.setOnClickListener(ClickRouter(15, this))

        checkImage.contentMode = Level2.MEDIUM
        checkImage.tintColor = Localizer.colorOf(R.color.colorAccent)
    }

    companion object {
        /**
         * Views of this holder use view type 0.
         */
        const val VIEW_TYPE = 0
    }
}
