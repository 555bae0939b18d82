/*
 * Extends the collapse-button row with a second, smaller label in half-transparent white, placed
 * just before the collapse button and vertically centered. The init block first adds that label to
 * the item view. It then declares position rules for the title, the second label, the button and
 * the button's image, and the last two restate what the parent class already sets.
 */
package app.vault.ui

import android.view.ViewGroup
import cn.evnemex.pv.utilities.UILabel
import app.ui3.FontWeight
import app.ui3.Localizer
import app.ui3.ViewExtensions
import app.ui3.WeightedLabel
import com.bumptech.glide.d_2

/**
 * Collapse button row with a second, dimmed label.
 */
class CollapsibleLabelHolder (parent: ViewGroup) : CollapseButtonHolder(parent) {

    val label2 = UILabel(parent.context)

    /** The dimmed second label shows how many items the section holds. */
    val countLabel get() = label2

    init {
        ViewExtensions.addToHierarchyNoAC(itemView as ViewGroup, label2)
        d_2.x(label).B { make ->
            make.leading.equalToSuperview()
            make.centerY.equalToSuperview()
        }
        d_2.x(label2).z { make ->
            make.centerY.equalToSuperview()
            make.trailing.equalTo(d_2.x(collapseButton).leading)
        }
        label2.apply {
            // The label starts empty, so only the title shows until a caller assigns text.
            text = ""
            textColor = Localizer.white.alpha(0.5)
            font = WeightedLabel(13.0f, FontWeight.REGULAR)
        }
        d_2.x(collapseButton).B { make ->
            make.trailing.equalToSuperview()
            make.centerY.equalToSuperview()
        }
        d_2.x(collapseButton.imageView).B { make ->
            make.center.equalToSuperview()
        }
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }
}
