/*
 * Loads either the live albums or the assets matching a list of MD5 values into the shared
 * ObjectRef, filtered on the fake flag. The constructor alone decides which load runs: keys before
 * includeFake selects assets, and includeFake before keys selects albums. Each mode builds its
 * WHERE text and argument array together so placeholders and values line up. On a query failure it
 * logs the error and stores null.
 */
package app.vault;

import kotlin.collections.CollectionsKt;
import report.DataReportClient;
import app.ui3.CommonUtilKt;
import logging.AppLogger;
import app.vault2.SqlIdentifier;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;
import app.vault2.VaultDao;
import com.google.android.gms.internal.ads.RawQueryBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref.ObjectRef;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class VaultLoader
        implements Function0<Unit> {
    // 0: albums, skipping the top-level ones named in keys; 1: assets whose MD5 is in keys
    public final int mode;
    public final ObjectRef result;
    public final List keys;
    /**
     * Matches rows whose fake column is 1 when true and 0 when false, so each call returns only
     * one kind.
     */
    public final boolean includeFake;

    public VaultLoader(ObjectRef result, List keys, boolean includeFake) {
        this.mode = 1;
        this.result = result;
        this.keys = keys;
        this.includeFake = includeFake;
    }

    public VaultLoader(ObjectRef result, boolean includeFake, List keys) {
        this.mode = 0;
        this.result = result;
        this.includeFake = includeFake;
        this.keys = keys;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        switch (mode) {
            case 0: {
                List<VaultAlbum> result = null;

                VaultDao dao = (VaultDao) VaultRepository.dbManager.dao;
                RawQueryBuilder queryBuilder = new RawQueryBuilder("VaultAlbum", null);
                String query = "deletedDate is NULL AND fake = " + (includeFake ? 1 : 0);
                List<Object> args = new ArrayList<>();
                List<String> list = keys;
                // A null or empty list adds no name filter. With two names the clause is AND ((
                // (name != ?) AND (name != ?)) OR parentAlbumId not NULL), so a named album is
                // excluded only when it has no parent.
                if (list != null && list.size() > 0) {
                    query = query + " AND ((";
                    int i = 0;
                    for (String item : list) {
                        query += i == 0 ? " (name != ?" : " AND (name != ?";
                        args.add(item);
                        query += ")";
                        i++;
                    }
                    query += ") OR parentAlbumId not NULL)";
                }
                queryBuilder.setQuery(new DataReportClient(query, args.toArray(new Object[0])));
                // Sorted on the order column, descending.
                queryBuilder.orderBy(CollectionsKt.listOf(new SqlIdentifier("order", true)));
                try {
                    result = dao.queryByClass(VaultAlbum.class, queryBuilder);
                } catch (Throwable throwable) {
                    CommonUtilKt.logDebug("VaultDao", "DBManager: getAllVaultAlbums fetch failed");
                }

                // Stays null when the query threw.
                this.result.element = result;
                break;
            }

            default: {
                VaultDao dao = (VaultDao) VaultRepository.dbManager.dao;
                // The fake test in the WHERE clause drops assets that have no matching album, even
                // though the join is an outer one.
                RawQueryBuilder queryBuilder = new RawQueryBuilder("VaultAsset",
                        "VaultAsset LEFT OUTER JOIN VaultAlbum On VaultAsset.albumId = VaultAlbum.id");
                queryBuilder.c = "*, VaultAsset.id as id, VaultAsset.cloudId as cloudId, VaultAsset.cloudUserId as cloudUserId, VaultAsset.deletedDate as deletedDate, VaultAsset.updateDate as updateDate, VaultAsset.createDate as createDate";
                StringBuilder builder = new StringBuilder("VaultAsset.md5 in (");
                List md5s = keys;
                int size = md5s.size();
                // Emits one placeholder per key, separated by commas; for example, three keys give
                // md5 in (?,?,?).
                for (int i = 0; i < size; i++) {
                    builder.append("?");
                    if (i != md5s.size() - 1) {
                        builder.append(",");
                    }
                }
                String query = builder.append(")")
                        .append(" and VaultAlbum.fake = " + (includeFake ? 1 : 0) + " AND VaultAsset.deletedDate is NULL")
                        .toString();
                // Every key must be a String, because the list is copied into a String array.
                String[] values = (String[]) md5s.toArray(new String[0]);
                Object[] args = Arrays.copyOf(values, values.length);
                queryBuilder.setQuery(new DataReportClient(query, args));
                ArrayList assets;
                try {
                    assets = dao.queryByClass(VaultAsset.class, queryBuilder);
                } catch (Throwable throwable) {
                    AppLogger.log("DBManager: getVaultAssetsWithMD5s fetch failed error = ",
                            CommonUtilKt.errorMessage(throwable), "VaultDao");
                    assets = null;
                }
                this.result.element = assets;
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
