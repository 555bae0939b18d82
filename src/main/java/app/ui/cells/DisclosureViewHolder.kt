/*
 * Builds a list cell that adds a trailing disclosure arrow and a secondary label to the
 * LabelViewHolder row. Both are drawn in label colour at half alpha. A tap anywhere on the row
 * goes to NearDropClickListener.
 */
package app.ui.cells

import android.view.Gravity
import android.view.ViewGroup
import app.cloud.ui.NearDropClickListener
import app.editor2.ViewUtils
import app.ui2.LabelViewHolder
import app.ui3.FontWeight
import app.ui3.UiColor
import app.ui3.WeightedLabel
import app.ui3.labelColor
import cn.evnemex.pv.R
import cn.evnemex.pv.utilities.UIImageView
import cn.evnemex.pv.utilities.UILabel

open class DisclosureViewHolder(parent: ViewGroup) : LabelViewHolder(parent) {
    val arrowImage = UIImageView(parent.context, ViewUtils.createImage(R.drawable.ic_disclosure, parent.context, "getContext(...)"))
    val label3: UILabel = UILabel(parent.context)

    init {
        arrowImage.setTintColor(UiColor.labelColor.withAlpha(0.5f))
        (itemView as ViewGroup).addView(label3)
        (itemView as ViewGroup).addView(arrowImage)

        // Both views are added to itemView before their constraints are made, and their layouts
        // come from ContentHost codes 0 and 1.
        com.bumptech.glide.d_2.x(arrowImage).makeConstraints(ContentHost(this, 0))
        com.bumptech.glide.d_2.x(label3).makeConstraints(ContentHost(this, 1))

        label3.setTextColor(UiColor.labelColor.withAlpha(0.5f))
        label3.font = WeightedLabel(13f, FontWeight.REGULAR)
        // The title is end-aligned so it sits next to the secondary label and arrow.
        titleLabel.textAlignment = Gravity.END

        itemView.setOnClickListener(NearDropClickListener(this))
    }

    companion object {
        val DEFAULT_STYLE = 0
    }
}
