/*
 * Static entry points that forward to the vault and place-name code; placeName passes the geohash
 * through unchanged.
 */
package store

import app.vault.VaultBloc
import app.vault2.VaultAsset
import places.PlaceNames

/** The viewer's access to the stored assets: saves a changed asset, names a place by geohash. */
object AssetStore {
    /**
     * The single asset is wrapped in a one-element list because updateAssets takes a list.
     */
    @JvmStatic fun update(asset: VaultAsset) = VaultBloc.updateAssets(listOf(asset))

    @JvmStatic fun placeName(geoHash: String): String? = PlaceNames.toPlaceName(geoHash)
}
