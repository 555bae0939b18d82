/*
 * Runs one of many unrelated actions selected by kind against the target object supplied at
 * construction, each branch casting target to the type it needs. Most kinds simply forward to a
 * method on the target, such as popping a fragment, cancelling a wait or invoking a stored task. A
 * few do database work in place: saving asset order, confirming decryption, filling location names
 * and building per-album asset totals. Kind 11, negative kinds and kinds above 28 all reach the
 * default branch, which starts a restore check for a RestorePurchasesFragment.
 */
package app.ui;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import app.actions.DismissAction;
import app.album4.AlbumTaskRunner;
import androidx.fragment.app.FragmentKt;
import kotlinx.coroutines.BuildersKt;
import androidx.core.os.BundleKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.camera.CameraHelper;
import kotlin.jvm.internal.Intrinsics;
import app.cloud.ui.CloudAccountsFragment;
import app.cloud.ui.NearDropTask;
import cloud.rallalin.Cloud3rdUploadTaskSession;
import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UIView;
import kotlin.collections.CollectionsKt;
import com.google.android.gms.internal.ads.RawQueryBuilder;
import com.google.android.gms.internal.measurement.t_2;
import app.ui3.AsyncTask;
import app.ui3.BranchTask;
import app.ui3.CancelableAwait;
import app.ui3.LoadRequest;
import app.ui3.SelectionScope;
import androidx.room.util.CursorUtil;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import fingerprint.FingerprintDialog;
import app.gesture.DataUpdateController;
import app.map.MapLocationAlbumCell;
import app.ui.menu.ActionItem;
import app.ui.menu.SettingsItem;
import pinch.PinchGridView;
import app.jobs.RestoreCheckCoroutine;
import app.jobs.RestorePurchasesFragment;
import report.DataReportClient;
import kotlin.Pair;
import kotlin.Unit;
import app.settings.AlbumPickerFragment;
import app.settings.SettingsViewController;
import app.settings.ThemePickerFragment;
import app.util.StringUtils;
import app.prirezo.PrireZoCountTracker;
import androidx.sqlite.db.SimpleSQLiteQuery;
import app.vault.VaultActions;
import app.vault.VaultBloc;
import app.vault.QueryTask;
import app.vault2.AlbumCount;
import app.vault2.AlbumFetchedResults;
import app.vault2.AlbumIdHolder;
import app.vault2.CountVaultAssetsOfAllAlbumHashMapResult;
import app.vault2.IndexedListView;
import app.vault2.VaultAlbum;
import app.vault2.VaultAlbumRepository;
import app.vault2.VaultAsset;
import app.vault2.VaultDao;
import app.vault2.VaultDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DispatchTask implements Function0 {

    public final int kind;
    public final Object target;

    public DispatchTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Every branch that ends in break falls through to the shared return below, so all kinds
        // yield Unit except kinds 5 and 9, which return a newly made view.
        int i = kind;
        // A target whose type does not match the chosen kind's cast throws ClassCastException when
        // invoke runs, not at construction.
        Object obj = target;
        switch (i) {
    case 0: {
        {
            {
                MetaJsonFolderContinuation this$0 = (MetaJsonFolderContinuation) obj;
                this$0.dismiss(true, null, new ActionCallback(this$0, 6));
            }
            break;
        }
    }
    case 1: {
        {
            {
                AssetLargeViewFragment imageFragment = (AssetLargeViewFragment) obj;
                // The fade only starts while livePlaying is set; otherwise this kind does nothing.
                // The image view fades to alpha 0 over 500 milliseconds, and FadeOutListener
                // receives the animation's callbacks.
                if (imageFragment.livePlaying) {
                    imageFragment.getImageView().animate().alpha(0f).setDuration(500).setListener(new FadeOutListener(imageFragment, 1)).start();
                }
                return Unit.INSTANCE;
            }
        }
    }
    case 2: {
        {
            {
                List<VaultAsset> list = (List<VaultAsset>) obj;
                // Each asset becomes an AlbumCount whose albumId holds the asset's sizeBytes and
                // whose count holds its index in the list, so assets of sizes 7 and 9 give (7, 0)
                // and (9, 1).
                ArrayList arrayList = new ArrayList();
                int index = 0;
                for (VaultAsset vaultAsset : list) {
                    long sizeBytes = vaultAsset.sizeBytes;
                    AlbumCount albumCount = new AlbumCount();
                    albumCount.albumId = sizeBytes;
                    albumCount.count = index;
                    arrayList.add(albumCount);
                    index = index + 1;
                }
                // The dao is cast to its implementation to reach the database and update adapters
                // directly.
                VaultDaoImpl daoImpl = (VaultDaoImpl) VaultBloc.dbManager.dao;
                // RoomDatabase work must run off the main thread; the call before the transaction
                // makes a main-thread caller fail before any write.
                daoImpl.database.assertNotMainThread();
                // All rows are updated in one transaction: setTransactionSuccessful is reached
                // only if handleMultiple returns normally, and endTransaction in finally rolls
                // every row back otherwise.
                daoImpl.database.beginTransaction();
                try {
                    daoImpl.assetCustomizedOrderUpdate.handleMultiple(arrayList);
                    daoImpl.database.setTransactionSuccessful();
                } finally {
                    daoImpl.database.endTransaction();
                }
            }
            break;
        }
    }
    case 3: {
        {
            {
                ((AlbumTaskRunner) obj).invoke();
            }
            break;
        }
    }
    case 4: {
        {
            {
                AlbumIdHolder holder = (AlbumIdHolder) obj;
                VaultDaoImpl daoImpl2 = (VaultDaoImpl) VaultBloc.dbManager.dao;
                daoImpl2.database.assertNotMainThread();
                // Same transaction pattern as kind 2, applied to a single holder.
                daoImpl2.database.beginTransaction();
                try {
                    daoImpl2.assetDecryptConfirmedUpdate.handle(holder);
                    daoImpl2.database.setTransactionSuccessful();
                } finally {
                    daoImpl2.database.endTransaction();
                }
            }
            break;
        }
    }
    case 5: {
        {
            {
                DataUpdateController dataUpdateController = (DataUpdateController) obj;
                Context requireContext = dataUpdateController.requireContext();
                // Intrinsics.checkNotNullExpressionValue throws if requireContext yields null, so
                // the view is only built with a real context.
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                return new UIImageView(requireContext);
            }
        }
    }
    case 6: {
        {
            {
                MapLocationAlbumCell albumCell = (MapLocationAlbumCell) obj;
                // Invalidating schedules a redraw of the blur view; nothing else changes.
                albumCell.blurView.invalidate();
            }
            break;
        }
    }
    case 7: {
        {
            {
                VaultDao dao = (VaultDao) VaultBloc.dbManager.dao;
                RawQueryBuilder queryBuilder = new RawQueryBuilder("VaultAsset", "VaultAsset");
                // An empty argument array, since the selection has no placeholders to bind.
                Object args = new Object[0];
                // Geotagged, downloaded assets that have no geo hash yet
                DataReportClient selection = new DataReportClient("deletedDate is NULL AND (isOssDownloadFinished = 1 OR isOssDownloadFinished is NULL) AND (latitude is not NULL AND longitude is not NULL AND NOT(latitude = 0 AND longitude = 0)) AND geoHash is NULL", (Object[]) args);
                queryBuilder.where(selection);
                // The fetched results are built over VaultAsset rows matching the selection, using
                // the shared dao.
                AlbumFetchedResults albumFetchedResults = new AlbumFetchedResults(VaultAsset.class, queryBuilder, dao, null);
                albumFetchedResults.refresh();
                // The item wrappers are read only after refresh, and their lists are flattened
                // into one asset list.
                ArrayList<IndexedListView> itemWrappers = albumFetchedResults.getItemWrappers();
                ArrayList<VaultAsset> assets = new ArrayList<>();
                for (IndexedListView indexedListView : itemWrappers) {
                    CollectionsKt.addAll(assets, indexedListView.listAt());
                }
                for (VaultAsset vaultAsset : assets) {
                    // Assets for which fillLocationName returns false are not written back.
                    if (vaultAsset.fillLocationName()) {
                        VaultBloc.dbManager.updateAsset(vaultAsset);
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
    case 8: {
        {
            {
                // Pops the album picker through TransitionFragment; kind 10 does the same for the
                // theme picker.
                TransitionFragment.popFragment((AlbumPickerFragment) obj);
            }
            break;
        }
    }
    case 9: {
        {
            {
                SettingsViewController settingsViewController = (SettingsViewController) obj;
                Context context = settingsViewController.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                return new UIView(context);
            }
        }
    }
    case 10: {
        {
            {
                ThemePickerFragment themePickerFragment = (ThemePickerFragment) obj;
                TransitionFragment.popFragment(themePickerFragment);
            }
            break;
        }
    }
    case 12: {
        {
            {
                ((DismissAction) obj).invoke(Boolean.TRUE);
            }
            break;
        }
    }
    case 13: {
        {
            {
                CancelableAwait cancelableAwait = (CancelableAwait) obj;
                cancelableAwait.cancel();
            }
            break;
        }
    }
    case 14: {
        {
            {
                ((SettingsItem) obj).showDialog();
            }
            break;
        }
    }
    case 15: {
        {
            {
                ActionItem actionItem = (SettingsItem) obj;
                SettingsViewController host = actionItem.getHost();
                // The fragment-result listener is registered only when the item has a host; with
                // no host this kind does nothing.
                if (host != null) {
                    FragmentKt.setFragmentResultListener(host, "EMAIL_SETTING_FRAGMENT_RESULT_KEY", (kotlin.jvm.functions.Function2) new CallbackAdapter(9, actionItem));
                }
                return Unit.INSTANCE;
            }
        }
    }
    case 16: {
        {
            {
                Function0 callback0 = ((CameraHelper) obj).onDone;
                // onDone is optional; a null callback makes this kind a no-op.
                if (callback0 != null) {
                    callback0.invoke();
                }
                return Unit.INSTANCE;
            }
        }
    }
    case 17: {
        {
            {
                CloudAccountsFragment cloudAccountsFragment = (CloudAccountsFragment) obj;
                cloudAccountsFragment.getListController().reload();
            }
            break;
        }
    }
    case 18: {
        {
            {
                PrireZoCountTracker prireZoCountTracker = (PrireZoCountTracker) obj;
                VaultDao vaultDao = (VaultDao) VaultBloc.dbManager.dao;
                HashMap<Long, Integer> directCounts = new HashMap<>();
                HashMap<Long, Integer> totalCounts = new HashMap<>();
                HashMap<Long, Integer> childCounts = new HashMap<>();
                VaultDaoImpl dao = (VaultDaoImpl) vaultDao;
                StringBuilder sb = new StringBuilder();
                // The deletion filter sits in the LEFT JOIN's ON clause, so an album with no live
                // assets still yields one row with count 0, because count(v.id) skips the null
                // asset ids.
                sb.append("Select count(v.id) as c, a.id as albumId FROM VaultAlbum as a LEFT JOIN VaultAsset as v ON v.albumId = a.id AND v.deletedDate is NULL");
                sb.append(" Where a.deletedDate is NULL");
                String query = StringUtils.concat(sb.toString(), " group by a.id");
                Object args = new Object[0];
                SimpleSQLiteQuery sqlQuery = new SimpleSQLiteQuery(query, (Object[]) args);
                RoomDatabase database = dao.database;
                database.assertNotMainThread();
                // Runs the raw query on the calling thread, after the main-thread assertion above.
                Cursor cursor = DBUtil.query(database, sqlQuery, false, null);
                ArrayList<CountVaultAssetsOfAllAlbumHashMapResult> results;
                try {
                    // A column that CursorUtil cannot find gives -1, and every row then reads 0
                    // for that value.
                    int cIndex = CursorUtil.getColumnIndex(cursor, "c");
                    int albumIdIndex = CursorUtil.getColumnIndex(cursor, "albumId");
                    results = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long count = cIndex == -1 ? 0 : cursor.getLong(cIndex);
                        long albumId = albumIdIndex == -1 ? 0 : cursor.getLong(albumIdIndex);
                        CountVaultAssetsOfAllAlbumHashMapResult countVaultAssetsOfAllAlbumHashMapResult = new CountVaultAssetsOfAllAlbumHashMapResult();
                        countVaultAssetsOfAllAlbumHashMapResult.count = count;
                        countVaultAssetsOfAllAlbumHashMapResult.albumId = albumId;
                        results.add(countVaultAssetsOfAllAlbumHashMapResult);
                    }
                } finally {
                    // The cursor is closed in finally, so a failure while reading rows still
                    // releases it.
                    cursor.close();
                }
                HashMap<Long, Long> countByAlbum = new HashMap<>();
                for (CountVaultAssetsOfAllAlbumHashMapResult row : results) {
                    // group by a.id gives one row per album; the long counts are then narrowed to
                    // int in directCounts.
                    countByAlbum.put(row.albumId, row.count);
                }
                for (Map.Entry entry : countByAlbum.entrySet()) {
                    directCounts.put(((Number) entry.getKey()).longValue(), (int) ((Number) entry.getValue()).longValue());
                }
                Map<Long, VaultAlbum> map = VaultAlbumRepository.albumIndex;
                // Works on a copy of the repository's album index, made once for this pass.
                HashMap<Long, VaultAlbum> albums = new HashMap<>(map);
                for (Long l : albums.keySet()) {
                    // Every known album starts with zero children, so albums without children
                    // still appear in childCounts.
                    childCounts.put(l.longValue(), 0);
                }
                Iterator<VaultAlbum> iterator = albums.values().iterator();
                while (iterator.hasNext()) {
                    final VaultAlbum album = iterator.next();
                    final Long parentId = album.parentAlbumId;
                    if (parentId != null) {
                        VaultAlbum parent = albums.get(parentId);
                        // A child is counted for its parent only when the parent is in the index
                        // and both have the same fake value; a fake child under a non-fake parent
                        // is not counted.
                        if (parent != null && album.fake == parent.fake) {
                            Integer childCount = childCounts.get(parentId);
                            childCounts.put(parentId, (childCount != null ? childCount.intValue() : 0) + 1);
                        }
                    }
                }
                // Totals start as each album's own count. Example: with A parent of B and B parent
                // of C, and own counts 1, 2 and 3, the walk below gives totals A 6, B 5, C 3.
                // Unlike childCounts, this walk ignores the fake value, and an ancestor absent
                // from directCounts still receives a total.
                totalCounts.putAll(directCounts);
                // Adds each album's own count to all of its ancestors; visited guards against parent cycles
                for (Map.Entry<Long, Integer> entry : directCounts.entrySet()) {
                    final long longValue = entry.getKey().longValue();
                    final int intValue = entry.getValue().intValue();
                    VaultAlbum owner = albums.get(Long.valueOf(longValue));
                    Long ancestorId = owner != null ? owner.parentAlbumId : null;
                    final Set<Long> visited = new HashSet<>();
                    // The walk ends at an album with no parent, after crediting an ancestor
                    // missing from the index, or at an id already visited.
                    while (ancestorId != null && !visited.contains(ancestorId)) {
                        visited.add(ancestorId);
                        Integer total = totalCounts.get(ancestorId);
                        totalCounts.put(ancestorId, (total != null ? total.intValue() : 0) + intValue);
                        VaultAlbum ancestor = albums.get(ancestorId);
                        ancestorId = ancestor != null ? ancestor.parentAlbumId : null;
                    }
                }
                // Both maps are handed, with the tracker, to a NearDropTask launched in a new
                // SelectionScope.
                SelectionScope.launchInScope(new SelectionScope(), new NearDropTask(prireZoCountTracker, totalCounts, childCounts, null, 5));
            }
            break;
        }
    }
    case 19: {
        {
            {
                ((BranchTask) obj).invoke();
            }
            break;
        }
    }
    case 20: {
        {
            {
                ((LoadRequest) obj).invoke();
            }
            break;
        }
    }
    case 21: {
        {
            {
                ((QueryTask) obj).invoke();
            }
            break;
        }
    }
    case 22: {
        {
            {
                ((VaultActions) obj).invoke();
            }
            break;
        }
    }
    case 23: {
        {
            {
                ((BranchTask) obj).invoke();
            }
            break;
        }
    }
    case 24: {
        {
            {
                ((BranchTask) obj).invoke();
            }
            break;
        }
    }
    case 25: {
        {
            {
                AsyncTask asyncTask = (AsyncTask) obj;
                // Acts only when the task is not running: onCancel runs first, then onResult with
                // the task itself, and a repeatable task is then started again with a delay.
                if (!asyncTask.running) {
                    Function0 onCancel = asyncTask.onCancel;
                    if (onCancel != null) {
                        onCancel.invoke();
                    }
                    Function1 onResult = asyncTask.onResult;
                    if (onResult != null) {
                        onResult.invoke(asyncTask);
                    }
                    if (asyncTask.repeatable) {
                        asyncTask.startDelayed();
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
    case 26: {
        {
            {
                PinchGridView pinchGridView = (PinchGridView) obj;
                // Seeks to the last recorded second before re-enabling pinching and clearing the
                // flag that stops delegate seeking.
                pinchGridView.seekToSecond(pinchGridView.getLastSeconds());
                pinchGridView.setCanPinch(true);
                pinchGridView.setShouldStopDelegateSeek(false);
            }
            break;
        }
    }
    case 27: {
        {
            {
                FingerprintDialog fingerprintDialog = (FingerprintDialog) obj;
                // The bundle reports success with no error and no cancellation.
                Bundle bundleOf = BundleKt.bundleOf(
                        new Pair("FINGERPRINT_DIALOG_RESULT_KEY_ERROR_STRING", null),
                        new Pair("FINGERPRINT_DIALOG_RESULT_KEY_ERROR_ID", null),
                        new Pair("FINGERPRINT_DIALOG_RESULT_KEY_SUCCESS", Boolean.TRUE),
                        new Pair("FINGERPRINT_DIALOG_RESULT_KEY_CANCELLED", Boolean.FALSE));
                try {
                    FragmentKt.setFragmentResult(fingerprintDialog, "FINGERPRINT_DIALOG_REQUEST_KEY", bundleOf);
                } catch (Exception e) {
                    t_2.z(6, "FingerprintDialog", app.util.StringUtils.concat("onAuthenticationSucceeded, setFragmentResult error = ", e.getMessage()));
                }
                TransitionFragment.dismissWithResult(fingerprintDialog, null, 7);
            }
            break;
        }
    }
    case 28: {
        {
            {
                ChildAlbumsFragment childAlbumsFragment = (ChildAlbumsFragment) obj;
                childAlbumsFragment.invoke();
            }
            break;
        }
    }
    default: {
        {
            {
                RestorePurchasesFragment restorePurchasesFragment = (RestorePurchasesFragment) obj;
                // The restore check runs in a new MainScope with the empty coroutine context and
                // the default start mode.
                BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RestoreCheckCoroutine(restorePurchasesFragment, null, 1));
            }
            break;
        }
    }
}
return Unit.INSTANCE;
    }
}
