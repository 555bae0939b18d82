/*
 * Runs one of two deferred tasks selected by an integer label, as a no-argument function that
 * returns Unit. Label 2 resets a memory collection view model, shows the header of its live view
 * and launches a coroutine. Every other label runs a full cloud sync on a CloudSyncManager. The
 * sync checks the network and that the service is available, detaches local records linked to
 * another cloud user, runs two sync passes, and may send a push-notify request and a finish-sync
 * request. Both passes and the final write of the SETTING_FINISH_CLOUD_SYNC preference happen
 * inside one try block, so any throwable is rethrown unchecked.
 */
package renralix;

import app.prefs.AppPrefs;
import app.ui.AsyncUtils;
import app.ui3.CommonUtilKt;
import app.ui3.EventBus;
import app.ui3.SelectionScope;
import app.ui3.ViewStyleHolder;
import app.cloud2.CloudOperationRecord;
import app.cloud2.CloudStatusUtility;
import app.cloud2.CloudSyncManager;
import app.cloud2.CloudUserInfo;
import app.cloud2.TransferPhase;
import app.cloud2.UploadCloudReturn;
import app.editor2.ViewUtils;
import app.settings.MemoryTestDataCoroutine;
import app.collections.CollectionsView;
import app.vault2.SortOrder;
import app.vault2.TagAlbum;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;
import app.vault2.VaultDao;
import app.vault2.VaultDaoImpl;
import androidx.room.util.CursorUtil;
import memories.MemoryCollectionViewModel;
import memories.RefreshableItem;
import converters.AlbumConverters;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.RequestBody.Companion;
import okhttp3.Request;
import c3.HttpRequestBuilder;
import net.JsonMediaType;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import app.util.StringUtils;
import kotlin.jvm.internal.Intrinsics;
import logging.AppLogger;
import kotlin.jvm.functions.Function0;
import com.google.android.gms.internal.measurement.t_2;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import android.content.SharedPreferences;
import android.database.Cursor;

import org.json.JSONObject;

/**
 * All three fields are set once by the constructor and never change, so one instance always runs
 * the same branch with the same target each time it is invoked.
 */
public final class CloudSyncContinuation implements Function0 {
   /**
    * Selects the branch in invoke: 2 runs resetAndDispatch, and any other value, including 0, 1 or
    * a negative number, runs the cloud sync.
    */
   public final int label;
   /**
    * Cast by the chosen branch, to MemoryCollectionViewModel for label 2 and to CloudSyncManager
    * otherwise, so pairing a label with the wrong target type ends in a ClassCastException.
    */
   public final Object target;
   /**
    * For label 2 it is passed on unchanged to MemoryTestDataCoroutine. In the sync branch it is
    * negated into syncFlag before it reaches syncCloud and sync.
    */
   public final boolean flag;

   /**
    * The parameter order (target, flag, label) differs from the field order, so callers must pass
    * the label last.
    */
   public CloudSyncContinuation(Object target, boolean flag, int label) {
      this.label = label;
      this.target = target;
      this.flag = flag;
   }

      /**
       * Runs three steps in order: it drops the debouncer reference, refreshes the header of the
       * view if one is still reachable, then starts the coroutine. The coroutine is launched even
       * when no view is attached.
       */
      private final Object resetAndDispatch() {
         MemoryCollectionViewModel memoryCollectionViewModel = (MemoryCollectionViewModel)this.target;
         // This is cleared before anything else, so the view model holds no debouncer reference by
         // the time the coroutine below starts.
         memoryCollectionViewModel.refreshDebouncer = null;
         // viewRef may be unset, or its referent may already be cleared. Both cases give a null
         // item, and the header step is then skipped.
         Reference viewRef = memoryCollectionViewModel.viewRef;
         RefreshableItem item;
         if(viewRef != null) {
            item = (RefreshableItem)viewRef.get();
         } else {
            item = null;
         }

         if(item != null) {
            // This assumes that any live item is a CollectionsView. Another RefreshableItem type
            // would fail here with a ClassCastException.
            CollectionsView searchView = (CollectionsView)item;
            // The header is marked visible before refreshHeader is called, so the refresh draws it
            // in its visible state.
            searchView.headerVisible = true;
            searchView.refreshHeader();
         }

         // A new SelectionScope is created on each call, so repeated invocations never share a
         // scope. The view model and the unchanged flag are handed to the coroutine.
         SelectionScope.launchInScope(new SelectionScope(), new MemoryTestDataCoroutine(this.flag, memoryCollectionViewModel, null, 3));
         // Function0 must return a value, and Unit stands for "no result" on both branches.
         return Unit.INSTANCE;
      }

   @Override
   public final Object invoke() {
         // The whole dispatch sits inside this try, so a checked exception thrown anywhere below,
         // such as an IOException from reading a response body, leaves through sneakyThrow at the
         // bottom without being declared.
         try {
            switch(this.label) {
            case 2:
               return this.resetAndDispatch();
            // Any label other than 2 falls here, so the cloud sync is the fallback for unknown
            // labels.
            default:
               CloudSyncManager cloudSyncManager = (CloudSyncManager)this.target;
               boolean finished;
               SharedPreferences prefs;
               // With no network at all, the sync is skipped and the else branch near the end
               // stores finished = true, so being offline counts as a completed sync rather than a
               // failed one.
               if(CommonUtilKt.hasNetwork()) {
                  if(!CommonUtilKt.isWifiConnected()) {
                     // On a non-Wi-Fi connection with cellular sync turned off, true is written
                     // and the method returns at once. No request is made and no start or finish
                     // event is published.
                     if(!app.prefs.AppPrefs.isCloudCellularEnabled()) {
                        prefs = AppPrefs.prefs;
                        finished = true;
                        AsyncUtils.putBoolean(prefs, "SETTING_FINISH_CLOUD_SYNC", finished);
                        return Unit.INSTANCE;
                     }
                  }

                  // Both sync passes receive the inverse of the stored flag. For example, a flag
                  // of true makes syncCloud(false) and sync(false) run.
                  boolean syncFlag = !this.flag;
                  String logTag = CloudSyncManager.logTag;
                  // This repeats the earlier reachability test. Because the early return above
                  // already handled the case of no Wi-Fi with cellular disabled, this mostly fails
                  // only if the network state changes between the two reads. The else branch then
                  // logs all three readings and records a failure.
                  if(CommonUtilKt.hasNetwork() && (CommonUtilKt.isWifiConnected() || app.prefs.AppPrefs.isCloudCellularEnabled())) {
                     CloudStatusUtility cloudStatusUtility = CloudStatusUtility.instance;
                     // The probe URL is the configured endpoint prefix plus "serviceAvailable/",
                     // joined with the "?version=1" query.
                     String url = StringUtils.joinUrl(app.prefs.AppPrefs.getServerEndpointPrefix().concat("serviceAvailable/"), "?version=1");
                     HttpRequestBuilder builder = new HttpRequestBuilder(3);
                     builder.setUrl(url);
                     builder.prepare();
                     Request request = builder.build();
                     // A null response is treated as "service unavailable" at the matching else
                     // branch. It is not an error, so the preference is still written.
                     Response response = CommonUtilKt.executeRequest(cloudStatusUtility.httpClient, request);
                     if(response != null) {
                        ResponseBody body = response.body();
                        // A response without a body throws here. The outer catch rethrows it, and
                        // SETTING_FINISH_CLOUD_SYNC is then not written for this run.
                        Intrinsics.checkNotNull(body);
                        String jsonString = body.string();
                        JSONObject jsonObject = null;
                        // A body that is not valid JSON is swallowed, which leaves jsonObject null
                        // and routes control to the branch that logs the raw string and records
                        // failure.
                        try {
                           jsonObject = new JSONObject(jsonString);
                        } catch (Throwable ignored) {
                        }

                        String statusTag = CloudStatusUtility.TAG;
                        AppLogger.log(statusTag, jsonString);
                        if(jsonObject != null) {
                           // org.json's getString throws when "result" is missing. Unlike the
                           // parse error above, that exception is not caught here and escapes
                           // through the outer catch. Any value other than "ok" counts as the
                           // service being unavailable.
                           if(Intrinsics.areEqual(jsonObject.getString("result"), "ok")) {
                              VaultDao vaultDao = cloudSyncManager.database;
                              CloudUserInfo cloudUserInfo = app.prefs.AppPrefs.getCloudUserInfo();
                              // userId stays null when no cloud user info is saved, and the whole
                              // block that detaches other users' records is then skipped.
                              Long userId;
                              if(cloudUserInfo != null) {
                                 userId = cloudUserInfo.getUserId();
                              } else {
                                 userId = null;
                              }

                              // Detach assets, albums and tag albums that are linked to another cloud user
                              if(userId != null) {
                                 long userIdValue = userId;
                                 VaultDaoImpl daoImpl = (VaultDaoImpl)vaultDao;
                                 RoomDatabase db = daoImpl.database;
                                 // The query matches only rows that carry both a cloudId and a
                                 // cloudUserId and belong to a different user. Rows with either
                                 // column null are left alone. The single ? is bound to the
                                 // current user id on the next line.
                                 RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM VaultAsset WHERE cloudId not NULL AND cloudUserId not NULL AND cloudUserId != ?", 1);
                                 statement.bindLong(1, userIdValue);
                                 // Room requires that this blocking query not run inside a
                                 // suspending transaction, and it checks that before querying.
                                 db.assertNotSuspendingTransaction();
                                 Cursor cursor = DBUtil.query(db, statement, false, null);
                                 ArrayList<VaultAsset> assets;

                                 try {
                                    // Every column index is looked up by name once, before the
                                    // loop, so the row loop only does indexed reads.
                                    int albumIdColumnIndex = CursorUtil.getColumnIndex(cursor, "albumId");
                                    int fileNameColumnIndex = CursorUtil.getColumnIndex(cursor, "fileName");
                                    int mimeTypeColumnIndex = CursorUtil.getColumnIndex(cursor, "mimeType");
                                    int thumbnailNameColumnIndex = CursorUtil.getColumnIndex(cursor, "thumbnailName");
                                    int previewNameColumnIndex = CursorUtil.getColumnIndex(cursor, "previewName");
                                    int importDateColumnIndex = CursorUtil.getColumnIndex(cursor, "importDate");
                                    int createDateColumnIndex = CursorUtil.getColumnIndex(cursor, "createDate");
                                    int idColumnIndex = CursorUtil.getColumnIndex(cursor, "id");
                                    int md5ColumnIndex = CursorUtil.getColumnIndex(cursor, "md5");
                                    int durationColumnIndex = CursorUtil.getColumnIndex(cursor, "duration");
                                    int locationNameColumnIndex = CursorUtil.getColumnIndex(cursor, "locationName");
                                    int longitudeColumnIndex = CursorUtil.getColumnIndex(cursor, "longitude");
                                    int latitudeColumnIndex = CursorUtil.getColumnIndex(cursor, "latitude");
                                    int customizedOrderColumnIndex = CursorUtil.getColumnIndex(cursor, "customizedOrder");
                                    int orientationColumnIndex = CursorUtil.getColumnIndex(cursor, "orientation");
                                    int widthColumnIndex = CursorUtil.getColumnIndex(cursor, "width");
                                    int heightColumnIndex = CursorUtil.getColumnIndex(cursor, "height");
                                    int liveNameColumnIndex = CursorUtil.getColumnIndex(cursor, "liveName");
                                    int deletedDateColumnIndex = CursorUtil.getColumnIndex(cursor, "deletedDate");
                                    int cloudIdColumnIndex = CursorUtil.getColumnIndex(cursor, "cloudId");
                                    int ossETagColumnIndex = CursorUtil.getColumnIndex(cursor, "ossETag");
                                    int ossDirtyColumnIndex = CursorUtil.getColumnIndex(cursor, "ossDirty");
                                    int dirtyColumnIndex = CursorUtil.getColumnIndex(cursor, "dirty");
                                    int updateDateColumnIndex = CursorUtil.getColumnIndex(cursor, "updateDate");
                                    int isDownloadFinishedColumnIndex = CursorUtil.getColumnIndex(cursor, "isOssDownloadFinished");
                                    int cloudUserIdColumnIndex = CursorUtil.getColumnIndex(cursor, "cloudUserId");
                                    int tagAlbum1ColumnIndex = CursorUtil.getColumnIndex(cursor, "tagAlbum1");
                                    int tagAlbum2ColumnIndex = CursorUtil.getColumnIndex(cursor, "tagAlbum2");
                                    int tagAlbum3ColumnIndex = CursorUtil.getColumnIndex(cursor, "tagAlbum3");
                                    int fileSizeColumnIndex = CursorUtil.getColumnIndex(cursor, "fileSize");
                                    int noteColumnIndex = CursorUtil.getColumnIndex(cursor, "note");
                                    int editTimeColumnIndex = CursorUtil.getColumnIndex(cursor, "editTime");
                                    int videoThumbTimeColumnIndex = CursorUtil.getColumnIndex(cursor, "videoThumbTime");
                                    int geoHashColumnIndex = CursorUtil.getColumnIndex(cursor, "geoHash");
                                    int featureDataForSimilarColumnIndex = CursorUtil.getColumnIndex(cursor, "featureDataForSimilar");
                                    int decryptConfirmedColumnIndex = CursorUtil.getColumnIndex(cursor, "decryptConfirmed");
                                    int livePlayStartTimeColumnIndex = CursorUtil.getColumnIndex(cursor, "livePlayStartTime");
                                    int livePlayDurationColumnIndex = CursorUtil.getColumnIndex(cursor, "livePlayDuration");
                                    int imageInLiveTimeColumnIndex = CursorUtil.getColumnIndex(cursor, "imageInLiveTime");
                                    // The list is presized to the row count. With zero rows the
                                    // loop never runs, and the update loop below does nothing.
                                    assets = new ArrayList<>(cursor.getCount());

                                    // Each row becomes one VaultAsset. Seven columns go to the
                                    // constructor and the rest are assigned field by field. A
                                    // nullable column is read as null when isNull is true and
                                    // boxed otherwise.
                                    while(cursor.moveToNext()) {
                                       long albumId = cursor.getLong(albumIdColumnIndex);
                                       String fileName = cursor.isNull(fileNameColumnIndex) ? null : cursor.getString(fileNameColumnIndex);
                                       String mimeType = cursor.isNull(mimeTypeColumnIndex) ? null : cursor.getString(mimeTypeColumnIndex);
                                       String thumbnailName = cursor.isNull(thumbnailNameColumnIndex) ? null : cursor.getString(thumbnailNameColumnIndex);
                                       String previewName = cursor.isNull(previewNameColumnIndex) ? null : cursor.getString(previewNameColumnIndex);
                                       // Date columns hold longs and are turned into Date values
                                       // through AlbumConverters.toDate, with a null column passed
                                       // through as null.
                                       Date importDate = AlbumConverters.toDate(cursor.isNull(importDateColumnIndex) ? null : Long.valueOf(cursor.getLong(importDateColumnIndex)));
                                       Date createDate = AlbumConverters.toDate(cursor.isNull(createDateColumnIndex) ? null : Long.valueOf(cursor.getLong(createDateColumnIndex)));
                                       VaultAsset asset = new VaultAsset(albumId, fileName, mimeType, thumbnailName, previewName, importDate, createDate);
                                       asset.sizeBytes = cursor.getLong(idColumnIndex);
                                       asset.description = cursor.isNull(md5ColumnIndex) ? null : cursor.getString(md5ColumnIndex);
                                       asset.durationMs = cursor.isNull(durationColumnIndex) ? null : Integer.valueOf(cursor.getInt(durationColumnIndex));
                                       asset.checksum = cursor.isNull(locationNameColumnIndex) ? null : cursor.getString(locationNameColumnIndex);
                                       asset.longitude = cursor.isNull(longitudeColumnIndex) ? null : Double.valueOf(cursor.getDouble(longitudeColumnIndex));
                                       asset.latitude = cursor.isNull(latitudeColumnIndex) ? null : Double.valueOf(cursor.getDouble(latitudeColumnIndex));
                                       asset.mediaType = cursor.getInt(customizedOrderColumnIndex);
                                       asset.rotation = cursor.getInt(orientationColumnIndex);
                                       asset.width = cursor.isNull(widthColumnIndex) ? null : Integer.valueOf(cursor.getInt(widthColumnIndex));
                                       asset.height = cursor.isNull(heightColumnIndex) ? null : Integer.valueOf(cursor.getInt(heightColumnIndex));
                                       asset.caption = cursor.isNull(liveNameColumnIndex) ? null : cursor.getString(liveNameColumnIndex);
                                       asset.takenDate = AlbumConverters.toDate(cursor.isNull(deletedDateColumnIndex) ? null : Long.valueOf(cursor.getLong(deletedDateColumnIndex)));
                                       asset.ownerId = cursor.isNull(cloudIdColumnIndex) ? null : Long.valueOf(cursor.getLong(cloudIdColumnIndex));
                                       asset.notes = cursor.isNull(ossETagColumnIndex) ? null : cursor.getString(ossETagColumnIndex);
                                       // Integer flag columns map to booleans by testing for
                                       // nonzero: 0 gives false, and 1 or any other value gives
                                       // true.
                                       asset.selected = cursor.getInt(ossDirtyColumnIndex) != 0;
                                       asset.hidden = cursor.getInt(dirtyColumnIndex) != 0;
                                       asset.modifyDate = AlbumConverters.toDate(cursor.isNull(updateDateColumnIndex) ? null : Long.valueOf(cursor.getLong(updateDateColumnIndex)));
                                       asset.initialized = cursor.getInt(isDownloadFinishedColumnIndex) != 0;
                                       asset.albumRefId = cursor.isNull(cloudUserIdColumnIndex) ? null : Long.valueOf(cursor.getLong(cloudUserIdColumnIndex));
                                       asset.relatedId1 = cursor.isNull(tagAlbum1ColumnIndex) ? null : Long.valueOf(cursor.getLong(tagAlbum1ColumnIndex));
                                       asset.relatedId2 = cursor.isNull(tagAlbum2ColumnIndex) ? null : Long.valueOf(cursor.getLong(tagAlbum2ColumnIndex));
                                       asset.relatedId3 = cursor.isNull(tagAlbum3ColumnIndex) ? null : Long.valueOf(cursor.getLong(tagAlbum3ColumnIndex));
                                       asset.extraId = cursor.isNull(fileSizeColumnIndex) ? null : Long.valueOf(cursor.getLong(fileSizeColumnIndex));
                                       asset.setNote(cursor.isNull(noteColumnIndex) ? null : cursor.getString(noteColumnIndex));
                                       asset.addedDate = AlbumConverters.toDate(cursor.isNull(editTimeColumnIndex) ? null : Long.valueOf(cursor.getLong(editTimeColumnIndex)));
                                       asset.durationMillis = cursor.isNull(videoThumbTimeColumnIndex) ? null : Long.valueOf(cursor.getLong(videoThumbTimeColumnIndex));
                                       asset.locationName = cursor.isNull(geoHashColumnIndex) ? null : cursor.getString(geoHashColumnIndex);
                                       asset.hashBytes = cursor.isNull(featureDataForSimilarColumnIndex) ? null : cursor.getBlob(featureDataForSimilarColumnIndex);
                                       asset.visible = cursor.getInt(decryptConfirmedColumnIndex) != 0;
                                       asset.fileSize = cursor.isNull(livePlayStartTimeColumnIndex) ? null : Integer.valueOf(cursor.getInt(livePlayStartTimeColumnIndex));
                                       asset.codec = cursor.isNull(livePlayDurationColumnIndex) ? null : Integer.valueOf(cursor.getInt(livePlayDurationColumnIndex));
                                       asset.bitrate = cursor.isNull(imageInLiveTimeColumnIndex) ? null : Integer.valueOf(cursor.getInt(imageInLiveTimeColumnIndex));
                                       assets.add(asset);
                                    }
                                 } finally {
                                    // The cursor is closed and the statement released in finally,
                                    // so both are freed even if mapping a row throws partway
                                    // through the list.
                                    cursor.close();
                                    statement.release();
                                 }

                                 // These three fields were filled from the cloudUserId, cloudId
                                 // and ossETag columns above. Clearing them and writing each asset
                                 // back removes the asset's link to the other user's cloud
                                 // records.
                                 for (VaultAsset vaultAsset : assets) {
                                    vaultAsset.albumRefId = null;
                                    vaultAsset.ownerId = null;
                                    vaultAsset.notes = null;
                                    vaultDao.updateAsset(vaultAsset);
                                 }

                                 // Albums go through the same query, map and update cycle as
                                 // assets. The filter is the same: a cloudId and a cloudUserId are
                                 // present and belong to a different user.
                                 RoomSQLiteQuery albumStatement = RoomSQLiteQuery.acquire("SELECT * FROM VaultAlbum WHERE cloudId not NULL AND cloudUserId not NULL AND cloudUserId != ?", 1);
                                 albumStatement.bindLong(1, userIdValue);
                                 db.assertNotSuspendingTransaction();
                                 Cursor albumCursor = DBUtil.query(db, albumStatement, false, null);
                                 ArrayList<VaultAlbum> albums;

                                 try {
                                    int fakeColumnIndex = CursorUtil.getColumnIndex(albumCursor, "fake");
                                    int nameColumnIndex = CursorUtil.getColumnIndex(albumCursor, "name");
                                    int orderColumnIndex = CursorUtil.getColumnIndex(albumCursor, "order");
                                    int sortOptionColumnIndex = CursorUtil.getColumnIndex(albumCursor, "sortOption");
                                    int coverAssetIdColumnIndex = CursorUtil.getColumnIndex(albumCursor, "coverAssetId");
                                    int albumPasswordColumnIndex = CursorUtil.getColumnIndex(albumCursor, "albumPassword");
                                    int customizedOrderValidColumnIndex = CursorUtil.getColumnIndex(albumCursor, "customizedOrderValid");
                                    int albumIdColumnIndex = CursorUtil.getColumnIndex(albumCursor, "id");
                                    int albumCloudIdColumnIndex = CursorUtil.getColumnIndex(albumCursor, "cloudId");
                                    int nameDirtyColumnIndex = CursorUtil.getColumnIndex(albumCursor, "nameDirty");
                                    int passwordDirtyColumnIndex = CursorUtil.getColumnIndex(albumCursor, "passwordDirty");
                                    int albumUpdateDateColumnIndex = CursorUtil.getColumnIndex(albumCursor, "updateDate");
                                    int coverDirtyColumnIndex = CursorUtil.getColumnIndex(albumCursor, "coverDirty");
                                    int albumDeletedDateColumnIndex = CursorUtil.getColumnIndex(albumCursor, "deletedDate");
                                    int unlockCodeColumnIndex = CursorUtil.getColumnIndex(albumCursor, "unlockCode");
                                    int unlockCodeDateColumnIndex = CursorUtil.getColumnIndex(albumCursor, "unlockCodeDate");
                                    int albumCloudUserIdColumnIndex = CursorUtil.getColumnIndex(albumCursor, "cloudUserId");
                                    int parentAlbumIdColumnIndex = CursorUtil.getColumnIndex(albumCursor, "parentAlbumId");
                                    int albumEditTimeColumnIndex = CursorUtil.getColumnIndex(albumCursor, "editTime");
                                    int orderKeyStrColumnIndex = CursorUtil.getColumnIndex(albumCursor, "orderKeyStr");
                                    int parentDirtyColumnIndex = CursorUtil.getColumnIndex(albumCursor, "parentDirty");
                                    int albumCreateDateColumnIndex = CursorUtil.getColumnIndex(albumCursor, "createDate");
                                    albums = new ArrayList<>(albumCursor.getCount());

                                    while(albumCursor.moveToNext()) {
                                       // The constructor takes the first seven album columns, and
                                       // the remaining columns are set as fields after
                                       // construction, as with assets.
                                       boolean fake = albumCursor.getInt(fakeColumnIndex) != 0;
                                       String name = albumCursor.isNull(nameColumnIndex) ? null : albumCursor.getString(nameColumnIndex);
                                       int order = albumCursor.getInt(orderColumnIndex);
                                       // sortOption is stored as a nullable integer and converted
                                       // to a SortOrder by AlbumConverters.
                                       SortOrder sortOption = AlbumConverters.toSortOrder(albumCursor.isNull(sortOptionColumnIndex) ? null : Integer.valueOf(albumCursor.getInt(sortOptionColumnIndex)));
                                       Long coverAssetId = albumCursor.isNull(coverAssetIdColumnIndex) ? null : Long.valueOf(albumCursor.getLong(coverAssetIdColumnIndex));
                                       String albumPassword = albumCursor.isNull(albumPasswordColumnIndex) ? null : albumCursor.getString(albumPasswordColumnIndex);
                                       boolean customizedOrderValid = albumCursor.getInt(customizedOrderValidColumnIndex) != 0;
                                       VaultAlbum album = new VaultAlbum(fake, name, order, sortOption, coverAssetId, albumPassword, customizedOrderValid);
                                       album.albumId = albumCursor.getLong(albumIdColumnIndex);
                                       album.cloudId = albumCursor.isNull(albumCloudIdColumnIndex) ? null : Long.valueOf(albumCursor.getLong(albumCloudIdColumnIndex));
                                       album.nameDirty = albumCursor.getInt(nameDirtyColumnIndex) != 0;
                                       album.passwordDirty = albumCursor.getInt(passwordDirtyColumnIndex) != 0;
                                       album.updateDate = AlbumConverters.toDate(albumCursor.isNull(albumUpdateDateColumnIndex) ? null : Long.valueOf(albumCursor.getLong(albumUpdateDateColumnIndex)));
                                       album.coverDirty = albumCursor.getInt(coverDirtyColumnIndex) != 0;
                                       album.deletedDate = AlbumConverters.toDate(albumCursor.isNull(albumDeletedDateColumnIndex) ? null : Long.valueOf(albumCursor.getLong(albumDeletedDateColumnIndex)));
                                       album.unlockCode = albumCursor.isNull(unlockCodeColumnIndex) ? null : albumCursor.getString(unlockCodeColumnIndex);
                                       album.unlockCodeDate = AlbumConverters.toDate(albumCursor.isNull(unlockCodeDateColumnIndex) ? null : Long.valueOf(albumCursor.getLong(unlockCodeDateColumnIndex)));
                                       album.cloudUserId = albumCursor.isNull(albumCloudUserIdColumnIndex) ? null : Long.valueOf(albumCursor.getLong(albumCloudUserIdColumnIndex));
                                       album.parentAlbumId = albumCursor.isNull(parentAlbumIdColumnIndex) ? null : Long.valueOf(albumCursor.getLong(parentAlbumIdColumnIndex));
                                       album.editTime = AlbumConverters.toDate(albumCursor.isNull(albumEditTimeColumnIndex) ? null : Long.valueOf(albumCursor.getLong(albumEditTimeColumnIndex)));
                                       album.setOrderKeyStr(albumCursor.isNull(orderKeyStrColumnIndex) ? null : albumCursor.getString(orderKeyStrColumnIndex));
                                       album.parentDirty = albumCursor.getInt(parentDirtyColumnIndex) != 0;
                                       album.createDate = AlbumConverters.toDate(albumCursor.isNull(albumCreateDateColumnIndex) ? null : Long.valueOf(albumCursor.getLong(albumCreateDateColumnIndex)));
                                       albums.add(album);
                                    }
                                 } finally {
                                    albumCursor.close();
                                    albumStatement.release();
                                 }

                                 for (VaultAlbum vaultAlbum : albums) {
                                    // Both cloud link fields are cleared before the album is
                                    // written back through vaultDao.
                                    vaultAlbum.cloudUserId = null;
                                    vaultAlbum.cloudId = null;
                                    vaultDao.updateAsset(vaultAlbum);
                                 }

                                 // Tag albums are fetched by a DAO method with the boxed userId
                                 // instead of an inline query. Each one loses its cloudUserId and
                                 // coverAssetId before it is updated.
                                 for (TagAlbum tagAlbum : vaultDao.getTagAlbumsOfOtherUsers(userId)) {
                                    tagAlbum.cloudUserId = null;
                                    tagAlbum.coverAssetId = null;
                                    vaultDao.updateTag(tagAlbum);
                                 }
                              }

                              AppLogger.log(logTag, "internalRefreshFromCloud start");
                              CloudOperationRecord startRecord = new CloudOperationRecord(TransferPhase.Started, null, null);
                              EventBus eventBus = EventBus.instance;
                              // The Started record is published before either sync pass runs. A
                              // matching Finished record is published further down on every path
                              // through this "ok" branch that does not throw.
                              eventBus.publish(new ViewStyleHolder("CloudRefreshNotification"), startRecord);
                              // Both passes always run in this order, even if syncCloud fails.
                              // finished is true only when both succeed. For example, syncCloud
                              // returning true with sync's result false gives finished = false,
                              // which later skips finishSync.
                              boolean syncCloudResult = cloudSyncManager.syncCloud(syncFlag);
                              UploadCloudReturn syncResult = cloudSyncManager.sync(syncFlag);
                              boolean shouldNotify = syncResult.shouldNotify;
                              if(syncCloudResult && syncResult.result) {
                                 finished = true;
                              } else {
                                 finished = false;
                              }

                              // The push-notify request depends only on the sync result's
                              // shouldNotify and not on success, and it is skipped when no JWT
                              // token is stored.
                              if(shouldNotify) {
                                 String notifyTag = CloudStatusUtility.TAG;
                                 String jwt = app.prefs.AppPrefs.getJwtToken();
                                 if(jwt != null) {
                                    String pushUrl = app.prefs.AppPrefs.getServerEndpointPrefix().concat("pushNotify/");
                                    Pair jwtPair = new Pair("jwt", jwt);
                                    // The JSON payload carries the token under "jwt" and a fixed
                                    // false under "develop".
                                    Map param = MapsKt.mapOf(jwtPair, new Pair("develop", Boolean.FALSE));
                                    String payload = new JSONObject(param).toString();
                                    MediaType mediaType = JsonMediaType.mediaType;
                                    Request pushRequest = AsyncUtils.buildPostRequest(pushUrl, okhttp3.RequestBody.create(payload, mediaType));
                                    // Failures of the notify request are caught here, so they
                                    // can't abort the run. The Finished event and the later steps
                                    // still happen.
                                    try {
                                       Response pushResponse = CommonUtilKt.executeRequest(cloudStatusUtility.httpClient, pushRequest);
                                       if(pushResponse != null) {
                                          ResponseBody pushBody = pushResponse.body();
                                          Intrinsics.checkNotNull(pushBody);
                                          String responseText = pushBody.string();
                                          JSONObject responseJson = new JSONObject(responseText);
                                          AppLogger.log(notifyTag, responseText);
                                          // An "errorMessage" field in the reply is logged
                                          // together with the URL and then passed to
                                          // handleErrorMessage. The field is read again for each
                                          // use.
                                          if(CommonUtilKt.getStringOrNull("errorMessage", responseJson) != null) {
                                             String errorMessage = CommonUtilKt.getStringOrNull("errorMessage", responseJson);
                                             Intrinsics.checkNotNull(errorMessage);
                                             AppLogger.log(notifyTag, "errorMessage:" + pushUrl + errorMessage);
                                             String handledMessage = CommonUtilKt.getStringOrNull("errorMessage", responseJson);
                                             Intrinsics.checkNotNull(handledMessage);
                                             CloudStatusUtility.instance.handleErrorMessage(handledMessage);
                                          }
                                       }
                                    } catch (Throwable error) {
                                       t_2.u(notifyTag, "request error:", 6, error);
                                    }
                                 }
                              }

                              // The Finished record is published whether or not the passes
                              // succeeded. It is not published when the service check fails or
                              // when an exception escapes.
                              CloudOperationRecord finishRecord = new CloudOperationRecord(TransferPhase.Finished, null, null);
                              eventBus.publish(new ViewStyleHolder("CloudRefreshNotification"), finishRecord);
                              AppLogger.log(logTag, "internalRefreshFromCloud end");
                              CloudUserInfo currentUserInfo = app.prefs.AppPrefs.getCloudUserInfo();
                              // finishSync is sent only when user info exists, the user's
                              // shouldSync is set, and both passes succeeded.
                              if(currentUserInfo != null && currentUserInfo.shouldSync && finished) {
                                 String finishSyncUrl = app.prefs.AppPrefs.getServerEndpointPrefix().concat("finishSync/");
                                 Map finishParam = t_2.m("jwt", app.prefs.AppPrefs.getJwtToken());
                                 String finishPayload = new JSONObject(finishParam).toString();
                                 MediaType finishMediaType = JsonMediaType.mediaType;
                                 Request finishRequest = AsyncUtils.buildPostRequest(finishSyncUrl, okhttp3.RequestBody.create(finishPayload, finishMediaType));
                                 // This request goes through the sync manager's own httpClient.
                                 // The probe and the notify request above use the status utility's
                                 // client.
                                 Response finishResponse = CommonUtilKt.executeRequest(cloudSyncManager.httpClient, finishRequest);
                                 String finishText;
                                 if(finishResponse != null) {
                                    finishText = CommonUtilKt.getBodyString(finishResponse);
                                 } else {
                                    finishText = null;
                                 }

                                 if(finishText != null) {
                                    // A non-JSON finishSync reply throws here without a local
                                    // catch. It escapes through the outer handler, so
                                    // SETTING_FINISH_CLOUD_SYNC is not written for that run.
                                    JSONObject finishJson = new JSONObject(finishText);
                                    AppLogger.log(logTag, finishText);
                                    if(CommonUtilKt.getStringOrNull("errorMessage", finishJson) != null) {
                                       String errorMessage = CommonUtilKt.getStringOrNull("errorMessage", finishJson);
                                       Intrinsics.checkNotNull(errorMessage);
                                       AppLogger.log(logTag, "finishSyncUrl:errorMessage" + finishSyncUrl + errorMessage);
                                       String handledMessage = CommonUtilKt.getStringOrNull("errorMessage", finishJson);
                                       Intrinsics.checkNotNull(handledMessage);
                                       cloudStatusUtility.handleErrorMessage(handledMessage);
                                    }
                                 }
                              }

                              // The user info is refreshed after the finish-sync step on every
                              // "ok" path, whether the sync finished or not.
                              cloudStatusUtility.refreshUserInfo();
                           } else {
                              // A well-formed reply whose result is not "ok" records failure
                              // without touching the local database or publishing any event.
                              AppLogger.log(logTag, "checkIfServiceAvailableFalse");
                              finished = false;
                           }
                        } else {
                           ViewUtils.logMessage("checkIfServiceAvailable fail jsonString ", jsonString, statusTag);
                           AppLogger.log(logTag, "checkIfServiceAvailableFalse");
                           finished = false;
                        }
                     } else {
                        AppLogger.log(logTag, "checkIfServiceAvailableFalse");
                        finished = false;
                     }
                  } else {
                     // All three reachability readings are logged together, because any one of
                     // them can be the reason the sync was skipped.
                     CommonUtilKt.logDebug(logTag, "Reachability.isReachable() " + CommonUtilKt.hasNetwork() + " Reachability.isWifiReachable() " + CommonUtilKt.isWifiConnected() + " PVPrefs.savedCloudCelluar " + app.prefs.AppPrefs.isCloudCellularEnabled());
                     finished = false;
                  }

                  prefs = AppPrefs.prefs;
               } else {
                  prefs = AppPrefs.prefs;
                  // An offline device records the sync as finished, the same as a successful run.
                  finished = true;
               }

               // Every path that does not throw and did not return early ends here, so this is the
               // single place where finished is stored in the preference.
               AsyncUtils.putBoolean(prefs, "SETTING_FINISH_CLOUD_SYNC", finished);
               return Unit.INSTANCE;
            }
         } catch (Throwable error) {
            // sneakyThrow always throws and never returns. Writing throw here satisfies the
            // compiler that the catch block cannot fall through.
            throw sneakyThrow(error);
         }
      }

   // Rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased at runtime, so the original throwable is thrown unchanged, and
      // Java's checked-exception rule is met only at compile time through the inferred type
      // parameter.
      throw (T) thrown;
   }
}
