/*
 * A recycler cell whose item view is a ConstraintLayout built in the constructor, with the
 * parent's full width and a height that wraps its content.
 */
package app.albumlist

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import app.ads.LoadedAd
import collection.CellHolder
import java.lang.ref.WeakReference

/** The album list's ad cell ("AdHolder"): the layout the native ad view is shown in (the presenter lays it out in a ConstraintLayout), and the ad it shows. */
class ContentHost(parent: ViewGroup, lifecycleOwner: LifecycleOwner) : CellHolder(ConstraintLayout(parent.context).apply {
    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
}) {
    val adContainer: ConstraintLayout get() = itemView as ConstraintLayout
    // Starts null; the weak hold means the cell alone does not keep the ad alive.
    var adReference: WeakReference<LoadedAd>? = null
}
