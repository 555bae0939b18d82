/*
 * Lets the viewer read the grid's visible assets, ask for their neighbours and keep a mutable
 * prefetch list.
 */
package gallery

import app.vault2.VaultAsset

/** The grid that opened the viewer: the assets it shows and those whose thumbnails it loads ahead. */
interface GalleryViewController {
    val prefetchItems: MutableList<VaultAsset>

    fun visibleAssets(): List<VaultAsset>

    /** The assets to load ahead for [visible] (their neighbours in the grid). */
    fun prefetchItemsFor(visible: List<VaultAsset>): List<VaultAsset>
}
