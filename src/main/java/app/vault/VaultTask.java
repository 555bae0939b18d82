/*
 * Runs one of six database jobs, chosen by kind and keyed by albumId, and writes its outcome into
 * the shared ObjectRef; invoke always returns Unit. Kinds 0 to 2 read a tag or lists of assets.
 * Kinds 3 and 4 find assets with no recorded file size, compute sizes through
 * VaultRepository.computeAssetSize and write them back. Any other kind fetches a
 * CloudLastTaskRecordV2 by id. Every branch reaches the database through
 * VaultRepository.dbManager, so that must be set up before invoke.
 */
package app.vault;

import android.database.Cursor;

import com.google.android.gms.internal.ads.RawQueryBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import kotlin.collections.CollectionsKt;
import app.ui3.CommonUtilKt;
import converters.AlbumConverters;
import kotlin.Unit;
import androidx.room.util.CursorUtil;
import app.vault2.AssetFileSizeUpdate;
import app.vault2.CloudLastTaskRecordV2;
import app.vault2.SqlIdentifier;
import app.vault2.VaultAsset;
import app.vault2.VaultDao;
import app.vault2.VaultDaoImpl;
import androidx.room.util.DBUtil;
import kotlin.jvm.functions.Function0;
import app.util.StringUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import report.DataReportClient;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class VaultTask implements Function0 {
    /**
     * 0 is a tag by id, 1 all live assets of an album, 2 live assets with a cloudId, 3 and 4 size
     * backfill for an album or a tag, and anything else the cloud task record; the two-argument
     * constructor picks 5.
     */
    public final int kind;

    public final ObjectRef result;

    /**
     * Interpreted per kind: an album id for 1 to 3, a tag id for 0 and 4, and a
     * CloudLastTaskRecordV2 id otherwise.
     */
    public final long albumId;

    public VaultTask(ObjectRef result, long albumId) {
        // 5 matches no case label, so this constructor always runs the default record lookup.
        this.kind = 5;
        VaultRepository repository = VaultRepository.INSTANCE;
        this.result = result;
        this.albumId = albumId;
    }

    public VaultTask(ObjectRef result, long albumId, int kind) {
        this.kind = kind;
        this.result = result;
        this.albumId = albumId;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        // Stays null unless the default branch finds a record, so a failed or empty lookup stores
        // null.
        CloudLastTaskRecordV2 record = null;
        Unit unit = Unit.INSTANCE;
        long albumId = this.albumId;
        ObjectRef result = this.result;
        switch (kind) {
            case 0:
                // Whatever findTagById returns is stored unchanged.
                result.element = ((VaultDao) VaultRepository.dbManager.dao).findTagById(albumId);
                return unit;
            case 1:
                {
                    // Reaches the DAO's RoomDatabase directly to run a hand-mapped query instead
                    // of a DAO method.
                    VaultDaoImpl dao = (VaultDaoImpl) VaultRepository.dbManager.dao;
                    // Soft-deleted assets (deletedDate set) are excluded; there is no ORDER BY, so
                    // list order is whatever SQLite returns.
                    RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(
                            "SELECT * FROM VaultAsset WHERE deletedDate is NULL AND albumId = ?", 1);
                    // Placeholder index 1 is the only argument, matching the count 1 passed to
                    // acquire.
                    statement.bindLong(1, albumId);
                    RoomDatabase database = dao.database;
                    // Fails fast if called from within a suspending Room transaction, where this
                    // blocking read is not allowed.
                    database.assertNotSuspendingTransaction();
                    // false means the cursor is not copied into memory first; it stays open until
                    // the finally block closes it.
                    Cursor cursor = DBUtil.query(database, statement, false, null);
                    ArrayList list;
                    try {
                        // Every column index is looked up once, outside the row loop; any absent
                        // column throws IllegalArgumentException before a row is read.
                        int albumIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "albumId");
                        int fileNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "fileName");
                        int mimeTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "mimeType");
                        int thumbnailNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnailName");
                        int previewNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "previewName");
                        int importDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "importDate");
                        int createDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "createDate");
                        int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int md5Column = CursorUtil.getColumnIndexOrThrow(cursor, "md5");
                        int durationColumn = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                        int locationNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "locationName");
                        int longitudeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
                        int latitudeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
                        int customizedOrderColumn = CursorUtil.getColumnIndexOrThrow(cursor, "customizedOrder");
                        int orientationColumn = CursorUtil.getColumnIndexOrThrow(cursor, "orientation");
                        int widthColumn = CursorUtil.getColumnIndexOrThrow(cursor, "width");
                        int heightColumn = CursorUtil.getColumnIndexOrThrow(cursor, "height");
                        int liveNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "liveName");
                        int deletedDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "deletedDate");
                        int cloudIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "cloudId");
                        int ossETagColumn = CursorUtil.getColumnIndexOrThrow(cursor, "ossETag");
                        int ossDirtyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "ossDirty");
                        int dirtyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "dirty");
                        int updateDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "updateDate");
                        int ossDownloadFinishedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isOssDownloadFinished");
                        int cloudUserIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "cloudUserId");
                        int tagAlbum1Column = CursorUtil.getColumnIndexOrThrow(cursor, "tagAlbum1");
                        int tagAlbum2Column = CursorUtil.getColumnIndexOrThrow(cursor, "tagAlbum2");
                        int tagAlbum3Column = CursorUtil.getColumnIndexOrThrow(cursor, "tagAlbum3");
                        int fileSizeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
                        int noteColumn = CursorUtil.getColumnIndexOrThrow(cursor, "note");
                        int editTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "editTime");
                        int videoThumbTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "videoThumbTime");
                        int geoHashColumn = CursorUtil.getColumnIndexOrThrow(cursor, "geoHash");
                        int featureDataColumn = CursorUtil.getColumnIndexOrThrow(cursor, "featureDataForSimilar");
                        int decryptConfirmedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "decryptConfirmed");
                        int livePlayStartTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "livePlayStartTime");
                        int livePlayDurationColumn = CursorUtil.getColumnIndexOrThrow(cursor, "livePlayDuration");
                        int imageInLiveTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "imageInLiveTime");
                        int count = cursor.getCount();
                        // Presized to the row count; the cursor starts before the first row, so
                        // moveToNext visits each row once and an empty result gives an empty list.
                        list = new ArrayList<>(count);
                        while (cursor.moveToNext()) {
                            long assetAlbumId = cursor.getLong(albumIdColumn);
                            String fileName = cursor.isNull(fileNameColumn) ? null : cursor.getString(fileNameColumn);
                            String mimeType = cursor.isNull(mimeTypeColumn) ? null : cursor.getString(mimeTypeColumn);
                            String thumbnailName = cursor.isNull(thumbnailNameColumn) ? null : cursor.getString(thumbnailNameColumn);
                            String previewName = cursor.isNull(previewNameColumn) ? null : cursor.getString(previewNameColumn);
                            // Date columns are read as Long and turned into Date by
                            // AlbumConverters.toDate, with NULL passed on as null.
                            Date importDate = AlbumConverters.toDate(cursor.isNull(importDateColumn) ? null : Long.valueOf(cursor.getLong(importDateColumn)));
                            Date createDate = AlbumConverters.toDate(cursor.isNull(createDateColumn) ? null : Long.valueOf(cursor.getLong(createDateColumn)));
                            // The constructor takes seven columns; every other column is assigned
                            // to a field afterwards.
                            VaultAsset asset = new VaultAsset(assetAlbumId, fileName, mimeType, thumbnailName, previewName, importDate, createDate);
                            // The row id is stored in sizeBytes, the field case 3 later sends as
                            // the id of each size update.
                            asset.sizeBytes = cursor.getLong(idColumn);
                            asset.description = cursor.isNull(md5Column) ? null : cursor.getString(md5Column);
                            // Nullable numeric columns are checked with isNull first so SQL NULL
                            // maps to a null field.
                            asset.durationMs = cursor.isNull(durationColumn) ? null : Integer.valueOf(cursor.getInt(durationColumn));
                            asset.checksum = cursor.isNull(locationNameColumn) ? null : cursor.getString(locationNameColumn);
                            asset.longitude = cursor.isNull(longitudeColumn) ? null : Double.valueOf(cursor.getDouble(longitudeColumn));
                            asset.latitude = cursor.isNull(latitudeColumn) ? null : Double.valueOf(cursor.getDouble(latitudeColumn));
                            // customizedOrder and orientation are read without a null check, as
                            // plain ints.
                            asset.mediaType = cursor.getInt(customizedOrderColumn);
                            asset.rotation = cursor.getInt(orientationColumn);
                            Integer width;
                            if (cursor.isNull(widthColumn)) {
                                width = null;
                            } else {
                                width = cursor.getInt(widthColumn);
                            }
                            asset.width = width;
                            Integer height;
                            if (cursor.isNull(heightColumn)) {
                                height = null;
                            } else {
                                height = cursor.getInt(heightColumn);
                            }
                            asset.height = height;
                            String liveName;
                            if (cursor.isNull(liveNameColumn)) {
                                liveName = null;
                            } else {
                                liveName = cursor.getString(liveNameColumn);
                            }
                            asset.caption = liveName;
                            // The deletedDate column is converted into takenDate; a NULL column
                            // gives toDate a null argument.
                            asset.takenDate = AlbumConverters.toDate(cursor.isNull(deletedDateColumn) ? null : Long.valueOf(cursor.getLong(deletedDateColumn)));
                            Long cloudId;
                            if (cursor.isNull(cloudIdColumn)) {
                                cloudId = null;
                            } else {
                                cloudId = cursor.getLong(cloudIdColumn);
                            }
                            asset.ownerId = cloudId;
                            String ossETag;
                            if (cursor.isNull(ossETagColumn)) {
                                ossETag = null;
                            } else {
                                ossETag = cursor.getString(ossETagColumn);
                            }
                            asset.notes = ossETag;
                            // Integer flag columns become booleans: any nonzero value is true.
                            asset.selected = cursor.getInt(ossDirtyColumn) != 0;
                            asset.hidden = cursor.getInt(dirtyColumn) != 0;
                            asset.modifyDate = AlbumConverters.toDate(cursor.isNull(updateDateColumn) ? null : Long.valueOf(cursor.getLong(updateDateColumn)));
                            asset.initialized = cursor.getInt(ossDownloadFinishedColumn) != 0;
                            Long cloudUserId;
                            if (cursor.isNull(cloudUserIdColumn)) {
                                cloudUserId = null;
                            } else {
                                cloudUserId = cursor.getLong(cloudUserIdColumn);
                            }
                            asset.albumRefId = cloudUserId;
                            Long tagAlbum1;
                            if (cursor.isNull(tagAlbum1Column)) {
                                tagAlbum1 = null;
                            } else {
                                tagAlbum1 = cursor.getLong(tagAlbum1Column);
                            }
                            asset.relatedId1 = tagAlbum1;
                            Long tagAlbum2;
                            if (cursor.isNull(tagAlbum2Column)) {
                                tagAlbum2 = null;
                            } else {
                                tagAlbum2 = cursor.getLong(tagAlbum2Column);
                            }
                            asset.relatedId2 = tagAlbum2;
                            Long tagAlbum3;
                            if (cursor.isNull(tagAlbum3Column)) {
                                tagAlbum3 = null;
                            } else {
                                tagAlbum3 = cursor.getLong(tagAlbum3Column);
                            }
                            asset.relatedId3 = tagAlbum3;
                            Long fileSize;
                            if (cursor.isNull(fileSizeColumn)) {
                                fileSize = null;
                            } else {
                                fileSize = cursor.getLong(fileSizeColumn);
                            }
                            // extraId receives the fileSize column; cases 3 and 4 select just the
                            // rows where that column is NULL and fill extraId with a computed
                            // size.
                            asset.extraId = fileSize;
                            String note;
                            if (cursor.isNull(noteColumn)) {
                                note = null;
                            } else {
                                note = cursor.getString(noteColumn);
                            }
                            // note goes through setNote rather than a direct field assignment,
                            // unlike the neighbouring columns.
                            asset.setNote(note);
                            asset.addedDate = AlbumConverters.toDate(cursor.isNull(editTimeColumn) ? null : Long.valueOf(cursor.getLong(editTimeColumn)));
                            Long videoThumbTime;
                            if (cursor.isNull(videoThumbTimeColumn)) {
                                videoThumbTime = null;
                            } else {
                                videoThumbTime = cursor.getLong(videoThumbTimeColumn);
                            }
                            asset.durationMillis = videoThumbTime;
                            String geoHash;
                            if (cursor.isNull(geoHashColumn)) {
                                geoHash = null;
                            } else {
                                geoHash = cursor.getString(geoHashColumn);
                            }
                            asset.locationName = geoHash;
                            byte[] featureData;
                            if (cursor.isNull(featureDataColumn)) {
                                featureData = null;
                            } else {
                                featureData = cursor.getBlob(featureDataColumn);
                            }
                            // The feature blob is stored as the byte array the cursor returns.
                            asset.hashBytes = featureData;
                            asset.visible = cursor.getInt(decryptConfirmedColumn) != 0;
                            Integer livePlayStartTime;
                            if (cursor.isNull(livePlayStartTimeColumn)) {
                                livePlayStartTime = null;
                            } else {
                                livePlayStartTime = cursor.getInt(livePlayStartTimeColumn);
                            }
                            asset.fileSize = livePlayStartTime;
                            Integer livePlayDuration;
                            if (cursor.isNull(livePlayDurationColumn)) {
                                livePlayDuration = null;
                            } else {
                                livePlayDuration = cursor.getInt(livePlayDurationColumn);
                            }
                            asset.codec = livePlayDuration;
                            Integer imageInLiveTime;
                            if (cursor.isNull(imageInLiveTimeColumn)) {
                                imageInLiveTime = null;
                            } else {
                                imageInLiveTime = cursor.getInt(imageInLiveTimeColumn);
                            }
                            asset.bitrate = imageInLiveTime;
                            // Each fully populated asset is appended in cursor order.
                            list.add(asset);
                        }
                    } finally {
                        // Closing the cursor and releasing the statement in finally means a throw
                        // during mapping leaks neither.
                        cursor.close();
                        statement.release();
                    }
                    // A list is stored on every normal return, empty when the album has no live
                    // assets.
                    result.element = list;
                    return unit;
                }
            case 2:
                {
                    // Uses the DAO's own mapping instead of the hand-written cursor code of case
                    // 1.
                    VaultDao dao = (VaultDao) VaultRepository.dbManager.dao;
                    Long[] args = {albumId};
                    // Returns only live assets already tied to a cloud record (cloudId not NULL).
                    result.element = dao.queryAssets(new SimpleSQLiteQuery("SELECT * FROM VaultAsset Where albumId = ? AND deletedDate is NULL And cloudId not NULL",
                            args));
                    return unit;
                }
            // Backfills file sizes for one album's assets and saves them in a single batch write.
            case 3:
                {
                    app.vault.DBManager dbManager = VaultRepository.dbManager;
                    VaultDao dao = (VaultDao) dbManager.dao;
                    // Joining VaultAlbum lets the condition test VaultAlbum.id, which equals
                    // VaultAsset.albumId for every joined row.
                    RawQueryBuilder query = new RawQueryBuilder("VaultAsset", "VaultAsset, VaultAlbum On VaultAsset.albumId = VaultAlbum.id");
                    Object[] args = {albumId};
                    // Selects live assets with no stored fileSize whose download flag is 1 or
                    // NULL, so rows with isOssDownloadFinished = 0 are skipped.
                    query.l(new DataReportClient("(VaultAlbum.id = ?) AND VaultAsset.deletedDate is NULL and VaultAsset.fileSize is NULL AND (VaultAsset.isOssDownloadFinished = 1 OR VaultAsset.isOssDownloadFinished is NULL)",
                            args));
                    // Explicit aliases keep the asset's own id, cloud ids and dates when
                    // VaultAlbum has columns of the same name.
                    query.c = "*, VaultAsset.id as id, VaultAsset.cloudId as cloudId, VaultAsset.cloudUserId as cloudUserId, VaultAsset.deletedDate as deletedDate, VaultAsset.updateDate as updateDate, VaultAsset.createDate as createDate";
                    query.m(CollectionsKt.listOf(new SqlIdentifier("VaultAsset.importDate", false)));
                    // result.element is set before sizes are computed, so the caller ends up with
                    // these same asset objects, extraId filled in.
                    ArrayList list = dao.queryByClass(VaultAsset.class, query);
                    result.element = list;
                    // The cast relies on queryByClass returning VaultAsset elements, as its class
                    // argument requests.
                    for (VaultAsset asset : (ArrayList<VaultAsset>) list) {
                        // Sizes are filled in place on the listed objects; nothing is saved until
                        // the batch update below.
                        asset.extraId = VaultRepository.computeAssetSize(asset);
                    }
                    Object assets = result.element;
                    // result.element was assigned the list just above, so this check passes unless
                    // queryByClass returned null.
                    Intrinsics.checkNotNull(assets);
                    Iterable iterable = (Iterable) assets;
                    // The argument is a Collection here, so the capacity equals the asset count;
                    // 10 is used only for other iterables.
                    int size = CollectionsKt.collectionSizeOrDefault(iterable, 10);
                    ArrayList sizes = new ArrayList<>(size);
                    for (VaultAsset asset : (Iterable<VaultAsset>) iterable) {
                        long id = asset.sizeBytes;
                        Long fileSize = asset.extraId;
                        // Throws if extraId is null, which aborts before the batch write.
                        Intrinsics.checkNotNull(fileSize);
                        long longValue = fileSize;
                        // Example: an asset with sizeBytes 42 and computed size 1048576 yields
                        // AssetFileSizeUpdate(42, 1048576).
                        sizes.add(new AssetFileSizeUpdate(id, longValue));
                    }
                    // One call writes every collected size; an empty list from an album with
                    // nothing to fix is still passed through.
                    dbManager.updateFileSizes(sizes);
                    return unit;
                }
            // Backfills file sizes for assets carrying a tag, saving each asset separately.
            case 4:
                {
                    app.vault.DBManager dbManager = VaultRepository.dbManager;
                    VaultDao dao = (VaultDao) dbManager.dao;
                    Long[] args = {albumId, albumId, albumId};
                    // The same id is bound three times because a tag may sit in any of the asset's
                    // three tag slots; newest imports come first.
                    ArrayList list = dao.queryAssets(new SimpleSQLiteQuery("SELECT * FROM VaultAsset Where deletedDate is NULL and fileSize is NULL AND (tagAlbum1 = ? OR tagAlbum2 = ? OR tagAlbum3 = ?) And (isOssDownloadFinished = 1 OR isOssDownloadFinished is NULL) ORDER BY importDate DESC",
                            args));
                    // Stored before the per-asset updates so the caller receives the same objects
                    // with extraId set.
                    result.element = list;
                    for (VaultAsset asset : (ArrayList<VaultAsset>) list) {
                        // Unlike case 3, each asset is saved with its own updateAsset call as soon
                        // as its size is known, so an exception mid-loop leaves earlier assets
                        // already saved.
                        asset.extraId = VaultRepository.computeAssetSize(asset);
                        dbManager.updateAsset(asset);
                    }
                    return unit;
                }
            default:
                {
                    app.vault.DBManager dbManager = VaultRepository.dbManager;
                    RawQueryBuilder query = new RawQueryBuilder("CloudLastTaskRecordV2", null);
                    query.a = 1;
                    ((HashMap) query.g).clear();
                    Object[] args = {albumId};
                    // Rows whose id equals albumId are requested; firstOrNull keeps the first or
                    // gives null when there are none.
                    query.l(new DataReportClient("id == ?", args));
                    try {
                        record = (CloudLastTaskRecordV2) CommonUtilKt.firstOrNull(((VaultDao) dbManager.dao).queryByClass(CloudLastTaskRecordV2.class, query));
                    } catch (Throwable e) {
                        // Any failure is logged under the VaultRepo tag and swallowed, leaving
                        // record null.
                        logging.AppLogger.log("DBManager: getCloudLastTaskRecordV2 error = ", CommonUtilKt.describeThrowable(e), "VaultRepo");
                    }
                    // Written even when null, replacing any earlier value in result.
                    result.element = record;
                    return unit;
                }
        }
    }
}
