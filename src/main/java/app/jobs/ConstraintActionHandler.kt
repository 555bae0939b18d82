/*
 * Runs one of 27 small callbacks behind a single Function1, choosing the branch by the kind passed
 * to the constructor and applying it to the stored target and the one argument given to invoke.
 * Most branches take a ConstraintMaker as the argument and tie the edges, centres or size of the
 * view being laid out to the target or its subviews. The rest clear a field, rebind an album cell,
 * reorder an album list, report a progress ratio, test set membership, format a collection
 * element, store a sync record or start a coroutine. Each branch casts target and argument to the
 * types it expects, so a kind paired with the wrong objects throws ClassCastException when
 * invoked.
 */
package app.jobs

import cn.evnemex.pv.utilities.UIImageView
import kotlinx.coroutines.launch

/**
 * Runs one of several small callbacks, picked by [kind], against [target]
 * and the single argument it is invoked with. Most of them set up layout
 * constraints through a constraint maker.
 */
class ConstraintActionHandler(
    val kind: Int,
    val target: Any?
) : kotlin.jvm.functions.Function1<Any?, Any?> {
    /**
     * Kinds 9, 23 and 25 return a list, a Boolean and a String, and every other branch returns
     * Unit. Any kind outside 0 to 25, negatives included, falls through to the else branch, which
     * expects a PhotoSelectionTutorialFragment target.
     */
    operator override fun invoke(p1: Any?): Any? {
        return when (kind) { 0 ->
                    {
                        (target as VipBuyFragment).progressDialog = null
                        // Kind 0 ignores its argument and only drops the fragment's progressDialog
                        // reference.
                        Unit
                    }
 1 ->
                    {
                        val config = target as app.evnemex.picker.MomentsAlbumCell
                        val constraintMaker = p1 as app.ui.ConstraintMaker
                        // The view starts 16 right of the thumbnail (the row's thumbnail sits left, the check right, both centred).
                        constraintMaker.left.alignTo(com.bumptech.glide.d_2.x(config.thumbnailView).right as app.ui.ViewConstraint).offsetInt(16)
                        // The negative offset ends the view 4 left of the check view.
                        constraintMaker.right.alignTo(com.bumptech.glide.d_2.x(config.checkView).left as app.ui.ViewConstraint).offsetInt(-4)
                        constraintMaker.centerY.centerInParent()
                        constraintMaker.height.connectToParent()
                        Unit
                    }
 2 ->
                    {
                        val eraserThumbnailAdapter = target as app.editor3.MosaicEraserViewHolder
                        val constraintMaker = p1 as app.ui.ConstraintMaker
                        // The same 47 goes to the width and height setMargin calls, and both
                        // centres follow the view holder's container, so the view stays centred in
                        // that container.
                        constraintMaker.width.setMargin(47.0f)
                        constraintMaker.height.setMargin(47.0f)
                        constraintMaker.centerY.centerOn(eraserThumbnailAdapter.container)
                        constraintMaker.centerX.centerOn(eraserThumbnailAdapter.container)
                        Unit
                    }
 3 ->
                    {
                        val mosaicToolsView = target as app.editor3.MosaicToolsView
                        val constraintMaker = p1 as app.ui.ConstraintMaker
                        // Width, height and both centres are tied to the target view itself; kinds
                        // 4, 6 and 13 repeat this exact pattern for their own targets.
                        constraintMaker.width.connectTo(mosaicToolsView)
                        constraintMaker.height.connectTo(mosaicToolsView)
                        constraintMaker.centerY.centerOn(mosaicToolsView)
                        constraintMaker.centerX.centerOn(mosaicToolsView)
                        Unit
                    }
 4 ->
                    {
                        val stickerGroupsView = target as app.sticker.ui.ContentHost
                        val constraintMaker = p1 as app.ui.ConstraintMaker
                        constraintMaker.width.connectTo(stickerGroupsView)
                        constraintMaker.height.connectTo(stickerGroupsView)
                        constraintMaker.centerY.centerOn(stickerGroupsView)
                        constraintMaker.centerX.centerOn(stickerGroupsView)
                        Unit
                    }
 5 ->
                    {
                        val addButtonFrameLayout = target as app.sticker.ui.StickerBottomBarView
                        val constraintMaker = p1 as app.ui.ConstraintMaker
                        // Width and the right side follow the target, 40 goes to height setMargin,
                        // and the view is centred vertically on it; kind 10 uses the same steps
                        // for the watermark view.
                        constraintMaker.width.connectTo(addButtonFrameLayout)
                        constraintMaker.right.connectSideTo(addButtonFrameLayout)
                        constraintMaker.height.setMargin(40.0f)
                        constraintMaker.centerY.centerOn(addButtonFrameLayout)
                        Unit
                    }
 6 ->
                    {
                        val stickersBarView = target as app.sticker.ui.StickersBarView
                        val constraintMaker = p1 as app.ui.ConstraintMaker
                        constraintMaker.width.connectTo(stickersBarView)
                        constraintMaker.height.connectTo(stickersBarView)
                        constraintMaker.centerY.centerOn(stickersBarView)
                        constraintMaker.centerX.centerOn(stickersBarView)
                        Unit
                    }
 7 ->
                    {
                        val albumViewHolder = target as app.albumlist.AlbumViewHolder
                        // Because of type erasure this cast only checks that the argument is a
                        // Set, and its elements are not checked as Longs.
                        val set = p1 as Set<Long>
                        val album = albumViewHolder.currentAlbum
                        // Rebind only when the album's membership in the set differs from the current state
                        if (album != null && set.contains(album.albumId) != albumViewHolder.locked) {
                            albumViewHolder.bindAlbumIcon(album)
                        }
                        Unit
                    }
 8 ->
                    {
                        val segmentedControlWithAnimator = target as app.albumlist.SegmentedControl
                        val constraintMaker = p1 as app.ui.ConstraintMaker
                        // The view is inset by spacing on every side: a positive offset moves left
                        // and top inward, and a negated one moves right and bottom inward. With
                        // spacing 8 each edge sits 8 inside the parent.
                        constraintMaker.left.alignWithParent().offset(segmentedControlWithAnimator.spacing)
                        constraintMaker.right.alignWithParent().offset(-segmentedControlWithAnimator.spacing)
                        constraintMaker.top.alignWithParent().offset(segmentedControlWithAnimator.spacing)
                        constraintMaker.bottom.alignWithParent().offset(-segmentedControlWithAnimator.spacing)
                        Unit
                    }
 9 ->
                    {
                        val titleStyle = target as app.sortoptions.TitleStyle
                        val list = p1 as List<*>
                        // The argument list carries the album list at index 0. For TYPE_FIFTH that
                        // list is returned unchanged, and for every other style it is rebuilt with
                        // the two pinned albums moved.
                        if (titleStyle == app.sortoptions.TitleStyle.TYPE_FIFTH) {
                            list[0] as List<app.vault2.VaultAlbum>
                        } else {
                            val list2 = list[0] as List<app.vault2.VaultAlbum>
                            val arrayList = java.util.ArrayList<app.vault2.VaultAlbum>()
                            var lastAlbum: app.vault2.VaultAlbum? = null
                            var secondAlbum: app.vault2.VaultAlbum? = null
                            // Albums are matched by comparing typeLabel with the label of each
                            // pinned type. If several albums share a pinned label, only the last
                            // one seen is kept, and the earlier ones do not appear in the result.
                            for (album in list2) {
                                if (album.typeLabel == app.vault2.AlbumType.pinnedSecond.label) {
                                    secondAlbum = album
                                } else if (album.typeLabel == app.vault2.AlbumType.pinnedLast.label) {
                                    lastAlbum = album
                                } else {
                                    arrayList.add(album)
                                }
                            }
                            // One album goes right after the first entry, the other to the end
                            if (secondAlbum != null && arrayList.size > 0) {
                                arrayList.add(1, secondAlbum)
                            }
                            if (lastAlbum != null) {
                                arrayList.add(lastAlbum)
                            }
                            arrayList
                        }
                    }
 10 ->
                    {
                        val watermarkView = target as app.editor.tools.WatermarkView
                        val constraintMaker = p1 as app.ui.ConstraintMaker
                        constraintMaker.width.connectTo(watermarkView)
                        constraintMaker.right.connectSideTo(watermarkView)
                        constraintMaker.height.setMargin(40.0f)
                        constraintMaker.centerY.centerOn(watermarkView)
                        Unit
                    }
 11 ->
                    {
                        val textElementView = target as app.editor.tools.TextElementView
                        val constraintMaker = p1 as app.ui.ConstraintMaker
                        // Both edges and size are matched to the text element's content view, so
                        // this view copies its frame.
                        constraintMaker.edges.matchEdges(textElementView.contentView)
                        constraintMaker.size.matchSize(textElementView.contentView)
                        Unit
                    }
 12 ->
                    {
                        val textWatermarkEditorView = target as app.editor.tools.WatermarkEditorView
                        val constraintMaker = p1 as app.ui.ConstraintMaker
                        // Width, height and all edges follow the editor view itself.
                        constraintMaker.width.connectTo(textWatermarkEditorView)
                        constraintMaker.height.connectTo(textWatermarkEditorView)
                        constraintMaker.edges.matchEdges(textWatermarkEditorView)
                        Unit
                    }
 13 ->
                    {
                        val watermarkPanel = target as app.editor.tools.WatermarkPanel
                        val constraintMaker = p1 as app.ui.ConstraintMaker
                        constraintMaker.width.connectTo(watermarkPanel)
                        constraintMaker.height.connectTo(watermarkPanel)
                        constraintMaker.centerY.centerOn(watermarkPanel)
                        constraintMaker.centerX.centerOn(watermarkPanel)
                        Unit
                    }
 14 ->
                    {
                        val sortViewHolder = target as app.ui.cells.TagSortViewHolder
                        val constraintMaker = p1 as app.ui.ConstraintMaker
                        // The view gets size 32, sits 11 above the parent's bottom and is centred
                        // horizontally on the cell's content view.
                        constraintMaker.size.setSize(32)
                        constraintMaker.bottom.alignWithParent().offsetInt(-11)
                        constraintMaker.centerX.centerOn(sortViewHolder.contentView)
                        Unit
                    }
 15 ->
                    {
                        val brightnessProgressView = target as app.cast.BrightnessProgressView
                        val constraintMaker = p1 as app.ui.ConstraintMaker
                        // The view starts 4 below the image view's bottom and ends 12 above the
                        // parent's bottom, with 4 passed to height setMargin and centred
                        // horizontally.
                        constraintMaker.top.alignTo(com.bumptech.glide.d_2.x(brightnessProgressView.imageView).bottom as app.ui.ViewConstraint).offsetInt(4)
                        constraintMaker.height.setMargin(4.0f)
                        constraintMaker.bottom.alignWithParent().offsetInt(-12)
                        constraintMaker.centerX.centerInParent()
                        Unit
                    }
 16 ->
                    {
                        val videoCellHolder = target as app.cast.VideoCellHolder
                        val constraintMaker = p1 as app.ui.ConstraintMaker
                        // The title sits 10 right of the thumbnail and 10 in from the row's end, as high as the row.
                        constraintMaker.left.alignTo(com.bumptech.glide.d_2.x(videoCellHolder.thumbnailLazy.value as UIImageView).right as app.ui.ViewConstraint).offsetInt(10)
                        constraintMaker.height.connectToParent()
                        constraintMaker.centerY.centerInParent()
                        constraintMaker.right.alignWithParent().offsetInt(-10)
                        Unit
                    }
 17 ->
                    {
                        val pipGatedButton = target as app.cast.PipGatedButton
                        val constraintMaker = p1 as app.ui.ConstraintMaker
                        constraintMaker.right.alignWithParent() // the title beside the picture (as the scale buttons' titles)
                        // The left edge is anchored directly to the image view's right edge with
                        // no offset, and the right edge is flush with the parent.
                        constraintMaker.left.alignTo(com.bumptech.glide.d_2.x(pipGatedButton.imageView).right as app.ui.ViewConstraint)
                        constraintMaker.centerY.centerInParent()
                        constraintMaker.width.setMargin(-2.0f)
                        constraintMaker.height.setMargin(-2.0f)
                        Unit
                    }
 18 ->
                    {
                        val contentContainer = target as app.ui2.ContentContainer
                        val constraintMaker = p1 as app.ui.ConstraintMaker
                        val rewindPipIcon = app.cast.VideoPlayerFragment.rewindPipIcon
                        // The view takes 44 for both width and height setMargin and is pinned to
                        // the bottom of the content view's safe area and the parent's right edge.
                        constraintMaker.width.setMargin(44.0f)
                        constraintMaker.height.setMargin(44.0f)
                        constraintMaker.bottom.connectSideTo(contentContainer.contentView.safeAreaLayoutGuide)
                        constraintMaker.right.alignWithParent()
                        Unit
                    }
 19 ->
                    {
                        val scannerFragment = target as app.garvito.ScannerFragment
                        val zChar = p1 as alert2.ButtonConfig
                        // Each invocation creates a new MainScope and launches
                        // RestartPreviewContinuation for the scanner fragment in it; the
                        // ButtonConfig argument is only cast, and nothing is read from it.
                        kotlinx.coroutines.MainScope().launch(block = app.garvito.RestartPreviewContinuation(scannerFragment, null, 1) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
                        Unit
                    }
 20 ->
                    {
                        val titleSubtitleView = target as app.garvito.TitleSubtitleView
                        val constraintMaker = p1 as app.ui.ConstraintMaker
                        constraintMaker.size.setSize(-2)
                        // The view sits 4 right of the title label, centred vertically, and its
                        // right edge is flush with the parent.
                        constraintMaker.left.alignTo(com.bumptech.glide.d_2.x(titleSubtitleView.titleLabel).right as app.ui.ViewConstraint).offset(4.0f)
                        constraintMaker.centerY.centerInParent()
                        constraintMaker.right.alignWithParent()
                        Unit
                    }
 21 ->
                    {
                        val memoryClusterController = target as memories.MemoryClusterController
                        val constraintMaker = p1 as app.ui.ConstraintMaker
                        // Unlike kind 8, the view is flush with the parent horizontally and inset
                        // by spacing only at the top and bottom.
                        constraintMaker.left.alignWithParent()
                        constraintMaker.right.alignWithParent()
                        constraintMaker.top.alignWithParent().offset(memoryClusterController.spacing)
                        constraintMaker.bottom.alignWithParent().offset(-memoryClusterController.spacing)
                        Unit
                    }
 22 ->
                    {
                        val progressMapper = target as app.cloud2.ProgressMapper
                        val timeRange = p1 as app.ui3.TimeRange
                        // The ratio is start over end, computed in floats. Example: start 30, end
                        // 120 gives 0.25. If end is 0, float division yields Infinity, or NaN when
                        // start is also 0, rather than throwing.
                        progressMapper.setProgress(timeRange.start.toFloat() / timeRange.end.toFloat(), timeRange.start, timeRange.end)
                        Unit
                    }
 // Returns true only when the string is absent from the target set, so this kind works as an
 // exclusion filter.
 23 -> !(target as HashSet<String>).contains(p1 as String)
 24 ->
                    {
                        val cloudSyncManager = target as app.cloud2.CloudSyncManager
                        // The binding's value must be a CloudOperationRecord, or the cast throws
                        // before notificationInfo changes.
                        cloudSyncManager.notificationInfo = (p1 as app.ui3.ViewStyleBinding).value as app.cloud2.CloudOperationRecord
                        Unit
                    }
 25 ->
                    {
                        // When the element is the collection itself, a fixed label is returned
                        // instead of calling toString, which would otherwise recurse without end,
                        // as in the standard collection toString.
                        if (p1 === target) "(this Collection)" else p1.toString()
                    }
 else ->
                    {
                        val delegatingToSimpleControlAdapter = target as app.grid.PhotoSelectionTutorialFragment
                        val constraintMaker = p1 as app.ui.ConstraintMaker
                        // The view takes the parent's width and is centred vertically, with its
                        // left edge at the tutorial image view's right edge and its right edge
                        // flush with the parent.
                        constraintMaker.width.connectToParent()
                        constraintMaker.centerY.centerInParent()
                        constraintMaker.left.alignTo(com.bumptech.glide.d_2.x(delegatingToSimpleControlAdapter.imageView.value as UIImageView).right as app.ui.ViewConstraint)
                        constraintMaker.right.alignWithParent()
                        Unit
                    }
                }
    }
}
