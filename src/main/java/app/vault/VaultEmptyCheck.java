/*
 * Checks whether an album or a tag album has no pending assets and writes the answer to the shared
 * BooleanRef. A pending asset is one that is not deleted, has a NULL fileSize, and has a download
 * flag of 1 or NULL. Mode 0 matches by album through a join; other modes match by any of the three
 * tag slots.
 */
package app.vault;

import kotlin.collections.CollectionsKt;
import report.DataReportClient;
import androidx.sqlite.db.SimpleSQLiteQuery;
import app.vault2.SqlIdentifier;
import app.vault2.VaultAsset;
import app.vault2.VaultDao;
import com.google.android.gms.internal.ads.RawQueryBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref.BooleanRef;

import java.util.HashMap;
import java.util.List;

public final class VaultEmptyCheck implements Function0<Unit> {
    // 0: id is an album id; otherwise id is a tag album id
    public final int mode;
    /**
     * Set to true when the query returns no row, and to false when at least one row matches.
     */
    public final BooleanRef result;
    public final long id;

    public VaultEmptyCheck(BooleanRef result, long id, int type) {
        this.mode = type;
        this.result = result;
        this.id = id;
    }

    @Override
    public final Unit invoke() {
        switch (mode) {
            case 0: {
                VaultDao dao = (VaultDao) VaultRepository.dbManager.dao;

                RawQueryBuilder queryBuilder = new RawQueryBuilder("VaultAsset", "VaultAsset, VaultAlbum On VaultAsset.albumId = VaultAlbum.id");
                queryBuilder.setQuery(new DataReportClient("(VaultAlbum.id = ?) AND VaultAsset.deletedDate is NULL and VaultAsset.fileSize is NULL AND (VaultAsset.isOssDownloadFinished = 1 OR VaultAsset.isOssDownloadFinished is NULL)", new Object[]{id}));
                queryBuilder.a = 1;
                ((HashMap) queryBuilder.g).clear();
                // Selects the asset's id, cloud and date columns again by name, because the joined
                // VaultAlbum shares names such as id and deletedDate.
                queryBuilder.c = "*, VaultAsset.id as id, VaultAsset.cloudId as cloudId, VaultAsset.cloudUserId as cloudUserId, VaultAsset.deletedDate as deletedDate, VaultAsset.updateDate as updateDate, VaultAsset.createDate as createDate";
                queryBuilder.orderBy(CollectionsKt.listOf(new SqlIdentifier("VaultAsset.importDate", false)));
                List<VaultAsset> records = dao.queryByClass(VaultAsset.class, queryBuilder);
                List<VaultAsset> items = records;
                this.result.element = items.size() > 0 ? false : true;
                break;
            }

            default: {
                VaultDao dao = (VaultDao) VaultRepository.dbManager.dao;
                // The same id fills all three placeholders, one for each tag slot; LIMIT 1 is
                // enough because only emptiness matters.
                Long[] ids = {id, id, id};
                this.result.element = dao.rawQueryAssets(new SimpleSQLiteQuery("SELECT * FROM VaultAsset Where deletedDate is NULL and fileSize is NULL AND (tagAlbum1 = ? OR tagAlbum2 = ? OR tagAlbum3 = ?) And (isOssDownloadFinished = 1 OR isOssDownloadFinished is NULL) ORDER BY importDate DESC limit 1",
                        ids)).size() > 0 ? false : true;
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
