/*
 * Plain holder pairing a vault asset with its AssetInfo, plus a mutable group index and date; the
 * constructor only stores its arguments.
 */
package albumview;

import java.util.Date;

import app.vault2.VaultAsset;

import media.AssetInfo;

public final class AlbumRecord {
   public final VaultAsset asset;
   public final AssetInfo hash;
   public Integer groupIndex;
   public Date date;

   public AlbumRecord(VaultAsset asset, AssetInfo info, Integer count, Date createdDate) {
      this.asset = asset;
      this.hash = info;
      this.groupIndex = count;
      this.date = createdDate;
   }
}
