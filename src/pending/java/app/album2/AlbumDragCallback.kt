/*
 * Handles dragging in an album's asset grid, where a held cell can be reordered among its
 * neighbours or dropped on an entry of the owner's album strip to move it into that album.
 * beginDrag draws the cell into a bitmap, shows it in an overlay with a count badge, and gathers a
 * multi-selection into owner.pendingActions. onChildDraw then hit-tests the finger against the
 * album strip's screen bounds, scrolls the strip near its edges, and records targetAlbum, while
 * canDropOver and onMove reorder the live list only when no album is hovered. clearView finishes
 * the gesture by calling owner.moveSelectedTo or by saving the new order and switching to custom
 * sort.
 */
package app.album2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.UICollectionView
import app.sortoptions.FileSortOrder
import app.ui3.FontWeight
import app.ui3.UiColor
import app.ui3.CroppedBitmap
import app.ui3.WeightedLabel
import app.ui3.addViewDetached
import app.ui3.ensureViewId
import app.ui3.firstOrNullSafe
import app.ui3.fromResource
import app.ui3.setBackgroundTint
import app.ui3.setInvisible
import app.ui3.vaultStore
import app.ui3.wrapInHolder
import app.vault.VaultBloc
import app.vault2.VaultAlbum
import app.vault2.VaultAsset
import cn.evnemex.pv.R
import cn.evnemex.pv.utilities.UIImageView
import cn.evnemex.pv.utilities.UILabel
import collection.CellHolder
import collectionview.ItemTouchHelperCallback
import collection.adapter.GridIndexPath
import com.bumptech.glide.d_2
import com.google.android.gms.internal.measurement.t_2
import logging.Logger2
import mathutils.clamp
import units.dpToPx
import units.dpToPxFloat
import units.spToPx

class AlbumDragCallback(
    val owner: AlbumDetailFragment,
    targetView: UICollectionView
) : ItemTouchHelperCallback(targetView) {

    /**
     * The last applied reorder pair, so a repeated onMove for the same pair is ignored; clearView
     * resets both to 0.
     */
    private var moveFrom = 0
    private var moveTo = 0
    /**
     * The album under the drag point, set only in onChildDraw; if it is non-null when clearView
     * runs, the drop moves items into that album instead of reordering.
     */
    private var targetAlbum: VaultAlbum? = null
    /**
     * True while targetAlbum is resolved; it makes canDropOver and onMove refuse, so the grid does
     * not reshuffle during an album drop.
     */
    private var albumHovering = false
    /**
     * True while the drag point is inside the album strip's bounds; it zeroes the release
     * animation in getAnimationDuration.
     */
    private var inAlbumArea = false
    /**
     * Position of the finger inside the dragged cell, clamped to the cell's size in beginDrag, so
     * hit-testing uses the finger rather than the cell's top-left corner.
     */
    private var touchOffsetX = 0f
    private var touchOffsetY = 0f
    /**
     * Badge that shows either countLabel or albumIcon, centred on the drag snapshot.
     */
    private val cardLayout = ConstraintLayout(targetView.context).apply { ensureViewId() }
    private val countLabel = UILabel(targetView.context)
    private val highlightView = View(targetView.context).apply { ensureViewId() }
    /**
     * Holds the snapshot, badge and highlight; it is added to owner.overlayContainer's overlay
     * only for the length of a drag.
     */
    private val dragOverlay = ConstraintLayout(targetView.context).apply { ensureViewId() }
    private val dragImage = UIImageView(targetView.context)
    /**
     * Set true at each drag start and false once moveSelectedTo is called, so clearView leaves
     * selection mode only when no album move began.
     */
    private var pendingDoMove = true
    private val albumIcon = UIImageView(targetView.context, CroppedBitmap(R.drawable.ic_import, targetView.context))
    /**
     * Width of the band at each end of the album strip that triggers scrolling; scrollStep is the
     * largest scroll per frame.
     */
    private val edgeZone = 72.dpToPx()
    private val scrollStep = 24.dpToPx()

    init {
        // The overlay's children are added image first, then badge, then highlight, so later ones
        // draw on top; the album icon starts hidden so the badge shows the count until an album is
        // hovered.
        cardLayout.addViewDetached(countLabel)
        d_2.x(countLabel).B { it.fillCenter() }
        countLabel.setFont(WeightedLabel(15.spToPx().toFloat(), FontWeight.REGULAR))
        countLabel.gravity = Gravity.CENTER
        countLabel.setTextColor(UiColor.WHITE)
        countLabel.setPadding(6.dpToPx(), 0, 6.dpToPx(), 0)
        cardLayout.wrapInHolder().setCornerRadius(dpToPxFloat(10f))
        cardLayout.setBackgroundTint(UiColor.fromResource(R.color.colorAccent))
        cardLayout.addViewDetached(albumIcon)
        d_2.x(albumIcon).B { it.fillCenter() }
        albumIcon.setInvisible(true)
        // The overlay is enlarged by 5% so the lifted cell looks bigger than its slot.
        dragOverlay.scaleX = 1.05f
        dragOverlay.scaleY = 1.05f
        dragOverlay.addViewDetached(dragImage)
        dragOverlay.addViewDetached(cardLayout)
        dragOverlay.addViewDetached(highlightView)
    }

    override fun getAnimationDuration(
        recyclerView: RecyclerView,
        animType: Int,
        animateDx: Int,
        animateDy: Int,
        duration: Long
    ): Int {
        // When the drag ends over the album strip, the release animation is skipped; elsewhere the
        // default duration applies.
        return when {
            inAlbumArea -> 0
            else -> super.getAnimationDuration(recyclerView, animType, animateDx, animateDy, duration)
        }
    }

    override fun isScrollIdle(): Boolean {
        // beginDrag sets owner.isInitialized to true and clearView sets it to false, so this
        // reports not idle for the whole drag.
        return owner.bottomBarLazy.scrollState == RecyclerView.SCROLL_STATE_IDLE && !owner.isInitialized
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: CellHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        val itemView = viewHolder.itemView
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        // Runs each frame for the dragged cell; during an active drag it moves the overlay and
        // resolves the album under the finger.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && isCurrentlyActive) {
            positionOverlay(viewHolder)
            val recyclerLoc = IntArray(2)
            recyclerView.getLocationOnScreen(recyclerLoc)
            val albumLoc = IntArray(2)
            owner.albumCollectionView.getLocationOnScreen(albumLoc)
            // Finger point on screen is the list origin, plus the cell's layout position, plus the
            // drag translation, plus the touch offset; for example 0 + 200 + 50 + 30 gives
            // itemLeft 280.
            val itemLeft = recyclerLoc[0] + itemView.left + dX + touchOffsetX
            val itemTop = recyclerLoc[1] + itemView.top + dY + touchOffsetY
            val albumLeft = albumLoc[0].toFloat()
            val albumTop = albumLoc[1].toFloat()
            val albumRight = albumLeft + owner.albumCollectionView.width.toFloat()
            val albumBottom = albumTop + owner.albumCollectionView.height.toFloat()
            // Outside the strip rectangle, all album state is cleared and the badge returns to the
            // count; each failed check below does the same and returns early.
            if (itemLeft < albumLeft || itemLeft > albumRight || itemTop < albumTop || itemTop > albumBottom) {
                inAlbumArea = false
                if (targetAlbum != null) {
                    t_2.z(3, TAG, "drag album target cleared: out of album area")
                }
                albumHovering = false
                targetAlbum = null
                resetVisuals()
                return
            }
            inAlbumArea = true
            val localX = itemLeft - albumLeft
            val localY = itemTop - albumTop
            val w = owner.albumCollectionView.width.toFloat()
            // w > 0 skips scrolling for a strip that has not been laid out. Speed grows linearly
            // toward an edge: with localX 18dp from the left, (72 - 18) / 72 = 0.75, so the speed
            // is -0.75 × scrollStep, about -18dp per frame.
            if (w > 0f) {
                // Scroll the album strip while the drag point is near one of its edges
                val speedPx = if (localX < edgeZone) {
                    -scrollStep * clamp((edgeZone - localX) / edgeZone, 0f, 1f)
                } else if (localX > w - edgeZone) {
                    scrollStep * clamp((localX - (w - edgeZone)) / edgeZone, 0f, 1f)
                } else {
                    0f
                }
                if (speedPx != 0f) {
                    // toInt truncates, so speeds under one pixel do not scroll.
                    owner.albumCollectionView.scrollBy(speedPx.toInt(), 0)
                }
            }
            // findChildViewUnder takes coordinates relative to the strip, which is why the local
            // values are used.
            val child = owner.albumCollectionView.findChildViewUnder(localX, localY)
            if (child == null) {
                if (targetAlbum != null) {
                    t_2.z(3, TAG, "drag album target cleared: no child under local=($localX,$localY)")
                }
                albumHovering = false
                targetAlbum = null
                resetVisuals()
                return
            }
            val holder = owner.albumCollectionView.getChildViewHolder(child)
            val pos = holder?.adapterPosition ?: RecyclerView.NO_POSITION
            // A child with no current adapter position cannot be mapped to an album.
            if (pos == RecyclerView.NO_POSITION) {
                if (targetAlbum != null) {
                    t_2.z(3, TAG, "drag album target cleared: no adapter position")
                }
                albumHovering = false
                targetAlbum = null
                resetVisuals()
                return
            }
            val info = owner.albumCollectionView.getItemInfo(pos)
            val indexPath = info.indexPath
            val albumIndex = indexPath.index
            // Headers, footers and negative indexes are not albums, so they clear the target.
            if (info.isHeader || info.isFooter || albumIndex < 0) {
                if (targetAlbum != null) {
                    t_2.z(3, TAG, "drag album target cleared: invalid indexPath=$indexPath")
                }
                albumHovering = false
                targetAlbum = null
                resetVisuals()
                return
            }
            val fetchedData = owner.assetsLiveData
            // Albums come from the first section of owner.assetsLiveData, or an empty list if it
            // is missing; an index past the end leaves targetAlbum null.
            val albums = fetchedData?.fetchResults()?.firstOrNullSafe() ?: listOf()
            targetAlbum = albums.getOrNull(albumIndex)
            if (targetAlbum == null) {
                albumHovering = false
                resetVisuals()
                return
            }
            // In the hover state the count is swapped for the album icon and the badge is
            // retinted; resetVisuals undoes this.
            albumHovering = true
            albumIcon.setInvisible(false)
            countLabel.setInvisible(true)
            cardLayout.setBackgroundTint(UiColor(0.20392156862745098, 0.7803921568627451, 0.34901960784313724, 1))
            return
        }
        // When the cell is no longer actively dragged, it is made visible again and the overlay is
        // removed.
        if (!isCurrentlyActive) {
            itemView.setAlpha(1f)
            releaseDragBitmap()
            t_2.z(3, TAG, "drag inactive: lastAlbumDest=${targetAlbum?.albumId} name=${targetAlbum?.albumName}")
        }
    }

    override fun onMove(recyclerView: RecyclerView, source: GridIndexPath, target: GridIndexPath): Boolean {
        // Reorders the first section of owner.fetchedResults one step per call and returns true
        // only when the list changed; owner.isBusy tells clearView to save the order. Moves across
        // sections and moves made while an album is hovered are refused.
        if (albumHovering || source.section != target.section) {
            return false
        }
        targetAlbum = null
        resetVisuals()
        val fromPos: Int = source.index
        val toPos: Int = target.index
        // The same pair as the last applied move, or a move to the same slot, changes nothing.
        if (fromPos == moveFrom && toPos == moveTo) {
            return false
        } else if (fromPos == toPos) {
            return false
        }

        // Requires the results to have a first section.
        val fetchData = owner.fetchedResults.fetchResults()
        moveFrom = fromPos
        moveTo = toPos

        val list = fetchData[0].toMutableList()
        // Example: [A,B,C,D] moving 1 to 3 removes B to get [A,C,D], then inserts B at 3, giving
        // [A,C,D,B].
        list.add(toPos, list.removeAt(fromPos))

        val immutable = listOf(list)
        owner.fetchedResults.replaceItems(immutable)
        owner.isBusy = true
        return true
    }

    /**
     * Maps layout positions to index paths through the collection's getItemInfo, then delegates to
     * onMove, so the reorder happens here and its result decides whether the drop is allowed.
     */
    override fun canDropOver(recyclerView: RecyclerView, viewHolder: CellHolder, target: CellHolder): Boolean {
        if (albumHovering) {
            return false
        }
        // If the weak reference to the collection view is cleared, no drop is allowed.
        val self = viewRef.get() ?: return false
        val currentInfo = self.getItemInfo(viewHolder.layoutPosition)
        val targetInfo = self.getItemInfo(target.layoutPosition)
        if (currentInfo.isHeader || currentInfo.isFooter || targetInfo.isHeader || targetInfo.isFooter) {
            targetAlbum = null
            resetVisuals()
            return false
        }
        val currentIndexPath = currentInfo.indexPath
        val targetIndexPath = targetInfo.indexPath
        if (currentIndexPath.index < 0 || targetIndexPath.index < 0) {
            targetAlbum = null
            resetVisuals()
            return false
        }
        return onMove(recyclerView, currentIndexPath, targetIndexPath)
    }

    /**
     * Ends every drag: resets offsets, hides the badge, restores the cell and removes the overlay,
     * then either moves items to an album or saves a reorder.
     */
    override fun clearView(view: UICollectionView, indexPath: GridIndexPath, viewHolder: CellHolder) {
        moveFrom = 0
        moveTo = 0
        val albumDest = targetAlbum
        val dragListLocal = owner.pendingActions
        owner.isInitialized = false
        touchOffsetX = 0f
        touchOffsetY = 0f
        cardLayout.setInvisible(true)
        viewHolder.itemView.setAlpha(1f)
        releaseDragBitmap()
        t_2.z(3, TAG, "onMoveEnd before finishMove: lastAlbumDest=${albumDest?.albumId} name=${albumDest?.albumName} dragItem=${owner.sectionData?.sizeBytes} dragListCount=${dragListLocal.size}")
        t_2.z(3, TAG, "finishMove enter: lastAlbumDest=${albumDest?.albumId} dragItem=${owner.sectionData?.sizeBytes} dragListCount=${dragListLocal.size} isMoved=${owner.isBusy}")
        // Album drop: selectedItems is refilled from the multi-drag list, or else from the single
        // dragged asset; moveSelectedTo runs only if the set is non-empty.
        if (albumDest != null) {
            Logger2.forTag(TAG).logger().log(3, "finishMove use album target: albumId=${albumDest.albumId} name=${albumDest.albumName}")
            owner.selectedItems.clear()
            if (dragListLocal.size > 0) {
                owner.selectedItems.addAll(dragListLocal)
            } else {
                owner.sectionData?.let { owner.selectedItems.add(it) }
            }
            if (owner.selectedItems.size > 0) {
                t_2.z(3, TAG, "finishMove doMove: selectedCount=${owner.selectedItems.size}")
                pendingDoMove = false
                owner.moveSelectedTo(albumDest)
            } else {
                t_2.z(3, TAG, "finishMove skip doMove: selectedSet empty")
            }
        } else {
            t_2.z(3, TAG, "finishMove fallback reorder branch")
            // Saves the order when onMove changed the list, or for a multi-item drag even without
            // moves, because beginDrag removed the other selected items.
            if (owner.isBusy || owner.sectionData != null && dragListLocal.size > 1) {
                if (owner.sectionData != null && dragListLocal.size > 1) {
                    // The other selected items are reinserted around the last entry whose
                    // sizeBytes matches the dragged asset, in sorted order. Example: [A,X,B] with
                    // list [P,X,Q] gives [A,P,X,B], then skips X, then gives [A,P,X,Q,B].
                    val filtered = owner.fetchedResults.fetchResults()[0].toMutableList()
                    var dragIndex = filtered.indexOfLast { it.sizeBytes == owner.sectionData!!.sizeBytes }
                    if (dragIndex != -1) {
                        for (sortedSelection in dragListLocal) {
                            if (sortedSelection.sizeBytes != owner.sectionData!!.sizeBytes) {
                                filtered.add(dragIndex, sortedSelection)
                            }
                            dragIndex++
                        }
                    }
                    VaultBloc.updateAssets(filtered)
                } else {
                    val noDrag = owner.fetchedResults.fetchResults()[0] as List<VaultAsset>
                    VaultBloc.updateAssets(noDrag)
                }
                // Any saved manual order switches the album to CUSTOM_ORDER and refreshes the sort
                // bar; owner.album must be non-null here.
                if (owner.sortOption != FileSortOrder.CUSTOM_ORDER) {
                    vaultStore.setAlbumSortOption(owner.album!!, FileSortOrder.CUSTOM_ORDER)
                    owner.sortOption = FileSortOrder.CUSTOM_ORDER
                    owner.sortBar.setSortOption(owner.sortOption!!)
                    owner.sortBar.updateSortButton()
                    owner.setUpBars()
                }
            }
            owner.isBusy = false
        }

        // The multi-drag list is always emptied, and selection mode is left only if no album move
        // was started.
        dragListLocal.clear()
        if (owner.selecting && pendingDoMove) {
            owner.setSelectionMode(false)
            owner.updateBottomBarState()
            owner.deselectAllItems()
            view.notifyVisibleDataSetChanged()
            owner.updateSelectAllButton()
        }
        albumHovering = false
        inAlbumArea = false
        t_2.z(3, TAG, "clearView")
    }

    /**
     * Records the touch offset, draws the cell into a bitmap, shows the overlay and hides the real
     * cell with alpha 0, then chooses a single or multi drag.
     */
    override fun beginDrag(view: UICollectionView, indexPath: GridIndexPath, viewHolder: CellHolder) {
        val index: Int = indexPath.index
        owner.isInitialized = true
        val dragListLocal = owner.pendingActions
        pendingDoMove = true
        cardLayout.setInvisible(true)
        targetAlbum = null
        resetVisuals()
        val itemView = viewHolder.itemView
        touchOffsetX = clamp(view.lastTouchX - itemView.left, 0f, itemView.width.toFloat())
        touchOffsetY = clamp(view.lastTouchY - itemView.top, 0f, itemView.height.toFloat())
        releaseDragBitmap()
        if (itemView.width > 0 && itemView.height > 0) {
            val overlayContainer = owner.overlayContainer
            val bitmap = Bitmap.createBitmap(itemView.width, itemView.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            itemView.draw(canvas)
            dragImage.setImageBitmap(bitmap)
            d_2.x(dragImage).B { it.bind(itemView) }
            d_2.x(highlightView).B {
                it.bind(itemView)
                it.fixCenterToCenterOf(dragImage)
            }
            d_2.x(cardLayout).B {
                it.fixCenterToCenterOf(dragImage)
            }
            // The overlay is 40dp larger than the cell in each dimension and is measured and laid
            // out by hand, because views in a ViewOverlay are not laid out by it.
            val widthSpec = View.MeasureSpec.makeMeasureSpec(itemView.width + 40.dpToPx(), View.MeasureSpec.EXACTLY)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(itemView.height + 40.dpToPx(), View.MeasureSpec.EXACTLY)
            dragOverlay.measure(widthSpec, heightSpec)
            dragOverlay.layout(0, 0, itemView.width + 40.dpToPx(), itemView.height + 40.dpToPx())
            overlayContainer.overlay.add(dragOverlay)
            positionOverlay(viewHolder)
            itemView.setAlpha(0f)
        }
        dragListLocal.clear()
        owner.sectionData = null
        val fetchData = owner.fetchedResults.fetchResults()
        // If index is outside the first section, sectionData stays null and no badge count is set.
        if (fetchData[0].size > index) {
            owner.sectionData = fetchData[0][index] as VaultAsset
            val selected = owner.selectedItems
            var containsDrag = false
            // A multi drag needs selection mode with more than one item selected; the list is
            // sorted by sizeBytes, and containsDrag records whether the dragged asset is among
            // them.
            if (owner.selecting && selected.size > 1) {
                for (selection in selected.toList().sortedWith(compareBy<VaultAsset> { it.sizeBytes })) {
                    dragListLocal.add(selection)
                    containsDrag = containsDrag || selection.sizeBytes == owner.sectionData!!.sizeBytes
                }
            }
            // The other selected items leave the visible list for the drag and the badge shows
            // their count; if the dragged cell is not selected, it falls back to a single drag
            // with count 1.
            if (containsDrag) {
                val filtered = fetchData[0].toMutableList()
                for (selection in selected) {
                    if (selection.sizeBytes != owner.sectionData!!.sizeBytes) {
                        filtered.remove(selection)
                    }
                }
                owner.fetchedResults.replaceItems(listOf(filtered))
                updateCount(dragListLocal.size)
                return
            }
            dragListLocal.clear()
            updateCount(1)
        }
    }

    override fun onViewRecycled(viewHolder: CellHolder) {
    }

    /**
     * Restores the badge to its non-hover state; it is called wherever targetAlbum is cleared.
     */
    private fun resetVisuals() {
        albumIcon.setInvisible(true)
        countLabel.setInvisible(false)
        cardLayout.setBackgroundTint(UiColor.fromResource(R.color.colorAccent))
    }

    /**
     * Detaches the overlay and recycles the snapshot bitmap; it runs before each new snapshot,
     * when the drag goes inactive, and in clearView.
     */
    private fun releaseDragBitmap() {
        owner.overlayContainer.overlay?.remove(dragOverlay)
        val drawable = dragImage.drawable
        if (drawable is BitmapDrawable) {
            drawable.bitmap?.recycle()
        }
    }

    /**
     * While attached, the overlay is re-measured at its current size so the badge picks up the new
     * text width.
     */
    private fun updateCount(count: Int) {
        countLabel.text = count.toString()
        cardLayout.setInvisible(false)
        countLabel.requestLayout()
        cardLayout.requestLayout()
        if (dragOverlay.parent != null) {
            dragOverlay.measure(
                View.MeasureSpec.makeMeasureSpec(dragOverlay.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(dragOverlay.height, View.MeasureSpec.EXACTLY)
            )
            dragOverlay.layout(dragOverlay.left, dragOverlay.top, dragOverlay.right, dragOverlay.bottom)
        }
    }

    /**
     * Converts the cell's position into the overlay container's window coordinates, then
     * translates the overlay so the snapshot's centre lies on the cell's centre. Example: a cell
     * centre of 200 and a snapshot centre of 120 give translationX 80.
     */
    private fun positionOverlay(viewHolder: CellHolder) {
        val overlayContainer = owner.overlayContainer
        val itemView = viewHolder.itemView
        val root = IntArray(2)
        overlayContainer.getLocationInWindow(root)
        // Before the overlay is attached there is nothing to position.
        if (dragOverlay.parent == null) {
            return
        }
        val parent = itemView.parent as? View
        val parentLoc = IntArray(2)
        if (parent != null) {
            parent.getLocationInWindow(parentLoc)
        }
        val itemX = itemView.x + (parentLoc[0] - root[0])
        val itemY = itemView.y + (parentLoc[1] - root[1])
        val centerX = itemX + itemView.width / 2f
        val centerY = itemY + itemView.height / 2f
        val offsetCenterX = dragImage.left + dragImage.width / 2f
        val offsetCenterY = dragImage.top + dragImage.height / 2f
        dragOverlay.translationX = centerX - offsetCenterX
        dragOverlay.translationY = centerY - offsetCenterY
    }

    companion object {
        private const val TAG: String = "UICollectionItemTouchHelperCallback"
    }

}
