package albumview;

import java.util.Date;

import app.vault2.VaultAsset;

import media.AssetInfo;

/**
 * Holds one album row: the asset and its info stay fixed, while the item count and creation date
 * may be updated later.
 */
public final class AlbumRecord {
   public final VaultAsset asset;
   public final AssetInfo info;
   public Integer count;
   public Date createdDate;

   public AlbumRecord(VaultAsset asset, AssetInfo info, Integer count, Date createdDate) {
      this.asset = asset;
      this.info = info;
      this.count = count;
      this.createdDate = createdDate;
   }
}
