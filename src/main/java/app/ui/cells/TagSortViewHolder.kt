/*
 * Builds a LabelViewHolder row with a tag-sort action button. The button's image is tinted with a
 * colour built from #333333 and #DDDDDD.
 */
package app.ui.cells

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.albumlist.AnimationSpecLambda
import app.jobs.ConstraintActionHandler
import app.ui2.LabelViewHolder
import app.ui3.ActionButton
import app.ui3.CroppedBitmap
import app.ui3.ThemeMode
import app.ui3.UiColor
import app.ui3.addViewDetached
import cn.evnemex.pv.R

class TagSortViewHolder(parent: ViewGroup) : LabelViewHolder(parent) {
    val tagSortView = ActionButton(parent.context, ThemeMode.custom)

    init {
        (itemView as ConstraintLayout).addViewDetached(tagSortView)
        tagSortView.setImage(CroppedBitmap(R.drawable.tag_sort))
        tagSortView.setTintColor(UiColor(UiColor("#333333"), UiColor("#DDDDDD")))

        com.bumptech.glide.d_2.x(tagSortView)
            .makeConstraints(ConstraintActionHandler(14, this) as Function1<*, *>)

        // The button's inner image view is constrained separately from the button itself.
        com.bumptech.glide.d_2.x(tagSortView.imageView).updateConstraints(AnimationSpecLambda(22))
    }

    companion object {
        @JvmField val DEFAULT_STYLE = 0
    }
}
