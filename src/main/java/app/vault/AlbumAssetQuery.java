/*
 * Builds and runs the asset listing for one album, storing a refreshed AlbumFetchedResults in the
 * shared result reference. invoke looks up the album, then builds a WHERE clause and its
 * positional arguments in matching order. When a trimmed search keyword is present, it joins
 * albums and tags and qualifies every column with VaultAsset, including the sort column. If the
 * album id matches nothing, result is left untouched.
 */
package app.vault;

import app.belbevel.ViewStyler;
import kotlin.collections.CollectionsKt;
import report.DataReportClient;
import app.sortoptions.FileSortOrder;
import app.vault2.AlbumFetchedResults;
import app.vault2.RepositoryHolder;
import app.vault2.SqlIdentifier;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;
import app.vault2.VaultDao;
import com.google.android.gms.internal.ads.RawQueryBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;

public final class AlbumAssetQuery
        implements Function0<Unit> {
    public final long albumId;
    /**
     * The caller reads this after invoke returns; it receives the fetched results only when the
     * album exists.
     */
    public final ObjectRef result;
    public final FileSortOrder sortOption;
    public final boolean onlyDownloaded;
    public final String keyword;

    public AlbumAssetQuery(long id, ObjectRef result, FileSortOrder sort, boolean onlydownloaded, String keywords) {
        this.albumId = id;
        this.result = result;
        this.sortOption = sort;
        this.onlyDownloaded = onlydownloaded;
        this.keyword = keywords;
    }

    @Override
    public final Unit invoke() {
        VaultRepository repo = VaultRepository.INSTANCE;
        VaultAlbum album = VaultRepository.getAlbumById(this.albumId);
        if (album == null) {
            return Unit.INSTANCE;
        }

        DBManager dbManager = VaultRepository.dbManager;
        SqlIdentifier order = RepositoryHolder.sortToIdentifier(this.sortOption);
        VaultDao dao = (VaultDao) dbManager.dao;
        // Surrounding whitespace is dropped, so a keyword made only of spaces takes the plain
        // single-table path.
        String keywords = StringsKt.trim((CharSequence) this.keyword).toString();
        RawQueryBuilder queryBuilder;
        if (keywords.length() == 0) {
            queryBuilder = new RawQueryBuilder("VaultAsset", null);
        } else {
            // The join brings in the album and three tag albums aliased Tag1 to Tag3 so tag names
            // can match; the outer joins keep assets whose tag slots are NULL.
            queryBuilder = new RawQueryBuilder("VaultAsset", "VaultAsset, VaultAlbum On VaultAsset.albumId = VaultAlbum.id LEFT OUTER JOIN TagAlbum Tag1 On VaultAsset.tagAlbum1 = Tag1.id LEFT OUTER JOIN TagAlbum Tag2 On VaultAsset.tagAlbum2 = Tag2.id LEFT OUTER JOIN TagAlbum Tag3 On VaultAsset.tagAlbum3 = Tag3.id");
        }

        String query = (keywords.length() == 0 ? "albumId" : "VaultAsset.albumId") + " == ? AND ";
        query += (keywords.length() == 0 ? "deletedDate" : "VaultAsset.deletedDate") + " is NULL";
        if (this.onlyDownloaded) {
            String prefix = "";
            if (keywords.length() > 0) {
                prefix = "VaultAsset.";
            }
            // NULL in isOssDownloadFinished counts as downloaded, so only rows with another value
            // in that column are dropped.
            query += " AND (" + prefix + "isOssDownloadFinished = 1 OR " + prefix + "isOssDownloadFinished is NULL)";
        }
        // Arguments must follow the placeholder order in the query: the album id first, then the
        // search patterns.
        List<Object> args = new ArrayList();
        args.add(album.albumId);
        if (keywords.length() > 0) {
            String columns = CollectionsKt.joinToString(CollectionsKt.listOf(new String[]{"VaultAsset.fileName", "VaultAsset.locationName", "VaultAsset.note", "Tag1.name", "Tag2.name", "Tag3.name"}), " OR ", "", "", -1, "...", new ViewStyler(7));
            query += " AND (" + columns + ")";
            args.addAll(VaultDao.buildSearchPatterns(keywords));
            // The joined VaultAlbum also has columns such as id and deletedDate, so the asset's
            // own id, cloud and date columns are selected again under their plain names.
            queryBuilder.c = "*, VaultAsset.id as id, VaultAsset.cloudId as cloudId, VaultAsset.cloudUserId as cloudUserId, VaultAsset.deletedDate as deletedDate, VaultAsset.updateDate as updateDate, VaultAsset.createDate as createDate";
        }
        queryBuilder.setQuery(new DataReportClient(query, args.toArray(new Object[0])));

        if (keywords.length() != 0) {
            String typestr = order.quotedPath;
            boolean descending = order.descending;
            // Example: a path of `importDate` becomes importDate, then VaultAsset.importDate; a
            // path that already holds a dot keeps its prefix and only loses the backticks.
            // Qualifying the name avoids an ambiguous column in the joined query.
            String category = StringsKt.replace(typestr, "`", "", false);
            if (StringsKt.contains(category, ".", false)) {
                order = new SqlIdentifier(category, descending);
            } else {
                order = new SqlIdentifier("VaultAsset." + category, descending);
            }
        }
        queryBuilder.orderBy(CollectionsKt.listOf(order));
        AlbumFetchedResults records = new AlbumFetchedResults(VaultAsset.class, queryBuilder, dao, null);
        AlbumFetchedResults results = records;
        results.refresh();

        result.element = results;
        return Unit.INSTANCE;
    }
}
