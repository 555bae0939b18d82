/*
 * Holds the SQL text and the parameter binding for each delete and update the vault's DAO runs,
 * one adapter instance per kind. Room compiles the string createQuery returns and calls bind on
 * that statement for every entity it writes. Deletes take a whole entity and bind its key at index
 * 1. The full updates (7, 8 and 17 to 20) rewrite every column of a row. The partial updates take
 * small holder objects such as AlbumOrderUpdate and change only the columns they carry.
 */
package app.vault2;

import androidx.sqlite.db.SupportSQLiteStatement;
import cn.evnemex.pv.database.VaultDatabase_Impl;
import app.editor2.ExceptionFactory;
import converters.AlbumConverters;
import app.vault3.LocationInfo;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

/**
 * Room adapter that serves many DELETE and UPDATE statements from one class, chosen by kind;
 * createQuery and bind must agree for every kind, since bind fills the placeholders of the SQL
 * that createQuery returns for the same value.
 */
public class VaultChangeAdapter extends EntityDeletionOrUpdateAdapter {
    // Selects which statement this adapter builds and how the entity is bound to it.
    public final int kind;

    /**
     * The DAO argument is not stored; only the database reaches the superclass.
     */
    public VaultChangeAdapter(VaultDaoImpl vaultDaoImpl, VaultDatabase_Impl database, int kind) {
        super(database);
        this.kind = kind;
    }

    /**
     * Same as the other constructor, for callers that hold only a RoomDatabase.
     */
    public VaultChangeAdapter(RoomDatabase roomDatabase, int kind) {
        super(roomDatabase);
        this.kind = kind;
    }

    /**
     * The string depends on kind alone, never on an entity, so one compiled statement serves every
     * entity of that kind.
     */
    @Override
    public final String createQuery() {
        // Kinds 0 to 6 are deletes keyed on id, 7 to 20 are updates, and any other value falls to
        // the decryptConfirmed update; an unexpected kind therefore never fails here but writes
        // that column.
        switch (this.kind) {
            // Each delete has one placeholder, filled at index 1 from the entity's key field; a
            // key that matches no row deletes nothing and raises no error.
            case 0:
                return "DELETE FROM `VaultAlbum` WHERE `id` = ?";
            case 1:
                return "DELETE FROM `VaultAsset` WHERE `id` = ?";
            case 2:
                return "DELETE FROM `TagAlbum` WHERE `id` = ?";
            case 3:
                return "DELETE FROM `CloudAccount` WHERE `id` = ?";
            case 4:
                return "DELETE FROM `CloudId` WHERE `id` = ?";
            case 5:
                return "DELETE FROM `Cloud3LastRecord` WHERE `id` = ?";
            case 6:
                return "DELETE FROM `CloudLastTaskRecordV2` WHERE `id` = ?";
            case 7:
                // Placeholder order must match the bind order in case 7 exactly: 22 SET values,
                // then the WHERE id as the 23rd.
                return "UPDATE OR ABORT `VaultAlbum` SET `fake` = ?,`name` = ?,`order` = ?,`sortOption` = ?,`coverAssetId` = ?,`albumPassword` = ?,`customizedOrderValid` = ?,`id` = ?,`cloudId` = ?,`nameDirty` = ?,`passwordDirty` = ?,`updateDate` = ?,`coverDirty` = ?,`deletedDate` = ?,`unlockCode` = ?,`unlockCodeDate` = ?,`cloudUserId` = ?,`parentAlbumId` = ?,`editTime` = ?,`orderKeyStr` = ?,`parentDirty` = ?,`createDate` = ? WHERE `id` = ?";
            case 8:
                // Forty placeholders: 39 SET values and the WHERE id as parameter 40; adding a
                // column means shifting every later index in bind.
                return "UPDATE OR ABORT `VaultAsset` SET `albumId` = ?,`fileName` = ?,`mimeType` = ?,`thumbnailName` = ?,`previewName` = ?,`importDate` = ?,`createDate` = ?,`id` = ?,`md5` = ?,`duration` = ?,`locationName` = ?,`longitude` = ?,`latitude` = ?,`customizedOrder` = ?,`orientation` = ?,`width` = ?,`height` = ?,`liveName` = ?,`deletedDate` = ?,`cloudId` = ?,`ossETag` = ?,`ossDirty` = ?,`dirty` = ?,`updateDate` = ?,`isOssDownloadFinished` = ?,`cloudUserId` = ?,`tagAlbum1` = ?,`tagAlbum2` = ?,`tagAlbum3` = ?,`fileSize` = ?,`note` = ?,`editTime` = ?,`videoThumbTime` = ?,`geoHash` = ?,`featureDataForSimilar` = ?,`decryptConfirmed` = ?,`livePlayStartTime` = ?,`livePlayDuration` = ?,`imageInLiveTime` = ? WHERE `id` = ?";
            case 9:
                // These partial updates set id to its own value before the changed columns, so
                // each binds id twice, first and last.
                return "UPDATE OR ABORT `VaultAlbum` SET `id` = ?,`order` = ? WHERE `id` = ?";
            // Three placeholders: the id as the new value, orderKeyStr, then the WHERE id.
            case 10:
                // With OR ABORT, a constraint failure such as a clashing id undoes this
                // statement's change and raises an error. Earlier statements of the same
                // transaction stay in place. The same holds for every update here.
                return "UPDATE OR ABORT `VaultAlbum` SET `id` = ?,`orderKeyStr` = ? WHERE `id` = ?";
            case 11:
                return "UPDATE OR ABORT `VaultAlbum` SET `id` = ?,`order` = ?,`orderKeyStr` = ? WHERE `id` = ?";
            case 12:
                return "UPDATE OR ABORT `VaultAsset` SET `id` = ?,`customizedOrder` = ? WHERE `id` = ?";
            case 13:
                return "UPDATE OR ABORT `VaultAsset` SET `id` = ?,`fileSize` = ? WHERE `id` = ?";
            case 14:
                return "UPDATE OR ABORT `VaultAsset` SET `id` = ?,`featureDataForSimilar` = ? WHERE `id` = ?";
            // dirty is set by the same statement as the note, so the two are never written apart.
            case 15:
                return "UPDATE OR ABORT `VaultAsset` SET `id` = ?,`note` = ?,`dirty` = ? WHERE `id` = ?";
            // Seven placeholders: id, albumId, importDate, customizedOrder, dirty, editTime, then
            // the WHERE id.
            case 16:
                return "UPDATE OR ABORT `VaultAsset` SET `id` = ?,`albumId` = ?,`importDate` = ?,`customizedOrder` = ?,`dirty` = ?,`editTime` = ? WHERE `id` = ?";
            // Fifteen placeholders: fourteen SET values with id fifth among them, then the WHERE
            // id.
            case 17:
                return "UPDATE OR ABORT `TagAlbum` SET `fake` = ?,`name` = ?,`order` = ?,`sortOption` = ?,`id` = ?,`cloudId` = ?,`recentlyUsedDate` = ?,`deletedDate` = ?,`updateDate` = ?,`cloudUserId` = ?,`innerColor` = ?,`editTime` = ?,`colorDirty` = ?,`nameDirty` = ? WHERE `id` = ?";
            // Ten placeholders: nine SET values with id fourth, then the WHERE id.
            case 18:
                return "UPDATE OR ABORT `LocationInfo` SET `geohash` = ?,`latitude` = ?,`longitude` = ?,`id` = ?,`country` = ?,`locality` = ?,`administrativeArea` = ?,`subAdministrativeArea` = ?,`subLocality` = ? WHERE `id` = ?";
            // Cases 19 and 20 each take eight placeholders: seven SET values ending in id, then
            // the WHERE id.
            case 19:
                return "UPDATE OR ABORT `CloudAccount` SET `userID` = ?,`userName` = ?,`userLogin` = ?,`cloudType` = ?,`token` = ?,`loginDate` = ?,`id` = ? WHERE `id` = ?";
            case 20:
                return "UPDATE OR ABORT `CloudId` SET `fileId` = ?,`cloudType` = ?,`userID` = ?,`resumableUrl` = ?,`assetId` = ?,`uploadStatus` = ?,`id` = ? WHERE `id` = ?";
            // Every kind not listed above, negative numbers included, uses this statement and the
            // default branch of bind.
            default:
                return "UPDATE OR ABORT `VaultAsset` SET `id` = ?,`decryptConfirmed` = ? WHERE `id` = ?";
        }
    }

    /**
     * Parameter indexes start at 1, as SQLite numbers them.
     */
    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        // Each branch casts entity to the type its statement expects; passing another type raises
        // ClassCastException before anything is bound.
        switch (this.kind) {
            // For cases 0 to 4, the key comes from the same field the matching full update (7, 8,
            // 17, 19, 20) binds as id. So a row deleted here is the row those updates target.
            case 0:
                statement.bindLong(1, ((VaultAlbum) entity).albumId);
                return;
            case 1:
                // For assets that key field is sizeBytes, which case 8 also binds to the id column
                // and its WHERE clause.
                statement.bindLong(1, ((VaultAsset) entity).sizeBytes);
                return;
            case 2:
                statement.bindLong(1, ((TagAlbum) entity).albumId);
                return;
            case 3:
                statement.bindLong(1, ((UserSession) entity).sessionId);
                return;
            case 4:
                statement.bindLong(1, ((CloudEntry) entity).rowId);
                return;
            case 5:
                // The delete keys on the id column but this entity supplies recordId.
                statement.bindLong(1, ((Cloud3LastRecord) entity).recordId);
                return;
            case 6:
                // Here the bound key comes from rowId.
                statement.bindLong(1, ((CloudLastTaskRecordV2) entity).rowId);
                return;
            case 7:
                // A full update rewrites every column, so any field left unset on the album
                // overwrites the stored value with its own, NULL included.
                VaultAlbum album = (VaultAlbum) entity;
                // Booleans are stored as integers, 1 for true and 0 for false.
                statement.bindLong(1, album.fake ? 1L : 0L);
                String albumName = album.name;
                if (albumName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, albumName);
                }
                statement.bindLong(3, album.order);
                // A null sort option and an option whose value is null both end as SQL NULL.
                SortOrder albumSortOption = album.sortOption;
                Integer albumSortValue;
                if (albumSortOption != null) {
                    albumSortValue = albumSortOption.getValue();
                } else {
                    albumSortValue = null;
                }
                if (albumSortValue == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, albumSortValue.intValue());
                }
                // Nullable Long fields are unboxed only after the null check, so a null never
                // reaches bindLong.
                Long coverAssetId = album.coverAssetId;
                if (coverAssetId == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, coverAssetId);
                }
                String albumPassword = album.albumPassword;
                if (albumPassword == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, albumPassword);
                }
                statement.bindLong(7, album.customizedOrderValid ? 1L : 0L);
                // The new value of the id column; the same id is bound again at 23 for the WHERE
                // clause, so the row keeps its key.
                statement.bindLong(8, album.albumId);
                Long albumCloudId = album.cloudId;
                if (albumCloudId == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, albumCloudId);
                }
                statement.bindLong(10, album.nameDirty ? 1L : 0L);
                statement.bindLong(11, album.passwordDirty ? 1L : 0L);
                // Dates go through the converter to a Long; a null result is written as NULL
                // rather than a number.
                Long albumUpdateDate = AlbumConverters.dateToTimestamp(album.updateDate);
                if (albumUpdateDate == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, albumUpdateDate.longValue());
                }
                statement.bindLong(13, album.coverDirty ? 1L : 0L);
                // A NULL here is what the top-level album query reads as a live album, since it
                // keeps only rows whose deletedDate is NULL.
                Long albumDeletedDate = AlbumConverters.dateToTimestamp(album.deletedDate);
                if (albumDeletedDate == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, albumDeletedDate.longValue());
                }
                String unlockCode = album.unlockCode;
                if (unlockCode == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, unlockCode);
                }
                Long unlockCodeDate = AlbumConverters.dateToTimestamp(album.unlockCodeDate);
                if (unlockCodeDate == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, unlockCodeDate.longValue());
                }
                Long albumCloudUserId = album.cloudUserId;
                if (albumCloudUserId == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, albumCloudUserId);
                }
                // A NULL parentAlbumId places the album where the top-level album query looks for
                // it.
                Long parentAlbumId = album.parentAlbumId;
                if (parentAlbumId == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, parentAlbumId);
                }
                Long albumEditTime = AlbumConverters.dateToTimestamp(album.editTime);
                if (albumEditTime == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindLong(19, albumEditTime.longValue());
                }
                // The orderKeyStr column is filled from the customOrder field; kinds 10 and 11
                // change this same column on their own.
                String albumOrderKeyStr = album.customOrder;
                if (albumOrderKeyStr == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, albumOrderKeyStr);
                }
                statement.bindLong(21, album.parentDirty ? 1L : 0L);
                Long albumCreateDate = AlbumConverters.dateToTimestamp(album.createDate);
                if (albumCreateDate == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindLong(22, albumCreateDate.longValue());
                }
                // WHERE id; without it the statement would have one unbound parameter and match no
                // row.
                statement.bindLong(23, album.albumId);
                return;
            case 8:
                VaultAsset asset = (VaultAsset) entity;
                // The local names follow the columns of the case 8 query, while the fields they
                // read often have other names. For example, md5 comes from description,
                // orientation from rotation and dirty from hidden. When changing a column, go by
                // the query's order, not the field name.
                statement.bindLong(1, asset.albumId);
                String fileName = asset.fileName;
                if (fileName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, fileName);
                }
                String mimeType = asset.mimeType;
                if (mimeType == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, mimeType);
                }
                String thumbnailName = asset.thumbnailName;
                if (thumbnailName == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, thumbnailName);
                }
                String previewName = asset.previewName;
                if (previewName == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, previewName);
                }
                Long importDate = AlbumConverters.dateToTimestamp(asset.importDate);
                if (importDate == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, importDate.longValue());
                }
                Long assetCreateDate = AlbumConverters.dateToTimestamp(asset.createDate);
                if (assetCreateDate == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, assetCreateDate.longValue());
                }
                // Primitive fields such as albumId and id are bound directly and can never write
                // NULL.
                statement.bindLong(8, asset.sizeBytes);
                String md5 = asset.description;
                if (md5 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, md5);
                }
                // duration, width, height and the three live-play columns come from Integer
                // fields, read through intValue and widened to long by bindLong.
                Integer duration = asset.durationMs;
                if (duration == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, duration.intValue());
                }
                String locationName = asset.checksum;
                if (locationName == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, locationName);
                }
                // Coordinates go through bindDouble and keep their fraction; a null Double is
                // stored as NULL, not 0.
                Double longitude = asset.longitude;
                if (longitude == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindDouble(12, longitude.doubleValue());
                }
                Double latitude = asset.latitude;
                if (latitude == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindDouble(13, latitude.doubleValue());
                }
                // customizedOrder comes from mediaType and orientation from rotation; both are
                // primitives, so neither is ever NULL.
                statement.bindLong(14, asset.mediaType);
                statement.bindLong(15, asset.rotation);
                Integer width = asset.width;
                if (width == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, width.intValue());
                }
                Integer height = asset.height;
                if (height == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, height.intValue());
                }
                String liveName = asset.caption;
                if (liveName == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, liveName);
                }
                // The deletedDate column takes takenDate, converted like the other dates; null
                // leaves it NULL.
                Long assetDeletedDate = AlbumConverters.dateToTimestamp(asset.takenDate);
                if (assetDeletedDate == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindLong(19, assetDeletedDate.longValue());
                }
                Long assetCloudId = asset.ownerId;
                if (assetCloudId == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindLong(20, assetCloudId.longValue());
                }
                String ossETag = asset.notes;
                if (ossETag == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, ossETag);
                }
                // ossDirty is taken from selected and dirty from hidden, each written as 1 or 0;
                // isOssDownloadFinished follows from initialized.
                statement.bindLong(22, asset.selected ? 1L : 0L);
                statement.bindLong(23, asset.hidden ? 1L : 0L);
                Long assetUpdateDate = AlbumConverters.dateToTimestamp(asset.modifyDate);
                if (assetUpdateDate == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindLong(24, assetUpdateDate.longValue());
                }
                statement.bindLong(25, asset.initialized ? 1L : 0L);
                Long assetCloudUserId = asset.albumRefId;
                if (assetCloudUserId == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindLong(26, assetCloudUserId);
                }
                // The three tag columns take relatedId1 to relatedId3 in order; a null id leaves
                // that column NULL.
                Long tagAlbum1 = asset.relatedId1;
                if (tagAlbum1 == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindLong(27, tagAlbum1);
                }
                Long tagAlbum2 = asset.relatedId2;
                if (tagAlbum2 == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindLong(28, tagAlbum2);
                }
                Long tagAlbum3 = asset.relatedId3;
                if (tagAlbum3 == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindLong(29, tagAlbum3);
                }
                // The fileSize column comes from extraId; kind 13 writes the same column by
                // itself.
                Long fileSize = asset.extraId;
                if (fileSize == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindLong(30, fileSize);
                }
                String note = asset.sourceText;
                if (note == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, note);
                }
                Long assetEditTime = AlbumConverters.dateToTimestamp(asset.addedDate);
                if (assetEditTime == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindLong(32, assetEditTime.longValue());
                }
                Long videoThumbTime = asset.durationMillis;
                if (videoThumbTime == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindLong(33, videoThumbTime);
                }
                String geoHash = asset.locationName;
                if (geoHash == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindString(34, geoHash);
                }
                // The feature bytes go in as a blob, or NULL when absent.
                byte[] featureData = asset.hashBytes;
                if (featureData == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindBlob(35, featureData);
                }
                // decryptConfirmed takes the visible field, so this full update can write 0 as
                // well as 1.
                statement.bindLong(36, asset.visible ? 1L : 0L);
                // The live-play start column is filled from the asset's fileSize field, and the
                // next two from codec and bitrate.
                Integer livePlayStartTime = asset.fileSize;
                if (livePlayStartTime == null) {
                    statement.bindNull(37);
                } else {
                    statement.bindLong(37, livePlayStartTime.intValue());
                }
                Integer livePlayDuration = asset.codec;
                if (livePlayDuration == null) {
                    statement.bindNull(38);
                } else {
                    statement.bindLong(38, livePlayDuration.intValue());
                }
                Integer imageInLiveTime = asset.bitrate;
                if (imageInLiveTime == null) {
                    statement.bindNull(39);
                } else {
                    statement.bindLong(39, imageInLiveTime.intValue());
                }
                // Last parameter is the WHERE id, matching parameter 40 of the query.
                statement.bindLong(40, asset.sizeBytes);
                return;
            case 9:
                // This kind has a query but no binding; any call reaches the exception factory
                // instead of binding the entity.
                throw ExceptionFactory.create(entity);
            case 10:
                // Example: id 42 with orderKeyStr "b" binds 42, "b", 42; a null key binds 42,
                // NULL, 42 and clears the column.
                AlbumOrderKeyUpdate orderKeyUpdate = (AlbumOrderKeyUpdate) entity;
                statement.bindLong(1, orderKeyUpdate.id);
                String newOrderKeyStr = orderKeyUpdate.orderKeyStr;
                if (newOrderKeyStr == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, newOrderKeyStr);
                }
                statement.bindLong(3, orderKeyUpdate.id);
                return;
            case 11:
                // Example: an update of id 7, order 3 and key null binds 7, 3, NULL, 7.
                AlbumOrderUpdate orderUpdate = (AlbumOrderUpdate) entity;
                statement.bindLong(1, orderUpdate.id);
                statement.bindLong(2, orderUpdate.order);
                String updatedOrderKeyStr = orderUpdate.orderKeyStr;
                if (updatedOrderKeyStr == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, updatedOrderKeyStr);
                }
                statement.bindLong(4, orderUpdate.id);
                return;
            case 12:
                AssetCustomizedOrderUpdate customizedOrderUpdate = (AssetCustomizedOrderUpdate) entity;
                statement.bindLong(1, customizedOrderUpdate.id);
                statement.bindLong(2, customizedOrderUpdate.customizedOrder);
                statement.bindLong(3, customizedOrderUpdate.id);
                return;
            case 13:
                // fileSize is a primitive long, so this kind never writes NULL.
                AssetFileSizeUpdate fileSizeUpdate = (AssetFileSizeUpdate) entity;
                statement.bindLong(1, fileSizeUpdate.id);
                statement.bindLong(2, fileSizeUpdate.fileSize);
                statement.bindLong(3, fileSizeUpdate.id);
                return;
            case 14:
                // This kind takes an AssetThumbnail: assetId keys the row and imageHash fills
                // featureDataForSimilar.
                AssetThumbnail featureDataUpdate = (AssetThumbnail) entity;
                statement.bindLong(1, featureDataUpdate.assetId);
                // No null check here, unlike the full asset update; the value goes straight to
                // bindBlob.
                statement.bindBlob(2, featureDataUpdate.imageHash);
                statement.bindLong(3, featureDataUpdate.assetId);
                return;
            case 15:
                AssetNoteUpdate noteUpdate = (AssetNoteUpdate) entity;
                statement.bindLong(1, noteUpdate.id);
                String updatedNote = noteUpdate.note;
                if (updatedNote == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, updatedNote);
                }
                // Editing the note always marks the asset dirty; the flag is the constant 1, not
                // read from the entity.
                statement.bindLong(3, 1);
                statement.bindLong(4, noteUpdate.id);
                return;
            case 16:
                // albumId and customizedOrder are primitives, so only the two dates can be stored
                // as NULL.
                AssetMoveUpdate moveUpdate = (AssetMoveUpdate) entity;
                statement.bindLong(1, moveUpdate.id);
                statement.bindLong(2, moveUpdate.albumId);
                Long movedImportDate = AlbumConverters.dateToTimestamp(moveUpdate.importDate);
                if (movedImportDate == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, movedImportDate.longValue());
                }
                statement.bindLong(4, moveUpdate.customizedOrder);
                // A move always sets dirty to 1 as well, regardless of the entity.
                statement.bindLong(5, 1);
                Long movedEditTime = AlbumConverters.dateToTimestamp(moveUpdate.editTime);
                if (movedEditTime == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, movedEditTime.longValue());
                }
                statement.bindLong(7, moveUpdate.id);
                return;
            case 17:
                // Several tag columns come from differently named fields: cloudId from
                // coverAssetId, recentlyUsedDate from lastViewed and deletedDate from createdDate.
                // Likewise updateDate comes from modifiedDate, innerColor from color, colorDirty
                // from hidden and nameDirty from pinned.
                TagAlbum tagAlbum = (TagAlbum) entity;
                statement.bindLong(1, tagAlbum.fake ? 1L : 0L);
                String tagName = tagAlbum.name;
                if (tagName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, tagName);
                }
                statement.bindLong(3, tagAlbum.order);
                SortOrder tagSortOption = tagAlbum.sortOption;
                Integer tagSortValue;
                if (tagSortOption != null) {
                    tagSortValue = tagSortOption.getValue();
                } else {
                    tagSortValue = null;
                }
                if (tagSortValue == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, tagSortValue.intValue());
                }
                // albumId fills both the id column here and the WHERE id at parameter 15, as it
                // also keys the tag delete.
                statement.bindLong(5, tagAlbum.albumId);
                Long tagCloudId = tagAlbum.coverAssetId;
                if (tagCloudId == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, tagCloudId);
                }
                Long recentlyUsedDate = AlbumConverters.dateToTimestamp(tagAlbum.lastViewed);
                if (recentlyUsedDate == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, recentlyUsedDate.longValue());
                }
                Long tagDeletedDate = AlbumConverters.dateToTimestamp(tagAlbum.createdDate);
                if (tagDeletedDate == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, tagDeletedDate.longValue());
                }
                Long tagUpdateDate = AlbumConverters.dateToTimestamp(tagAlbum.modifiedDate);
                if (tagUpdateDate == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, tagUpdateDate.longValue());
                }
                Long tagCloudUserId = tagAlbum.cloudUserId;
                if (tagCloudUserId == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, tagCloudUserId);
                }
                statement.bindLong(11, tagAlbum.color);
                Long tagEditTime = AlbumConverters.dateToTimestamp(tagAlbum.editTime);
                if (tagEditTime == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, tagEditTime.longValue());
                }
                statement.bindLong(13, tagAlbum.hidden ? 1L : 0L);
                statement.bindLong(14, tagAlbum.pinned ? 1L : 0L);
                statement.bindLong(15, tagAlbum.albumId);
                return;
            case 18:
                // Column names differ from fields here too: country from address, locality from
                // city, administrativeArea from region, subAdministrativeArea from postalCode,
                // subLocality from label.
                LocationInfo locationInfo = (LocationInfo) entity;
                String geohash = locationInfo.geohash;
                if (geohash == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, geohash);
                }
                // Latitude and longitude are primitives here, so this update never writes NULL for
                // them, unlike the nullable asset coordinates.
                statement.bindDouble(2, locationInfo.latitude);
                statement.bindDouble(3, locationInfo.longitude);
                // timestamp fills the id column and, at parameter 10, the WHERE id, so it is what
                // picks the row.
                statement.bindLong(4, locationInfo.timestamp);
                String country = locationInfo.address;
                if (country == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, country);
                }
                String locality = locationInfo.city;
                if (locality == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, locality);
                }
                String administrativeArea = locationInfo.region;
                if (administrativeArea == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, administrativeArea);
                }
                String subAdministrativeArea = locationInfo.postalCode;
                if (subAdministrativeArea == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, subAdministrativeArea);
                }
                String subLocality = locationInfo.label;
                if (subLocality == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, subLocality);
                }
                statement.bindLong(10, locationInfo.timestamp);
                return;
            case 19:
                // userID comes from userId and cloudType from accountType; sessionId keys the row,
                // as in the account delete.
                UserSession account = (UserSession) entity;
                String accountUserId = account.userId;
                if (accountUserId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, accountUserId);
                }
                String userName = account.userName;
                if (userName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, userName);
                }
                String userLogin = account.userLogin;
                if (userLogin == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, userLogin);
                }
                statement.bindLong(4, account.accountType);
                String token = account.token;
                if (token == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, token);
                }
                Long loginDate = AlbumConverters.dateToTimestamp(account.loginDate);
                if (loginDate == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, loginDate.longValue());
                }
                statement.bindLong(7, account.sessionId);
                // Parameter 7 sets id, parameter 8 is the WHERE id; both come from the same field.
                statement.bindLong(8, account.sessionId);
                return;
            case 20:
                CloudEntry cloudId = (CloudEntry) entity;
                // As readUploadTask reads the row: the fileId column is the entry's name, the
                // resumableUrl column its fileId.
                String fileId = cloudId.name;
                if (fileId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, fileId);
                }
                statement.bindLong(2, cloudId.cloudType);
                String cloudIdUserId = cloudId.userId;
                if (cloudIdUserId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, cloudIdUserId);
                }
                String resumableUrl = cloudId.fileId;
                if (resumableUrl == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, resumableUrl);
                }
                // assetId is filled from size and uploadStatus from flags; a null size is stored
                // as NULL.
                Long cloudAssetId = cloudId.size;
                if (cloudAssetId == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, cloudAssetId.longValue());
                }
                statement.bindLong(6, cloudId.flags);
                // rowId is both the new id and the WHERE id, the same field the CloudId delete
                // binds.
                statement.bindLong(7, cloudId.rowId);
                statement.bindLong(8, cloudId.rowId);
                return;
            default:
                // Example: an id of 5 binds 5, 1, 5, so the row with id 5 keeps its id and gets
                // decryptConfirmed 1.
                AssetDecryptConfirmedUpdate decryptUpdate = (AssetDecryptConfirmedUpdate) entity;
                statement.bindLong(1, decryptUpdate.id);
                // The default kind always sets decryptConfirmed to 1; it cannot clear the flag.
                statement.bindLong(2, 1);
                statement.bindLong(3, decryptUpdate.id);
                return;
        }
    }
}
