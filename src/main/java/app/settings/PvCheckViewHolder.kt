/*
 * Builds a checkable settings row inside the holder's ConstraintLayout item view, with a white
 * title on the leading side and an accent-tinted check image on the trailing side, both vertically
 * centered. Both views are created from the parent's context and added to the layout before the
 * blocks that position them run, since those blocks refer to the superview and to each other.
 */
package app.settings

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import cn.evnemex.pv.R
import cn.evnemex.pv.utilities.UIImageView
import cn.evnemex.pv.utilities.UILabel
import app.ui2.ItemViewHolder
import app.ui3.CroppedBitmap
import app.ui3.FontWeight
import app.ui3.Level2
import app.ui3.Localizer
import app.ui3.UiColor
import app.ui3.ViewExtensions
import app.ui3.WeightedLabel
import com.bumptech.glide.d_2

/**
 * Row with a title and a check icon.
 */
class PvCheckViewHolder(parent: ViewGroup) : ItemViewHolder(parent) {

    @JvmField val titleLabel = UILabel(parent.context)
    @JvmField val checkIcon = UIImageView(parent.context, CroppedBitmap(R.drawable.pvcheck))
    /** The row's trailing accessory (ActionLambda2 14 ends the title at it): the check icon. */
    @JvmField val accessoryView = checkIcon

    init {
        // The cast requires ItemViewHolder's item view to be a ConstraintLayout; any other root
        // type throws ClassCastException here.
        val layout = itemView as ConstraintLayout
        ViewExtensions.addToHierarchyNoAC(layout, titleLabel)
        ViewExtensions.addToHierarchyNoAC(layout, checkIcon)
        titleLabel.apply {
            d_2.x(this).z { make ->
                make.leading.equalToSuperview()
                make.centerY.equalToSuperview()
                // Ending the title at the icon keeps a long title from running underneath the
                // check.
                make.trailing.equalTo(checkIcon)
            }
            font= WeightedLabel(17.0f, FontWeight.Regular)
            textColor=UiColor.whiteText
        }
        checkIcon.apply {
            d_2.x(this).z { make ->
                make.trailing.equalToSuperview()
                make.centerY.equalToSuperview()
            }
            contentMode = Level2.scaleAspectFit
            tintColor = Localizer.color(R.color.colorAccent)
        }
    }

    companion object {
        const val FLAGS_NONE = 0
    }
}
