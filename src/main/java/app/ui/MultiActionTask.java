/*
 * Bundles a numeric task id with two captured objects and, when invoked, runs the action that id
 * selects, casting first and second to the types that action expects. Each id pairs with one fixed
 * shape of arguments, so a task built with the wrong objects fails with a ClassCastException only
 * when it runs. Ids 7 to 10 and 16 write their answer into a Kotlin Ref passed in, which the
 * caller reads after the call. Ids 0, 13, 17 and 23 launch jobs on the sync dispatcher and return
 * at once. Ids 19 and 20 cooperate through the fragment's seeded flag.
 */
package app.ui;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonStyle;
import alert2.ButtonVariant;
import albumactions.ConstraintAnchors;
import android.content.SharedPreferences;
import android.os.Bundle;
import app.ads.AssetMetadata;
import app.ads.RateDialogAd;
import app.brabetix.AlbumPasswordDialog;
import app.brabetix.UnlockState;
import app.belbevel.EduQuestionPage;
import app.belbevel.StorageInfoPage;
import app.camera.CameraHelper;
import app.cloud.drive.BaiduPanService;
import app.cloud.ui.CloudErrorHandler;
import app.cloud.ui.CloudItemListFragment;
import app.cloud.ui.CloudTransferFragment;
import app.cloud2.CloudStatusUtility;
import app.cloud2.CloudSyncManager;
import app.editor2.AlbumFragment;
import app.editor2.LaunchCoverCoroutine;
import app.gesture.DataMigrationTask;
import app.gesture.DataUpdateController;
import app.map.AnnotationMapView;
import app.map.LocationMapFragment;
import app.map.MapAnnotationItem;
import app.map.ScheduledLoad;
import app.prefs.AppPrefs;
import app.settings.DelayedAction;
import app.settings.DeveloperSettingsFragment;
import app.sortoptions.SortOptionsVc;
import app.ui3.AsyncTask;
import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.FontStateFlow;
import app.ui3.Localizer;
import app.ui3.SelectionScope;
import app.vault.VaultBloc;
import app.vault.ui.PhotoSearchFragment;
import app.vault.ui.SearchVcAction;
import app.vault2.AlbumAssetKey;
import app.vault2.AlbumFetchedResults;
import app.vault2.CloudEntry;
import app.vault2.IndexedListView;
import app.vault2.RepositoryHolder;
import app.vault2.SortKeyEntry;
import app.vault2.SqlIdentifier;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;
import app.vault2.VaultDao;
import app.vault2.VaultDaoImpl;
import background.BackgroundTasks;
import cn.evnemex.pv.R;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import com.bumptech.glide.manager.CancellableTask;
import com.google.android.gms.internal.ads.RawQueryBuilder;
import kotlin.Unit;
import androidx.room.RoomDatabase;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import logging.Logger2;
import app.notify.PlayerSeeker;
import com.google.android.exoplayer2.ExoPlayer;
import common.RepeatingTimer;
import preview.PreviewStore;
import androidx.sqlite.db.SimpleSQLiteQuery;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Ref.ObjectRef;
import signal.CancelSignal;
import report.DataReportClient;

public final class MultiActionTask implements Function0, android.view.View.OnClickListener {

    /**
     * As a tap listener: id 3 is the search results' album cell (PhotoSearchFragment, album), which
     * opens the album as the album header does (ApplicationStore 15); other ids run the task.
     */
    @Override
    public final void onClick(android.view.View view) {
        // The instanceof check stops a task with id 3 built for invoke, whose second is an
        // Integer, from being cast to an album; such a task falls through to invoke.
        if (this.taskId == 3 && this.second instanceof app.vault2.VaultAlbum) {
            ((TransitionFragment) this.first).pushFragment(new app.album2.AlbumDetailFragment((app.vault2.VaultAlbum) this.second), true);
            return;
        }
        invoke();
    }

    /**
     * General form: first and second are stored as given, in the order the chosen id's case reads
     * them.
     */
    public MultiActionTask(int id, Object first, Object second) {
        this.taskId = id;
        this.first = first;
        this.second = second;
    }

    /**
     * Alert form: the alert goes into second and the value into first, matching the ids that read
     * an AlertViewController from second.
     */
    public MultiActionTask(AlertViewController alert, Object value, int id) {
        this.taskId = id;
        this.second = alert;
        this.first = value;
    }
    /**
     * Selects the branch of invoke; any id not listed, including ids above 27, runs the default
     * branch, which expects a CloudItemListFragment and an alert.
     */
    public final int taskId;
    public final Object first;
    public final Object second;

    @Override
    public final Object invoke() {
        int id = this.taskId;
        // Only id 16 changes boolResult, and resultVal is never reassigned, so id 24 passes null
        // when an asset is present.
        boolean boolResult = false;
        Object resultVal = null;
        switch (id) {
            case 0: {
                DataUpdater cloudMainViewController = (DataUpdater) this.first;
                AlertViewController alertVc = (AlertViewController) this.second;
                // Launches a DecryptJob with the controller and alert on the sync dispatcher;
                // invoke returns without waiting for it.
                FontStateFlow.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, new DecryptJob(cloudMainViewController, alertVc, null));
                break;
            }
            case 1: {
                Bundle bundle = (Bundle) this.first;
                final EmailSettingFragment emailSettingFragment = (EmailSettingFragment) this.second;
                int initialFlag = EmailSettingFragment.INITIAL_FLAG;
                // A JWT in the result bundle leads to the success path: store the token, refresh
                // the user info, then present a success alert with a VerifyEmailJob passed to
                // presentFade.
                String jwtToken = bundle.getString("REVOKE_DEVICE_FRAGMENT_RESULT_KEY_JWT");
                if (jwtToken != null) {
                    SharedPreferences prefs = AppPrefs.prefs;
                    AppPrefs.setJwtToken(jwtToken);
                    CloudStatusUtility.shared.refreshUserInfo();
                    AlertViewController alertVc2 = new AlertViewController();
                    alertVc2.setImageResId(R.drawable.ic_success);
                    alertVc2.setSubtitle(Localizer.localize("E-Mail Verified"));
                    alertVc2.presentFade(emailSettingFragment, new VerifyEmailJob(alertVc2, emailSettingFragment, 1));
                } else {
                    AlertViewController alertVc3 = new AlertViewController();
                    // Without a JWT, the bundle's error message is shown, falling back to the
                    // localized "Failed" text; the OK button carries an AlbumCounts action.
                    String errorMsg = bundle.getString("REVOKE_DEVICE_FRAGMENT_RESULT_KEY_ERROR_MESSAGE");
                    if (errorMsg == null) {
                        errorMsg = Localizer.localize("Failed");
                    }
                    alertVc3.setImageResId(R.drawable.ic_error);
                    alertVc3.setSubtitle(errorMsg);
                    alertVc3.addAction(new ButtonConfig(ButtonStyle.Filled, Localizer.localize("OK"), new AlbumCounts(emailSettingFragment, 4), 12));
                    alertVc3.presentFade(emailSettingFragment, null);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                EduQuestionPage eduQuestionPage = (EduQuestionPage) this.first;
                LandingFragment landingFragment = (LandingFragment) this.second;
                int defaultIndex = LandingFragment.DEFAULT_INDEX;
                // Returns the new page object as invoke's result, unlike the other ids, which
                // return Unit. The two Dismissible actions bind the landing fragment with the
                // arguments 3 and 4.
                return new StorageInfoPage(eduQuestionPage, new Dismissible(landingFragment, 3), new Dismissible(landingFragment, 4));
            }
            case 3: {
                AssetLargeViewFragment assetLargeViewFragment = (AssetLargeViewFragment) this.first;
                Integer threshold = (Integer) this.second;
                ExoPlayer player = assetLargeViewFragment.player;
                if (player != null) {
                    // Stops playback once the position passes the threshold. E.g. threshold 3000
                    // at position 3200 ms pauses the player, fades the image back in, seeks to 1
                    // ms, clears totalDuration and invalidates the repeating timer; at 2800
                    // nothing happens. A null player does nothing.
                    long positionMs = player.getCurrentPosition();
                    CommonUtilKt.logDebug("VaultAssetLargeViewFrag", "test " + positionMs);
                    if (positionMs > threshold.intValue()) {
                        player.pause();
                        assetLargeViewFragment.livePlaying = false;
                        assetLargeViewFragment.fadeInImageView();
                        ExoPlayer playerObj = assetLargeViewFragment.player;
                        if (playerObj != null) {
                            playerObj.pause();
                        }
                        ExoPlayer seeker = assetLargeViewFragment.player;
                        if (seeker != null) {
                            seeker.seekTo(1L);
                        }
                        assetLargeViewFragment.totalDuration = null;
                        // invalidate stops the pending timer; the field is then nulled so a later
                        // pass finds no timer to stop.
                        RepeatingTimer asyncTask = assetLargeViewFragment.pendingTask;
                        if (asyncTask != null) {
                            asyncTask.invalidate();
                        }
                        assetLargeViewFragment.pendingTask = null;
                    }
                }
                return Unit.INSTANCE;
            }
            case 4: {
                final SortOptionsVc sortOptionsVc = (SortOptionsVc) this.first;
                // Dismisses the sort options with the selected value held in second, handing the
                // flags and the ActionCallback(7) through to dismissInternal.
                sortOptionsVc.dismissInternal(true, this.second, false, new ActionCallback(7));
                break;
            }
            case 5: {
                AlbumPasswordDialog albumPasswordDialog = (AlbumPasswordDialog) this.first;
                String message = (String) this.second;
                // Puts the password view into the failed-to-send state before showing the message,
                // so the message appears in that state.
                albumPasswordDialog.getPasswordView().setState$app_tencentRelease(UnlockState.failedToSendUnlockCode);
                albumPasswordDialog.getPasswordView().showMessage(message, null, null);
                break;
            }
            case 6: {
                VaultAlbum vaultAlbum = (VaultAlbum) this.first;
                VaultAsset vaultAsset = (VaultAsset) this.second;
                VaultBloc companion = VaultBloc.INSTANCE;
                // Reloads the album by id rather than changing the passed object, so the cover
                // change lands on the stored copy; if no album is found, nothing is saved. Sync
                // starts only when the album's synced flag is false.
                VaultAlbum refreshedAlbum = VaultBloc.getAlbumById(vaultAlbum.albumId);
                if (refreshedAlbum != null) {
                    refreshedAlbum.coverAssetId = vaultAsset.sizeBytes;
                    refreshedAlbum.coverDirty = true; // the new cover is to be synced
                    VaultBloc.dbManager.saveAlbum(refreshedAlbum);
                    if (!refreshedAlbum.synced) {
                        CloudSyncManager.instance.startSync();
                    }
                }
                return Unit.INSTANCE;
            }
            case 7: {
                ObjectRef tagRef = (ObjectRef) this.first;
                String tagName = (String) this.second;
                // Stores whatever findTag returns into the caller's Ref; the caller reads it after
                // invoke.
                tagRef.element = VaultBloc.dbManager.findTag(tagName);
                break;
            }
            case 8: {
                ObjectRef listRef = (ObjectRef) this.first;
                HashMap albumMap = (HashMap) this.second;
                // Gathers the albums from filterAlbums with true and then false, skipping a null
                // list, and indexes every one by albumId in the caller's map; a repeated id keeps
                // the later album. The Ref ends up holding only albums with a cloudId and no
                // deletedDate. E.g. three albums, one without a cloudId and one deleted, leave a
                // one-item list while the map holds all three.
                List hiddenAlbums = VaultBloc.filterAlbums(null, true);
                List visibleAlbums = VaultBloc.filterAlbums(null, false);
                ArrayList allAlbums = new ArrayList();
                if (hiddenAlbums != null) {
                    CommonUtilKt.addAllToList(allAlbums, hiddenAlbums);
                }
                if (visibleAlbums != null) {
                    CommonUtilKt.addAllToList(allAlbums, visibleAlbums);
                }
                listRef.element = allAlbums;
                Iterator it = allAlbums.iterator();
                while (it.hasNext()) {
                    VaultAlbum item = (VaultAlbum) it.next();
                    albumMap.put(item.albumId, item);
                }
                ArrayList filtered = new ArrayList();
                for (Object element : allAlbums) {
                    VaultAlbum album = (VaultAlbum) element;
                    if (album.cloudId != null && album.deletedDate == null) {
                        filtered.add(element);
                    }
                }
                listRef.element = filtered;
                break;
            }
            case 9: {
                LongRef longRef = (LongRef) this.first;
                VaultAlbum vaultAlbum2 = (VaultAlbum) this.second;
                app.vault.DBManager repositoryHolder = VaultBloc.dbManager;
                repositoryHolder.getClass();
                Intrinsics.checkNotNullParameter(vaultAlbum2, "album");
                VaultDao vaultDao = (VaultDao) repositoryHolder.dao;
                vaultDao.getClass();
                // Sums the file sizes of the album's assets that are not deleted, have a size, and
                // whose download flag is 1 or NULL. An aggregate without GROUP BY yields exactly
                // one row, so get(0) reads it. With no matching asset, SUM gives NULL, which is
                // not a Long, so the Ref gets 0; assets of 1000 and 2500 bytes give 3500.
                Long[] albumIdArg = {vaultAlbum2.albumId};
                SimpleSQLiteQuery sizeQuery = new SimpleSQLiteQuery(
                        "SELECT sum(fileSize) as c FROM VaultAsset, VaultAlbum On VaultAsset.albumId = VaultAlbum.id Where (VaultAlbum.id = ?) AND VaultAsset.deletedDate is NULL and VaultAsset.fileSize not NULL AND (VaultAsset.isOssDownloadFinished = 1 OR VaultAsset.isOssDownloadFinished is NULL)",
                        albumIdArg);
                List resultList = vaultDao.queryMaps(sizeQuery, MapsKt.emptyMap());
                Map firstRow = (Map) resultList.get(0);
                Object sizeVal = firstRow.get("c");
                if (!(sizeVal instanceof Long)) {
                    sizeVal = null;
                }
                longRef.element = sizeVal != null ? ((Long) sizeVal).longValue() : 0L;
                break;
            }
            case 10: {
                VaultAlbum vaultAlbum3 = (VaultAlbum) this.first;
                ObjectRef parentRef = (ObjectRef) this.second;
                VaultBloc companion2 = VaultBloc.INSTANCE;
                // Copies the stored album's parentAlbumId into the caller's Ref; when the album is
                // not found, the Ref keeps its prior value.
                VaultAlbum parentAlbum = VaultBloc.getAlbumById(vaultAlbum3.albumId);
                if (parentAlbum != null) {
                    parentRef.element = parentAlbum.parentAlbumId;
                }
                return Unit.INSTANCE;
            }
            case 11: {
                Long albumId = (Long) this.first;
                VaultAsset vaultAsset2 = (VaultAsset) this.second;
                // Sets the asset's extraId to the album id in memory, then upserts one album-asset
                // key built from the asset's sizeBytes and that id.
                vaultAsset2.extraId = albumId;
                VaultBloc.dbManager.upsertAlbumAssets(CollectionsKt.listOf(new AlbumAssetKey(vaultAsset2.sizeBytes, albumId)));
                break;
            }
            case 12: {
                VaultAlbum vaultAlbum4 = (VaultAlbum) this.first;
                List assets = (List) this.second;
                app.vault.DBManager repositoryHolder2 = VaultBloc.dbManager;
                long albumId2 = vaultAlbum4.albumId;
                VaultBloc companion3 = VaultBloc.INSTANCE;
                // The sort key is the album's order as padded by padOrderIndex with the asset
                // count; it is upserted as a single entry for the album.
                String paddedOrder = VaultBloc.padOrderIndex(vaultAlbum4.order, assets.size());
                repositoryHolder2.upsertSortKeys(CollectionsKt.listOf(new SortKeyEntry(albumId2, paddedOrder)));
                break;
            }
            case 13: {
                DataUpdateController controller = (DataUpdateController) this.first;
                AlertViewController alertVc4 = (AlertViewController) this.second;
                // Same launch pattern as id 0, with a DataMigrationTask taking the alert before
                // the controller.
                FontStateFlow.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, new DataMigrationTask(alertVc4, controller, null, 1));
                break;
            }
            case 14: {
                AssetMetadata assetMetadata = (AssetMetadata) this.first;
                RateDialogAd rateDialogAd = (RateDialogAd) this.second;
                // Calls the metadata function with the ad and a null second argument; its result
                // is discarded.
                assetMetadata.invoke(rateDialogAd, null);
                break;
            }
            case 15: {
                VaultAlbum vaultAlbum5 = (VaultAlbum) this.first;
                PhotoSearchFragment photoSearchFragment = (PhotoSearchFragment) this.second;
                int albumSection = PhotoSearchFragment.ALBUM_SECTION;
                // Shows ConstraintAnchors for the album with a SearchVcAction (argument 5) as its
                // action. The fragment is held through a WeakReference, so this object does not
                // keep it reachable.
                SearchVcAction searchVcAction = new SearchVcAction(photoSearchFragment, 5);
                ConstraintAnchors constraintAnchors = new ConstraintAnchors(vaultAlbum5);
                constraintAnchors.host = new WeakReference(photoSearchFragment);
                constraintAnchors.action = searchVcAction;
                constraintAnchors.show();
                break;
            }
            case 16: {
                VaultBloc vaultBloc = (VaultBloc) this.first;
                kotlin.jvm.internal.Ref.BooleanRef assetRef = (kotlin.jvm.internal.Ref.BooleanRef) this.second;
                vaultBloc.getClass();
                VaultDao vaultDao2 = (VaultDao) VaultBloc.dbManager.dao;
                RawQueryBuilder queryBuilder = new RawQueryBuilder("VaultAsset", "VaultAsset");
                Object[] noArgs = new Object[0];
                // The condition text picks assets that are not deleted, are downloaded or have a
                // NULL flag, carry coordinates other than 0,0, and have no geoHash.
                queryBuilder.l(new DataReportClient("deletedDate is NULL AND (isOssDownloadFinished = 1 OR isOssDownloadFinished is NULL) AND (latitude is not NULL AND longitude is not NULL AND NOT(latitude = 0 AND longitude = 0)) AND geoHash is NULL", noArgs));
                queryBuilder.m(CollectionsKt.listOf(new SqlIdentifier("importDate", false)));
                AlbumFetchedResults results = new AlbumFetchedResults(VaultAsset.class, queryBuilder, vaultDao2, null);
                results.refresh();
                IndexedListView firstGroup = (IndexedListView) CollectionsKt.firstOrNull(results.getItemWrappers());
                // The Ref becomes true only when a first result group exists and holds zero items;
                // with no group at all, it stays false.
                if (firstGroup != null && firstGroup.sizeAt() == 0) {
                    boolResult = true;
                }
                assetRef.element = boolResult;
                break;
            }
            case 17: {
                AlertViewController alertVc5 = (AlertViewController) this.second;
                LocationMapFragment locationMapFragment = (LocationMapFragment) this.first;
                int defaultState = LocationMapFragment.DEFAULT_STATE;
                // Same launch pattern as id 0, here a ScheduledLoad with the alert and map
                // fragment (argument 1).
                FontStateFlow.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, new ScheduledLoad(alertVc5, locationMapFragment, null, 1));
                break;
            }
            case 18: {
                LocationMapFragment mapFragment = (LocationMapFragment) this.first;
                MapAnnotationItem annotation = (MapAnnotationItem) this.second;
                int defaultState2 = LocationMapFragment.DEFAULT_STATE;
                AnnotationMapView mapView = mapFragment.getMapView();
                mapView.getClass();
                // Replaces the icon entry keyed by the annotation's title and appends the
                // annotation to the list, so the map keeps one entry per title, the latest added.
                // It then calls scheduleAnnotationUpdate and fires invalidCallback if one is set.
                String annotationTitle = annotation.title;
                HashMap iconMap = mapView.annotationIcons;
                iconMap.remove(annotationTitle);
                mapView.annotations.add(annotation);
                iconMap.put(annotation.title, annotation);
                mapView.scheduleAnnotationUpdate();
                Function0 callback = mapView.invalidCallback;
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            }
            case 19: {
                DeveloperSettingsFragment developerSettingsFragment = (DeveloperSettingsFragment) this.first;
                AlertViewController alertVc6 = (AlertViewController) this.second;
                // seeded is set here and cleared by the id-20 task passed to BackgroundTasks.run.
                // While it is set, a further call runs the DelayedAction at once instead of
                // starting another run.
                developerSettingsFragment.refreshing = false;
                DelayedAction callback2 = new DelayedAction(alertVc6, 0);
                if (developerSettingsFragment.seeded) {
                    callback2.invoke();
                } else {
                    developerSettingsFragment.seeded = true;
                    PreviewStore companion = DeveloperSettingsFragment.companion;
                    BackgroundTasks.run(new CallbackAdapter(3, developerSettingsFragment), new MultiActionTask(20, developerSettingsFragment, callback2));
                }
                return Unit.INSTANCE;
            }
            case 20: {
                DeveloperSettingsFragment developerSettingsFragment2 = (DeveloperSettingsFragment) this.first;
                DelayedAction callback3 = (DelayedAction) this.second;
                developerSettingsFragment2.seeded = false;
                ThreadLocal threadState = BlockingDispatcher.THREAD_STATE;
                // Clears seeded so the next id-19 call starts a new run, then launches a
                // UiSuspendLambda carrying the DelayedAction in a new SelectionScope.
                SelectionScope.launchInScope(new SelectionScope(), new UiSuspendLambda(callback3, null, 6));
                break;
            }
            case 21: {
                BaiduPanService baiduPanService = (BaiduPanService) this.first;
                CancellableTask newTimer = (CancellableTask) this.second;
                // Flags the replaced timer as cancelled before storing the new one; a null old
                // timer is skipped.
                CancellableTask oldTimer = baiduPanService.refreshTimer;
                if (oldTimer != null) {
                    oldTimer.cancelled = true;
                }
                baiduPanService.refreshTimer = newTimer;
                break;
            }
            case 22: {
                Function1 handler = (Function1) this.first;
                AlertViewController alertVc7 = (AlertViewController) this.second;
                handler.invoke(alertVc7);
                break;
            }
            case 23: {
                AlbumFragment albumFragment = (AlbumFragment) this.first;
                AlertViewController alertVc8 = (AlertViewController) this.second;
                // Clears the alert's buttons and subtitle and shows loading before the cover
                // coroutine starts, so the alert shows progress while it runs.
                alertVc8.clearActions();
                alertVc8.setSubtitle(null);
                alertVc8.showLoadingIfNeeded();
                FontStateFlow.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, new LaunchCoverCoroutine(albumFragment, alertVc8, null, 0));
                break;
            }
            case 24: {
                Function2 coverCallback = (Function2) this.first;
                VaultAsset coverAsset = (VaultAsset) this.second;
                // Passes the asset together with "Fail" when the asset is null; when an asset is
                // present, the second argument is null.
                coverCallback.invoke(coverAsset, coverAsset == null ? "Fail" : resultVal);
                break;
            }
            case 25: {
                VaultBloc vaultBloc2 = (VaultBloc) this.first;
                CloudEntry cloudEntry = (CloudEntry) this.second;
                vaultBloc2.getClass();
                app.vault.DBManager repositoryHolder3 = VaultBloc.dbManager;
                Intrinsics.checkNotNullParameter(repositoryHolder3, "<this>");
                Intrinsics.checkNotNullParameter(cloudEntry, "cloudId");
                // Runs the uploadTaskUpdate handler inside a Room transaction. assertNotMainThread
                // requires a background thread and setTransactionSuccessful commits.
                // endTransaction in finally rolls back if handle throws, and it also runs after
                // the break inside try.
                VaultDaoImpl daoImpl = (VaultDaoImpl) ((VaultDao) repositoryHolder3.dao);
                RoomDatabase roomDatabase = daoImpl.database;
                roomDatabase.assertNotMainThread();
                roomDatabase.beginTransaction();
                try {
                    daoImpl.uploadTaskUpdate.handle(cloudEntry);
                    roomDatabase.setTransactionSuccessful();
                    break;
                } finally {
                    roomDatabase.endTransaction();
                }
            }
            case 26: {
                TransitionFragment alertVc9 = (AlertViewController) this.second;
                CameraHelper cameraHelper = (CameraHelper) this.first;
                // Logs, then dismisses the alert with a DispatchTask (argument 16) for the camera
                // helper as its completion.
                Logger2.forTag("AlbumListFragment").get().log(3, "createAssetFromCameraFile, hide dialog");
                DispatchTask continuation2 = new DispatchTask(16, cameraHelper);
                boolean transitionRunning = TransitionFragment.transitionRunning;
                alertVc9.dismiss(true, null, continuation2);
                break;
            }
            case 27: {
                CloudTransferFragment transferFragment = (CloudTransferFragment) this.first;
                AlertViewController alertVc10 = (AlertViewController) this.second;
                // Registers a CloudErrorHandler on the transfer session, adds a Cancel button
                // wired to TransferCancelAction, then shows loading.
                CancelSignal cancelSignal = transferFragment.session.register(new CloudErrorHandler(transferFragment, alertVc10));
                alertVc10.addAction(new ButtonConfig(Localizer.localize("Cancel"), ButtonVariant.FILLED, true, new TransferCancelAction(alertVc10, transferFragment)));
                alertVc10.showLoadingIfNeeded();
                break;
            }
            default: {
                CloudItemListFragment cloudItemListFragment = (CloudItemListFragment) this.first;
                AlertViewController alertVc11 = (AlertViewController) this.second;
                int initialState = CloudItemListFragment.INITIAL_STATE;
                // Selects every item and refreshes the toolbar to match before dismissing the
                // alert.
                cloudItemListFragment.selectAll();
                cloudItemListFragment.updateToolbar();
                AlertViewController.dismiss$default(alertVc11, 200, null, 4);
                break;
            }
        }
        // Ids that break rather than return end here with Unit.
        return Unit.INSTANCE;
    }
}
