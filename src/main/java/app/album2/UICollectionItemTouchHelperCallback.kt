/*
 * Runs drag-and-drop in the album screens through an ItemTouchHelperCallback subclass whose
 * behaviour is chosen by `mode`, which the constructor fixes. In mode 0, beginDrag draws the
 * dragged cell into a bitmap shown in the root view's overlay, drawMovingItem keeps that copy
 * centred on the moving cell, onMove reorders albumsData, and clearView saves the order. In mode
 * 1, the grid has an album section and an asset section. Dropping assets on an album records that
 * album in dragItem so clearView can move them, and moves inside one section reorder the albums or
 * domainDatas lists. beginDrag must run first because it fills the dragged groups that onMove and
 * clearView read, and clearView resets the shared position and flag state.
 */
package app.album2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.UICollectionView
import app.vault.VaultBloc
import cn.evnemex.pv.R
import cn.evnemex.pv.utilities.UIImageView
import cn.evnemex.pv.utilities.UILabel
import collection.adapter.GridIndexPath
import collectionview.ItemTouchHelperCallback
import app.ui3.AppScope
import app.ui3.FontWeight
import app.ui3.Localizer
import app.ui3.UiColor
import app.ui3.WeightedLabel
import app.ui3.addViewDetached
import common.backgroundTintColor
import common.createImage
import app.ui3.firstOrNullSafe
import common.holder
import common.isInvisible
import app.ui3.removeFromParent
import common.setViewId
import app.ui3.sizeOfList
import app.ui3.sizeOfSet
import dimens.dp
import dimens.sp
import app.sortoptions.FileSortOrder
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.vault2.VaultAlbum
import app.album2.AlbumDataSource as AssetAlbumFRC

// AlbumFragment 和 AlbumDetailFragment 的拖拽排序公共逻辑
class UICollectionItemTouchHelperCallback : ItemTouchHelperCallback {
    /**
     * The fragment passed to the constructor; every mode branch below casts it to
     * AlbumDetailFragment before use.
     */
    val host: Any
    /**
     * 0 when built by the Fragment constructor, 1 when built by the AlbumDetailFragment
     * constructor; nothing changes it afterwards, so each override takes one branch for the
     * object's lifetime.
     */
    val mode: Int
    /**
     * Rounded, accent-tinted badge that holds countLabel, and in mode 1 also the import thumbnail;
     * its tint is swapped between the count look and the over-album look.
     */
    val container: ConstraintLayout
    /**
     * Shows how many items the current drag carries: the selection size for a group drag, 1
     * otherwise.
     */
    val countLabel: UILabel
    /**
     * Anchor the badge is laid against: in mode 0 it sits inside the drag copy over the thumbnail,
     * in mode 1 showCount attaches it to the dragged cell itself.
     */
    @JvmField val placeholderView: View
    /**
     * In mode 0 it receives the bitmap snapshot of the dragged cell; in mode 1 it is a fixed
     * import icon inside the badge, visible only while assets hover over an album.
     */
    val thumbnail: UIImageView
    // 为 false 时拖拽结束后不退出编辑模式
    var ready: Boolean

    /**
     * Mode 0 setup: builds the floating drag copy as a ConstraintLayout holding thumbnail, badge
     * and placeholder, added in that order so the badge and placeholder sit above the snapshot.
     */
    constructor(fragment: Fragment, collectionView: UICollectionView) : super(collectionView) {
        mode = 0
        host = fragment
        container = ConstraintLayout(collectionView.context)
        container.setViewId()

        countLabel = UILabel(collectionView.context)
        placeholderView = View(collectionView.context)
        placeholderView.setViewId()
        // This layout becomes dragItem; beginDrag, updateCount, moveOverlayToItem and
        // releaseDragImage all cast dragItem to ConstraintLayout, so in mode 0 it must stay this
        // view.
        val dragView = ConstraintLayout(collectionView.context)
        dragView.setViewId()
        dragItem = dragView
        thumbnail = UIImageView(collectionView.context)
        // true means clearView may leave edit mode when the drag ends; only the asset-move path in
        // mode 1 sets it to false.
        ready = true
        container.addViewDetached(countLabel)
        com.bumptech.glide.d_2.x(countLabel).B {
            it.edges.equalToSuperview()
        }
        countLabel.font = WeightedLabel(15.sp.toFloat(), FontWeight.REGULAR)
        countLabel.gravity = Gravity.CENTER
        countLabel.textColor = UiColor.white
        countLabel.setPadding(6.dp, 0, 6.dp, 0)
        container.holder.cornerRadius = 10f.dp
        container.backgroundTintColor = Localizer.color(R.color.colorAccent)

        // The copy is drawn 5% larger than the cell so it reads as lifted above the grid.
        dragView.scaleX = 1.05f
        dragView.scaleY = 1.05f
        thumbnail.holder.cornerRadius = 5f.dp
        dragView.addViewDetached(thumbnail)
        dragView.addViewDetached(container)
        dragView.addViewDetached(placeholderView)
    }

    /**
     * Mode 1 setup: dragItem is left null here and later holds only the album under the finger,
     * and the thumbnail starts hidden so the badge shows the count first.
     */
    constructor(fragment: AlbumDetailFragment, recyclerView: UICollectionView) : super(recyclerView) {
        mode = 1
        host = fragment
        container = ConstraintLayout(recyclerView.context)
        container.setViewId()
        countLabel = UILabel(recyclerView.context)
        placeholderView = View(recyclerView.context)
        placeholderView.setViewId()
        ready = true
        thumbnail = UIImageView(
            recyclerView.context,
            recyclerView.context.createImage(R.drawable.ic_import)
        )
        container.addViewDetached(countLabel)
        com.bumptech.glide.d_2.x(countLabel).B {
            it.edges.equalToSuperview()
        }
        countLabel.font = WeightedLabel(15.sp.toFloat(), FontWeight.REGULAR)
        countLabel.gravity = Gravity.CENTER
        countLabel.textColor = UiColor.white
        countLabel.setPadding(6.dp, 0, 6.dp, 0)
        container.holder.cornerRadius = 10f.dp
        container.backgroundTintColor = Localizer.color(R.color.colorAccent)
        // The icon shares the badge with countLabel; setPlaceholderEmpty and the asset-over-album
        // branch of onMove switch which of the two is visible.
        container.addViewDetached(thumbnail)
        com.bumptech.glide.d_2.x(thumbnail).B {
            it.edges.equalToSuperview()
        }
        thumbnail.isInvisible = true
    }

    /**
     * Moves a dragged item from source to target and reports whether the adapter move should
     * happen. Mode 0 falls through to the final true after reordering. Mode 1 returns true only
     * after an actual reorder, so hovering over an album never moves cells.
     */
    override fun onMove(
        recyclerView: RecyclerView,
        source: GridIndexPath,
        target: GridIndexPath
    ): Boolean {
        when (mode) {
            0 -> {
                val fragment = host as AlbumDetailFragment
                // 只允许在同一section内拖拽
                if (source.section != target.section) {
                    return false
                }
                val fromPosition = source.item
                val toPosition = target.item
                // 如果位置没有变化且已经处理过，直接返回
                if (fromPosition == lastFromPosition && toPosition == lastToPosition) {
                    return false
                }
                // 如果位置相同，直接返回
                if (fromPosition == toPosition) {
                    return false
                }
                // With no value loaded yet there is nothing to reorder, and the stored positions
                // stay unchanged.
                val sections = fragment.albumsData?.value ?: return false

                // 更新最后的位置
                lastFromPosition = fromPosition
                lastToPosition = toPosition

                // Only section 0 is reordered. removeAt then add moves one element: [A,B,C,D] with
                // from 1 and to 3 gives removeAt(1)=B, leaving [A,C,D], then add(3,B) gives
                // [A,C,D,B].
                val list = sections[0].toMutableList()
                list.add(toPosition, list.removeAt(fromPosition))
                // 更新数据源
                val newList = listOf(list)
                fragment.albumsData?.setValue(newList)
                // clearView reads this flag to decide whether the new album order must be saved.
                fragment.isOrderChanged = true
            }

            else -> {
                val fromPosition = source.item
                val toSection = target.section
                val toPosition = target.item
                // Reset on every call, so dragItem names an album only while the latest callback
                // found the finger over one; clearView uses it to decide whether to move assets.
                dragItem = null
                val fromSection = source.section
                val fragment = host as AlbumDetailFragment
                val assetSection = fragment.assetSection
                // Asset dropped over an album cell: toPosition indexes the first albums section,
                // and an index past its end leaves dragItem null.
                if (fromSection == assetSection && toSection == fragment.albumSection) {
                    // 资源拖拽到相册上
                    val value =
                        (fragment.fetchedResults as AssetAlbumFRC).albums?.value?.firstOrNullSafe()
                            ?: emptyList()
                    if (toPosition < value.size) {
                        dragItem = value[toPosition]
                    }
                    // Without a target album the badge returns to its count look; with one it
                    // shows the import icon and switches to a fixed tint until setPlaceholderEmpty
                    // restores the accent colour.
                    if ((dragItem as VaultAlbum?) == null) {
                        setPlaceholderEmpty()
                    } else {
                        thumbnail.isInvisible = false
                        countLabel.isInvisible = true
                        container.backgroundTintColor = UiColor(
                            0.20392156862745098,
                            0.7803921568627451,
                            0.34901960784313724,
                            1
                        )
                    }
                } else if (fromSection == toSection) {
                    // Album-to-album move: the badge is reset first because the finger is no
                    // longer over a drop target album.
                    if (fromSection == fragment.albumSection) {
                        setPlaceholderEmpty()
                        // Same duplicate and no-op filtering as mode 0: the move is skipped when
                        // it repeats the last recorded pair or keeps the item in place.
                        if ((fromPosition != lastFromPosition || toPosition != lastToPosition) && fromPosition != toPosition) {
                            com.google.android.gms.internal.measurement.t_2.z(
                                3,
                                "UICollectionItemTouchHelperCallback",
                                "onMove fromPosition = $fromPosition, toPosition = $toPosition"
                            )
                            // The album list is read from the fetched results here, not from
                            // albumsData as in mode 0.
                            val sections = (fragment.fetchedResults as AssetAlbumFRC).albums?.value
                            if (sections != null) {
                                lastFromPosition = fromPosition
                                lastToPosition = toPosition
                                val list = sections[0].toMutableList()
                                list.add(toPosition, list.removeAt(fromPosition))
                                // The reordered list is kept on the host as reorderedAlbums and
                                // pushed back into the data source; isAlbumOrderChanged tells
                                // clearView to save the album order.
                                fragment.reorderedAlbums = listOf(list)
                                (fragment.fetchedResults as AssetAlbumFRC).albums?.setValue(fragment.reorderedAlbums)
                                fragment.isAlbumOrderChanged = true
                                return true
                            }
                        }
                    } else if ((fromPosition != lastFromPosition || toPosition != lastToPosition) &&
                        fromPosition != toPosition &&
                        fromSection == assetSection
                    ) {
                        // Asset-to-asset move inside the asset section, using the same
                        // remove-then-insert step on the first domainDatas section.
                        val sections = (fragment.fetchedResults as AssetAlbumFRC).domainDatas?.value
                        if (sections != null) {
                            lastFromPosition = fromPosition
                            lastToPosition = toPosition
                            val list = sections[0].toMutableList()
                            list.add(toPosition, list.removeAt(fromPosition))
                            fragment.reorderedAssets = listOf(list)
                            (fragment.fetchedResults as AssetAlbumFRC).domainDatas?.setValue(fragment.reorderedAssets)
                            fragment.isAssetOrderChanged = true
                            return true
                        }
                    }
                }
                // Any other combination returns false: moves across sections, the asset-over-album
                // case, duplicates and missing data.
                return false
            }
        }

        // Reached only by mode 0 after a successful reorder.
        return true
    }

    /**
     * Decides whether the dragged holder may be dropped on target. Mode 1 runs onMove from here,
     * so hovering is checked each time the helper tests a candidate target, and its result becomes
     * the answer.
     */
    override fun canDropOverTarget(
        recyclerView: RecyclerView,
        current: ViewHolder,
        target: ViewHolder
    ): Boolean {
        when (mode) {
            0 -> {
                return super.canDropOverTarget(recyclerView, current, target)
            }

            else -> {
                // Without the collection view, positions cannot be mapped to sections, so nothing
                // is accepted.
                val uiRecyclerView = collectionViewRef.get()
                if (uiRecyclerView == null) {
                    return false
                }
                val fromSectionInfo =
                    uiRecyclerView.getItemInfo(current.absoluteAdapterPosition)
                val toSectionInfo =
                    uiRecyclerView.getItemInfo(target.absoluteAdapterPosition)
                // Headers and footers on either side never take part in a move.
                if (!fromSectionInfo.isHeader &&
                    !fromSectionInfo.isFooter &&
                    !toSectionInfo.isHeader &&
                    !toSectionInfo.isFooter
                ) {
                    val fromPath = fromSectionInfo.indexPath
                    // Item indexes below zero are rejected on both sides before onMove sees them.
                    if (fromPath.item >= 0) {
                        val toPath = toSectionInfo.indexPath
                        if (toPath.item >= 0) {
                            return onMove(
                                recyclerView,
                                fromPath,
                                toPath
                            )
                        }
                    }
                }
                // Any rejected target clears the hovered album and restores the count badge, so
                // releasing here moves no assets.
                dragItem = null
                setPlaceholderEmpty()
                return false
            }
        }
    }

    /**
     * Called when the drag ends. It saves any order change, merges a dragged group back into the
     * list, resets the drag state and leaves edit mode when ready allows.
     */
    override fun clearView(
        recyclerView: UICollectionView,
        indexPath: GridIndexPath,
        holder: ViewHolder
    ) {
        val host = host
        val container = container
        when (mode) {
            0 -> {
                // Clears the duplicate filter so the next drag's first move is not compared with
                // this drag's last one.
                lastFromPosition = 0
                lastToPosition = 0
                host as AlbumDetailFragment
                // Lets isScrollIdle report idle again in mode 0.
                host.isInitialized = false
                container.isInvisible = true
                holder.itemView.alpha = 1.0f
                // Takes the copy out of the overlay and recycles its bitmap now that the cell is
                // visible again.
                releaseDragImage()
                // 如果有变化，则更新文件夹排序
                val vertical = host.isOrderChanged
                val selectedAlbums = host.draggedAlbums
                // Saving is needed when onMove changed the order or when a group of several albums
                // was dragged as one.
                if (vertical || (host.draggingAlbum != null && selectedAlbums.sizeOfList() > 1)) {
                    if (host.draggingAlbum != null && selectedAlbums.sizeOfList() > 1) {
                        // beginDrag removed the other selected albums, so they are reinserted
                        // around the dragged one in id order. With [X,D,Y], dragged D and
                        // selection [A,D,B]: index 1, A inserted gives [X,A,D,Y] and index 2; D is
                        // skipped and index becomes 3; B inserted at 3 gives [X,A,D,B,Y].
                        host.albumsData?.value?.let { sections ->
                            val list = sections[0].toMutableList()
                            var index = list.indexOfLast {
                                it.id == host.draggingAlbum!!.id
                            }
                            if (index != -1) {
                                // 按选中顺序插回拖拽item的前后
                                selectedAlbums.forEach {
                                    if (it.id != host.draggingAlbum!!.id) {
                                        list.add(index, it)
                                    }
                                    index++
                                }
                            }
                            // The merged order is saved through the vault before the list is
                            // published back to the host.
                            AppScope.vault.reorderAlbums(list)
                            host.albumsData?.setValue(listOf(list))
                        }

                    } else {
                        host.albumsData?.value?.let { sections ->
                            AppScope.vault.reorderAlbums(sections[0])
                            host.albumsData?.setValue(listOf(sections[0].toMutableList()))
                        }
                    }
                    // Only the two ascending sorts are switched to CUSTOM_ORDER for this folder,
                    // followed by a reload so the saved order is shown; any other sort option is
                    // left as it was.
                    if (host.sortOption == FileSortOrder.IMPORT_DATE_ASC || host.sortOption == FileSortOrder.FILE_NAME_ASC) {
                        AppScope.vault.setAlbumSortOption(
                            host.folder!!,
                            FileSortOrder.CUSTOM_ORDER
                        )
                        host.sortOption = FileSortOrder.CUSTOM_ORDER
                        host.sortOptionView().setSortOption(host.sortOption!!)
                        host.sortOptionView().refresh()
                        host.reloadContent()
                    }
                }
                // Drag flags and the dragged group are cleared whether or not anything was saved.
                host.isOrderChanged = false
                selectedAlbums.clear()
                host.draggingAlbum = null
                selectedAlbums.clear()
                // Leaves edit mode and refreshes bars, grid and selection views only while ready
                // is still true.
                if (host.isEditing && ready) {
                    host.setEditing(false)
                    host.updateNavigationItems()
                    host.updateToolbarItems()
                    host.albumCollectionView.reloadData()
                    host.updateSelectionViews()
                }
            }

            else -> {
                // Mode 1 end of drag: the duplicate filter is reset and the badge and placeholder
                // that showCount attached to the cell are detached.
                lastFromPosition = 0
                lastToPosition = 0
                placeholderView.removeFromParent()
                container.removeFromParent()

                host as AlbumDetailFragment
                val sortUpdated = host.isAlbumOrderChanged
                val selectedAssets = host.selectedAssets
                val selectedAlbums = host.draggedAlbums
                val sourceDomainData = host.draggedAssets
                // The asset branch runs only when the album order did not change and no
                // multi-album group was dragged; otherwise the album order is saved below.
                if (!sortUpdated && (host.draggingAlbum == null || selectedAlbums.sizeOfList() <= 1)) {
                    // A non-null dragItem means the drag ended over an album, so the assets move
                    // instead of being reordered.
                    if ((dragItem as VaultAlbum?) != null) {
                        // 拖拽到文件夹
                        selectedAssets.clear()
                        // The selection is replaced by the dragged group, or by the single
                        // dragging asset when no group was formed.
                        if (sourceDomainData.sizeOfList() > 0) {
                            selectedAssets.addAll(sourceDomainData)
                        } else {
                            host.draggingAsset?.let { selectedAssets.add(it) }
                        }
                        if (selectedAssets.size > 0) {
                            // ready becomes false so the edit mode check below does not leave edit
                            // mode after the move.
                            ready = false
                            host.moveSelectedAssets(dragItem as VaultAlbum)
                        }
                    } else {
                        // The asset order is saved after an in-section reorder, or when a
                        // multi-asset group has to be merged back into the list.
                        if (host.isAssetOrderChanged || (host.draggingAsset != null && sourceDomainData.size > 1)) {
                            if (host.draggingAsset != null && sourceDomainData.size > 1) {
                                (host.fetchedResults as AssetAlbumFRC).domainDatas?.value?.let { sections ->
                                    val list = sections[0].toMutableList()
                                    // Same reinsertion as for albums: selected assets in id order
                                    // go back in at the dragged asset's slot, which is then passed
                                    // to VaultBloc.updateAssets.
                                    var index = list.indexOfLast {
                                        it.id == host.draggingAsset!!.id
                                    }
                                    if (index != -1) {
                                        sourceDomainData.forEach {
                                            if (it.id != host.draggingAsset!!.id) {
                                                list.add(index, it)
                                            }
                                            index++
                                        }
                                    }
                                    VaultBloc.updateAssets(list)
                                }

                            } else {
                                (host.fetchedResults as AssetAlbumFRC).domainDatas?.value?.let {
                                    VaultBloc.updateAssets(
                                        it[0]
                                    )
                                }
                            }
                            // Unlike the album paths, any sort other than CUSTOM_ORDER is switched
                            // for this album.
                            if (host.sortOption != FileSortOrder.CUSTOM_ORDER) {
                                AppScope.vault.setAlbumSortOption(
                                    host.album!!,
                                    FileSortOrder.CUSTOM_ORDER
                                )
                                host.sortOption = FileSortOrder.CUSTOM_ORDER
                                host.sortOptionView().setSortOption(host.sortOption!!)
                                host.sortOptionView().refresh()
                                host.reloadContent()
                            }
                        }
                        host.isAssetOrderChanged = false
                    }
                } else {
                    // Album order changed or a multi-album group was dragged: the group is merged
                    // the same way and the order is saved through the vault.
                    if (host.draggingAlbum != null && selectedAlbums.sizeOfList() > 1) {
                        (host.fetchedResults as AssetAlbumFRC).albums?.value?.let { sections ->
                            val list = sections[0].toMutableList()
                            var index = list.indexOfLast {
                                it.id == host.draggingAlbum!!.id
                            }
                            if (index != -1) {
                                selectedAlbums.forEach {
                                    if (it.id != host.draggingAlbum!!.id) {
                                        list.add(index, it)
                                    }
                                    index++
                                }
                            }
                            AppScope.vault.reorderAlbums(
                                list
                            )
                        }

                    } else {
                        (host.fetchedResults as AssetAlbumFRC).albums?.value?.let {
                            AppScope.vault.reorderAlbums(it[0])
                        }
                    }
                    // As in mode 0, only the two ascending sorts are switched to CUSTOM_ORDER,
                    // here for host.album rather than host.folder.
                    if (host.sortOption == FileSortOrder.IMPORT_DATE_ASC || host.sortOption == FileSortOrder.FILE_NAME_ASC) {
                        AppScope.vault.setAlbumSortOption(
                            host.album!!,
                            FileSortOrder.CUSTOM_ORDER
                        )
                        host.sortOption = FileSortOrder.CUSTOM_ORDER
                        host.sortOptionView().setSortOption(host.sortOption!!)
                        host.sortOptionView().refresh()
                        host.reloadContent()
                    }
                }
                // The drag state is cleared, including reorderedAssets and the dragged asset
                // group; selectedAssets is not touched here.
                host.isAlbumOrderChanged = false
                selectedAlbums.clear()
                host.draggingAlbum = null
                host.reorderedAssets = emptyList()
                sourceDomainData.clear()
                if (host.isEditing && ready) {
                    host.setEditing(false)
                    host.updateNavigationItems()
                    host.updateToolbarItems()
                    recyclerView.reloadData()
                    host.updateSelectionViews()
                }
                com.google.android.gms.internal.measurement.t_2.z(
                    3,
                    "UICollectionItemTouchHelperCallback",
                    "clearView"
                )
            }
        }
    }

    /**
     * Prepares a drag for the cell at indexPath. It builds the visual feedback and records the
     * dragged item, and when it is part of a larger selection it collapses the other selected
     * items out of the list.
     */
    override fun beginDrag(
        recyclerView: UICollectionView,
        indexPath: GridIndexPath,
        current: ViewHolder
    ) {
        when (mode) {
            0 -> {
                val position = indexPath.item
                val host = host as AlbumDetailFragment
                val selectedAlbums = host.draggedAlbums
                // While isInitialized is true, isScrollIdle reports busy in mode 0.
                host.isInitialized = true
                ready = true
                container.isInvisible = true
                // This local shadows the badge field and refers to the floating drag copy held in
                // dragItem.
                val container = dragItem as ConstraintLayout
                // Removes a copy left over from an earlier drag before a new snapshot is taken.
                releaseDragImage()
                val itemView = current.itemView
                // A zero-sized cell is skipped because Bitmap.createBitmap rejects zero width or
                // height, so no copy is shown for it.
                if (itemView.width > 0 && itemView.height > 0) {
                    // 获取拖拽item的截图
                    val bg = host.rootViewGroup()
                    // ARGB_8888 uses 4 bytes per pixel, so a 300 by 300 cell takes 360,000 bytes
                    // until releaseDragImage recycles it.
                    val bitmap = Bitmap.createBitmap(
                        itemView.width,
                        itemView.height,
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(bitmap)
                    itemView.draw(canvas)
                    this.thumbnail.setImageBitmap(bitmap)

                    com.bumptech.glide.d_2.x(this.thumbnail).B {
                        it.edges.equalTo(itemView)
                    }

                    com.bumptech.glide.d_2.x(this.placeholderView).B {
                        it.edges.equalTo(thumbnail)
                    }

                    com.bumptech.glide.d_2.x(this.container).B {
                        it.edges.equalTo(placeholderView)
                    }
                    // 按扩大后的尺寸添加到bg的overlay中
                    container.measure(
                        View.MeasureSpec.makeMeasureSpec(
                            itemView.width + 40.dp,
                            View.MeasureSpec.EXACTLY
                        ),
                        View.MeasureSpec.makeMeasureSpec(
                            itemView.height + 40.dp,
                            View.MeasureSpec.EXACTLY
                        )
                    )
                    // Together with the measure call above, this gives the copy a fixed size 40dp
                    // larger than the cell in each direction at the origin, so moveOverlayToItem
                    // can place it using translation alone.
                    container.layout(
                        0,
                        0,
                        itemView.width + 40.dp,
                        itemView.height + 40.dp
                    )
                    bg.overlay.add(container)
                    // 更新overlay中图片的位置
                    moveOverlayToItem(current)
                    // The real cell is hidden so only the overlay copy is seen moving; clearView
                    // and drawMovingItem restore its alpha.
                    itemView.alpha = 0.0f
                }

                // The dragged group and album are rebuilt for each drag.
                selectedAlbums.clear()
                host.draggingAlbum = null
                val sections = host.albumsData?.value
                // A position past the end of the list leaves draggingAlbum null and the badge
                // count unchanged.
                if (sections != null && sections[0].sizeOfList() > position) {
                    val album = sections[0][position]
                    host.draggingAlbum = album
                    // A group drag needs edit mode and more than one selected album, and counts
                    // only when the dragged album is itself in the selection.
                    val shouldDrag = host.isEditing && album != null && host.selectedAlbums.sizeOfSet() > 1
                    var containsDragged = false
                    if (shouldDrag) {
                        // Selected albums are taken in id order; clearView reinserts them in this
                        // same order.
                        host.selectedAlbums.toList().sortedWith(compareBy { it.id }).forEach {
                            selectedAlbums.add(it)
                            if (it.id == host.draggingAlbum!!.id) {
                                containsDragged = true
                            }
                        }
                    }
                    if (containsDragged) {
                        // The other selected albums are removed so they appear folded into the
                        // dragged one, and the badge shows the group size, for example 3 for three
                        // selected albums.
                        val list = sections[0].toMutableList()
                        host.selectedAlbums.forEach {
                            if (it.id != host.draggingAlbum!!.id) {
                                list.remove(it)
                            }
                        }
                        host.albumsData?.setValue(listOf(list))
                        updateCount(selectedAlbums.size)
                    } else {
                        // Dragging an unselected album ignores the selection and shows a count of
                        // 1.
                        selectedAlbums.clear()
                        updateCount(1)
                    }
                }
            }

            else -> {
                // Mode 1 start: clears any album target, detaches the badge from a previous cell,
                // and then handles an album or an asset depending on the section.
                val position = indexPath.item
                val itemView = current.itemView
                ready = true
                dragItem = null
                placeholderView.removeFromParent()
                container.removeFromParent()
                val host = host as AlbumDetailFragment
                val sourceDomainDatas = host.draggedAssets
                val sourceAlbumIds = host.draggedAlbums
                if (indexPath.section == host.albumSection) {
                    placeholderView.removeFromParent()
                    container.removeFromParent()
                    sourceAlbumIds.clear()
                    host.draggingAlbum = null
                    val sections = (host.fetchedResults as AssetAlbumFRC).albums?.value
                    if (sections != null && sections[0].sizeOfList() > position) {
                        val album = sections[0][position]
                        host.draggingAlbum = album
                        // The same group rule applies to albums in mode 1: edit mode, more than
                        // one selected album, and the dragged one among them.
                        val shouldDrag = host.isEditing && album != null && host.selectedAlbums.sizeOfSet() > 1
                        var containsDragged = false
                        if (shouldDrag) {
                            host.selectedAlbums.toList().sortedWith(compareBy { it.id }).forEach {
                                sourceAlbumIds.add(it)
                                if (it.id == host.draggingAlbum!!.id) {
                                    containsDragged = true
                                }
                            }
                        }
                        if (containsDragged) {
                            val list = sections[0].toMutableList()
                            host.selectedAlbums.forEach {
                                if (it.id != host.draggingAlbum!!.id) {
                                    list.remove(it)
                                }
                            }
                            host.reorderedAlbums = listOf(list)
                            (host.fetchedResults as AssetAlbumFRC).albums?.setValue(host.reorderedAlbums)
                            // The badge is attached to the dragged cell itself, which must be a
                            // ConstraintLayout for this cast.
                            showCount(sourceAlbumIds.size, itemView as ConstraintLayout)
                        } else {
                            // Without a group, draggingAlbum is cleared, so clearView does not
                            // treat this drag as a group merge.
                            sourceAlbumIds.clear()
                            host.draggingAlbum = null
                        }
                    }
                } else {
                    // Asset drags rebuild draggedAssets and draggingAsset from the domainDatas
                    // list.
                    sourceDomainDatas.clear()
                    host.draggingAsset = null
                    val sections = (host.fetchedResults as AssetAlbumFRC).domainDatas?.value
                    if (sections != null && sections[0].size > position) {
                        val asset = sections[0][position]
                        host.draggingAsset = asset
                        // A group of assets needs edit mode and more than one selected asset, and
                        // the dragged asset must be among them.
                        val shouldDrag = host.isEditing && asset != null && host.selectedAssets.size > 1
                        var containsDragged = false
                        if (shouldDrag) {
                            host.selectedAssets.toList().sortedWith(compareBy { it.id }).forEach {
                                sourceDomainDatas.add(it)
                                // assets包含拖拽item
                                if (it.id == host.draggingAsset!!.id) {
                                    containsDragged = true
                                }
                            }
                        }
                        if (containsDragged) {
                            val list = sections[0].toMutableList()
                            host.selectedAssets.forEach {
                                if (it.id != host.draggingAsset!!.id) {
                                    list.remove(it)
                                }
                            }
                            host.reorderedAssets = listOf(list)
                            (host.fetchedResults as AssetAlbumFRC).domainDatas?.setValue(host.reorderedAssets)
                            showCount(sourceDomainDatas.size, itemView as ConstraintLayout)
                        } else {
                            sourceDomainDatas.clear()
                            // A single asset still keeps draggingAsset and gets a badge showing 1,
                            // so clearView can move it into an album.
                            showCount(1, itemView as ConstraintLayout)
                        }
                    }
                }
            }
        }
    }

    /**
     * Nothing is released on recycle; the drag views are cleaned up in clearView.
     */
    override fun onViewRecycled(holder: ViewHolder) {
    }


    override fun drawMovingItem(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        when (mode) {
            0 -> {
                super.drawMovingItem(
                    c,
                    recyclerView,
                    viewHolder,
                    dX,
                    dY,
                    actionState,
                    isCurrentlyActive
                )
                // While the finger holds a drag, the overlay copy follows the cell; once the cell
                // is released and settles, the cell is shown again and the copy is freed.
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && isCurrentlyActive) {
                    // 拖拽时，更新overlay中图片的位置
                    moveOverlayToItem(viewHolder)
                } else if (!isCurrentlyActive) {
                    viewHolder.itemView.alpha = 1.0f
                    // 释放拖拽截图占用的内存
                    releaseDragImage()
                }
            }

            else -> {
                super.drawMovingItem(
                    c,
                    recyclerView,
                    viewHolder,
                    dX,
                    dY,
                    actionState,
                    isCurrentlyActive
                )
            }
        }
    }

    override fun isScrollIdle(): Boolean {
        // A scrollState of 0 is RecyclerView.SCROLL_STATE_IDLE; mode 0 also reports busy from
        // beginDrag until clearView.
        return when (mode) {
            0 -> {
                val host = host as AlbumDetailFragment
                val isIdle = host.albumCollectionView.scrollState == 0 && !host.isInitialized
                isIdle
            }

            else -> {
                val host = host as AlbumDetailFragment
                host.collectionView.scrollState == 0
            }
        }
    }

    /**
     * Restores the count look of the badge, which is the opposite of the over-album look set in
     * onMove.
     */
    fun setPlaceholderEmpty() {
        thumbnail.isInvisible = true
        countLabel.isInvisible = false
        container.backgroundTintColor = Localizer.color(R.color.colorAccent)
    }


    // 模式0为拖拽截图所在的容器，模式1为拖拽目标相册
    var dragItem: Any? = null

    // 记录拖拽位置
    var lastFromPosition: Int = 0
    /**
     * Both start at 0. onMove skips a callback whose pair equals the stored one, and clearView
     * sets both back to 0.
     */
    var lastToPosition: Int = 0

    // 释放拖拽截图占用的内存
    fun releaseDragImage() {
        // Expects dragItem to be the ConstraintLayout from the first constructor; the overlay
        // removal comes before the recycle so the bitmap is no longer on screen when it is freed.
        val host = host as AlbumDetailFragment
        host.rootViewGroup().overlay?.remove(dragItem as ConstraintLayout)
        (thumbnail.drawable as? BitmapDrawable)?.bitmap?.recycle()
    }

    /**
     * Sets the count and shows the badge. When the drag copy is attached, it is measured again at
     * its current size and laid out in place, so the new text fits without moving it.
     */
    fun updateCount(i: Int) {
        countLabel.text = i.toString()
        container.isInvisible = false
        countLabel.requestLayout()
        container.requestLayout()
        val dragItem = dragItem as ConstraintLayout
        if (dragItem.parent != null) {
            dragItem.measure(
                View.MeasureSpec.makeMeasureSpec(
                    dragItem.width,
                    View.MeasureSpec.EXACTLY
                ),
                View.MeasureSpec.makeMeasureSpec(
                    dragItem.height,
                    View.MeasureSpec.EXACTLY
                )
            )
            dragItem.layout(
                dragItem.left,
                dragItem.top,
                dragItem.right,
                dragItem.bottom
            )
        }
    }

    /**
     * Attaches the placeholder and badge to the dragged cell, matched to the cell's bounds, and
     * shows the group size i.
     */
    fun showCount(i: Int, itemView: ConstraintLayout) {
        itemView.addViewDetached(placeholderView)
        itemView.addViewDetached(container)
        com.bumptech.glide.d_2.x(placeholderView).B {
            it.edges.equalTo(itemView)
        }
        com.bumptech.glide.d_2.x(container).B {
            it.edges.equalTo(placeholderView)
        }
        countLabel.text = i.toString()
    }

    fun moveOverlayToItem(viewHolder: ViewHolder) {
        // 拖拽时，更新overlay中图片的位置
        val bg = (host as AlbumDetailFragment).rootViewGroup()
        val childView = viewHolder.itemView

        // 获取父容器和子视图的坐标
        val parentLoc = IntArray(2)
        bg.getLocationInWindow(parentLoc)

        val dragItem = dragItem as ConstraintLayout
        val dragItemParent = dragItem.parent

        // A copy not yet added to the overlay is not moved.
        if (dragItemParent != null) {
            // 获取子视图所在容器的坐标
            val childLoc = IntArray(2)
            (childView.parent as? View)?.getLocationInWindow(childLoc)

            // 计算子视图在父容器中的位置
            val newX = childView.x + (childLoc[0] - parentLoc[0])
            val newY = childView.y + (childLoc[1] - parentLoc[1])

            // 子视图中心点坐标
            val childCenterX = newX + childView.width / 2f
            val childCenterY = newY + childView.height / 2f

            // 计算截图中心点坐标
            val thumbnailCenterX = thumbnail.left + thumbnail.width / 2f
            val thumbnailCenterY = thumbnail.top + thumbnail.height / 2f

            // 动态计算位置，使截图中心对准子视图中心
            dragItem.setTranslationX(childCenterX - thumbnailCenterX)
            dragItem.setTranslationY(childCenterY - thumbnailCenterY)
        }
    }
}
