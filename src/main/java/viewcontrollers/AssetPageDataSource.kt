/*
 * Adapts the pager's own callbacks to names the implementer fills in. Each
 * VaultAssetPageDataSource and VaultAssetPageListener method gets a default that forwards,
 * unchanged, to one of the get… methods or to onItemHighlighted. An implementer overrides only
 * these four, and the pager still sees both full interfaces.
 */
package viewcontrollers

import app.ui2.VaultAssetPageDataSource
import app.ui2.VaultAssetPageListener
import app.ui2.VaultAssetPageViewController
import app.vault2.VaultAsset
import collection.adapter.GridIndexPath

/**
 * The pager's data source in the page-count form: pages are sections, items are assets. The pager
 * also tells it which item it shows after each swipe ([onItemHighlighted]), so the grid can follow.
 */
interface AssetPageDataSource : VaultAssetPageDataSource, VaultAssetPageListener {
    fun getPageCount(pageVc: VaultAssetPageViewController): Int
    fun getPageItemCount(pageVc: VaultAssetPageViewController, section: Int): Int
    fun getPageAsset(pageVc: VaultAssetPageViewController, indexPath: GridIndexPath): VaultAsset?
    fun onItemHighlighted(indexPath: GridIndexPath)

    override fun numberOfSections(page: VaultAssetPageViewController) = getPageCount(page)
    override fun numberOfItems(page: VaultAssetPageViewController, section: Int) = getPageItemCount(page, section)
    /**
     * A null asset from getPageAsset is handed straight back to the pager.
     */
    override fun assetAt(page: VaultAssetPageViewController, position: GridIndexPath) = getPageAsset(page, position)
    override fun didScrollTo(indexPath: GridIndexPath) = onItemHighlighted(indexPath)
}
