/*
 * Builds a preview holder whose image view fills its ConstraintLayout item view edge to edge, with
 * the content mode set to Level2.MEDIUM.
 */
package app.sticker.ui

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui3.Level2
import app.ui3.addViewDetached
import com.bumptech.glide.d_2

class ThumbnailCell(parent: ViewGroup) :
    StickerPreviewHolder(parent) {

    init {
        // The cast requires itemView to be a ConstraintLayout; any other layout throws
        // ClassCastException while the holder is built.
        val container = itemView as ConstraintLayout
        container.addViewDetached(imageView)

        // Pin the image view to the edges of its parent container
        d_2.x(imageView).makeConstraints { maker ->
            maker.left.connectSideToParent()
            maker.right.connectSideToParent()
            maker.top.connectSideToParent()
            maker.bottom.connectSideToParent()
        }
        imageView.contentMode = Level2.MEDIUM
    }

    companion object {

        const val zero = 0
    }

}
