package app.vault.ui

import android.view.ViewGroup
import cn.evnemex.pv.R
import app.ui2.LabelViewHolder
import app.ui3.ActionButton
import app.ui3.ThemeMode
import app.ui3.CroppedBitmap
import app.ui3.Localizer
import app.ui3.ViewExtensions
import com.bumptech.glide.d_2

/**
 * Holder whose row shows a collapse button next to its label.
 */
open class CollapseButtonHolder (parent: ViewGroup) : LabelViewHolder(parent) {

    val collapseButton = ActionButton(parent.context, ThemeMode.custom)

    /** The section's title (the holder's label), a field for the Java makers; Kotlin's getter would clash with LabelViewHolder.getTitleLabel(). */
    @JvmField val titleLabel = label
    /** The collapse button under the Java makers' field name. */
    @JvmField val toggleButton = collapseButton

    init {
        collapseButton.apply {
            // The button joins itemView before its constraints, which refer to the superview.
            ViewExtensions.addToHierarchyNoAC(itemView as ViewGroup, this)
            image = CroppedBitmap(R.drawable.collapse)
            // The icon is white at half alpha.
            imageView.tintColor = Localizer.white.alpha(0.5)
            d_2.x(this).z { make ->
                make.trailing.equalToSuperview()
                make.centerY.equalToSuperview()
            }
            // The image is centred inside the button.
            d_2.x(imageView).B { make ->
                make.center.equalToSuperview()
            }
        }
        d_2.x(label).B { make ->
            make.leading.equalToSuperview()
            make.centerY.equalToSuperview()
            // The label's trailing edge is set equal to the collapse button, so the label stops at
            // the button.
            make.trailing.equalTo(d_2.x(collapseButton).leading)
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
        /** Class touches of the Java makers (CollapsibleLabelHolder's too, inherited); the value is not used. */
        const val VIEW_TYPE = 0
        const val INIT_MARKER = 0
    }
}
