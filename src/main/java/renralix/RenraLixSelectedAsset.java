/*
 * Value holder for one picked item: its album, its asset and its grid position. Two instances are
 * equal only when all three fields match under Intrinsics.areEqual. The hash code combines the
 * three fields' hashes in the same order, so equal instances give equal hashes.
 */
package renralix;

import collection.adapter.GridIndexPath;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;

import kotlin.jvm.internal.Intrinsics;

public final class RenraLixSelectedAsset {
   public final VaultAlbum album;
   public final VaultAsset asset;
   public final GridIndexPath indexPath;

   public RenraLixSelectedAsset(VaultAlbum album, VaultAsset asset, GridIndexPath indexPath) {
      this.album = album;
      this.asset = asset;
      this.indexPath = indexPath;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof RenraLixSelectedAsset)) {
         return false;
      } else {
         RenraLixSelectedAsset selected = (RenraLixSelectedAsset)other;
         if (!Intrinsics.areEqual(this.album, selected.album)) {
            return false;
         } else if (!Intrinsics.areEqual(this.asset, selected.asset)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.indexPath, selected.indexPath);
         }
      }
   }

   @Override
   public final int hashCode() {
      // Example: field hashes 1, 2 and 3 give (1 * 31 + 2) * 31 + 3 = 1026.
      return (this.album.hashCode() * 31 + this.asset.hashCode()) * 31 + this.indexPath.hashCode();
   }

   @Override
   public final String toString() {
      return "RenraLixSelectedAsset(album=" + this.album + ", asset=" + this.asset + ", indexPath=" + this.indexPath + ")";
   }
}
