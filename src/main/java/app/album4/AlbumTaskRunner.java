/*
 * Runs one of several unrelated small tasks, picked by an integer kind, and casts the payload
 * (plus a second object for kind 24) to the type that branch needs. Each call to invoke goes
 * through the switch once. Every branch returns Unit except kind 1, which returns a new output
 * stream, kind 2, which returns a Float, and kind 5, which returns a new image view. Every other
 * kind value falls to the default branch, which treats the payload as a cloud sync manager and
 * runs three cleanup steps in order: it deletes the files of soft-deleted assets when the account
 * is not premium, prunes the pcloud file cache, and moves cloud assets whose album is missing or
 * soft-deleted into the default album.
 */
package app.album4;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.ViewGroup;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import cast.CastHelper;

import app.cloud2.CloudStatusUtility;
import app.cloud2.CloudSyncManager;
import app.cloud2.CloudUserInfo;

import cn.evnemex.pv.utilities.UIImageView;

import app.albumlist.SegmentedControl;

import converters.AlbumConverters;

import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;
import app.vault2.VaultDao;
import app.vault2.VaultDaoImpl;

import app.sortoptions.ListDisplayMode;

import files.LazyHolder;

import app.prefs.AppPrefs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.onboarding.LandingWelcomeFragment;

import app.collections.CollectionsView;

import app.ui.StorageDirs;

import app.ui3.AppScope;
import app.ui3.CommonUtilKt;
import app.ui3.Level2;
import app.ui3.Localizer;
import app.ui3.ValueWrapper;
import app.ui3.ViewExtensions;

import app.vault.VaultBloc;

/**
 * Implementing Function0 lets an instance be passed wherever a no-argument Kotlin function is
 * expected, and the same instance can be invoked repeatedly.
 */
public final class AlbumTaskRunner implements Function0 {
    /**
     * Kinds 0 to 6 and 24 have their own branches, and any other value, 7 to 23 included, runs the
     * default cleanup branch.
     */
    public final int kind;
    /**
     * No type is fixed here: each branch casts it, so a payload of the wrong type for the kind
     * throws ClassCastException at invoke time, not at construction.
     */
    public final Object payload;

    public AlbumTaskRunner(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    /** The second object of case 24 (the album list). */
    public Object second;

    /**
     * Constructor used for kind 24. The two-argument constructor leaves second null.
     */
    public AlbumTaskRunner(int kind, Object payload, Object second) {
        this(kind, payload);
        this.second = second;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        Object payload = this.payload;
        switch (i) {
            // Kind 0 delegates to the loader and discards any result.
            case 0:
                ((AlbumOptionsLoader) payload).load();
                return unit;
            case 1:
                try {
                    // Kind 1 resolves the holder's lazy value as a File and opens a new
                    // FileOutputStream on it, which truncates an existing file. The caller
                    // receives the open stream and must close it.
                    return new FileOutputStream((File) ((Lazy) ((LazyHolder) payload).lazyValue).getValue());
                } catch (FileNotFoundException e) {
                    // The checked FileNotFoundException is rethrown unchanged but undeclared, so
                    // invoke keeps the Function0 signature.
                    throw sneakyThrow(e);
                }
            case 2:
                // Kind 2 returns half of 50 minus twice the spacing. For example, spacing 5 gives
                // (50 - 10) / 2 = 20.0, and spacing 25 or more gives zero or a negative value.
                return Float.valueOf((50.0f - (((SegmentedControl) payload).spacing * 2)) / 2);
            case 3:
                ((LandingWelcomeFragment) payload).tipBalloon = null;
                return unit;
            case 4: {
                CollectionsView memorySearchView = (CollectionsView) payload;
                SharedPreferences sharedPreferences = AppPrefs.prefs;
                // The stored tag sort option is read before any write, so the comparison below
                // uses the value currently in preferences.
                ValueWrapper tagSortOption = AppPrefs.getTagSortOption();
                ValueWrapper valueWrapper = ListDisplayMode.MODE_COMPACT;
                if (!tagSortOption.equals(valueWrapper)) {
                    // The stored option is overwritten with the compact mode's int only when it
                    // differs, so repeated calls write nothing once it is compact.
                    // SharedPreferences.apply updates the in-memory values at once and writes to
                    // disk in the background, so the read on the next line already sees the new
                    // value.
                    AppPrefs.prefs.edit().putInt("SETTING_TAG_SORT_OPTION", ((Number) valueWrapper.value).intValue()).apply();
                }
                // Tags are fetched again only when the view's sort option no longer matches the
                // stored one. A view that already uses compact mode skips the fetch.
                if (!Intrinsics.areEqual(memorySearchView.getTagLogGestureBeginSortOption(), AppPrefs.getTagSortOption())) {
                    memorySearchView.fetchTags(null);
                }
                return unit;
            }
            case 5: {
                int castFlags = CastHelper.flags;
                // Kind 5 builds a square image view (ratio 1.0) from the parent group's context
                // with content mode LARGE. It is returned without being attached to the group.
                UIImageView imageView = new UIImageView(((ViewGroup) payload).getContext());
                ViewExtensions.wrapInHolder(imageView).setRatio(1.0f);
                imageView.setContentMode(Level2.LARGE);
                return imageView;
            }
            case 6:
                ((Function4) payload).invoke(Boolean.TRUE, Boolean.TRUE, null, null);
                return unit;
            // Needs the three-argument constructor. With the two-argument one, second is null and
            // is passed on as null.
            case 24:
                // The album-name field's return key in the album list's "Create New Album" alert
                // (payload: the alert, second: the album list) does what its Save button does.
                new app.sticker.ui.ActionHandler(4, payload, this.second).invoke(null);
                return unit;
            default: {
                CloudSyncManager cloudSyncManager = (CloudSyncManager) payload;
                VaultDao vaultDao = cloudSyncManager.database;
                // The soft-deleted asset files are purged only when refreshUserInfo returns true
                // and premium is not active. Otherwise the branch goes straight to the pcloud
                // cache step.
                if (CloudStatusUtility.instance.refreshUserInfo() && !CloudStatusUtility.isPremiumActive()) {
                    VaultDaoImpl vaultDaoImpl = (VaultDaoImpl) vaultDao;
                    // Selects every asset row whose deletedDate is set. The column order of this
                    // SELECT fixes the cursor indices read below, so any change to the query must
                    // be matched in the reads.
                    RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT `VaultAsset`.`albumId` AS `albumId`, `VaultAsset`.`fileName` AS `fileName`, `VaultAsset`.`mimeType` AS `mimeType`, `VaultAsset`.`thumbnailName` AS `thumbnailName`, `VaultAsset`.`previewName` AS `previewName`, `VaultAsset`.`importDate` AS `importDate`, `VaultAsset`.`createDate` AS `createDate`, `VaultAsset`.`id` AS `id`, `VaultAsset`.`md5` AS `md5`, `VaultAsset`.`duration` AS `duration`, `VaultAsset`.`locationName` AS `locationName`, `VaultAsset`.`longitude` AS `longitude`, `VaultAsset`.`latitude` AS `latitude`, `VaultAsset`.`customizedOrder` AS `customizedOrder`, `VaultAsset`.`orientation` AS `orientation`, `VaultAsset`.`width` AS `width`, `VaultAsset`.`height` AS `height`, `VaultAsset`.`liveName` AS `liveName`, `VaultAsset`.`deletedDate` AS `deletedDate`, `VaultAsset`.`cloudId` AS `cloudId`, `VaultAsset`.`ossETag` AS `ossETag`, `VaultAsset`.`ossDirty` AS `ossDirty`, `VaultAsset`.`dirty` AS `dirty`, `VaultAsset`.`updateDate` AS `updateDate`, `VaultAsset`.`isOssDownloadFinished` AS `isOssDownloadFinished`, `VaultAsset`.`cloudUserId` AS `cloudUserId`, `VaultAsset`.`tagAlbum1` AS `tagAlbum1`, `VaultAsset`.`tagAlbum2` AS `tagAlbum2`, `VaultAsset`.`tagAlbum3` AS `tagAlbum3`, `VaultAsset`.`fileSize` AS `fileSize`, `VaultAsset`.`note` AS `note`, `VaultAsset`.`editTime` AS `editTime`, `VaultAsset`.`videoThumbTime` AS `videoThumbTime`, `VaultAsset`.`geoHash` AS `geoHash`, `VaultAsset`.`featureDataForSimilar` AS `featureDataForSimilar`, `VaultAsset`.`decryptConfirmed` AS `decryptConfirmed`, `VaultAsset`.`livePlayStartTime` AS `livePlayStartTime`, `VaultAsset`.`livePlayDuration` AS `livePlayDuration`, `VaultAsset`.`imageInLiveTime` AS `imageInLiveTime` FROM VaultAsset WHERE deletedDate not NULL", 0);
                    RoomDatabase roomDatabase = vaultDaoImpl.database;
                    // Room's check that this blocking query is not running inside a suspending
                    // transaction on this thread.
                    roomDatabase.assertNotSuspendingTransaction();
                    Cursor cursor = DBUtil.query(roomDatabase, statement, false, null);
                    ArrayList<VaultAsset> deletedAssets;
                    try {
                        // The list is presized from the cursor's row count. An empty result leaves
                        // it empty, and nothing is deleted.
                        deletedAssets = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            // Columns are read by their position in the SELECT. For example, index
                            // 7 (id) goes to sizeBytes, 18 (deletedDate) to takenDate, and 24
                            // (isOssDownloadFinished) to initialized.
                            long albumId = cursor.getLong(0);
                            String fileName = cursor.isNull(1) ? null : cursor.getString(1);
                            String mimeType = cursor.isNull(2) ? null : cursor.getString(2);
                            String thumbnailName = cursor.isNull(3) ? null : cursor.getString(3);
                            String previewName = cursor.isNull(4) ? null : cursor.getString(4);
                            Date importDate = AlbumConverters.toDate(cursor.isNull(5) ? null : Long.valueOf(cursor.getLong(5)));
                            Date createDate = AlbumConverters.toDate(cursor.isNull(6) ? null : Long.valueOf(cursor.getLong(6)));
                            VaultAsset vaultAsset = new VaultAsset(albumId, fileName, mimeType, thumbnailName, previewName, importDate, createDate);
                            vaultAsset.sizeBytes = cursor.getLong(7);
                            vaultAsset.description = cursor.isNull(8) ? null : cursor.getString(8);
                            vaultAsset.durationMs = cursor.isNull(9) ? null : Integer.valueOf(cursor.getInt(9));
                            vaultAsset.checksum = cursor.isNull(10) ? null : cursor.getString(10);
                            vaultAsset.longitude = cursor.isNull(11) ? null : Double.valueOf(cursor.getDouble(11));
                            vaultAsset.latitude = cursor.isNull(12) ? null : Double.valueOf(cursor.getDouble(12));
                            // Indices 0, 7, 13, 14, 21, 22, 24 and 35 are read without an isNull
                            // check. Every other column becomes null when the stored value is
                            // NULL.
                            vaultAsset.mediaType = cursor.getInt(13);
                            vaultAsset.rotation = cursor.getInt(14);
                            vaultAsset.width = cursor.isNull(15) ? null : Integer.valueOf(cursor.getInt(15));
                            vaultAsset.height = cursor.isNull(16) ? null : Integer.valueOf(cursor.getInt(16));
                            vaultAsset.caption = cursor.isNull(17) ? null : cursor.getString(17);
                            vaultAsset.takenDate = AlbumConverters.toDate(cursor.isNull(18) ? null : Long.valueOf(cursor.getLong(18)));
                            vaultAsset.ownerId = cursor.isNull(19) ? null : Long.valueOf(cursor.getLong(19));
                            vaultAsset.notes = cursor.isNull(20) ? null : cursor.getString(20);
                            // Flags are stored as integers, and any non-zero value reads as true.
                            vaultAsset.selected = cursor.getInt(21) != 0;
                            vaultAsset.hidden = cursor.getInt(22) != 0;
                            vaultAsset.modifyDate = AlbumConverters.toDate(cursor.isNull(23) ? null : Long.valueOf(cursor.getLong(23)));
                            vaultAsset.initialized = cursor.getInt(24) != 0;
                            vaultAsset.albumRefId = cursor.isNull(25) ? null : Long.valueOf(cursor.getLong(25));
                            vaultAsset.relatedId1 = cursor.isNull(26) ? null : Long.valueOf(cursor.getLong(26));
                            vaultAsset.relatedId2 = cursor.isNull(27) ? null : Long.valueOf(cursor.getLong(27));
                            vaultAsset.relatedId3 = cursor.isNull(28) ? null : Long.valueOf(cursor.getLong(28));
                            vaultAsset.extraId = cursor.isNull(29) ? null : Long.valueOf(cursor.getLong(29));
                            vaultAsset.setNote(cursor.isNull(30) ? null : cursor.getString(30));
                            vaultAsset.addedDate = AlbumConverters.toDate(cursor.isNull(31) ? null : Long.valueOf(cursor.getLong(31)));
                            vaultAsset.durationMillis = cursor.isNull(32) ? null : Long.valueOf(cursor.getLong(32));
                            vaultAsset.locationName = cursor.isNull(33) ? null : cursor.getString(33);
                            vaultAsset.hashBytes = cursor.isNull(34) ? null : cursor.getBlob(34);
                            vaultAsset.visible = cursor.getInt(35) != 0;
                            vaultAsset.fileSize = cursor.isNull(36) ? null : Integer.valueOf(cursor.getInt(36));
                            vaultAsset.codec = cursor.isNull(37) ? null : Integer.valueOf(cursor.getInt(37));
                            vaultAsset.bitrate = cursor.isNull(38) ? null : Integer.valueOf(cursor.getInt(38));
                            deletedAssets.add(vaultAsset);
                        }
                    } finally {
                        // Closing the cursor and releasing the statement in finally returns the
                        // statement to Room's pool even if a row read throws. In that case the
                        // exception propagates and no files are deleted.
                        cursor.close();
                        statement.release();
                    }
                    CommonUtilKt.log(CloudSyncManager.TAG, "DELETE_ASSET_LOG: deleteAssetForMOC cloud deleteTrueDeletedFileAfterExpire");
                    for (VaultAsset deletedAsset : deletedAssets) {
                        VaultBloc vaultBloc = VaultBloc.INSTANCE;
                        // deleteAssetFiles is called once for each soft-deleted asset in the order
                        // the query returned them.
                        VaultBloc.deleteAssetFiles(deletedAsset);
                    }
                }
                SharedPreferences sharedPreferences = AppPrefs.prefs;
                CloudUserInfo cloudUser = AppPrefs.getCloudUser();
                // When no cloud user is stored, cloudUserId stays null and the whole pcloud scan
                // is skipped.
                Long cloudUserId = cloudUser != null ? Long.valueOf(cloudUser.getUserId()) : null;
                if (cloudUserId != null) {
                    // Files named by cloud id are removed when no asset matches or its download has finished.
                    File[] listFiles = StorageDirs.getFilesSubdir("pcloud").listFiles();
                    if (listFiles != null) {
                        for (File file : listFiles) {
                            String name = file.getName();
                            // The file name without its extension is parsed as a long. A result
                            // such as "12345" becomes cloud id 12345, and a non-numeric result
                            // gives null, so that file is deleted.
                            Long cloudId = StringsKt.toLongOrNull(Localizer.stripExtension(name));
                            VaultAsset vaultAssetByCloudId;
                            boolean shouldDelete;
                            if (cloudId != null && (vaultAssetByCloudId = cloudSyncManager.getVaultAssetByCloudId(cloudId.longValue(), cloudUserId)) != null) {
                                // initialized is the field filled from the isOssDownloadFinished
                                // column. A file is kept only when an asset with this cloud id
                                // exists for the current user and that flag is false.
                                shouldDelete = vaultAssetByCloudId.initialized;
                            } else {
                                shouldDelete = true;
                            }
                            if (shouldDelete) {
                                // Directories are removed with their contents. The boolean result
                                // is ignored, so a failed deletion is silent and is retried on the
                                // next run.
                                FilesKt.deleteRecursively(file);
                            }
                        }
                    }
                }
                VaultDaoImpl vaultDaoImpl2 = (VaultDaoImpl) vaultDao;
                // Selects assets that have a cloudId and are not soft-deleted, but whose album row
                // is absent (the LEFT JOIN leaves VaultAlbum.id NULL) or is soft-deleted. Here id,
                // cloudId, cloudUserId, deletedDate, updateDate and createDate come last, at
                // indices 33 to 38, so the reads below use different positions than the first
                // query.
                RoomSQLiteQuery orphanStatement = RoomSQLiteQuery.acquire("SELECT `VaultAsset`.`albumId` AS `albumId`, `VaultAsset`.`fileName` AS `fileName`, `VaultAsset`.`mimeType` AS `mimeType`, `VaultAsset`.`thumbnailName` AS `thumbnailName`, `VaultAsset`.`previewName` AS `previewName`, `VaultAsset`.`importDate` AS `importDate`, `VaultAsset`.`md5` AS `md5`, `VaultAsset`.`duration` AS `duration`, `VaultAsset`.`locationName` AS `locationName`, `VaultAsset`.`longitude` AS `longitude`, `VaultAsset`.`latitude` AS `latitude`, `VaultAsset`.`customizedOrder` AS `customizedOrder`, `VaultAsset`.`orientation` AS `orientation`, `VaultAsset`.`width` AS `width`, `VaultAsset`.`height` AS `height`, `VaultAsset`.`liveName` AS `liveName`, `VaultAsset`.`ossETag` AS `ossETag`, `VaultAsset`.`ossDirty` AS `ossDirty`, `VaultAsset`.`dirty` AS `dirty`, `VaultAsset`.`isOssDownloadFinished` AS `isOssDownloadFinished`, `VaultAsset`.`tagAlbum1` AS `tagAlbum1`, `VaultAsset`.`tagAlbum2` AS `tagAlbum2`, `VaultAsset`.`tagAlbum3` AS `tagAlbum3`, `VaultAsset`.`fileSize` AS `fileSize`, `VaultAsset`.`note` AS `note`, `VaultAsset`.`editTime` AS `editTime`, `VaultAsset`.`videoThumbTime` AS `videoThumbTime`, `VaultAsset`.`geoHash` AS `geoHash`, `VaultAsset`.`featureDataForSimilar` AS `featureDataForSimilar`, `VaultAsset`.`decryptConfirmed` AS `decryptConfirmed`, `VaultAsset`.`livePlayStartTime` AS `livePlayStartTime`, `VaultAsset`.`livePlayDuration` AS `livePlayDuration`, `VaultAsset`.`imageInLiveTime` AS `imageInLiveTime`, VaultAsset.id as id, VaultAsset.cloudId as cloudId, VaultAsset.cloudUserId as cloudUserId, VaultAsset.deletedDate as deletedDate, VaultAsset.updateDate as updateDate, VaultAsset.createDate as createDate FROM VaultAsset LEFT JOIN VaultAlbum ON VaultAsset.albumId == VaultAlbum.id WHERE VaultAsset.cloudId not NULL AND VaultAsset.deletedDate is NULL AND (VaultAlbum.id is NULL OR VaultAlbum.deletedDate not NULL)", 0);
                RoomDatabase roomDatabase2 = vaultDaoImpl2.database;
                roomDatabase2.assertNotSuspendingTransaction();
                Cursor orphanCursor = DBUtil.query(roomDatabase2, orphanStatement, false, null);
                ArrayList<VaultAsset> orphanAssets;
                try {
                    orphanAssets = new ArrayList<>(orphanCursor.getCount());
                    while (orphanCursor.moveToNext()) {
                        // Each column still feeds the same field as in the first loop. Only the
                        // index changes; for example, deletedDate is read from 36 here instead of
                        // 18 and still goes to takenDate.
                        long albumId = orphanCursor.getLong(0);
                        String fileName = orphanCursor.isNull(1) ? null : orphanCursor.getString(1);
                        String mimeType = orphanCursor.isNull(2) ? null : orphanCursor.getString(2);
                        String thumbnailName = orphanCursor.isNull(3) ? null : orphanCursor.getString(3);
                        String previewName = orphanCursor.isNull(4) ? null : orphanCursor.getString(4);
                        Date importDate = AlbumConverters.toDate(orphanCursor.isNull(5) ? null : Long.valueOf(orphanCursor.getLong(5)));
                        // createDate sits at index 38 in this query, not 6.
                        Date createDate = AlbumConverters.toDate(orphanCursor.isNull(38) ? null : Long.valueOf(orphanCursor.getLong(38)));
                        VaultAsset vaultAsset3 = new VaultAsset(albumId, fileName, mimeType, thumbnailName, previewName, importDate, createDate);
                        vaultAsset3.description = orphanCursor.isNull(6) ? null : orphanCursor.getString(6);
                        vaultAsset3.durationMs = orphanCursor.isNull(7) ? null : Integer.valueOf(orphanCursor.getInt(7));
                        vaultAsset3.checksum = orphanCursor.isNull(8) ? null : orphanCursor.getString(8);
                        vaultAsset3.longitude = orphanCursor.isNull(9) ? null : Double.valueOf(orphanCursor.getDouble(9));
                        vaultAsset3.latitude = orphanCursor.isNull(10) ? null : Double.valueOf(orphanCursor.getDouble(10));
                        vaultAsset3.mediaType = orphanCursor.getInt(11);
                        vaultAsset3.rotation = orphanCursor.getInt(12);
                        vaultAsset3.width = orphanCursor.isNull(13) ? null : Integer.valueOf(orphanCursor.getInt(13));
                        vaultAsset3.height = orphanCursor.isNull(14) ? null : Integer.valueOf(orphanCursor.getInt(14));
                        vaultAsset3.caption = orphanCursor.isNull(15) ? null : orphanCursor.getString(15);
                        vaultAsset3.notes = orphanCursor.isNull(16) ? null : orphanCursor.getString(16);
                        vaultAsset3.selected = orphanCursor.getInt(17) != 0;
                        vaultAsset3.hidden = orphanCursor.getInt(18) != 0;
                        vaultAsset3.initialized = orphanCursor.getInt(19) != 0;
                        vaultAsset3.relatedId1 = orphanCursor.isNull(20) ? null : Long.valueOf(orphanCursor.getLong(20));
                        vaultAsset3.relatedId2 = orphanCursor.isNull(21) ? null : Long.valueOf(orphanCursor.getLong(21));
                        vaultAsset3.relatedId3 = orphanCursor.isNull(22) ? null : Long.valueOf(orphanCursor.getLong(22));
                        vaultAsset3.extraId = orphanCursor.isNull(23) ? null : Long.valueOf(orphanCursor.getLong(23));
                        vaultAsset3.setNote(orphanCursor.isNull(24) ? null : orphanCursor.getString(24));
                        vaultAsset3.addedDate = AlbumConverters.toDate(orphanCursor.isNull(25) ? null : Long.valueOf(orphanCursor.getLong(25)));
                        vaultAsset3.durationMillis = orphanCursor.isNull(26) ? null : Long.valueOf(orphanCursor.getLong(26));
                        vaultAsset3.locationName = orphanCursor.isNull(27) ? null : orphanCursor.getString(27);
                        vaultAsset3.hashBytes = orphanCursor.isNull(28) ? null : orphanCursor.getBlob(28);
                        vaultAsset3.visible = orphanCursor.getInt(29) != 0;
                        vaultAsset3.fileSize = orphanCursor.isNull(30) ? null : Integer.valueOf(orphanCursor.getInt(30));
                        vaultAsset3.codec = orphanCursor.isNull(31) ? null : Integer.valueOf(orphanCursor.getInt(31));
                        vaultAsset3.bitrate = orphanCursor.isNull(32) ? null : Integer.valueOf(orphanCursor.getInt(32));
                        // Index 33 is id in this query, which fills sizeBytes as index 7 did in
                        // the first query.
                        vaultAsset3.sizeBytes = orphanCursor.getLong(33);
                        vaultAsset3.ownerId = orphanCursor.isNull(34) ? null : Long.valueOf(orphanCursor.getLong(34));
                        vaultAsset3.albumRefId = orphanCursor.isNull(35) ? null : Long.valueOf(orphanCursor.getLong(35));
                        vaultAsset3.takenDate = AlbumConverters.toDate(orphanCursor.isNull(36) ? null : Long.valueOf(orphanCursor.getLong(36)));
                        vaultAsset3.modifyDate = AlbumConverters.toDate(orphanCursor.isNull(37) ? null : Long.valueOf(orphanCursor.getLong(37)));
                        orphanAssets.add(vaultAsset3);
                    }
                } finally {
                    orphanCursor.close();
                    // As above, the statement is released even on failure. Nothing is moved if
                    // reading any row throws.
                    orphanStatement.release();
                }
                // Cloud assets whose album is missing or deleted are moved into the default album.
                for (VaultAsset vaultAsset4 : orphanAssets) {
                    VaultBloc vaultBloc2 = AppScope.scope;
                    // The default album is looked up, or created, again for every orphan asset. If
                    // null comes back, that asset is left unchanged.
                    VaultAlbum orCreateAlbum = vaultBloc2.getOrCreateAlbum(Localizer.localize(VaultBloc.DEFAULT_ALBUM_NAME), null, false);
                    if (orCreateAlbum != null) {
                        VaultBloc vaultBloc3 = VaultBloc.INSTANCE;
                        // The count is taken before the asset's albumId is changed. mediaType,
                        // filled from the customizedOrder column, becomes count plus one, so an
                        // album holding 12 assets puts the moved one at 13.
                        int albumAssetCount = VaultBloc.getAlbumAssetCount(orCreateAlbum);
                        vaultAsset4.albumId = orCreateAlbum.albumId;
                        vaultAsset4.mediaType = albumAssetCount + 1;
                        // hidden is the field read from the dirty column, and it is set to true
                        // for every moved asset.
                        vaultAsset4.hidden = true;
                        // Each asset is written back on its own. There is no single transaction
                        // around the loop.
                        VaultBloc.dbManager.updateAsset(vaultAsset4);
                        // The sync signal fires only when the target album is not synced, and it
                        // fires once for each moved asset in that case.
                        if (!orCreateAlbum.synced) {
                            CloudSyncManager.syncSignal.trigger();
                        }
                    }
                }
                return unit;
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the throw compiles without a throws clause for
        // checked types. The RuntimeException return type only lets callers write throw
        // sneakyThrow(e); the method never returns.
        throw (T) thrown;
    }
}
