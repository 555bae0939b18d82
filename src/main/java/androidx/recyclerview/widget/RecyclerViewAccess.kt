package androidx.recyclerview.widget

// RecyclerView's package-private members as the kit's layout code (outside this package) calls them.

/** The view holder of a child's layout params. */
val RecyclerView.LayoutParams.holder: RecyclerView.ViewHolder get() = mViewHolder

/** Whether the holder's item was removed from the adapter. */
val RecyclerView.ViewHolder.isRemoved: Boolean get() = isRemoved()

/** The holder's position in the layout. */
fun RecyclerView.ViewHolder.absolutePosition(): Int = layoutPosition

/** The view holder for the adapter position, made or recycled before the deadline (ns). */
fun RecyclerView.Recycler.j(position: Int, deadlineNs: Long): RecyclerView.ViewHolder =
    tryGetViewHolderForPositionByDeadline(position, false, deadlineNs)!!
