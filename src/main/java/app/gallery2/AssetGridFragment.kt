/*
 * Shows vault assets in sections, each a list of VaultAsset whose first asset's album supplies the
 * section header. Subclasses provide loadAssetsSorted. setUpBars, also run when the sort changes,
 * observes the data source and starts a sorted load, and onSectionsChanged reloads the sections
 * and refreshes the toolbar. isPhotoSectionAt marks sections whose album has a visible ancestor.
 * Those sections get a taller header, allow the context menu and report no items. selectionEnabled
 * and showHeader switch off the Select button and the headers.
 */
package app.gallery2

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.UICollectionView
import collection.CellHolder
import collection.adapter.GridIndexPath
import app.sortoptions.FileSortOrder
import app.ui.VaultTaskContinuation
import app.ui2.AssetCell
import app.ui2.AssetGridFragment as BaseAssetGridFragment
import app.ui3.FloatOffset
import app.ui3.ViewExtensions
import app.vault2.VaultAsset

/**
 * Extends [app.ui2.AssetGridFragment] to also show album headers.
 */
abstract class AssetGridFragment : BaseAssetGridFragment() {
    /** Whether the bar offers Select (the map's place pages set it; every other page keeps it). */
    @JvmField var selectionEnabled = true
    /** Whether sections get their album headers (the map's place pages show one flat list: false). */
    @JvmField var showHeader = true

    /**
     * The option is stored before setUpBars so that the reload reads the new order.
     */
    override fun applySortOption(sortOption: FileSortOrder) {
        this.sortOption = sortOption
        setUpBars()
    }

    final override fun getHeaderSize(collectionView: UICollectionView, collectionViewLayout: GridIndexPath?, section: Int, sections: List<Any?>): FloatOffset {
        // With headers off, the header keeps the full width but has zero height.
        if (!showHeader) return FloatOffset(ViewExtensions.getBoundsRect(collectionView).width, 0f)
        // Sections where isPhotoSectionAt is true get a 76 high header, and all others get 34.
        val height = if (AssetGridFragment.isPhotoSectionAt(sections, section)) 76f else 34f
        return FloatOffset(ViewExtensions.getBoundsRect(collectionView).width, height)
    }

    final override fun registerSupplementaryView(collectionView: UICollectionView, tag: String, indexPath: GridIndexPath, sections: List<Any>, view: CellHolder) {
        val header = view as AssetCell
        // The callback is cleared first, so an empty section or an asset without an album leaves
        // the header with no callback.
        header.loadCallback = null
        val sectionAssets = sections[indexPath.section] as List<VaultAsset>
        if (!sectionAssets.isEmpty()) {
            sectionAssets[0].album?.let {
                header.loadCallback = VaultTaskContinuation(it, this, collectionView, 2)
                header.bind(it, sectionAssets.size)
            }
        }
    }

    /**
     * This identifier must match the one registered in onViewCreated.
     */
    final override fun getHeaderText(collectionView: UICollectionView, tag: String, indexPath: GridIndexPath, sections: List<Any>): String = "GridAssetsAlbumHeader"

    final override fun isHighlightEnabled(collectionView: UICollectionView, section: Int, sections: List<*>): Boolean = true

    final override fun setUpBars() {
        if (this.hasDataSource()) {
            // The data source is observed only when one exists, but the load always runs, with
            // DEFAULT used when no sort was chosen.
            dataSource.observe(viewLifecycleOwner)
        }
        loadAssetsSorted(sortOption ?: FileSortOrder.DEFAULT, FragmentCallback(this, 0))
    }

    final override fun canShowContextMenu(collectionView: UICollectionView, index: Int, sections: java.util.ArrayList<Any>): Boolean = AssetGridFragment.isPhotoSectionAt(sections, index)

    /**
     * Sections where isPhotoSectionAt is true report zero items, so only their header shows.
     */
    final override fun getItemCountInSection(section: Int): Int =
        if (AssetGridFragment.isPhotoSectionAt(dataSource.sections(), section)) 0
        else super.getItemCountInSection(section)

    final override fun onSectionsChanged() {
        reloadSections(dataSource.sections(), null)
        toolbarController?.refresh()
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        collectionView.registerClass(AssetCell::class.java, "elementKindSectionHeader", "GridAssetsAlbumHeader")
    }

    final override fun onItemDeselected(indexPath: GridIndexPath) {
        // In single picker mode, deselecting returns the asset's id as a fragment result and skips
        // the base handling.
        if (singlePickerMode) {
            val asset = dataSource.sections()[indexPath.section][indexPath.item] as VaultAsset
            val assetId = asset.id
            setFragmentResult("KEY_PICK_ASSET_REQUEST", bundleOf("KEY_PICKED_ASSET_ID" to assetId))
            return
        }
        super.onItemDeselected(indexPath)
    }

    final override fun getBarButtonItems() = if (selectionEnabled) listOf(selectBarButton) else emptyList()

    final override fun isAscending(): Boolean = false

    final override fun isCustomOrderVisible(): Boolean = false

    abstract fun loadAssetsSorted(sortParams: FileSortOrder, fail: FragmentCallback)

    companion object {
        @JvmStatic
        fun isPhotoSectionAt(sections: List<*>, section: Int): Boolean {
            // The section index must be in range. An empty section, or a first asset with no
            // album, gives false.
            val assets = sections[section] as List<VaultAsset>
            return !assets.isEmpty() && assets[0].album?.hasVisibleAncestor() == true
        }
    }
}
