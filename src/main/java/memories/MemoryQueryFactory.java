/*
 * Builds the data sources that the memory collection reads through its owner's repository. Kind 0
 * gives VaultAsset results for assets that have coordinates, and any other kind gives every
 * LocationInfo row ordered by geohash.
 */
package memories;

import app.prefs.AppPrefs;

import app.vault2.AlbumType;
import app.vault2.AlbumFetchedResults;
import app.vault2.VaultAsset;
import app.vault3.LocationInfo;

import android.content.SharedPreferences;

import cn.evnemex.pv.PVApplication;

import com.google.android.gms.internal.ads.RawQueryBuilder;

import report.DataReportClient;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function0;

import app.vault2.SqlIdentifier;


public final class MemoryQueryFactory implements Function0 {
    public final int kind;
    public final MemoryCollectionViewModel owner;

    public MemoryQueryFactory(MemoryCollectionViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        MemoryCollectionViewModel owner = this.owner;
        switch (i) {
            case 0:
                RawQueryBuilder builder = new RawQueryBuilder("VaultAsset", "VaultAsset INNER JOIN VaultAlbum ON VaultAsset.albumId = VaultAlbum.id");
                builder.c = "*, VaultAsset.id as id, VaultAsset.cloudId as cloudId, VaultAsset.cloudUserId as cloudUserId, VaultAsset.deletedDate as deletedDate, VaultAsset.updateDate as updateDate, VaultAsset.createDate as createDate";
                SharedPreferences prefs = AppPrefs.preferences;
                // The six conditions are joined with AND, with no prefix or postfix and no limit.
                // They require an asset that is not deleted, whose download is finished or
                // untracked, whose longitude and latitude are both present and non-zero, whose
                // album's fake flag equals PVApplication.flag, whose album is not the
                // default-named one, and whose geohash is at least four characters long.
                builder.setWhere(new DataReportClient(CollectionsKt.joinToString(CollectionsKt.listOf(new String[]{
                        "VaultAsset.deletedDate is NULL",
                        "(VaultAsset.isOssDownloadFinished = 1 OR VaultAsset.isOssDownloadFinished is NULL)",
                        "VaultAsset.longitude is not NULL AND VaultAsset.longitude != 0 AND VaultAsset.latitude is not NULL AND VaultAsset.latitude != 0", "VaultAlbum.fake = ?", "VaultAlbum.name != ?",
                        "VaultAsset.geoHash is not NULL AND LENGTH(VaultAsset.geoHash) >= 4"
                }), " AND ", "", "", -1, "...", null),
                        new Object[]{
                        PVApplication.flag,
                        AlbumType.DEFAULT_TYPE.albumName,
                }
                ));
                // The assets are ordered by createDate with the descending flag set.
                builder.setOrderBy(CollectionsKt.listOf(new SqlIdentifier("VaultAsset.createDate", true)));
                return new AlbumFetchedResults(VaultAsset.class, builder, owner.repository, null);
            default:
                // There is no join, column list or filter, so the whole table is read and ordered
                // by geohash with the same flag.
                RawQueryBuilder builder2 = new RawQueryBuilder("LocationInfo", null);
                builder2.setOrderBy(CollectionsKt.listOf(new SqlIdentifier("geohash", true)));
                return new AlbumFetchedResults(LocationInfo.class, builder2, owner.repository, null);
        }
    }
}
