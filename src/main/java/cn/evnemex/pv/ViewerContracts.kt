/*
 * Small interfaces the viewer's screens implement. VaultAssetPagerDataSource bridges to
 * PageProvider by forwarding getPage to createPage, so an implementer writes only createPage.
 */
package cn.evnemex.pv

import app.ui.AssetLargeViewFragment
import app.ui.PageProvider

/** A screen that redraws itself when the light or dark appearance changes. */
interface AppearanceObserver {
    fun appearanceDidChange()
}

/** A screen that shows items of one album and knows whether that album is locked. */
interface CurrentAlbumProvider {
    fun isCurrentAlbumLocked(): Boolean
}

/** Makes the viewer's pages; the pager adapter asks for them as a [PageProvider]. */
interface VaultAssetPagerDataSource : PageProvider {
    fun createPage(position: Int): AssetLargeViewFragment

    /**
     * Every call builds a new page through createPage; nothing is cached here.
     */
    override fun getPage(position: Int): AssetLargeViewFragment = createPage(position)
}
