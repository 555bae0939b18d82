/*
 * Wraps the asset's loaded thumbnail in a CroppedBitmap, or returns null when loadThumbnail gives
 * null.
 */
package thumbnails

import app.ui3.CroppedBitmap
import app.vault2.VaultAsset

/** A vault asset's stored thumbnail for a list cell; null when it has none or it can't be read. */
object ThumbnailLoader {
    @JvmStatic fun thumbnail(asset: VaultAsset): CroppedBitmap? = asset.loadThumbnail()?.let { CroppedBitmap(it) }
}
