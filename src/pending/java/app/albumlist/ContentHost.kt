package app.albumlist

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import app.ads.LoadedAd
import collection.CellHolder
import java.lang.ref.WeakReference

/** The album list's ad cell ("AdHolder"): the frame the native ad view is shown in, and the ad it shows. */
class ContentHost(parent: ViewGroup, lifecycleOwner: LifecycleOwner) : CellHolder(FrameLayout(parent.context).apply {
    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
}) {
    val adContainer: FrameLayout get() = itemView as FrameLayout
    var adReference: WeakReference<LoadedAd>? = null
}
