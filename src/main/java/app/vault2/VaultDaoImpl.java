/*
 * Reads and writes the vault's Room tables (VaultAlbum, VaultAsset, TagAlbum and several cloud
 * record types) on behalf of VaultDao. The constructor builds insert adapters, change adapters and
 * statement objects on the one VaultDatabase_Impl it is given, each identified by an integer
 * selector. The write methods call one of these adapters inside a transaction. The stamped updates
 * first set a timestamp on the entity, then make the adapter call in a nested transaction. Queries
 * either bind parameters to a pooled RoomSQLiteQuery and map a fixed column list with
 * getColumnIndexOrThrow, or run a caller's SimpleSQLiteQuery and pass each row to a read method
 * that tolerates missing columns. Every cursor is closed, and every pooled query released, in a
 * finally block.
 */
package app.vault2;

import android.database.Cursor;

import converters.AlbumConverters;
import cn.evnemex.pv.database.VaultDatabase_Impl;
import app.vault3.LocationInfo;

import java.util.ArrayList;
import java.util.Date;
import androidx.room.util.CursorUtil;

/**
 * Each public write method wraps exactly one adapter call, and each fixed query builds its own
 * RoomSQLiteQuery. The class therefore keeps no per-call state beyond the objects created in the
 * constructor.
 */
public final class VaultDaoImpl extends VaultDao {
    public static final int FLAG_NONE = 0;
    /**
     * The database every query and transaction in this class runs on; __db refers to the same
     * object.
     */
    public final VaultDatabase_Impl database;
    /**
     * Adapter that insertAsset uses to insert a VaultAlbum and hand back the long it reports.
     */
    public final VaultInsertAdapter albumInsertion;
    /**
     * Adapter that insertAlbum uses to insert a VaultAsset.
     */
    public final VaultInsertAdapter assetInsertion;
    /**
     * Adapter that insertTag uses to insert a TagAlbum.
     */
    public final VaultInsertAdapter tagInsertion;
    /**
     * Exposed only through getCloudAccountAdapter. This class opens no transaction around it,
     * unlike the insert methods below.
     */
    public final VaultInsertAdapter cloudAccountInsertion;
    public final VaultInsertAdapter lastTaskRecordInsertion;
    public final VaultInsertAdapter geoLocationInsertion;
    public final VaultInsertAdapter idFilterInsertion;
    public final VaultInsertAdapter uploadTaskInsertion;
    /**
     * The single AlbumConverters instance. The row readers call toDate and toSortOrder through the
     * class name, not through this field.
     */
    public final AlbumConverters converters;
    /**
     * Change adapter that updateAsset runs on a VaultAlbum without stamping it first.
     */
    public final VaultChangeAdapter albumDeletion;
    /**
     * Change adapter that updateTag runs after stamping the tag's editTime.
     */
    public final VaultChangeAdapter tagModified;
    /**
     * Change adapter that updateAlbum runs on a VaultAsset after stamping its addedDate.
     */
    public final VaultChangeAdapter assetModified;
    /**
     * Change adapter that deleteAsset runs on a VaultAlbum after stamping its editTime.
     */
    public final VaultChangeAdapter albumModified;
    public final VaultChangeAdapter assetCustomizedOrderUpdate;
    public final VaultChangeAdapter albumOrderUpdate;
    public final VaultChangeAdapter assetFeatureDataUpdate;
    public final VaultChangeAdapter assetNoteUpdate;
    public final VaultChangeAdapter assetMoveUpdate;
    public final VaultChangeAdapter cloudAccountUpdate;
    public final VaultChangeAdapter assetDecryptConfirmedUpdate;
    public final VaultChangeAdapter assetFileSizeUpdate;
    public final VaultChangeAdapter albumOrderKeyUpdate;
    /**
     * Change adapter that deleteAlbum runs on a TagAlbum passed unchanged.
     */
    public final VaultChangeAdapter tagDeletion;
    public final VaultChangeAdapter lastTaskRecordDeletion;
    public final VaultChangeAdapter uploadTaskDeletion;
    public final VaultChangeAdapter assetDeletion;
    public final VaultChangeAdapter cloudAccountDeletion;
    public final VaultChangeAdapter uploadTaskUpdate;
    /**
     * Statement objects built in the constructor with selectors 0 to 5. Three of them can also be
     * reached through the __preparedStmtOf fields.
     */
    public final VaultStatement clearIdFilterStatement;
    public final VaultStatement clearAssetCloudStatement;
    public final VaultStatement assetCursorAdapter;
    public final VaultStatement clearTagCloudStatement;
    public final VaultStatement clearLocationsStatement;
    public final VaultStatement locationCursorAdapter;
    /** The names Room's generated code gives the database and the converters. */
    public final VaultDatabase_Impl __db;
    public final AlbumConverters __converters;
    /**
     * Non-final aliases set in the constructor to three of the statement fields. Reassigning one
     * later changes only the alias, not the final field it was copied from.
     */
    public VaultStatement __preparedStmtOfClearTags;
    public VaultStatement __preparedStmtOfClearGeoLocations;
    public VaultStatement __preparedStmtOfClearAllCloudInfo;

    /**
     * Builds every adapter and statement from the one database passed in. Insert adapters take
     * selectors 0 to 8, change adapters 0 to 21 and statements 0 to 5, so a selector value
     * identifies an operation only together with the class it is passed to.
     */
    public VaultDaoImpl(VaultDatabase_Impl vaultDatabase_Impl) {
        // Assigned first so that __converters below copies a real instance instead of null. It
        // also means that adapters receiving this can already see it, along with database; any
        // field assigned further down would still be null while an adapter is being constructed.
        this.converters = new AlbumConverters();
        // Each local from i2 to i9 is passed once to an insert adapter and once to a change
        // adapter; i goes only to a change adapter, as selector 10. The same number therefore
        // names a different operation in each family.
        int i = 10;
        int i2 = 7;
        int i3 = 6;
        int i4 = 5;
        int i5 = 4;
        int i6 = 3;
        int i7 = 2;
        int i8 = 1;
        int i9 = 0;
        // database and __db receive the same reference, so code written against either name works
        // on one database.
        this.database = vaultDatabase_Impl;
        this.__db = vaultDatabase_Impl;
        this.__converters = this.converters;
        // The three-argument form also hands the adapter this DAO. The two-argument form, used on
        // the next line, passes only the database.
        this.albumInsertion = new VaultInsertAdapter(this, vaultDatabase_Impl, i9);
        this.idFilterInsertion = new VaultInsertAdapter(vaultDatabase_Impl, i8);
        this.assetInsertion = new VaultInsertAdapter(this, vaultDatabase_Impl, i7);
        this.tagInsertion = new VaultInsertAdapter(this, vaultDatabase_Impl, i6);
        this.geoLocationInsertion = new VaultInsertAdapter(vaultDatabase_Impl, i5);
        this.cloudAccountInsertion = new VaultInsertAdapter(this, vaultDatabase_Impl, i4);
        this.uploadTaskInsertion = new VaultInsertAdapter(vaultDatabase_Impl, i3);
        new VaultInsertAdapter(this, vaultDatabase_Impl, i2);
        this.lastTaskRecordInsertion = new VaultInsertAdapter(this, vaultDatabase_Impl, 8);
        // Change adapters restart at selector 0 rather than continuing after the insert adapters'
        // 8.
        this.albumDeletion = new VaultChangeAdapter(vaultDatabase_Impl, i9);
        this.assetDeletion = new VaultChangeAdapter(vaultDatabase_Impl, i8);
        this.tagDeletion = new VaultChangeAdapter(vaultDatabase_Impl, i7);
        this.cloudAccountDeletion = new VaultChangeAdapter(vaultDatabase_Impl, i6);
        this.uploadTaskDeletion = new VaultChangeAdapter(vaultDatabase_Impl, i5);
        new VaultChangeAdapter(vaultDatabase_Impl, i4);
        this.lastTaskRecordDeletion = new VaultChangeAdapter(vaultDatabase_Impl, i3);
        this.albumModified = new VaultChangeAdapter(this, vaultDatabase_Impl, i2);
        this.assetModified = new VaultChangeAdapter(this, vaultDatabase_Impl, 8);
        new VaultChangeAdapter(vaultDatabase_Impl, 9);
        // From selector 10 on, the values are written inline or through i, and the sequence runs
        // without gaps up to 21.
        this.albumOrderKeyUpdate = new VaultChangeAdapter(vaultDatabase_Impl, i);
        this.albumOrderUpdate = new VaultChangeAdapter(vaultDatabase_Impl, 11);
        this.assetCustomizedOrderUpdate = new VaultChangeAdapter(vaultDatabase_Impl, 12);
        this.assetFileSizeUpdate = new VaultChangeAdapter(vaultDatabase_Impl, 13);
        this.assetFeatureDataUpdate = new VaultChangeAdapter(vaultDatabase_Impl, 14);
        this.assetNoteUpdate = new VaultChangeAdapter(vaultDatabase_Impl, 15);
        this.assetMoveUpdate = new VaultChangeAdapter(this, vaultDatabase_Impl, 16);
        this.tagModified = new VaultChangeAdapter(this, vaultDatabase_Impl, 17);
        new VaultChangeAdapter(vaultDatabase_Impl, 18);
        this.cloudAccountUpdate = new VaultChangeAdapter(this, vaultDatabase_Impl, 19);
        this.uploadTaskUpdate = new VaultChangeAdapter(vaultDatabase_Impl, 20);
        this.assetDecryptConfirmedUpdate = new VaultChangeAdapter(vaultDatabase_Impl, 21);

        // Statements use their own selector range, 0 to 5, assigned in an order that differs from
        // the field declarations above.
        this.clearLocationsStatement = new VaultStatement(vaultDatabase_Impl, 0);
        this.locationCursorAdapter = new VaultStatement(vaultDatabase_Impl, 1);
        this.clearIdFilterStatement = new VaultStatement(vaultDatabase_Impl, 2);
        this.clearAssetCloudStatement = new VaultStatement(vaultDatabase_Impl, 3);
        this.assetCursorAdapter = new VaultStatement(vaultDatabase_Impl, 4);
        this.clearTagCloudStatement = new VaultStatement(vaultDatabase_Impl, 5);
        // The aliases copy references, so __preparedStmtOfClearTags and clearTagCloudStatement
        // start out as the same object, and likewise for the other two pairs.
        this.__preparedStmtOfClearTags = this.clearTagCloudStatement;
        this.__preparedStmtOfClearGeoLocations = this.clearLocationsStatement;
        this.__preparedStmtOfClearAllCloudInfo = this.clearAssetCloudStatement;
    }

    /** The insert adapter of the CloudAccount table (selector 5). */
    public final VaultInsertAdapter getCloudAccountAdapter() {
        return cloudAccountInsertion;
    }

    /**
     * Builds a CloudEntry from the current cursor row without moving the cursor, so the caller
     * positions it first. Columns are found by name with CursorUtil.getColumnIndex, which gives -1
     * for a column the projection lacks, so a partial SELECT still maps. Absent text and Long
     * columns become null, absent numbers become 0, and an absent id leaves rowId as the
     * constructor set it. It is static because it reads no instance state.
     */
    public static CloudEntry readUploadTask(Cursor cursor) {
        int columnIndex = CursorUtil.getColumnIndex(cursor, "fileId");
        int columnIndex2 = CursorUtil.getColumnIndex(cursor, "cloudType");
        int columnIndex3 = CursorUtil.getColumnIndex(cursor, "userID");
        int columnIndex4 = CursorUtil.getColumnIndex(cursor, "resumableUrl");
        int columnIndex5 = CursorUtil.getColumnIndex(cursor, "assetId");
        int columnIndex6 = CursorUtil.getColumnIndex(cursor, "uploadStatus");
        int columnIndex7 = CursorUtil.getColumnIndex(cursor, "id");

        String string;
        // An absent column and a column holding NULL both give null here, so the result cannot
        // tell the two apart.
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            string = null;
        } else {
            string = cursor.getString(columnIndex);
        }
        // cloudType has no isNull check because the constructor takes it as an int; an absent
        // column falls back to 0.
        int i = columnIndex2 == -1 ? 0 : cursor.getInt(columnIndex2);

        String string2 = (columnIndex3 == -1 || cursor.isNull(columnIndex3)) ? null : cursor.getString(columnIndex3);
        String string3 = (columnIndex4 == -1 || cursor.isNull(columnIndex4)) ? null : cursor.getString(columnIndex4);
        // assetId stays boxed, so a NULL cell stays null instead of becoming 0.
        Long l = (columnIndex5 == -1 || cursor.isNull(columnIndex5)) ? null : cursor.getLong(columnIndex5);
        // getShort narrows the stored integer to 16 bits. A stored 70000 would read as 4464 (70000
        // minus 65536); values from -32768 to 32767 pass unchanged.
        short s = columnIndex6 == -1 ? (short) 0 : cursor.getShort(columnIndex6);
        final CloudEntry cloudEntry = new CloudEntry(string, i, string2, string3, l, s);
        // id is not a constructor argument, so it is assigned afterwards, and only when the
        // projection includes it.
        if (columnIndex7 != -1) {
            cloudEntry.rowId = cursor.getLong(columnIndex7);
        }
        return cloudEntry;
    }

    /**
     * Builds a LocationInfo from the current row, handling absent columns the same way as
     * readUploadTask. geohash, latitude and longitude go into the constructor, and the id column
     * goes into timestamp. Each of the five place columns is written into two fields at once.
     * queryAssetRecords uses it to map every row of a caller's query.
     */
    public static LocationInfo readGeoLocation(Cursor cursor) {
        int columnIndex = CursorUtil.getColumnIndex(cursor, "geohash");
        int columnIndex2 = CursorUtil.getColumnIndex(cursor, "latitude");
        int columnIndex3 = CursorUtil.getColumnIndex(cursor, "longitude");
        int columnIndex4 = CursorUtil.getColumnIndex(cursor, "id");
        int columnIndex5 = CursorUtil.getColumnIndex(cursor, "country");
        int columnIndex6 = CursorUtil.getColumnIndex(cursor, "locality");
        int columnIndex7 = CursorUtil.getColumnIndex(cursor, "administrativeArea");
        int columnIndex8 = CursorUtil.getColumnIndex(cursor, "subAdministrativeArea");
        int columnIndex9 = CursorUtil.getColumnIndex(cursor, "subLocality");

        String string;
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            string = null;
        } else {
            string = cursor.getString(columnIndex);
        }
        // An absent latitude or longitude becomes 0.0. A row lacking both columns therefore reads
        // the same as a point at latitude 0, longitude 0. Present cells are read with no null
        // check.
        double d = columnIndex2 == -1 ? 0.0d : cursor.getDouble(columnIndex2);
        double d2 = columnIndex3 == -1 ? 0.0d : cursor.getDouble(columnIndex3);

        final LocationInfo locationInfo = new LocationInfo(string, d, d2);
        // The id column is stored in timestamp; no separate id field is set here.
        if (columnIndex4 != -1) {
            locationInfo.timestamp = cursor.getLong(columnIndex4);
        }
        // country fills address, and country is then copied from address, so both hold the same
        // string or both null. When the column is absent, both fields keep what the constructor
        // left.
        if (columnIndex5 != -1) {
            locationInfo.address = cursor.isNull(columnIndex5) ? null : cursor.getString(columnIndex5);
            locationInfo.country = locationInfo.address;
        }
        // locality fills both city and locality, with the same absent-column rule.
        if (columnIndex6 != -1) {
            locationInfo.city = cursor.isNull(columnIndex6) ? null : cursor.getString(columnIndex6);
            locationInfo.locality = locationInfo.city;
        }
        // administrativeArea fills both region and administrativeArea.
        if (columnIndex7 != -1) {
            locationInfo.region = cursor.isNull(columnIndex7) ? null : cursor.getString(columnIndex7);
            locationInfo.administrativeArea = locationInfo.region;
        }
        // subAdministrativeArea fills both postalCode and subAdministrativeArea.
        if (columnIndex8 != -1) {
            locationInfo.postalCode = cursor.isNull(columnIndex8) ? null : cursor.getString(columnIndex8);
            locationInfo.subAdministrativeArea = locationInfo.postalCode;
        }
        // subLocality fills both label and placeName.
        if (columnIndex9 != -1) {
            locationInfo.label = cursor.isNull(columnIndex9) ? null : cursor.getString(columnIndex9);
            locationInfo.placeName = locationInfo.label;
        }
        return locationInfo;
    }

    /**
     * Builds a Cloud3LastRecord from the current row. Fifteen columns are first read into locals,
     * then copied into a record made with the no-argument constructor. Absent columns give 0 for
     * cloudType and null for everything else, except userID, which must be present and non-null.
     */
    public final Cloud3LastRecord readCloudItem(Cursor cursor) {
        int columnIndex = CursorUtil.getColumnIndex(cursor, "cloudType");
        int columnIndex2 = CursorUtil.getColumnIndex(cursor, "userID");
        int columnIndex3 = CursorUtil.getColumnIndex(cursor, "size");
        int columnIndex4 = CursorUtil.getColumnIndex(cursor, "name");
        int columnIndex5 = CursorUtil.getColumnIndex(cursor, "fileId");
        int columnIndex6 = CursorUtil.getColumnIndex(cursor, "creationDate");
        int columnIndex7 = CursorUtil.getColumnIndex(cursor, "modifiedDate");
        int columnIndex8 = CursorUtil.getColumnIndex(cursor, "thumbnailLink");
        int columnIndex9 = CursorUtil.getColumnIndex(cursor, "folder1Id");
        int columnIndex10 = CursorUtil.getColumnIndex(cursor, "folder1Name");
        int columnIndex11 = CursorUtil.getColumnIndex(cursor, "folder2Id");
        int columnIndex12 = CursorUtil.getColumnIndex(cursor, "folder2Name");
        int columnIndex13 = CursorUtil.getColumnIndex(cursor, "folder3Id");
        int columnIndex14 = CursorUtil.getColumnIndex(cursor, "folder3Name");
        int columnIndex15 = CursorUtil.getColumnIndex(cursor, "assetId");
        int columnIndex16 = CursorUtil.getColumnIndex(cursor, "id");
        // cloudType defaults to 0 when absent, the same default readUploadTask and readCloudFile
        // use.
        int i = columnIndex == -1 ? 0 : cursor.getInt(columnIndex);
        String string = (columnIndex2 == -1 || cursor.isNull(columnIndex2)) ? null : cursor.getString(columnIndex2);
        // size is boxed, so NULL stays null instead of 0.
        Long l = (columnIndex3 == -1 || cursor.isNull(columnIndex3)) ? null : cursor.getLong(columnIndex3);
        String string2 = (columnIndex4 == -1 || cursor.isNull(columnIndex4)) ? null : cursor.getString(columnIndex4);
        String string3 = (columnIndex5 == -1 || cursor.isNull(columnIndex5)) ? null : cursor.getString(columnIndex5);
        // Dates are stored as numbers. A present cell is boxed (null for NULL) and handed to
        // AlbumConverters.toDate, while an absent column skips the converter and yields null
        // directly.
        Date date = columnIndex6 == -1 ? null : AlbumConverters.toDate(cursor.isNull(columnIndex6) ? null : cursor.getLong(columnIndex6));
        Date date2 = columnIndex7 == -1 ? null : AlbumConverters.toDate(cursor.isNull(columnIndex7) ? null : cursor.getLong(columnIndex7));
        String string4 = (columnIndex8 == -1 || cursor.isNull(columnIndex8)) ? null : cursor.getString(columnIndex8);
        String string5 = (columnIndex9 == -1 || cursor.isNull(columnIndex9)) ? null : cursor.getString(columnIndex9);
        String string6 = (columnIndex10 == -1 || cursor.isNull(columnIndex10)) ? null : cursor.getString(columnIndex10);
        String string7 = (columnIndex11 == -1 || cursor.isNull(columnIndex11)) ? null : cursor.getString(columnIndex11);
        String string8 = (columnIndex12 == -1 || cursor.isNull(columnIndex12)) ? null : cursor.getString(columnIndex12);
        String string9 = (columnIndex13 == -1 || cursor.isNull(columnIndex13)) ? null : cursor.getString(columnIndex13);
        String string10 = (columnIndex14 == -1 || cursor.isNull(columnIndex14)) ? null : cursor.getString(columnIndex14);
        Long l2 = (columnIndex15 == -1 || cursor.isNull(columnIndex15)) ? null : cursor.getLong(columnIndex15);
        // Runs before the record exists. A row whose userID is NULL, or a projection without
        // userID, makes this throw instead of producing a record with a null userId.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(string, "userID");
        // Fields are set one by one instead of through a constructor, so a field added to
        // Cloud3LastRecord needs its own assignment here.
        final Cloud3LastRecord cloud3LastRecord = new Cloud3LastRecord();
        cloud3LastRecord.cloudType = i;
        cloud3LastRecord.userId = string;
        cloud3LastRecord.size = l;
        cloud3LastRecord.name = string2;
        cloud3LastRecord.fileId = string3;
        cloud3LastRecord.creationDate = date;
        cloud3LastRecord.modifiedDate = date2;
        cloud3LastRecord.thumbnailLink = string4;
        cloud3LastRecord.folder1Id = string5;
        cloud3LastRecord.folder1Name = string6;
        cloud3LastRecord.folder2Id = string7;
        cloud3LastRecord.folder2Name = string8;
        cloud3LastRecord.folder3Id = string9;
        cloud3LastRecord.folder3Name = string10;
        cloud3LastRecord.assetId = l2;
        // recordId is only overwritten when id is part of the projection.
        if (columnIndex16 != -1) {
            cloud3LastRecord.recordId = cursor.getLong(columnIndex16);
        }
        return cloud3LastRecord;
    }

    /**
     * Builds a UserSession from the current row. Six columns go into the constructor, and id, when
     * present, goes into sessionId. Absent text columns and loginDate give null, and an absent
     * cloudType gives 0.
     */
    public final UserSession readCloudUser(Cursor cursor) {
        int columnIndex = CursorUtil.getColumnIndex(cursor, "userID");
        int columnIndex2 = CursorUtil.getColumnIndex(cursor, "userName");
        int columnIndex3 = CursorUtil.getColumnIndex(cursor, "userLogin");
        int columnIndex4 = CursorUtil.getColumnIndex(cursor, "cloudType");
        int columnIndex5 = CursorUtil.getColumnIndex(cursor, "token");
        int columnIndex6 = CursorUtil.getColumnIndex(cursor, "loginDate");
        int columnIndex7 = CursorUtil.getColumnIndex(cursor, "id");

        String string = (columnIndex == -1 || cursor.isNull(columnIndex)) ? null : cursor.getString(columnIndex);
        String string2 = (columnIndex2 == -1 || cursor.isNull(columnIndex2)) ? null : cursor.getString(columnIndex2);
        String string3 = (columnIndex3 == -1 || cursor.isNull(columnIndex3)) ? null : cursor.getString(columnIndex3);
        // cloudType is narrowed to a short here, unlike the int read in readUploadTask and
        // readCloudItem, so values outside -32768 to 32767 wrap.
        short s = columnIndex4 == -1 ? (short) 0 : cursor.getShort(columnIndex4);
        String string4 = (columnIndex5 == -1 || cursor.isNull(columnIndex5)) ? null : cursor.getString(columnIndex5);
        // loginDate follows the same two-step rule as readCloudItem's dates: an absent column
        // gives null, and a present cell goes through toDate.
        Date date = columnIndex6 == -1 ? null : AlbumConverters.toDate(cursor.isNull(columnIndex6) ? null : cursor.getLong(columnIndex6));
        final UserSession userSession = new UserSession(string, string2, string3, s, string4, date);
        if (columnIndex7 != -1) {
            userSession.sessionId = cursor.getLong(columnIndex7);
        }
        return userSession;
    }

    /**
     * Builds a CloudLastTaskRecordV2 from the current row. Eleven constructor arguments are read
     * in column order, and id, when present, is stored in rowId. The columns match readCloudItem
     * up to thumbnailLink; after that come isFolder and parentId instead of the three folder id
     * and name pairs.
     */
    public final CloudLastTaskRecordV2 readCloudFile(Cursor cursor) {
        int columnIndex = CursorUtil.getColumnIndex(cursor, "cloudType");
        int columnIndex2 = CursorUtil.getColumnIndex(cursor, "userID");
        int columnIndex3 = CursorUtil.getColumnIndex(cursor, "size");
        int columnIndex4 = CursorUtil.getColumnIndex(cursor, "name");
        int columnIndex5 = CursorUtil.getColumnIndex(cursor, "fileId");
        int columnIndex6 = CursorUtil.getColumnIndex(cursor, "creationDate");
        int columnIndex7 = CursorUtil.getColumnIndex(cursor, "modifiedDate");
        int columnIndex8 = CursorUtil.getColumnIndex(cursor, "thumbnailLink");
        int columnIndex9 = CursorUtil.getColumnIndex(cursor, "isFolder");
        int columnIndex10 = CursorUtil.getColumnIndex(cursor, "parentId");
        int columnIndex11 = CursorUtil.getColumnIndex(cursor, "assetId");
        int columnIndex12 = CursorUtil.getColumnIndex(cursor, "id");

        int i = columnIndex == -1 ? 0 : cursor.getInt(columnIndex);
        String string = (columnIndex2 == -1 || cursor.isNull(columnIndex2)) ? null : cursor.getString(columnIndex2);
        Long l = (columnIndex3 == -1 || cursor.isNull(columnIndex3)) ? null : cursor.getLong(columnIndex3);
        String string2 = (columnIndex4 == -1 || cursor.isNull(columnIndex4)) ? null : cursor.getString(columnIndex4);
        String string3 = (columnIndex5 == -1 || cursor.isNull(columnIndex5)) ? null : cursor.getString(columnIndex5);
        Date date = columnIndex6 == -1 ? null : AlbumConverters.toDate(cursor.isNull(columnIndex6) ? null : cursor.getLong(columnIndex6));
        Date date2 = columnIndex7 == -1 ? null : AlbumConverters.toDate(cursor.isNull(columnIndex7) ? null : cursor.getLong(columnIndex7));
        String string4 = (columnIndex8 == -1 || cursor.isNull(columnIndex8)) ? null : cursor.getString(columnIndex8);
        // isFolder is false when the column is absent or holds 0, and true for any other value,
        // such as 1 or 2.
        boolean z = columnIndex9 != -1 && cursor.getInt(columnIndex9) != 0;
        // parentId is read as a Long, not as a string like the folder ids in readCloudItem.
        Long l2 = (columnIndex10 == -1 || cursor.isNull(columnIndex10)) ? null : cursor.getLong(columnIndex10);
        Long l3 = (columnIndex11 == -1 || cursor.isNull(columnIndex11)) ? null : cursor.getLong(columnIndex11);

        // The constructor argument order must follow the locals exactly, since several
        // neighbouring arguments share a type and a swap would not fail to compile.
        final CloudLastTaskRecordV2 cloudLastTaskRecordV2 = new CloudLastTaskRecordV2(i, string, l, string2, string3, date, date2, string4, z, l2, l3);
        if (columnIndex12 != -1) {
            cloudLastTaskRecordV2.rowId = cursor.getLong(columnIndex12);
        }
        return cloudLastTaskRecordV2;
    }

    /**
     * Builds a TagAlbum from the current row. fake, name, order and sortOption go into the
     * constructor; each of the other ten columns is applied only if present, so fields for absent
     * columns keep the constructor's values. The same mapping is written out again in
     * queryFoldersByParent, queryTagsByFlag, queryAlbumAssets and findTagById, so a change here
     * needs matching changes there.
     */
    public final TagAlbum readTag(Cursor cursor) {
        int columnIndex = CursorUtil.getColumnIndex(cursor, "fake");
        int columnIndex2 = CursorUtil.getColumnIndex(cursor, "name");
        int columnIndex3 = CursorUtil.getColumnIndex(cursor, "order");
        int columnIndex4 = CursorUtil.getColumnIndex(cursor, "sortOption");
        int columnIndex5 = CursorUtil.getColumnIndex(cursor, "id");
        int columnIndex6 = CursorUtil.getColumnIndex(cursor, "cloudId");
        int columnIndex7 = CursorUtil.getColumnIndex(cursor, "recentlyUsedDate");
        int columnIndex8 = CursorUtil.getColumnIndex(cursor, "deletedDate");
        int columnIndex9 = CursorUtil.getColumnIndex(cursor, "updateDate");
        int columnIndex10 = CursorUtil.getColumnIndex(cursor, "cloudUserId");
        int columnIndex11 = CursorUtil.getColumnIndex(cursor, "innerColor");
        int columnIndex12 = CursorUtil.getColumnIndex(cursor, "editTime");
        int columnIndex13 = CursorUtil.getColumnIndex(cursor, "colorDirty");
        int columnIndex14 = CursorUtil.getColumnIndex(cursor, "nameDirty");

        // SQLite has no boolean type, so fake is read as an integer: 0 is false, any other value
        // true, and an absent column false.
        boolean z = columnIndex != -1 && cursor.getInt(columnIndex) != 0;
        String string = (columnIndex2 == -1 || cursor.isNull(columnIndex2)) ? null : cursor.getString(columnIndex2);
        // order defaults to 0 when absent and is read without a null check when present.
        int i = columnIndex3 == -1 ? 0 : cursor.getInt(columnIndex3);
        // An absent sortOption yields null without calling the converter. A present NULL cell
        // calls toSortOrder with null, and whatever that returns is used.
        SortOrder sortOrder = columnIndex4 == -1 ? null : AlbumConverters.toSortOrder(cursor.isNull(columnIndex4) ? null : cursor.getInt(columnIndex4));

        final TagAlbum tagAlbum = new TagAlbum(z, string, i, sortOrder);
        if (columnIndex5 != -1) {
            tagAlbum.albumId = cursor.getLong(columnIndex5);
        }
        // The cloudId column is stored in coverAssetId, boxed so NULL stays null.
        if (columnIndex6 != -1) {
            tagAlbum.coverAssetId = cursor.isNull(columnIndex6) ? null : cursor.getLong(columnIndex6);
        }
        // recentlyUsedDate goes through the setLastViewed setter rather than a direct field write,
        // so the setter runs during mapping.
        if (columnIndex7 != -1) {
            tagAlbum.setLastViewed(AlbumConverters.toDate(cursor.isNull(columnIndex7) ? null : cursor.getLong(columnIndex7)));
        }
        // deletedDate is stored in createdDate, and on the next branch updateDate is stored in
        // modifiedDate.
        if (columnIndex8 != -1) {
            tagAlbum.createdDate = AlbumConverters.toDate(cursor.isNull(columnIndex8) ? null : cursor.getLong(columnIndex8));
        }
        if (columnIndex9 != -1) {
            tagAlbum.modifiedDate = AlbumConverters.toDate(cursor.isNull(columnIndex9) ? null : cursor.getLong(columnIndex9));
        }
        if (columnIndex10 != -1) {
            tagAlbum.cloudUserId = cursor.isNull(columnIndex10) ? null : cursor.getLong(columnIndex10);
        }
        // innerColor is read with getLong and no null check before it is stored in color.
        if (columnIndex11 != -1) {
            tagAlbum.color = cursor.getLong(columnIndex11);
        }
        if (columnIndex12 != -1) {
            tagAlbum.editTime = AlbumConverters.toDate(cursor.isNull(columnIndex12) ? null : cursor.getLong(columnIndex12));
        }
        // colorDirty is stored in hidden and nameDirty in pinned, each true for any nonzero value.
        if (columnIndex13 != -1) {
            tagAlbum.hidden = cursor.getInt(columnIndex13) != 0;
        }
        if (columnIndex14 != -1) {
            tagAlbum.pinned = cursor.getInt(columnIndex14) != 0;
        }
        return tagAlbum;
    }

    /**
     * Builds a VaultAlbum from the current row. Seven columns feed the constructor, and the other
     * fifteen are applied only when present. queryAssets uses it for callers' queries, while
     * createAsset and findAssetById repeat the same mapping inline with getColumnIndexOrThrow, so
     * the three must be changed together.
     */
    public final VaultAlbum readAlbum(Cursor cursor) {
        int columnIndex = CursorUtil.getColumnIndex(cursor, "fake");
        int columnIndex2 = CursorUtil.getColumnIndex(cursor, "name");
        int columnIndex3 = CursorUtil.getColumnIndex(cursor, "order");
        int columnIndex4 = CursorUtil.getColumnIndex(cursor, "sortOption");
        int columnIndex5 = CursorUtil.getColumnIndex(cursor, "coverAssetId");
        int columnIndex6 = CursorUtil.getColumnIndex(cursor, "albumPassword");
        int columnIndex7 = CursorUtil.getColumnIndex(cursor, "customizedOrderValid");
        int columnIndex8 = CursorUtil.getColumnIndex(cursor, "id");
        int columnIndex9 = CursorUtil.getColumnIndex(cursor, "cloudId");
        int columnIndex10 = CursorUtil.getColumnIndex(cursor, "nameDirty");
        int columnIndex11 = CursorUtil.getColumnIndex(cursor, "passwordDirty");
        int columnIndex12 = CursorUtil.getColumnIndex(cursor, "updateDate");
        int columnIndex13 = CursorUtil.getColumnIndex(cursor, "coverDirty");
        int columnIndex14 = CursorUtil.getColumnIndex(cursor, "deletedDate");
        int columnIndex15 = CursorUtil.getColumnIndex(cursor, "unlockCode");
        int columnIndex16 = CursorUtil.getColumnIndex(cursor, "unlockCodeDate");
        int columnIndex17 = CursorUtil.getColumnIndex(cursor, "cloudUserId");
        int columnIndex18 = CursorUtil.getColumnIndex(cursor, "parentAlbumId");
        int columnIndex19 = CursorUtil.getColumnIndex(cursor, "editTime");
        int columnIndex20 = CursorUtil.getColumnIndex(cursor, "orderKeyStr");
        int columnIndex21 = CursorUtil.getColumnIndex(cursor, "parentDirty");
        int columnIndex22 = CursorUtil.getColumnIndex(cursor, "createDate");

        // fake and, below, customizedOrderValid are read as integers, nonzero meaning true; an
        // absent column means false.
        boolean z = columnIndex != -1 && cursor.getInt(columnIndex) != 0;
        String string = (columnIndex2 == -1 || cursor.isNull(columnIndex2)) ? null : cursor.getString(columnIndex2);
        int i = columnIndex3 == -1 ? 0 : cursor.getInt(columnIndex3);
        // As in readTag, an absent sortOption skips the converter, while a NULL cell passes null
        // into it.
        SortOrder sortOrder = columnIndex4 == -1 ? null : AlbumConverters.toSortOrder(cursor.isNull(columnIndex4) ? null : cursor.getInt(columnIndex4));
        Long l = (columnIndex5 == -1 || cursor.isNull(columnIndex5)) ? null : cursor.getLong(columnIndex5);
        String string2 = (columnIndex6 == -1 || cursor.isNull(columnIndex6)) ? null : cursor.getString(columnIndex6);
        boolean z2 = columnIndex7 != -1 && cursor.getInt(columnIndex7) != 0;

        // Unlike TagAlbum's four-argument constructor, this one also takes the cover asset id,
        // albumPassword and the customized-order flag.
        final VaultAlbum vaultAlbum = new VaultAlbum(z, string, i, sortOrder, l, string2, z2);
        if (columnIndex8 != -1) {
            vaultAlbum.albumId = cursor.getLong(columnIndex8);
        }
        // cloudId stays boxed, so NULL and 0 remain distinct values.
        if (columnIndex9 != -1) {
            vaultAlbum.cloudId = cursor.isNull(columnIndex9) ? null : cursor.getLong(columnIndex9);
        }
        if (columnIndex10 != -1) {
            // nameDirty, passwordDirty, coverDirty and parentDirty are each read as
            // nonzero-means-true, and each keeps its constructor value when absent.
            vaultAlbum.nameDirty = cursor.getInt(columnIndex10) != 0;
        }
        if (columnIndex11 != -1) {
            vaultAlbum.passwordDirty = cursor.getInt(columnIndex11) != 0;
        }
        if (columnIndex12 != -1) {
            vaultAlbum.updateDate = AlbumConverters.toDate(cursor.isNull(columnIndex12) ? null : cursor.getLong(columnIndex12));
        }
        if (columnIndex13 != -1) {
            vaultAlbum.coverDirty = cursor.getInt(columnIndex13) != 0;
        }
        if (columnIndex14 != -1) {
            vaultAlbum.deletedDate = AlbumConverters.toDate(cursor.isNull(columnIndex14) ? null : cursor.getLong(columnIndex14));
        }
        if (columnIndex15 != -1) {
            vaultAlbum.unlockCode = cursor.isNull(columnIndex15) ? null : cursor.getString(columnIndex15);
        }
        if (columnIndex16 != -1) {
            vaultAlbum.unlockCodeDate = AlbumConverters.toDate(cursor.isNull(columnIndex16) ? null : cursor.getLong(columnIndex16));
        }
        if (columnIndex17 != -1) {
            vaultAlbum.cloudUserId = cursor.isNull(columnIndex17) ? null : cursor.getLong(columnIndex17);
        }
        if (columnIndex18 != -1) {
            vaultAlbum.parentAlbumId = cursor.isNull(columnIndex18) ? null : cursor.getLong(columnIndex18);
        }
        if (columnIndex19 != -1) {
            vaultAlbum.editTime = AlbumConverters.toDate(cursor.isNull(columnIndex19) ? null : cursor.getLong(columnIndex19));
        }
        // orderKeyStr is passed to setCustomOrder rather than assigned to a field, so the setter
        // decides what is stored.
        if (columnIndex20 != -1) {
            vaultAlbum.setCustomOrder(cursor.isNull(columnIndex20) ? null : cursor.getString(columnIndex20));
        }
        if (columnIndex21 != -1) {
            vaultAlbum.parentDirty = cursor.getInt(columnIndex21) != 0;
        }
        if (columnIndex22 != -1) {
            vaultAlbum.createDate = AlbumConverters.toDate(cursor.isNull(columnIndex22) ? null : cursor.getLong(columnIndex22));
        }
        return vaultAlbum;
    }

    /**
     * Builds a VaultAsset from the current row of any projection. albumId, fileName, mimeType,
     * thumbnailName, previewName, importDate and createDate feed the constructor in that order,
     * and the other thirty-two columns are applied one by one when present. queryAlbums uses it
     * for callers' queries. findAlbumById, findAlbumByIds, queryAssetsByAlbum and queryTags repeat
     * the mapping inline, so column changes belong in all five places.
     */
    public final VaultAsset readAsset(Cursor cursor) {
        int columnIndex = CursorUtil.getColumnIndex(cursor, "albumId");
        int columnIndex2 = CursorUtil.getColumnIndex(cursor, "fileName");
        int columnIndex3 = CursorUtil.getColumnIndex(cursor, "mimeType");
        int columnIndex4 = CursorUtil.getColumnIndex(cursor, "thumbnailName");
        int columnIndex5 = CursorUtil.getColumnIndex(cursor, "previewName");
        int columnIndex6 = CursorUtil.getColumnIndex(cursor, "importDate");
        int columnIndex7 = CursorUtil.getColumnIndex(cursor, "createDate");
        int columnIndex8 = CursorUtil.getColumnIndex(cursor, "id");
        int columnIndex9 = CursorUtil.getColumnIndex(cursor, "md5");
        int columnIndex10 = CursorUtil.getColumnIndex(cursor, "duration");
        int columnIndex11 = CursorUtil.getColumnIndex(cursor, "locationName");
        int columnIndex12 = CursorUtil.getColumnIndex(cursor, "longitude");
        int columnIndex13 = CursorUtil.getColumnIndex(cursor, "latitude");
        int columnIndex14 = CursorUtil.getColumnIndex(cursor, "customizedOrder");
        int columnIndex15 = CursorUtil.getColumnIndex(cursor, "orientation");
        int columnIndex16 = CursorUtil.getColumnIndex(cursor, "width");
        int columnIndex17 = CursorUtil.getColumnIndex(cursor, "height");
        int columnIndex18 = CursorUtil.getColumnIndex(cursor, "liveName");
        int columnIndex19 = CursorUtil.getColumnIndex(cursor, "deletedDate");
        int columnIndex20 = CursorUtil.getColumnIndex(cursor, "cloudId");
        int columnIndex21 = CursorUtil.getColumnIndex(cursor, "ossETag");
        int columnIndex22 = CursorUtil.getColumnIndex(cursor, "ossDirty");
        int columnIndex23 = CursorUtil.getColumnIndex(cursor, "dirty");
        int columnIndex24 = CursorUtil.getColumnIndex(cursor, "updateDate");
        int columnIndex25 = CursorUtil.getColumnIndex(cursor, "isOssDownloadFinished");
        int columnIndex26 = CursorUtil.getColumnIndex(cursor, "cloudUserId");
        int columnIndex27 = CursorUtil.getColumnIndex(cursor, "tagAlbum1");
        int columnIndex28 = CursorUtil.getColumnIndex(cursor, "tagAlbum2");
        int columnIndex29 = CursorUtil.getColumnIndex(cursor, "tagAlbum3");
        int columnIndex30 = CursorUtil.getColumnIndex(cursor, "fileSize");
        int columnIndex31 = CursorUtil.getColumnIndex(cursor, "note");
        int columnIndex32 = CursorUtil.getColumnIndex(cursor, "editTime");
        int columnIndex33 = CursorUtil.getColumnIndex(cursor, "videoThumbTime");
        int columnIndex34 = CursorUtil.getColumnIndex(cursor, "geoHash");
        int columnIndex35 = CursorUtil.getColumnIndex(cursor, "featureDataForSimilar");
        int columnIndex36 = CursorUtil.getColumnIndex(cursor, "decryptConfirmed");
        int columnIndex37 = CursorUtil.getColumnIndex(cursor, "livePlayStartTime");
        int columnIndex38 = CursorUtil.getColumnIndex(cursor, "livePlayDuration");
        int columnIndex39 = CursorUtil.getColumnIndex(cursor, "imageInLiveTime");

        String string2;
        String string3;
        String string4;
        String string5;
        long j;

        // albumId defaults to 0 when absent and is read without a null check, so the constructor
        // always gets a number.
        if (columnIndex == -1) {
            j = 0;
        } else {
            j = cursor.getLong(columnIndex);
        }

        if (columnIndex2 == -1 || cursor.isNull(columnIndex2)) {
            string2 = null;
        } else {
            string2 = cursor.getString(columnIndex2);
        }
        if (columnIndex3 == -1 || cursor.isNull(columnIndex3)) {
            string3 = null;
        } else {
            string3 = cursor.getString(columnIndex3);
        }
        if (columnIndex4 == -1 || cursor.isNull(columnIndex4)) {
            string4 = null;
        } else {
            string4 = cursor.getString(columnIndex4);
        }
        if (columnIndex5 == -1 || cursor.isNull(columnIndex5)) {
            string5 = null;
        } else {
            string5 = cursor.getString(columnIndex5);
        }
        // importDate and createDate go through AlbumConverters.toDate the same way as the dates in
        // readCloudItem.
        Date date = columnIndex6 == -1 ? null : AlbumConverters.toDate(cursor.isNull(columnIndex6) ? null : cursor.getLong(columnIndex6));
        Date date2 = columnIndex7 == -1 ? null : AlbumConverters.toDate(cursor.isNull(columnIndex7) ? null : cursor.getLong(columnIndex7));

        final VaultAsset vaultAsset = new VaultAsset(j, string2, string3, string4, string5, date, date2);
        // The id column is stored in sizeBytes, read with no null check.
        if (columnIndex8 != -1) {
            vaultAsset.sizeBytes = cursor.getLong(columnIndex8);
        }

        // md5 is stored in description, duration in durationMs as a boxed Integer, and
        // locationName in checksum.
        if (columnIndex9 != -1) {
            vaultAsset.description = cursor.isNull(columnIndex9) ? null : cursor.getString(columnIndex9);
        }
        if (columnIndex10 != -1) {
            vaultAsset.durationMs = cursor.isNull(columnIndex10) ? null : Integer.valueOf(cursor.getInt(columnIndex10));
        }
        if (columnIndex11 != -1) {
            vaultAsset.checksum = cursor.isNull(columnIndex11) ? null : cursor.getString(columnIndex11);
        }
        // longitude and latitude are boxed Doubles, so NULL stays null. readGeoLocation has no
        // null check for its latitude and longitude columns.
        if (columnIndex12 != -1) {
            vaultAsset.longitude = cursor.isNull(columnIndex12) ? null : Double.valueOf(cursor.getDouble(columnIndex12));
        }
        if (columnIndex13 != -1) {
            vaultAsset.latitude = cursor.isNull(columnIndex13) ? null : Double.valueOf(cursor.getDouble(columnIndex13));
        }
        // customizedOrder is stored in mediaType and orientation in rotation, both read with no
        // null check.
        if (columnIndex14 != -1) {
            vaultAsset.mediaType = cursor.getInt(columnIndex14);
        }
        if (columnIndex15 != -1) {
            vaultAsset.rotation = cursor.getInt(columnIndex15);
        }
        // width and height stay boxed, so a NULL dimension is null, not 0.
        if (columnIndex16 != -1) {
            vaultAsset.width = cursor.isNull(columnIndex16) ? null : Integer.valueOf(cursor.getInt(columnIndex16));
        }
        if (columnIndex17 != -1) {
            vaultAsset.height = cursor.isNull(columnIndex17) ? null : Integer.valueOf(cursor.getInt(columnIndex17));
        }
        // liveName is stored in caption, and deletedDate, converted by toDate, in takenDate.
        if (columnIndex18 != -1) {
            vaultAsset.caption = cursor.isNull(columnIndex18) ? null : cursor.getString(columnIndex18);
        }
        if (columnIndex19 != -1) {
            vaultAsset.takenDate = AlbumConverters.toDate(cursor.isNull(columnIndex19) ? null : cursor.getLong(columnIndex19));
        }
        // cloudId is stored in ownerId and ossETag in notes, each null for a NULL cell.
        if (columnIndex20 != -1) {
            vaultAsset.ownerId = cursor.isNull(columnIndex20) ? null : cursor.getLong(columnIndex20);
        }
        if (columnIndex21 != -1) {
            vaultAsset.notes = cursor.isNull(columnIndex21) ? null : cursor.getString(columnIndex21);
        }
        // ossDirty is stored in selected, dirty in hidden and isOssDownloadFinished in
        // initialized, each true for any nonzero value.
        if (columnIndex22 != -1) {
            vaultAsset.selected = cursor.getInt(columnIndex22) != 0;
        }
        if (columnIndex23 != -1) {
            vaultAsset.hidden = cursor.getInt(columnIndex23) != 0;
        }
        // updateDate is stored in modifyDate after toDate conversion.
        if (columnIndex24 != -1) {
            vaultAsset.modifyDate = AlbumConverters.toDate(cursor.isNull(columnIndex24) ? null : cursor.getLong(columnIndex24));
        }
        if (columnIndex25 != -1) {
            vaultAsset.initialized = cursor.getInt(columnIndex25) != 0;
        }
        // cloudUserId is stored in albumRefId.
        if (columnIndex26 != -1) {
            vaultAsset.albumRefId = cursor.isNull(columnIndex26) ? null : cursor.getLong(columnIndex26);
        }
        // The three tag slots tagAlbum1 to tagAlbum3 go to relatedId1 to relatedId3; queryTags
        // matches a tag id against these same three columns.
        if (columnIndex27 != -1) {
            vaultAsset.relatedId1 = cursor.isNull(columnIndex27) ? null : cursor.getLong(columnIndex27);
        }
        if (columnIndex28 != -1) {
            vaultAsset.relatedId2 = cursor.isNull(columnIndex28) ? null : cursor.getLong(columnIndex28);
        }
        if (columnIndex29 != -1) {
            vaultAsset.relatedId3 = cursor.isNull(columnIndex29) ? null : cursor.getLong(columnIndex29);
        }
        // fileSize is stored in extraId as a boxed Long.
        if (columnIndex30 != -1) {
            vaultAsset.extraId = cursor.isNull(columnIndex30) ? null : cursor.getLong(columnIndex30);
        }
        // note is passed through setSourceText, with null for a NULL cell.
        if (columnIndex31 != -1) {
            vaultAsset.setSourceText(cursor.isNull(columnIndex31) ? null : cursor.getString(columnIndex31));
        }
        // For a non-null note, the raw string is then also written straight into sourceText, so
        // after both steps sourceText holds the column text whatever the setter stored. For a NULL
        // note only the setter's result remains. The inline mappers elsewhere in this class call
        // only the setter.
        if (columnIndex31 != -1 && !cursor.isNull(columnIndex31)) {
            vaultAsset.sourceText = cursor.getString(columnIndex31);
        }
        // editTime is stored in addedDate, the same field updateAlbum stamps with the current
        // time.
        if (columnIndex32 != -1) {
            vaultAsset.addedDate = AlbumConverters.toDate(cursor.isNull(columnIndex32) ? null : cursor.getLong(columnIndex32));
        }
        // videoThumbTime is stored in durationMillis and geoHash in locationName.
        if (columnIndex33 != -1) {
            vaultAsset.durationMillis = cursor.isNull(columnIndex33) ? null : cursor.getLong(columnIndex33);
        }
        if (columnIndex34 != -1) {
            vaultAsset.locationName = cursor.isNull(columnIndex34) ? null : cursor.getString(columnIndex34);
        }
        // featureDataForSimilar is read as a blob into hashBytes; NULL stays null.
        if (columnIndex35 != -1) {
            vaultAsset.hashBytes = cursor.isNull(columnIndex35) ? null : cursor.getBlob(columnIndex35);
        }
        // decryptConfirmed is stored in visible, nonzero meaning true.
        if (columnIndex36 != -1) {
            vaultAsset.visible = cursor.getInt(columnIndex36) != 0;
        }
        // livePlayStartTime, livePlayDuration and imageInLiveTime go to fileSize, codec and
        // bitrate respectively, as boxed Integers.
        if (columnIndex37 != -1) {
            vaultAsset.fileSize = cursor.isNull(columnIndex37) ? null : Integer.valueOf(cursor.getInt(columnIndex37));
        }
        if (columnIndex38 != -1) {
            vaultAsset.codec = cursor.isNull(columnIndex38) ? null : Integer.valueOf(cursor.getInt(columnIndex38));
        }
        if (columnIndex39 != -1) {
            vaultAsset.bitrate = cursor.isNull(columnIndex39) ? null : Integer.valueOf(cursor.getInt(columnIndex39));
        }
        return vaultAsset;
    }

    /**
     * Inserts a TagAlbum through tagInsertion inside its own transaction and returns the long the
     * adapter reports. The row is kept only if the adapter returns normally. If it throws,
     * setTransactionSuccessful is skipped, so endTransaction in the finally block discards the
     * insert and the exception propagates without a return value.
     */
    @Override
    public final long insertTag(TagAlbum tag) {
        // Room's guard against running this blocking call while a suspending transaction is
        // active. It comes before beginTransaction, so a failing check leaves nothing open.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        long insertAndReturnId;
        try {
            insertAndReturnId = this.tagInsertion.insertAndReturnId(tag);
            // Marked successful only after the insert has returned; a throw from the adapter jumps
            // past this line.
            this.database.setTransactionSuccessful();
        } finally {
            // Always runs, and keeps the work only if the transaction was marked successful.
            this.database.endTransaction();
        }
        // Reached only after the transaction has ended normally, so a caller never receives an id
        // for a discarded insert.
        return insertAndReturnId;
    }

    /**
     * Same transaction pattern as insertTag, but inserts the given VaultAsset through
     * assetInsertion.
     */
    @Override
    public final long insertAlbum(VaultAsset vaultAsset) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        long insertAndReturnId;
        try {
            insertAndReturnId = this.assetInsertion.insertAndReturnId(vaultAsset);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return insertAndReturnId;
    }

    /**
     * Same transaction pattern again, inserting the given VaultAlbum through albumInsertion.
     */
    @Override
    public final long insertAsset(VaultAlbum vaultAlbum) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        long insertAndReturnId;
        try {
            insertAndReturnId = this.albumInsertion.insertAndReturnId(vaultAlbum);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return insertAndReturnId;
    }

    /**
     * Runs tagDeletion on the given TagAlbum inside a transaction. Unlike the stamped methods
     * below, the entity is passed unchanged.
     */
    @Override
    public final void deleteAlbum(TagAlbum tag) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.tagDeletion.handle(tag);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Stamps the VaultAlbum's editTime with the current time, then runs albumModified on it, both
     * inside one outer transaction. The adapter call sits in a nested transaction. On Android a
     * nested transaction that ends unmarked makes the outer one fail as well, so a throwing
     * adapter undoes the whole call. The editTime stamp on the Java object itself is not reverted.
     */
    @Override
    public final void deleteAsset(VaultAlbum vaultAlbum) {
        // Opened before the null check, so a null album throws inside this transaction, and the
        // finally block ends it unmarked.
        this.database.beginTransaction();
        try {
            // Throws for a null album before any timestamp or write happens.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(vaultAlbum, "album");
            // Uses the device clock at call time and is set on the object before the adapter sees
            // it, so the adapter receives the stamped value.
            vaultAlbum.editTime = new Date();

            this.database.assertNotSuspendingTransaction();
            // Nested inside the outer transaction. Its endTransaction does not by itself make the
            // change permanent; the outer endTransaction does.
            this.database.beginTransaction();
            try {
                this.albumModified.handle(vaultAlbum);
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
            // Marks the outer transaction successful only after the inner one has ended normally.
            this.database.setTransactionSuccessful();

        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Same nested pattern as deleteAsset, but for a VaultAsset: addedDate is stamped with the
     * current time, and the asset is written through assetModified.
     */
    @Override
    public final void updateAlbum(VaultAsset vaultAsset) {
        this.database.beginTransaction();
        try {
            // A null asset throws here, inside the outer transaction, which then ends without
            // being marked successful.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(vaultAsset, "asset");
            vaultAsset.addedDate = new Date();

            this.database.assertNotSuspendingTransaction();
            this.database.beginTransaction();
            try {
                this.assetModified.handle(vaultAsset);
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
            this.database.setTransactionSuccessful();

        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Same nested pattern for a TagAlbum: editTime is stamped, then tagModified runs in a nested
     * transaction.
     */
    @Override
    public final void updateTag(TagAlbum tag) {
        this.database.beginTransaction();
        try {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tag, "tag");
            // Stamped on the caller's object, which keeps the new time even if the write is later
            // rolled back.
            tag.editTime = new Date();

            this.database.assertNotSuspendingTransaction();
            this.database.beginTransaction();
            try {
                this.tagModified.handle(tag);
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
            this.database.setTransactionSuccessful();

        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Deletes the album through albumDeletion without changing any timestamp, unlike the stamped
     * variants above.
     */
    @Override
    public final void updateAsset(VaultAlbum vaultAlbum) {
        // Checked first, as in insertTag, because this method opens only a single transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.albumDeletion.handle(vaultAlbum);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Looks up one live VaultAlbum (deletedDate NULL) by fake flag, parent album and name, and
     * returns null when none matches. All 22 columns must exist in the result:
     * getColumnIndexOrThrow throws for a missing one, unlike readAlbum, which skips absent
     * columns.
     */
    @Override
    public final VaultAlbum createAsset(boolean z, String str, Long l) {
        VaultAlbum vaultAlbum;
        // The parent test is a null-safe comparison, with parameters 2 and 3 both carrying l. For
        // l = 7, parentAlbumId = 7 decides and the second branch is false. For l = null,
        // parentAlbumId = NULL is never true, so only rows whose parentAlbumId is NULL match,
        // through the second branch.
        androidx.room.RoomSQLiteQuery acquire = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM VaultAlbum WHERE fake = ? AND deletedDate is NULL AND (parentAlbumId = ? or (parentAlbumId is null and ? is null)) AND name = ? LIMIT 1", 4);
        // fake is stored as 0 or 1, so the boolean is bound as 1L or 0L.
        acquire.bindLong(1, z ? 1L : 0L);
        // The SQL has two separate placeholders for the parent test, so l is bound to both
        // position 2 and position 3, with NULL in both when l is null.
        if (l == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindLong(2, l);
        }
        if (l == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindLong(3, l);
        }
        // A null name binds NULL, and name = NULL is never true, so the method then returns null
        // whatever albums exist.
        if (str == null) {
            acquire.bindNull(4);
        } else {
            acquire.bindString(4, str);
        }
        this.database.assertNotSuspendingTransaction();
        // Runs directly on the database. The cursor must be closed and the pooled query released,
        // which the finally block does even if mapping throws.
        Cursor query = androidx.room.util.DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "fake");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "order");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "sortOption");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "coverAssetId");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "albumPassword");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "customizedOrderValid");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "cloudId");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "nameDirty");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "passwordDirty");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "updateDate");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "coverDirty");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "deletedDate");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "unlockCode");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "unlockCodeDate");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "cloudUserId");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "parentAlbumId");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "editTime");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "orderKeyStr");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "parentDirty");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "createDate");
            vaultAlbum = null;
            // moveToFirst returns false on an empty result, leaving vaultAlbum null; LIMIT 1 means
            // at most one row is mapped.
            if (query.moveToFirst()) {
                boolean z2 = query.getInt(columnIndexOrThrow) != 0;
                String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                // order is read without a null check, because getColumnIndexOrThrow above has
                // already ensured the column exists.
                int i3 = query.getInt(columnIndexOrThrow3);
                SortOrder sortOption = AlbumConverters.toSortOrder(query.isNull(columnIndexOrThrow4) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow4)));
                Long valueOf = query.isNull(columnIndexOrThrow5) ? null : Long.valueOf(query.getLong(columnIndexOrThrow5));
                String string2 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                boolean z3 = query.getInt(columnIndexOrThrow7) != 0;
                vaultAlbum = new VaultAlbum(z2, string, i3, sortOption, valueOf, string2, z3);
                vaultAlbum.albumId = query.getLong(columnIndexOrThrow8);
                vaultAlbum.cloudId = query.isNull(columnIndexOrThrow9) ? null : Long.valueOf(query.getLong(columnIndexOrThrow9));
                vaultAlbum.nameDirty = query.getInt(columnIndexOrThrow10) != 0;
                vaultAlbum.passwordDirty = query.getInt(columnIndexOrThrow11) != 0;
                vaultAlbum.updateDate = AlbumConverters.toDate(query.isNull(columnIndexOrThrow12) ? null : Long.valueOf(query.getLong(columnIndexOrThrow12)));
                vaultAlbum.coverDirty = query.getInt(columnIndexOrThrow13) != 0;
                vaultAlbum.deletedDate = AlbumConverters.toDate(query.isNull(columnIndexOrThrow14) ? null : Long.valueOf(query.getLong(columnIndexOrThrow14)));
                vaultAlbum.unlockCode = query.isNull(columnIndexOrThrow15) ? null : query.getString(columnIndexOrThrow15);
                vaultAlbum.unlockCodeDate = AlbumConverters.toDate(query.isNull(columnIndexOrThrow16) ? null : Long.valueOf(query.getLong(columnIndexOrThrow16)));
                vaultAlbum.cloudUserId = query.isNull(columnIndexOrThrow17) ? null : Long.valueOf(query.getLong(columnIndexOrThrow17));
                vaultAlbum.parentAlbumId = query.isNull(columnIndexOrThrow18) ? null : Long.valueOf(query.getLong(columnIndexOrThrow18));
                vaultAlbum.editTime = AlbumConverters.toDate(query.isNull(columnIndexOrThrow19) ? null : Long.valueOf(query.getLong(columnIndexOrThrow19)));
                vaultAlbum.setCustomOrder(query.isNull(columnIndexOrThrow20) ? null : query.getString(columnIndexOrThrow20));
                vaultAlbum.parentDirty = query.getInt(columnIndexOrThrow21) != 0;
                vaultAlbum.createDate = AlbumConverters.toDate(query.isNull(columnIndexOrThrow22) ? null : Long.valueOf(query.getLong(columnIndexOrThrow22)));
            }
        } finally {
            // Runs after both success and failure. release hands the query object back to Room's
            // pool for reuse, so it must not be touched afterwards.
            query.close();
            acquire.release();
        }
        return vaultAlbum;
    }

    /**
     * Returns the non-fake TagAlbum rows of cloud user j, or of no user, that meet at least one of
     * these: cloudId NULL or 0, deletedDate set, nameDirty = 1 or colorDirty = 1. Deleted rows are
     * included. For example, a row with cloudId 12, no deletedDate and both dirty flags 0 is left
     * out; the same row with colorDirty = 1 is returned.
     */
    @Override
    public final ArrayList queryFoldersByParent(long j) {
        // cloudUserId == ? is SQLite's double-equals form and means the same as =. Rows with a
        // NULL cloudUserId pass through the first branch whatever j is.
        androidx.room.RoomSQLiteQuery acquire = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM TagAlbum WHERE fake = 0 AND (cloudId is NULL OR cloudId = 0 OR deletedDate not NULL OR nameDirty = 1 OR colorDirty = 1) AND (cloudUserId is NULL OR cloudUserId == ?)", 1);
        acquire.bindLong(1, j);
        this.database.assertNotSuspendingTransaction();
        Cursor query = androidx.room.util.DBUtil.query(this.database, acquire, false, null);
        ArrayList arrayList;
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "fake");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "order");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "sortOption");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "cloudId");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "recentlyUsedDate");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "deletedDate");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "updateDate");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "cloudUserId");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "innerColor");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "editTime");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "colorDirty");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "nameDirty");
            // Sized from getCount so the list does not grow while filling. An empty result gives
            // an empty list, never null.
            arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                boolean z = query.getInt(columnIndexOrThrow) != 0;
                String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                int i2 = query.getInt(columnIndexOrThrow3);
                SortOrder sortOption = AlbumConverters.toSortOrder(query.isNull(columnIndexOrThrow4) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow4)));
                TagAlbum tagAlbum = new TagAlbum(z, string, i2, sortOption);
                tagAlbum.albumId = query.getLong(columnIndexOrThrow5);
                tagAlbum.coverAssetId = query.isNull(columnIndexOrThrow6) ? null : Long.valueOf(query.getLong(columnIndexOrThrow6));
                // editTime starts null for every row and is filled only when the cell is non-null,
                // which has the same effect as the inline conditionals used for the other dates.
                Long editTime = null;
                tagAlbum.setLastViewed(AlbumConverters.toDate(query.isNull(columnIndexOrThrow7) ? null : Long.valueOf(query.getLong(columnIndexOrThrow7))));
                tagAlbum.createdDate = AlbumConverters.toDate(query.isNull(columnIndexOrThrow8) ? null : Long.valueOf(query.getLong(columnIndexOrThrow8)));
                tagAlbum.modifiedDate = AlbumConverters.toDate(query.isNull(columnIndexOrThrow9) ? null : Long.valueOf(query.getLong(columnIndexOrThrow9)));
                tagAlbum.cloudUserId = query.isNull(columnIndexOrThrow10) ? null : Long.valueOf(query.getLong(columnIndexOrThrow10));
                tagAlbum.color = query.getLong(columnIndexOrThrow11);
                if (!query.isNull(columnIndexOrThrow12)) {
                    editTime = Long.valueOf(query.getLong(columnIndexOrThrow12));
                }
                tagAlbum.editTime = AlbumConverters.toDate(editTime);
                tagAlbum.hidden = query.getInt(columnIndexOrThrow13) != 0;
                tagAlbum.pinned = query.getInt(columnIndexOrThrow14) != 0;
                arrayList.add(tagAlbum);
            }
        } finally {
            query.close();
            acquire.release();
        }
        return arrayList;
    }

    /**
     * Returns the live (deletedDate NULL) TagAlbum rows whose fake flag equals z, in ascending
     * order value. The column is quoted with backticks because ORDER is an SQL keyword. Rows
     * sharing an order value come back in no guaranteed relative order.
     */
    @Override
    public final ArrayList queryTagsByFlag(boolean z) {
        androidx.room.RoomSQLiteQuery acquire = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM TagAlbum WHERE fake = ? AND deletedDate is NULL ORDER BY `order`", 1);
        // true binds 1 and false binds 0, matching how fake is stored.
        acquire.bindLong(1, z ? 1L : 0L);
        this.database.assertNotSuspendingTransaction();
        Cursor query = androidx.room.util.DBUtil.query(this.database, acquire, false, null);
        ArrayList arrayList;
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "fake");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "order");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "sortOption");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "cloudId");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "recentlyUsedDate");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "deletedDate");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "updateDate");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "cloudUserId");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "innerColor");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "editTime");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "colorDirty");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "nameDirty");
            arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                boolean z2 = query.getInt(columnIndexOrThrow) != 0;
                String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                int i2 = query.getInt(columnIndexOrThrow3);
                SortOrder sortOption = AlbumConverters.toSortOrder(query.isNull(columnIndexOrThrow4) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow4)));
                TagAlbum tagAlbum = new TagAlbum(z2, string, i2, sortOption);
                tagAlbum.albumId = query.getLong(columnIndexOrThrow5);
                tagAlbum.coverAssetId = query.isNull(columnIndexOrThrow6) ? null : Long.valueOf(query.getLong(columnIndexOrThrow6));
                Long editTime = null;
                tagAlbum.setLastViewed(AlbumConverters.toDate(query.isNull(columnIndexOrThrow7) ? null : Long.valueOf(query.getLong(columnIndexOrThrow7))));
                tagAlbum.createdDate = AlbumConverters.toDate(query.isNull(columnIndexOrThrow8) ? null : Long.valueOf(query.getLong(columnIndexOrThrow8)));
                tagAlbum.modifiedDate = AlbumConverters.toDate(query.isNull(columnIndexOrThrow9) ? null : Long.valueOf(query.getLong(columnIndexOrThrow9)));
                tagAlbum.cloudUserId = query.isNull(columnIndexOrThrow10) ? null : Long.valueOf(query.getLong(columnIndexOrThrow10));
                tagAlbum.color = query.getLong(columnIndexOrThrow11);
                if (!query.isNull(columnIndexOrThrow12)) {
                    editTime = Long.valueOf(query.getLong(columnIndexOrThrow12));
                }
                tagAlbum.editTime = AlbumConverters.toDate(editTime);
                tagAlbum.hidden = query.getInt(columnIndexOrThrow13) != 0;
                tagAlbum.pinned = query.getInt(columnIndexOrThrow14) != 0;
                arrayList.add(tagAlbum);
            }
        } finally {
            query.close();
            acquire.release();
        }
        return arrayList;
    }

    /**
     * Returns every TagAlbum row, deleted or not, that has a cloudId and belongs to a cloud user
     * other than j. For j = 5, a row with cloudUserId 9 is returned, while one with 5 is not. One
     * with NULL is not returned either, because the query requires cloudUserId not NULL before
     * comparing.
     */
    @Override
    public final ArrayList queryAlbumAssets(long j) {
        final androidx.room.RoomSQLiteQuery acquire = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM TagAlbum WHERE cloudId not NULL AND cloudUserId not NULL AND cloudUserId != ?", 1);
        acquire.bindLong(1, j);
        this.database.assertNotSuspendingTransaction();
        Cursor query = androidx.room.util.DBUtil.query(this.database, acquire, false, null);
        final ArrayList arrayList;
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "fake");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "order");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "sortOption");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "cloudId");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "recentlyUsedDate");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "deletedDate");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "updateDate");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "cloudUserId");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "innerColor");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "editTime");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "colorDirty");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "nameDirty");
            arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // Built in one expression from the four constructor columns; the remaining fields
                // follow readTag's mapping.
                final TagAlbum tagAlbum = new TagAlbum(query.getInt(columnIndexOrThrow) != 0, query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.getInt(columnIndexOrThrow3), AlbumConverters.toSortOrder(query.isNull(columnIndexOrThrow4) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow4))));
                tagAlbum.albumId = query.getLong(columnIndexOrThrow5);
                tagAlbum.coverAssetId = query.isNull(columnIndexOrThrow6) ? null : Long.valueOf(query.getLong(columnIndexOrThrow6));
                tagAlbum.setLastViewed(AlbumConverters.toDate(query.isNull(columnIndexOrThrow7) ? null : Long.valueOf(query.getLong(columnIndexOrThrow7))));
                tagAlbum.createdDate = AlbumConverters.toDate(query.isNull(columnIndexOrThrow8) ? null : Long.valueOf(query.getLong(columnIndexOrThrow8)));
                tagAlbum.modifiedDate = AlbumConverters.toDate(query.isNull(columnIndexOrThrow9) ? null : Long.valueOf(query.getLong(columnIndexOrThrow9)));
                tagAlbum.cloudUserId = query.isNull(columnIndexOrThrow10) ? null : Long.valueOf(query.getLong(columnIndexOrThrow10));
                tagAlbum.color = query.getLong(columnIndexOrThrow11);
                tagAlbum.editTime = AlbumConverters.toDate(query.isNull(columnIndexOrThrow12) ? null : Long.valueOf(query.getLong(columnIndexOrThrow12)));
                tagAlbum.hidden = query.getInt(columnIndexOrThrow13) != 0;
                tagAlbum.pinned = query.getInt(columnIndexOrThrow14) != 0;
                arrayList.add(tagAlbum);
            }
        } finally {
            query.close();
            acquire.release();
        }
        return arrayList;
    }

    /**
     * Runs a caller-built SimpleSQLiteQuery and maps every row with readAsset, so the query may
     * select any subset of VaultAsset's columns; missing ones take readAsset's defaults.
     * SimpleSQLiteQuery has no pool to return to, so only the cursor is closed.
     */
    @Override
    public final ArrayList queryAlbums(androidx.sqlite.db.SimpleSQLiteQuery rawQuery) {
        this.database.assertNotSuspendingTransaction();
        Cursor query = androidx.room.util.DBUtil.query(this.database, rawQuery, false, null);
        final ArrayList arrayList;
        try {
            arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // readAsset reads the current row only; moveToNext in the loop does the advancing.
                arrayList.add(readAsset(query));
            }
        } finally {
            query.close();
        }
        return arrayList;
    }

    /**
     * Returns the VaultAlbum with id j, or null when no row has that id. Rows with a deletedDate
     * set are returned too, since the query does not filter on it.
     */
    @Override
    public final VaultAlbum findAssetById(long j) {
        VaultAlbum vaultAlbum;
        androidx.room.RoomSQLiteQuery acquire = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM VaultAlbum WHERE id = ? LIMIT 1", 1);
        acquire.bindLong(1, j);
        this.database.assertNotSuspendingTransaction();
        Cursor query = androidx.room.util.DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "fake");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "order");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "sortOption");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "coverAssetId");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "albumPassword");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "customizedOrderValid");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "cloudId");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "nameDirty");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "passwordDirty");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "updateDate");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "coverDirty");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "deletedDate");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "unlockCode");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "unlockCodeDate");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "cloudUserId");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "parentAlbumId");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "editTime");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "orderKeyStr");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "parentDirty");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "createDate");
            vaultAlbum = null;
            // Maps with the same column-to-field rules as createAsset, every column required.
            if (query.moveToFirst()) {
                boolean z = query.getInt(columnIndexOrThrow) != 0;
                String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                int i2 = query.getInt(columnIndexOrThrow3);
                SortOrder sortOption = AlbumConverters.toSortOrder(query.isNull(columnIndexOrThrow4) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow4)));
                Long valueOf = query.isNull(columnIndexOrThrow5) ? null : Long.valueOf(query.getLong(columnIndexOrThrow5));
                String string2 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                boolean z2 = query.getInt(columnIndexOrThrow7) != 0;
                vaultAlbum = new VaultAlbum(z, string, i2, sortOption, valueOf, string2, z2);
                vaultAlbum.albumId = query.getLong(columnIndexOrThrow8);
                vaultAlbum.cloudId = query.isNull(columnIndexOrThrow9) ? null : Long.valueOf(query.getLong(columnIndexOrThrow9));
                vaultAlbum.nameDirty = query.getInt(columnIndexOrThrow10) != 0;
                vaultAlbum.passwordDirty = query.getInt(columnIndexOrThrow11) != 0;
                vaultAlbum.updateDate = AlbumConverters.toDate(query.isNull(columnIndexOrThrow12) ? null : Long.valueOf(query.getLong(columnIndexOrThrow12)));
                vaultAlbum.coverDirty = query.getInt(columnIndexOrThrow13) != 0;
                vaultAlbum.deletedDate = AlbumConverters.toDate(query.isNull(columnIndexOrThrow14) ? null : Long.valueOf(query.getLong(columnIndexOrThrow14)));
                vaultAlbum.unlockCode = query.isNull(columnIndexOrThrow15) ? null : query.getString(columnIndexOrThrow15);
                vaultAlbum.unlockCodeDate = AlbumConverters.toDate(query.isNull(columnIndexOrThrow16) ? null : Long.valueOf(query.getLong(columnIndexOrThrow16)));
                vaultAlbum.cloudUserId = query.isNull(columnIndexOrThrow17) ? null : Long.valueOf(query.getLong(columnIndexOrThrow17));
                vaultAlbum.parentAlbumId = query.isNull(columnIndexOrThrow18) ? null : Long.valueOf(query.getLong(columnIndexOrThrow18));
                vaultAlbum.editTime = AlbumConverters.toDate(query.isNull(columnIndexOrThrow19) ? null : Long.valueOf(query.getLong(columnIndexOrThrow19)));
                vaultAlbum.setCustomOrder(query.isNull(columnIndexOrThrow20) ? null : query.getString(columnIndexOrThrow20));
                vaultAlbum.parentDirty = query.getInt(columnIndexOrThrow21) != 0;
                vaultAlbum.createDate = AlbumConverters.toDate(query.isNull(columnIndexOrThrow22) ? null : Long.valueOf(query.getLong(columnIndexOrThrow22)));
            }
        } finally {
            query.close();
            acquire.release();
        }
        return vaultAlbum;
    }

    /**
     * Returns the VaultAsset with id j, deleted or not, or null when none exists. All 39 columns
     * must be present, or getColumnIndexOrThrow throws before any row is read.
     */
    @Override
    public final VaultAsset findAlbumById(long j) {
        VaultAsset vaultAsset;
        androidx.room.RoomSQLiteQuery acquire = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM VaultAsset WHERE id = ? LIMIT 1", 1);
        acquire.bindLong(1, j);
        this.database.assertNotSuspendingTransaction();
        final Cursor query = androidx.room.util.DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "albumId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "fileName");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "mimeType");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "thumbnailName");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "previewName");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "importDate");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "createDate");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "md5");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "duration");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "locationName");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "longitude");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "latitude");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "customizedOrder");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "orientation");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "width");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "height");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "liveName");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "deletedDate");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "cloudId");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "ossETag");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "ossDirty");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "dirty");
            int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "updateDate");
            int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query, "isOssDownloadFinished");
            int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(query, "cloudUserId");
            int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(query, "tagAlbum1");
            int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(query, "tagAlbum2");
            int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(query, "tagAlbum3");
            int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(query, "fileSize");
            int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(query, "note");
            int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(query, "editTime");
            int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(query, "videoThumbTime");
            int columnIndexOrThrow34 = CursorUtil.getColumnIndexOrThrow(query, "geoHash");
            int columnIndexOrThrow35 = CursorUtil.getColumnIndexOrThrow(query, "featureDataForSimilar");
            int columnIndexOrThrow36 = CursorUtil.getColumnIndexOrThrow(query, "decryptConfirmed");
            int columnIndexOrThrow37 = CursorUtil.getColumnIndexOrThrow(query, "livePlayStartTime");
            int columnIndexOrThrow38 = CursorUtil.getColumnIndexOrThrow(query, "livePlayDuration");
            int columnIndexOrThrow39 = CursorUtil.getColumnIndexOrThrow(query, "imageInLiveTime");
            vaultAsset = null;
            if (query.moveToFirst()) {
                // albumId is read first because it is the constructor's first argument, and it has
                // no null check.
                final long j3 = query.getLong(columnIndexOrThrow);
                String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string2 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                String string3 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                String string4 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                Date date = AlbumConverters.toDate(query.isNull(columnIndexOrThrow6) ? null : Long.valueOf(query.getLong(columnIndexOrThrow6)));
                Date date2 = AlbumConverters.toDate(query.isNull(columnIndexOrThrow7) ? null : Long.valueOf(query.getLong(columnIndexOrThrow7)));
                vaultAsset = new VaultAsset(j3, string, string2, string3, string4, date, date2);
                // As in readAsset, the id column lands in sizeBytes.
                vaultAsset.sizeBytes = query.getLong(columnIndexOrThrow8);
                vaultAsset.description = query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9);
                vaultAsset.durationMs = query.isNull(columnIndexOrThrow10) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow10));
                vaultAsset.checksum = query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11);
                vaultAsset.longitude = query.isNull(columnIndexOrThrow12) ? null : Double.valueOf(query.getDouble(columnIndexOrThrow12));
                vaultAsset.latitude = query.isNull(columnIndexOrThrow13) ? null : Double.valueOf(query.getDouble(columnIndexOrThrow13));
                vaultAsset.mediaType = query.getInt(columnIndexOrThrow14);
                vaultAsset.rotation = query.getInt(columnIndexOrThrow15);
                vaultAsset.width = query.isNull(columnIndexOrThrow16) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow16));
                vaultAsset.height = query.isNull(columnIndexOrThrow17) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow17));
                vaultAsset.caption = query.isNull(columnIndexOrThrow18) ? null : query.getString(columnIndexOrThrow18);
                vaultAsset.takenDate = AlbumConverters.toDate(query.isNull(columnIndexOrThrow19) ? null : Long.valueOf(query.getLong(columnIndexOrThrow19)));
                vaultAsset.ownerId = query.isNull(columnIndexOrThrow20) ? null : Long.valueOf(query.getLong(columnIndexOrThrow20));
                vaultAsset.notes = query.isNull(columnIndexOrThrow21) ? null : query.getString(columnIndexOrThrow21);
                vaultAsset.selected = query.getInt(columnIndexOrThrow22) != 0;
                vaultAsset.hidden = query.getInt(columnIndexOrThrow23) != 0;
                vaultAsset.modifyDate = AlbumConverters.toDate(query.isNull(columnIndexOrThrow24) ? null : Long.valueOf(query.getLong(columnIndexOrThrow24)));
                vaultAsset.initialized = query.getInt(columnIndexOrThrow25) != 0;
                vaultAsset.albumRefId = query.isNull(columnIndexOrThrow26) ? null : Long.valueOf(query.getLong(columnIndexOrThrow26));
                vaultAsset.relatedId1 = query.isNull(columnIndexOrThrow27) ? null : Long.valueOf(query.getLong(columnIndexOrThrow27));
                vaultAsset.relatedId2 = query.isNull(columnIndexOrThrow28) ? null : Long.valueOf(query.getLong(columnIndexOrThrow28));
                vaultAsset.relatedId3 = query.isNull(columnIndexOrThrow29) ? null : Long.valueOf(query.getLong(columnIndexOrThrow29));
                vaultAsset.extraId = query.isNull(columnIndexOrThrow30) ? null : Long.valueOf(query.getLong(columnIndexOrThrow30));
                vaultAsset.setSourceText(query.isNull(columnIndexOrThrow31) ? null : query.getString(columnIndexOrThrow31));
                vaultAsset.addedDate = AlbumConverters.toDate(query.isNull(columnIndexOrThrow32) ? null : Long.valueOf(query.getLong(columnIndexOrThrow32)));
                vaultAsset.durationMillis = query.isNull(columnIndexOrThrow33) ? null : Long.valueOf(query.getLong(columnIndexOrThrow33));
                vaultAsset.locationName = query.isNull(columnIndexOrThrow34) ? null : query.getString(columnIndexOrThrow34);
                vaultAsset.hashBytes = query.isNull(columnIndexOrThrow35) ? null : query.getBlob(columnIndexOrThrow35);
                vaultAsset.visible = query.getInt(columnIndexOrThrow36) != 0;
                vaultAsset.fileSize = query.isNull(columnIndexOrThrow37) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow37));
                vaultAsset.codec = query.isNull(columnIndexOrThrow38) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow38));
                vaultAsset.bitrate = query.isNull(columnIndexOrThrow39) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow39));
            }
        } finally {
            query.close();
            acquire.release();
        }
        return vaultAsset;
    }

    /**
     * Returns one VaultAsset whose cloudId equals j and whose cloudUserId is j2 or NULL, or null
     * when none matches. With several matches, LIMIT 1 without ORDER BY leaves the choice of row
     * to SQLite.
     */
    @Override
    public final VaultAsset findAlbumByIds(long j, long j2) {
        VaultAsset fromCursor;
        androidx.room.RoomSQLiteQuery acquire = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM VaultAsset WHERE cloudId = ? AND (cloudUserId is NULL OR cloudUserId == ?) LIMIT 1", 2);
        acquire.bindLong(1, j);
        acquire.bindLong(2, j2);
        this.database.assertNotSuspendingTransaction();
        final Cursor query = androidx.room.util.DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "albumId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "fileName");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "mimeType");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "thumbnailName");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "previewName");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "importDate");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "createDate");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "md5");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "duration");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "locationName");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "longitude");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "latitude");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "customizedOrder");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "orientation");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "width");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "height");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "liveName");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "deletedDate");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "cloudId");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "ossETag");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "ossDirty");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "dirty");
            int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "updateDate");
            int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query, "isOssDownloadFinished");
            int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(query, "cloudUserId");
            int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(query, "tagAlbum1");
            int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(query, "tagAlbum2");
            int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(query, "tagAlbum3");
            int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(query, "fileSize");
            int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(query, "note");
            int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(query, "editTime");
            int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(query, "videoThumbTime");
            int columnIndexOrThrow34 = CursorUtil.getColumnIndexOrThrow(query, "geoHash");
            int columnIndexOrThrow35 = CursorUtil.getColumnIndexOrThrow(query, "featureDataForSimilar");
            int columnIndexOrThrow36 = CursorUtil.getColumnIndexOrThrow(query, "decryptConfirmed");
            int columnIndexOrThrow37 = CursorUtil.getColumnIndexOrThrow(query, "livePlayStartTime");
            int columnIndexOrThrow38 = CursorUtil.getColumnIndexOrThrow(query, "livePlayDuration");
            int columnIndexOrThrow39 = CursorUtil.getColumnIndexOrThrow(query, "imageInLiveTime");
            // Stays null when the cursor is empty; the mapping below is the same as
            // findAlbumById's.
            fromCursor = null;
            if (query.moveToFirst()) {
                final long j3 = query.getLong(columnIndexOrThrow);
                String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string2 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                String string3 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                String string4 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                Date date = AlbumConverters.toDate(query.isNull(columnIndexOrThrow6) ? null : Long.valueOf(query.getLong(columnIndexOrThrow6)));
                Date date2 = AlbumConverters.toDate(query.isNull(columnIndexOrThrow7) ? null : Long.valueOf(query.getLong(columnIndexOrThrow7)));
                fromCursor = new VaultAsset(j3, string, string2, string3, string4, date, date2);
                fromCursor.sizeBytes = query.getLong(columnIndexOrThrow8);
                fromCursor.description = query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9);
                fromCursor.durationMs = query.isNull(columnIndexOrThrow10) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow10));
                fromCursor.checksum = query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11);
                fromCursor.longitude = query.isNull(columnIndexOrThrow12) ? null : Double.valueOf(query.getDouble(columnIndexOrThrow12));
                fromCursor.latitude = query.isNull(columnIndexOrThrow13) ? null : Double.valueOf(query.getDouble(columnIndexOrThrow13));
                fromCursor.mediaType = query.getInt(columnIndexOrThrow14);
                fromCursor.rotation = query.getInt(columnIndexOrThrow15);
                fromCursor.width = query.isNull(columnIndexOrThrow16) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow16));
                fromCursor.height = query.isNull(columnIndexOrThrow17) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow17));
                fromCursor.caption = query.isNull(columnIndexOrThrow18) ? null : query.getString(columnIndexOrThrow18);
                fromCursor.takenDate = AlbumConverters.toDate(query.isNull(columnIndexOrThrow19) ? null : Long.valueOf(query.getLong(columnIndexOrThrow19)));
                fromCursor.ownerId = query.isNull(columnIndexOrThrow20) ? null : Long.valueOf(query.getLong(columnIndexOrThrow20));
                fromCursor.notes = query.isNull(columnIndexOrThrow21) ? null : query.getString(columnIndexOrThrow21);
                fromCursor.selected = query.getInt(columnIndexOrThrow22) != 0;
                fromCursor.hidden = query.getInt(columnIndexOrThrow23) != 0;
                fromCursor.modifyDate = AlbumConverters.toDate(query.isNull(columnIndexOrThrow24) ? null : Long.valueOf(query.getLong(columnIndexOrThrow24)));
                fromCursor.initialized = query.getInt(columnIndexOrThrow25) != 0;
                fromCursor.albumRefId = query.isNull(columnIndexOrThrow26) ? null : Long.valueOf(query.getLong(columnIndexOrThrow26));
                fromCursor.relatedId1 = query.isNull(columnIndexOrThrow27) ? null : Long.valueOf(query.getLong(columnIndexOrThrow27));
                fromCursor.relatedId2 = query.isNull(columnIndexOrThrow28) ? null : Long.valueOf(query.getLong(columnIndexOrThrow28));
                fromCursor.relatedId3 = query.isNull(columnIndexOrThrow29) ? null : Long.valueOf(query.getLong(columnIndexOrThrow29));
                fromCursor.extraId = query.isNull(columnIndexOrThrow30) ? null : Long.valueOf(query.getLong(columnIndexOrThrow30));
                fromCursor.setSourceText(query.isNull(columnIndexOrThrow31) ? null : query.getString(columnIndexOrThrow31));
                fromCursor.addedDate = AlbumConverters.toDate(query.isNull(columnIndexOrThrow32) ? null : Long.valueOf(query.getLong(columnIndexOrThrow32)));
                fromCursor.durationMillis = query.isNull(columnIndexOrThrow33) ? null : Long.valueOf(query.getLong(columnIndexOrThrow33));
                fromCursor.locationName = query.isNull(columnIndexOrThrow34) ? null : query.getString(columnIndexOrThrow34);
                fromCursor.hashBytes = query.isNull(columnIndexOrThrow35) ? null : query.getBlob(columnIndexOrThrow35);
                fromCursor.visible = query.getInt(columnIndexOrThrow36) != 0;
                fromCursor.fileSize = query.isNull(columnIndexOrThrow37) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow37));
                fromCursor.codec = query.isNull(columnIndexOrThrow38) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow38));
                fromCursor.bitrate = query.isNull(columnIndexOrThrow39) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow39));
            }
        } finally {
            query.close();
            acquire.release();
        }
        return fromCursor;
    }

    /**
     * Returns the VaultAsset rows of cloud user cloudUserId, or of no user, that have
     * isOssDownloadFinished = 1 and meet at least one of these: cloudId NULL or 0, ossETag NULL,
     * deletedDate set, ossDirty = 1 or dirty = 1. An asset is also kept only if its album is not
     * fake or the asset itself is deleted.
     */
    @Override
    public final ArrayList queryAssetsByAlbum(long cloudUserId) {
        // LEFT JOIN keeps assets with no matching album. Their VaultAlbum.fake is NULL, so fake =
        // 0 is not true, and such an asset passes only when its own deletedDate is set. The
        // trailing aliases repeat six of VaultAsset's columns under their plain names, because
        // SELECT * also returns VaultAlbum columns with those names and the mapping below finds
        // columns by name.
        final androidx.room.RoomSQLiteQuery acquire = androidx.room.RoomSQLiteQuery.acquire("SELECT *, VaultAsset.id as id, VaultAsset.cloudId as cloudId, VaultAsset.cloudUserId as cloudUserId, VaultAsset.deletedDate as deletedDate, VaultAsset.updateDate as updateDate, VaultAsset.createDate as createDate FROM VaultAsset LEFT JOIN VaultAlbum ON VaultAsset.albumId == VaultAlbum.id WHERE (VaultAlbum.fake = 0 OR VaultAsset.deletedDate not NULL) AND (VaultAsset.cloudId is NULL OR VaultAsset.cloudId = 0 OR VaultAsset.ossETag is NULL OR VaultAsset.deletedDate not NULL OR VaultAsset.ossDirty = 1 OR VaultAsset.dirty = 1) AND (VaultAsset.cloudUserId is NULL OR VaultAsset.cloudUserId == ?) AND VaultAsset.isOssDownloadFinished = 1", 1);
        acquire.bindLong(1, cloudUserId);
        this.database.assertNotSuspendingTransaction();
        final Cursor query = androidx.room.util.DBUtil.query(this.database, acquire, false, null);
        final ArrayList arrayList;
        try {
            final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "albumId");
            final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "fileName");
            final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "mimeType");
            final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "thumbnailName");
            final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "previewName");
            final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "importDate");
            final int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "createDate");
            final int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "id");
            final int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "md5");
            final int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "duration");
            final int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "locationName");
            final int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "longitude");
            final int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "latitude");
            final int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "customizedOrder");
            final int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "orientation");
            final int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "width");
            final int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "height");
            final int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "liveName");
            final int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "deletedDate");
            final int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "cloudId");
            final int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "ossETag");
            final int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "ossDirty");
            final int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "dirty");
            final int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "updateDate");
            final int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query, "isOssDownloadFinished");
            final int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(query, "cloudUserId");
            final int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(query, "tagAlbum1");
            final int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(query, "tagAlbum2");
            final int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(query, "tagAlbum3");
            final int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(query, "fileSize");
            final int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(query, "note");
            final int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(query, "editTime");
            final int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(query, "videoThumbTime");
            final int columnIndexOrThrow34 = CursorUtil.getColumnIndexOrThrow(query, "geoHash");
            final int columnIndexOrThrow35 = CursorUtil.getColumnIndexOrThrow(query, "featureDataForSimilar");
            final int columnIndexOrThrow36 = CursorUtil.getColumnIndexOrThrow(query, "decryptConfirmed");
            final int columnIndexOrThrow37 = CursorUtil.getColumnIndexOrThrow(query, "livePlayStartTime");
            final int columnIndexOrThrow38 = CursorUtil.getColumnIndexOrThrow(query, "livePlayDuration");
            final int columnIndexOrThrow39 = CursorUtil.getColumnIndexOrThrow(query, "imageInLiveTime");
            // Each joined row becomes one VaultAsset. VaultAlbum's columns affect only the WHERE
            // filter and are not mapped.
            arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                final long j2 = query.getLong(columnIndexOrThrow);
                final String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                final String string2 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                final String string3 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                final String string4 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                final Date date = AlbumConverters.toDate(query.isNull(columnIndexOrThrow6) ? null : query.getLong(columnIndexOrThrow6));
                final Date date2 = AlbumConverters.toDate(query.isNull(columnIndexOrThrow7) ? null : query.getLong(columnIndexOrThrow7));
                final VaultAsset vaultAsset = new VaultAsset(j2, string, string2, string3, string4, date, date2);
                vaultAsset.sizeBytes = query.getLong(columnIndexOrThrow8);
                vaultAsset.description = query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9);
                vaultAsset.durationMs = query.isNull(columnIndexOrThrow10) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow10));
                vaultAsset.checksum = query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11);
                vaultAsset.longitude = query.isNull(columnIndexOrThrow12) ? null : Double.valueOf(query.getDouble(columnIndexOrThrow12));
                vaultAsset.latitude = query.isNull(columnIndexOrThrow13) ? null : Double.valueOf(query.getDouble(columnIndexOrThrow13));
                vaultAsset.mediaType = query.getInt(columnIndexOrThrow14);
                vaultAsset.rotation = query.getInt(columnIndexOrThrow15);
                vaultAsset.width = query.isNull(columnIndexOrThrow16) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow16));
                vaultAsset.height = query.isNull(columnIndexOrThrow17) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow17));
                vaultAsset.caption = query.isNull(columnIndexOrThrow18) ? null : query.getString(columnIndexOrThrow18);
                vaultAsset.takenDate = AlbumConverters.toDate(query.isNull(columnIndexOrThrow19) ? null : query.getLong(columnIndexOrThrow19));
                vaultAsset.ownerId = query.isNull(columnIndexOrThrow20) ? null : query.getLong(columnIndexOrThrow20);
                vaultAsset.notes = query.isNull(columnIndexOrThrow21) ? null : query.getString(columnIndexOrThrow21);
                vaultAsset.selected = query.getInt(columnIndexOrThrow22) != 0;
                vaultAsset.hidden = query.getInt(columnIndexOrThrow23) != 0;
                vaultAsset.modifyDate = AlbumConverters.toDate(query.isNull(columnIndexOrThrow24) ? null : query.getLong(columnIndexOrThrow24));
                vaultAsset.initialized = query.getInt(columnIndexOrThrow25) != 0;
                vaultAsset.albumRefId = query.isNull(columnIndexOrThrow26) ? null : query.getLong(columnIndexOrThrow26);
                vaultAsset.relatedId1 = query.isNull(columnIndexOrThrow27) ? null : query.getLong(columnIndexOrThrow27);
                vaultAsset.relatedId2 = query.isNull(columnIndexOrThrow28) ? null : query.getLong(columnIndexOrThrow28);
                vaultAsset.relatedId3 = query.isNull(columnIndexOrThrow29) ? null : query.getLong(columnIndexOrThrow29);
                vaultAsset.extraId = query.isNull(columnIndexOrThrow30) ? null : query.getLong(columnIndexOrThrow30);
                vaultAsset.setSourceText(query.isNull(columnIndexOrThrow31) ? null : query.getString(columnIndexOrThrow31));
                vaultAsset.addedDate = AlbumConverters.toDate(query.isNull(columnIndexOrThrow32) ? null : query.getLong(columnIndexOrThrow32));
                vaultAsset.durationMillis = query.isNull(columnIndexOrThrow33) ? null : query.getLong(columnIndexOrThrow33);
                vaultAsset.locationName = query.isNull(columnIndexOrThrow34) ? null : query.getString(columnIndexOrThrow34);
                vaultAsset.hashBytes = query.isNull(columnIndexOrThrow35) ? null : query.getBlob(columnIndexOrThrow35);
                vaultAsset.visible = query.getInt(columnIndexOrThrow36) != 0;
                vaultAsset.fileSize = query.isNull(columnIndexOrThrow37) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow37));
                vaultAsset.codec = query.isNull(columnIndexOrThrow38) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow38));
                vaultAsset.bitrate = query.isNull(columnIndexOrThrow39) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow39));
                arrayList.add(vaultAsset);
            }
        } finally {
            query.close();
            acquire.release();
        }
        return arrayList;
    }

    /**
     * Returns the live VaultAsset rows that carry tag j in any of their three tag slots. For j =
     * 4, an asset with tagAlbum1 = 2 and tagAlbum2 = 4 matches. An asset listing 4 in two slots
     * still appears once, because each row is tested once.
     */
    @Override
    public final ArrayList queryTags(long j) {
        VaultAsset vaultAsset;
        androidx.room.RoomSQLiteQuery acquire = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM VaultAsset WHERE (tagAlbum1 = ? OR tagAlbum2 = ? OR tagAlbum3 = ?) AND deletedDate is NULL", 3);
        // The three placeholders are bound to the same id, one per tag slot.
        acquire.bindLong(1, j);
        acquire.bindLong(2, j);
        acquire.bindLong(3, j);
        this.database.assertNotSuspendingTransaction();
        Cursor query = androidx.room.util.DBUtil.query(this.database, acquire, false, null);
        ArrayList arrayList;
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "albumId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "fileName");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "mimeType");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "thumbnailName");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "previewName");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "importDate");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "createDate");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "md5");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "duration");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "locationName");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "longitude");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "latitude");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "customizedOrder");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "orientation");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "width");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "height");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "liveName");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "deletedDate");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "cloudId");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "ossETag");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "ossDirty");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "dirty");
            int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "updateDate");
            int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query, "isOssDownloadFinished");
            int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(query, "cloudUserId");
            int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(query, "tagAlbum1");
            int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(query, "tagAlbum2");
            int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(query, "tagAlbum3");
            int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(query, "fileSize");
            int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(query, "note");
            int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(query, "editTime");
            int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(query, "videoThumbTime");
            int columnIndexOrThrow34 = CursorUtil.getColumnIndexOrThrow(query, "geoHash");
            int columnIndexOrThrow35 = CursorUtil.getColumnIndexOrThrow(query, "featureDataForSimilar");
            int columnIndexOrThrow36 = CursorUtil.getColumnIndexOrThrow(query, "decryptConfirmed");
            int columnIndexOrThrow37 = CursorUtil.getColumnIndexOrThrow(query, "livePlayStartTime");
            int columnIndexOrThrow38 = CursorUtil.getColumnIndexOrThrow(query, "livePlayDuration");
            int columnIndexOrThrow39 = CursorUtil.getColumnIndexOrThrow(query, "imageInLiveTime");
            arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                long j3 = query.getLong(columnIndexOrThrow);
                String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string2 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                String string3 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                String string4 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                Date date = AlbumConverters.toDate(query.isNull(columnIndexOrThrow6) ? null : Long.valueOf(query.getLong(columnIndexOrThrow6)));
                Date date2 = AlbumConverters.toDate(query.isNull(columnIndexOrThrow7) ? null : Long.valueOf(query.getLong(columnIndexOrThrow7)));

                vaultAsset = new VaultAsset(j3, string, string2, string3, string4, date, date2);
                vaultAsset.sizeBytes = query.getLong(columnIndexOrThrow8);

                vaultAsset.description = query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9);
                vaultAsset.durationMs = query.isNull(columnIndexOrThrow10) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow10));
                vaultAsset.checksum = query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11);
                vaultAsset.longitude = query.isNull(columnIndexOrThrow12) ? null : Double.valueOf(query.getDouble(columnIndexOrThrow12));
                vaultAsset.latitude = query.isNull(columnIndexOrThrow13) ? null : Double.valueOf(query.getDouble(columnIndexOrThrow13));
                vaultAsset.mediaType = query.getInt(columnIndexOrThrow14);
                vaultAsset.rotation = query.getInt(columnIndexOrThrow15);
                vaultAsset.width = query.isNull(columnIndexOrThrow16) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow16));
                vaultAsset.height = query.isNull(columnIndexOrThrow17) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow17));
                vaultAsset.caption = query.isNull(columnIndexOrThrow18) ? null : query.getString(columnIndexOrThrow18);
                vaultAsset.takenDate = AlbumConverters.toDate(query.isNull(columnIndexOrThrow19) ? null : Long.valueOf(query.getLong(columnIndexOrThrow19)));
                vaultAsset.ownerId = query.isNull(columnIndexOrThrow20) ? null : Long.valueOf(query.getLong(columnIndexOrThrow20));
                vaultAsset.notes = query.isNull(columnIndexOrThrow21) ? null : query.getString(columnIndexOrThrow21);
                vaultAsset.selected = query.getInt(columnIndexOrThrow22) != 0;
                vaultAsset.hidden = query.getInt(columnIndexOrThrow23) != 0;
                vaultAsset.modifyDate = AlbumConverters.toDate(query.isNull(columnIndexOrThrow24) ? null : Long.valueOf(query.getLong(columnIndexOrThrow24)));
                vaultAsset.initialized = query.getInt(columnIndexOrThrow25) != 0;
                vaultAsset.albumRefId = query.isNull(columnIndexOrThrow26) ? null : Long.valueOf(query.getLong(columnIndexOrThrow26));
                vaultAsset.relatedId1 = query.isNull(columnIndexOrThrow27) ? null : Long.valueOf(query.getLong(columnIndexOrThrow27));
                vaultAsset.relatedId2 = query.isNull(columnIndexOrThrow28) ? null : Long.valueOf(query.getLong(columnIndexOrThrow28));
                vaultAsset.relatedId3 = query.isNull(columnIndexOrThrow29) ? null : Long.valueOf(query.getLong(columnIndexOrThrow29));
                vaultAsset.extraId = query.isNull(columnIndexOrThrow30) ? null : Long.valueOf(query.getLong(columnIndexOrThrow30));
                vaultAsset.setSourceText(query.isNull(columnIndexOrThrow31) ? null : query.getString(columnIndexOrThrow31));
                vaultAsset.addedDate = AlbumConverters.toDate(query.isNull(columnIndexOrThrow32) ? null : Long.valueOf(query.getLong(columnIndexOrThrow32)));
                vaultAsset.durationMillis = query.isNull(columnIndexOrThrow33) ? null : Long.valueOf(query.getLong(columnIndexOrThrow33));
                vaultAsset.locationName = query.isNull(columnIndexOrThrow34) ? null : query.getString(columnIndexOrThrow34);
                vaultAsset.hashBytes = query.isNull(columnIndexOrThrow35) ? null : query.getBlob(columnIndexOrThrow35);
                vaultAsset.visible = query.getInt(columnIndexOrThrow36) != 0;
                vaultAsset.fileSize = query.isNull(columnIndexOrThrow37) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow37));
                vaultAsset.codec = query.isNull(columnIndexOrThrow38) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow38));
                vaultAsset.bitrate = query.isNull(columnIndexOrThrow39) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow39));
                arrayList.add(vaultAsset);
            }
        } finally {
            query.close();
            acquire.release();
        }
        return arrayList;
    }

    /**
     * Runs a caller-built query and maps each row with readGeoLocation, so the query chooses which
     * location columns to select; absent ones take readGeoLocation's defaults.
     */
    @Override
    public final ArrayList queryAssetRecords(androidx.sqlite.db.SimpleSQLiteQuery rawQuery) {
        this.database.assertNotSuspendingTransaction();
        Cursor query = androidx.room.util.DBUtil.query(this.database, rawQuery, false, null);
        ArrayList arrayList;
        try {
            arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // Each row is converted independently, so the list keeps the cursor's row order.
                arrayList.add(readGeoLocation(query));
            }
        } finally {
            query.close();
        }
        return arrayList;
    }

    /**
     * Returns the TagAlbum with id j, or null when no such row exists or it has a deletedDate set.
     */
    @Override
    public final TagAlbum findTagById(long j) {
        TagAlbum tagAlbum;
        androidx.room.RoomSQLiteQuery acquire = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM TagAlbum WHERE id = ? AND deletedDate is NULL", 1);
        acquire.bindLong(1, j);
        this.database.assertNotSuspendingTransaction();
        Cursor query = androidx.room.util.DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "fake");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "order");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "sortOption");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "cloudId");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "recentlyUsedDate");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "deletedDate");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "updateDate");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "cloudUserId");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "innerColor");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "editTime");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "colorDirty");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "nameDirty");
            tagAlbum = null;
            if (query.moveToFirst()) {
                boolean z = query.getInt(columnIndexOrThrow) != 0;
                String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                int i2 = query.getInt(columnIndexOrThrow3);
                SortOrder sortOption = AlbumConverters.toSortOrder(query.isNull(columnIndexOrThrow4) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow4)));
                TagAlbum tagAlbum2 = new TagAlbum(z, string, i2, sortOption);
                tagAlbum2.albumId = query.getLong(columnIndexOrThrow5);
                tagAlbum2.coverAssetId = query.isNull(columnIndexOrThrow6) ? null : Long.valueOf(query.getLong(columnIndexOrThrow6));
                tagAlbum2.setLastViewed(AlbumConverters.toDate(query.isNull(columnIndexOrThrow7) ? null : Long.valueOf(query.getLong(columnIndexOrThrow7))));
                tagAlbum2.createdDate = AlbumConverters.toDate(query.isNull(columnIndexOrThrow8) ? null : Long.valueOf(query.getLong(columnIndexOrThrow8)));
                tagAlbum2.modifiedDate = AlbumConverters.toDate(query.isNull(columnIndexOrThrow9) ? null : Long.valueOf(query.getLong(columnIndexOrThrow9)));
                tagAlbum2.cloudUserId = query.isNull(columnIndexOrThrow10) ? null : Long.valueOf(query.getLong(columnIndexOrThrow10));
                tagAlbum2.color = query.getLong(columnIndexOrThrow11);
                tagAlbum2.editTime = AlbumConverters.toDate(query.isNull(columnIndexOrThrow12) ? null : Long.valueOf(query.getLong(columnIndexOrThrow12)));
                tagAlbum2.hidden = query.getInt(columnIndexOrThrow13) != 0;
                tagAlbum2.pinned = query.getInt(columnIndexOrThrow14) != 0;
                tagAlbum = tagAlbum2;
            }
        } finally {
            query.close();
            acquire.release();
        }
        return tagAlbum;
    }

    /**
     * Runs a caller-built query and maps each row with readAlbum, so the query may select any
     * subset of VaultAlbum's columns. The cursor is closed in the finally block, and the
     * SimpleSQLiteQuery needs no release.
     */
    @Override
    public final ArrayList queryAssets(androidx.sqlite.db.SimpleSQLiteQuery rawQuery) {
        this.database.assertNotSuspendingTransaction();
        final Cursor query = androidx.room.util.DBUtil.query(this.database, rawQuery, false, null);
        final ArrayList arrayList;
        try {
            arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(readAlbum(query));
            }
        } finally {
            query.close();
        }
        return arrayList;
    }

    // The names VaultDao's generic queries call the row readers by.
    public final UserSession readUserSession(Cursor cursor) {
        // Same mapping as readCloudUser, including its short cloudType and the optional sessionId.
        return readCloudUser(cursor);
    }

    /**
     * Static like readUploadTask, so it can be called without a DAO instance.
     */
    public static CloudEntry readCloudEntry(Cursor cursor) {
        return readUploadTask(cursor);
    }

    /**
     * Inherits readCloudItem's rule that a missing or NULL userID throws.
     */
    public final Cloud3LastRecord readCloud3LastRecord(Cursor cursor) {
        return readCloudItem(cursor);
    }

    /**
     * Same mapping as readCloudFile, with isFolder false when absent.
     */
    public final CloudLastTaskRecordV2 readCloudLastTaskRecord(Cursor cursor) {
        return readCloudFile(cursor);
    }

    /**
     * Same mapping as readTag, tolerant of absent columns.
     */
    public final TagAlbum readTagAlbum(Cursor cursor) {
        return readTag(cursor);
    }
}
