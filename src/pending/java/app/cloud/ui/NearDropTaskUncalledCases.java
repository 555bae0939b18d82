/*
 * Runs one of several small coroutine bodies chosen by $r8$classId, using three untyped slots L$0,
 * L$1 and L$2 for the values each body needs; L$1 and L$2 are final, while L$0 stays writable.
 * invoke(scope, continuation) is the entry point: it calls create to build a fresh NearDropTask
 * carrying the same id and slot values, then runs that copy's invokeSuspend with Unit, so the work
 * happens on the copy and never on the receiver. create and invokeSuspend must agree case by case
 * on what each slot holds. The bodies append a cloud list page, report a delete failure, show and
 * cache a decoded thumbnail, start a folder thumbnail load, query picker columns, export an asset,
 * run a tag transaction, attach a progress view, forward an HTTP reply, show a duplicate-removal
 * done alert and publish a new cover.
 */
package app.cloud.ui;
import app.prefs.AppPrefs;
import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonVariant;
import app.albumlist.AlbumViewHolder;
import albumview.DuplicateRemoveSettingVc;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import app.ui2.AssetPageView;
import app.ui2.VaultAssetPageViewController;
import renralix.SuspendWork;
import okhttp3.Request.Builder;
import app.cells.ExistingItemCell;
import kotlin.jvm.internal.Intrinsics;
import app.cloud.drive.CloudDriveService;
import app.cloud.drive.ListResult;
import app.cloud.callbacks.UploadError;
import vault2.CloudItem;
import app.cloud2.CloudUserInfo;
import cn.evnemex.pv.Cloud.Misc.CloudDriveError;
import cn.evnemex.pv.DBObserver.PrireZoCountObserver;
import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.ads.admob.AdmobRewardedInterstitialHolder;
import cn.evnemex.pv.utilities.UIView;
import kotlin.collections.MapsKt;
import kotlin.collections.EmptyList;
import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.ControlSize;
import app.ui3.CroppedBitmap;
import app.ui3.DiskImageCache;
import app.ui3.EventBus;
import app.ui3.EventSink;
import app.ui3.HttpResult;
import app.ui3.JsonValue;
import app.ui3.Localizer;
import app.ui3.SelectionScope;
import app.ui3.ThemedProgressBar;
import app.ui3.TimeoutDefaults;
import app.ui3.ValueKind;
import app.ui3.ViewExtensions;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.Continuation;
import app.prefs.AppPrefs;
import app.ui.DispatchTask;
import app.ui.ObjectHolder;
import core.SuspendTask;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.room.RoomDatabase;
import app.vault.ui.ShowErrorCoroutine;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.RequestBody;
import okhttp3.RequestBody.Companion;
import app.jobs.BranchedSuspendAction;
import kotlin.collections.CollectionsKt;
import media.MediaSource;
import media.SysAssetLoader;
import app.garvito.DeferredTask;
import app.garvito.NearDropManager;
import app.garvito.GarviToFragment;
import app.garvito.QrFragmentStartAction;
import app.garvito.TransferState;
import okhttp3.internal.connection.RealCall;
import org.json.JSONObject;
import picker.PickerHolder;
import pinch.CoverSaveAction;
import pinch.ThumbPickerFragment;
import app.vault.VaultRepository;
import okhttp3.Request;
import kotlin.ResultKt;
import app.settings2.SettingAction;
import app.startup.StartupProvider;
import app.belbevel.ViewStyler;
import app.prirezo.CoroutineTask;
import app.prirezo.ObserverRef;
import app.prirezo.PrireZoCountTracker;
import app.zalterel.SyncAction;
import app.util.StringUtils;
import net.JsonMediaType;
import kotlin.Pair;
import kotlin.Unit;
import app.vault2.RepositoryHolder;
import app.vault2.TagAlbum;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;
import app.vault2.VaultDaoImpl;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

// NearDropTask's cases that nothing in the program creates: no `new NearDropTask(.., k)` passes 0, 1, 2 (only uncalled cases create it), 3, 4 or 6 to 12
// (the cloud list pages, a folder's thumbnail load, a picker import, a rename, a
// database batch, a progress view, an HTTP reply, the duplicate settings and the cover picker), and nothing
// calls case 1's own constructor. Their lines of invoke, create and invokeSuspend and that constructor stand
// here unchanged (imports as in NearDropTask.java); this file stays out of the build.
final class NearDropTaskUncalledCases {
    /**
     * The id is fixed at construction; the case 1 constructor sets it to 1 explicitly because it
     * takes no id argument.
     */
    public final int $r8$classId = 0;
    /**
     * Slot types differ per case: case 2, for example, holds a CloudItem, an ExistingItemCell and
     * a byte array, while case 10 holds a Function2, a Response and a Throwable.
     */
    public Object L$0;
    public final Object L$1 = null;
    public final Object L$2 = null;

    /**
     * obj is cast to CoroutineScope only to check its type, and create never reads it; obj2
     * becomes the new task's continuation. Ids 5 and 8 and any unknown id return null without
     * doing work, and every handled id returns Unit.
     */
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                CoroutineScope coroutineScope = (CoroutineScope) obj;
                NearDropTask nearDropTask = (NearDropTask) create((Continuation) obj2, coroutineScope);
                Unit unit = Unit.INSTANCE;
                nearDropTask.invokeSuspend(unit);
                return unit;
            case 1:
                CoroutineScope coroutineScope2 = (CoroutineScope) obj;
                NearDropTask nearDropTask2 = (NearDropTask) create((Continuation) obj2, coroutineScope2);
                Unit unit2 = Unit.INSTANCE;
                nearDropTask2.invokeSuspend(unit2);
                return unit2;
            case 2:
                CoroutineScope coroutineScope3 = (CoroutineScope) obj;
                NearDropTask nearDropTask3 = (NearDropTask) create((Continuation) obj2, coroutineScope3);
                Unit unit3 = Unit.INSTANCE;
                nearDropTask3.invokeSuspend(unit3);
                return unit3;
            case 3:
                CoroutineScope coroutineScope4 = (CoroutineScope) obj;
                NearDropTask nearDropTask4 = (NearDropTask) create((Continuation) obj2, coroutineScope4);
                Unit unit4 = Unit.INSTANCE;
                nearDropTask4.invokeSuspend(unit4);
                return unit4;
            case 4:
                CoroutineScope coroutineScope5 = (CoroutineScope) obj;
                NearDropTask nearDropTask5 = (NearDropTask) create((Continuation) obj2, coroutineScope5);
                Unit unit5 = Unit.INSTANCE;
                nearDropTask5.invokeSuspend(unit5);
                return unit5;
            case 6:
                CoroutineScope coroutineScope7 = (CoroutineScope) obj;
                NearDropTask nearDropTask7 = (NearDropTask) create((Continuation) obj2, coroutineScope7);
                Unit unit7 = Unit.INSTANCE;
                nearDropTask7.invokeSuspend(unit7);
                return unit7;
            case 7:
                CoroutineScope coroutineScope8 = (CoroutineScope) obj;
                NearDropTask nearDropTask8 = (NearDropTask) create((Continuation) obj2, coroutineScope8);
                Unit unit8 = Unit.INSTANCE;
                nearDropTask8.invokeSuspend(unit8);
                return unit8;
            case 9:
                CoroutineScope coroutineScope10 = (CoroutineScope) obj;
                NearDropTask nearDropTask10 = (NearDropTask) create((Continuation) obj2, coroutineScope10);
                Unit unit10 = Unit.INSTANCE;
                nearDropTask10.invokeSuspend(unit10);
                return unit10;
            case 10:
                CoroutineScope coroutineScope11 = (CoroutineScope) obj;
                NearDropTask nearDropTask11 = (NearDropTask) create((Continuation) obj2, coroutineScope11);
                Unit unit11 = Unit.INSTANCE;
                nearDropTask11.invokeSuspend(unit11);
                return unit11;
            case 11:
                CoroutineScope coroutineScope12 = (CoroutineScope) obj;
                NearDropTask nearDropTask12 = (NearDropTask) create((Continuation) obj2, coroutineScope12);
                Unit unit12 = Unit.INSTANCE;
                nearDropTask12.invokeSuspend(unit12);
                return unit12;
            case 12:
                CoroutineScope coroutineScope13 = (CoroutineScope) obj;
                NearDropTask nearDropTask13 = (NearDropTask) create((Continuation) obj2, coroutineScope13);
                Unit unit13 = Unit.INSTANCE;
                nearDropTask13.invokeSuspend(unit13);
                return unit13;
        }
        return null;
    }

    /**
     * Each case passes its own id as the last argument, so the new task runs the same branch, and
     * copies the slots in the order that case's constructor expects; the obj argument is not read.
     */
    public final Continuation create(Continuation continuation, Object obj) {
        switch (this.$r8$classId) {
            case 0:
                // Case 0 copies the fragment, the list result and the sink that is notified once
                // the page is in place.
                return new NearDropTask((CloudItemListFragment) this.L$0, (ListResult) this.L$1, (EventSink) this.L$2, continuation, 0);
            case 1:
                // Case 1 has its own constructor, so its arguments are passed in a different order
                // than the fields they land in.
                return new NearDropTask((Throwable) this.L$1, (AlertViewController) this.L$2, (CloudItemListFragment) this.L$0, continuation);
            case 2:
                return new NearDropTask((CloudItem) this.L$0, (ExistingItemCell) this.L$1, (byte[]) this.L$2, continuation, 2);
            case 3:
                return new NearDropTask((CloudItemListFragment) this.L$0, (CloudItem) this.L$1, (ExistingItemCell) this.L$2, continuation, 3);
            case 4:
                return new NearDropTask((PickerHolder) this.L$0, (MediaSource) this.L$1, (Builder) this.L$2, continuation, 4);
            case 6:
                return new NearDropTask((VaultAsset) this.L$0, (AlertViewController) this.L$1, (VaultAssetPageViewController) this.L$2, continuation, 6);
            case 7:
                return new NearDropTask((app.vault.DBManager) this.L$0, (List) this.L$1, (DispatchTask) this.L$2, continuation, 7);
            case 9:
                return new NearDropTask((UIView) this.L$0, (ThemedProgressBar) this.L$1, (AssetPageView) this.L$2, continuation, 9);
            case 10:
                return new NearDropTask((Function2) this.L$0, (Response) this.L$1, (Throwable) this.L$2, continuation, 10);
            case 11:
                return new NearDropTask((AlertViewController) this.L$0, (DuplicateRemoveSettingVc) this.L$1, (StartupProvider) this.L$2, continuation, 11);
            case 12:
                return new NearDropTask((VaultAsset) this.L$0, (AlertViewController) this.L$1, (ThumbPickerFragment) this.L$2, continuation, 12);
        }
        return null;
    }

    /**
     * invokeSuspend casts the slots of the copy built by create; running it on an instance whose
     * slots hold other types throws ClassCastException.
     */
    public final Object invokeSuspend(Object obj) {
        switch (this.$r8$classId) {
            case 0:
                // throwOnFailure rethrows a failed resume value, so a failure result stops the
                // case before any visible change.
                ResultKt.throwOnFailure(obj);
                CloudItemListFragment cloudItemListFragment = (CloudItemListFragment) this.L$0;
                ListResult listResult = (ListResult) this.L$1;
                // listResult.value is taken as the next page token and stored on the fragment
                // before the items are added.
                String str = listResult.value;
                // A null token means there are no more pages, and isLoading is then left true, so
                // no further page load is started.
                cloudItemListFragment.nextToken = str;
                if (str == null) {
                    cloudItemListFragment.isLoading = true;
                }
                // Items are appended to what the fragment already holds, and the sink gets null
                // only after the append, marking the page as done.
                cloudItemListFragment.addItems(listResult.items);
                ((EventSink) this.L$2).emit(null);
                return Unit.INSTANCE;
            case 1:
                AlertViewController alertViewController = (AlertViewController) this.L$2;
                CloudItemListFragment cloudItemListFragment2 = (CloudItemListFragment) this.L$0;
                ArrayList arrayList = cloudItemListFragment2.getItems();
                ResultKt.throwOnFailure(obj);
                Throwable th = (Throwable) this.L$1;
                // Only a CloudDriveError can carry userCanceled; any other Throwable, and a
                // CloudDriveError with another reason, takes the failure path.
                CloudDriveError cloudDriveError = th instanceof CloudDriveError ? (CloudDriveError) th : null;
                // A user cancel only closes the alert and clears the selection; any other error
                // shows the message and reloads the list from the first page.
                if (cloudDriveError == null || cloudDriveError.reason != UploadError.userCanceled) {
                    // The alert is switched from loading to a failure state in place rather than
                    // replaced, and its title is set to Delete failed.
                    alertViewController.showFailureIcon();
                    alertViewController.setTitle(CommonUtilKt.toSafeString("Delete failed", "Delete failed"));
                    // The subtitle shows the throwable's localized message; for a throwable
                    // without one the subtitle gets null.
                    alertViewController.setSubtitle(th.getLocalizedMessage());
                    alertViewController.setLoading(false);
                    alertViewController.clearActions();
                    // The alert ends with a single OK button built from SettingAction(26), because
                    // the previous actions were cleared first.
                    alertViewController.addAction(new ButtonConfig(CommonUtilKt.toSafeString("OK", "OK"), ButtonVariant.FILLED, true, new SettingAction(26)));
                    cloudItemListFragment2.deselectAll();
                    // The list is emptied and the paging state reset before loadItems, so the
                    // reload starts from scratch instead of appending to stale items.
                    CommonUtilKt.clearList(arrayList);
                    cloudItemListFragment2.getCollectionView().G0();
                    cloudItemListFragment2.setPendingState(null);
                    cloudItemListFragment2.setLoading(false);
                    ViewExtensions.setInvisible(cloudItemListFragment2.getDampLayout(), true);
                    // loadItems runs last, so it sees the emptied list, the cleared pending state
                    // and the reset loading flag.
                    cloudItemListFragment2.loadItems();
                } else {
                    AlertViewController.dismiss$default(alertViewController, 0, null, 4);
                    // On cancel the items and paging are kept as they are; only the selection is
                    // cleared.
                    cloudItemListFragment2.deselectAll();
                }
                return Unit.INSTANCE;
            case 2:
                ResultKt.throwOnFailure(obj);
                CloudItem cloudItem = (CloudItem) this.L$0;
                // str2 is the path captured before any work, used to test whether the cell still
                // shows this item.
                String str2 = cloudItem.path;
                // The cell may have been rebound to another item while the thumbnail loaded, so it
                // is touched only while it still shows the same path.
                cloudItem.loading = false;
                ExistingItemCell existingItemCell = (ExistingItemCell) this.L$1;
                // listener holds the item the cell currently shows; a null listener never matches
                // str2, so an unbound cell is left alone.
                CloudItem cloudItem2 = existingItemCell.listener;
                if (Intrinsics.areEqual(cloudItem2 != null ? cloudItem2.path : null, str2)) {
                    ViewExtensions.setInvisible(existingItemCell.rowContainer, true);
                }
                byte[] bArr = (byte[]) this.L$2;
                if (bArr != null) {
                    // A null or undecodable byte array is skipped quietly: nothing is cached and
                    // the icon is left as it was.
                    Bitmap decodeByteArray = BitmapFactory.decodeByteArray(bArr, 0, bArr.length);
                    CroppedBitmap croppedBitmap = decodeByteArray == null ? null : new CroppedBitmap(decodeByteArray);
                    if (croppedBitmap != null) {
                        DiskImageCache diskImageCache = DiskImageCache.instance;
                        // The cache key comes from the item, not the cell, so the image is stored
                        // under the item that was loaded.
                        String thumbnailKey = cloudItem.thumbnailKey();
                        // The image is cached even if the cell has moved on, so the next bind of
                        // this item can use it.
                        DiskImageCache.writeImage(diskImageCache, croppedBitmap, thumbnailKey);
                        // The cell's item is re-read here rather than reusing the earlier check,
                        // so the icon is set only if the cell still shows str2 at this point.
                        CloudItem cloudItem3 = existingItemCell.listener;
                        if (Intrinsics.areEqual(cloudItem3 != null ? cloudItem3.path : null, str2)) {
                            existingItemCell.iconView.setImage(croppedBitmap);
                        }
                    }
                }
                return Unit.INSTANCE;
            case 3:
                ResultKt.throwOnFailure(obj);
                CloudDriveService cloudDriveService = ((CloudItemListFragment) this.L$0).getCloudDriveService();
                CloudItem cloudItem4 = (CloudItem) this.L$1;
                ExistingItemCell existingItemCell2 = (ExistingItemCell) this.L$2;
                // Lists the folder's children in the background; SyncAction receives the result
                // together with the item and its cell.
                cloudDriveService.loadThumbnail(cloudItem4, new SyncAction(3, cloudItem4, existingItemCell2));
                return Unit.INSTANCE;
            case 4:
                ResultKt.throwOnFailure(obj);
                PVApplication pVApplication = PVApplication.instance;
                // The "_id = 0" selection is used only to read the column names; no row data is
                // used.
                Cursor query = com.bumptech.glide.AppContext.get().getContentResolver().query(SysAssetLoader.CONTENT_URI, null, "_id = 0", null, null);
                String[] columnNames = query != null ? query.getColumnNames() : null;
                if (columnNames == null) {
                    // No cursor means no columns, so an empty array is passed on instead of null.
                    columnNames = new String[0];
                }
                if (query != null) {
                    // The cursor is closed before launching the work, since only the column names
                    // are kept.
                    query.close();
                }
                // A fresh Bundle is built on each run, holding only the column names.
                Bundle bundle = new Bundle();
                // The column names travel to SuspendWork under the key "columns", possibly as an
                // empty array.
                bundle.putCharSequenceArray("columns", columnNames);
                ThreadLocal threadLocal = BlockingDispatcher.inRunBlocking;
                SelectionScope.launch(new SelectionScope(), new SuspendWork((PickerHolder) this.L$0, (MediaSource) this.L$1, bundle, (Builder) this.L$2, null, 7));
                return Unit.INSTANCE;
            case 6:
                AlertViewController alertViewController2 = (AlertViewController) this.L$1;
                ResultKt.throwOnFailure(obj);
                try {
                    // Any failure of the export shows an error on the alert instead of the success
                    // steps.
                    VaultRepository.exportAssetToMediaStore((VaultAsset) this.L$0);
                    // Both outcomes are handed to a new coroutine launched on MainScope, so the
                    // alert is updated from the main dispatcher; the success block also receives
                    // the page view controller from L$2.
                    BuildersKt.launch$default(kotlinx.coroutines.CoroutineScopeKt.MainScope(), null, new SuspendBlock(alertViewController2, (VaultAssetPageViewController) this.L$2, null, 2), 3);
                } catch (Throwable th2) {
                    // Because the catch takes any Throwable, a failure raised while launching the
                    // success block also ends up here and is shown as an error.
                    BuildersKt.launch$default(kotlinx.coroutines.CoroutineScopeKt.MainScope(), null, new ShowErrorCoroutine(alertViewController2, th2, null, 2), 3);
                }
                return Unit.INSTANCE;
            case 7:
                ResultKt.throwOnFailure(obj);
                // The repository must be a VaultDaoImpl for the cast to succeed; its database
                // handle drives the transaction below.
                VaultDaoImpl vaultDaoImpl = (VaultDaoImpl) ((app.vault.DBManager) this.L$0).repository;
                List<TagAlbum> list = (List) this.L$1;
                RoomDatabase roomDatabase = vaultDaoImpl.database;
                // All tag updates are applied in one transaction: if any update throws, none of
                // them is committed.
                roomDatabase.beginTransaction();
                try {
                    // An empty list commits an empty transaction, and the follow-up below still
                    // runs.
                    for (TagAlbum tagAlbum : list) {
                        // Tags are updated in list order inside the same transaction.
                        vaultDaoImpl.updateTag(tagAlbum);
                    }
                    // This is reached only if every updateTag returned normally; the flag it sets
                    // is what makes endTransaction commit instead of roll back.
                    roomDatabase.setTransactionSuccessful();
                } finally {
                    // endTransaction runs even on failure, so the database is never left inside an
                    // open transaction.
                    roomDatabase.endTransaction();
                }
                // The follow-up runs only after the commit; an exception above skips it.
                BuildersKt.launch$default(kotlinx.coroutines.CoroutineScopeKt.MainScope(), null, new SuspendTask((DispatchTask) this.L$2, null, 13), 3);
                return Unit.INSTANCE;
            case 9:
                ResultKt.throwOnFailure(obj);
                UIView uIView = (UIView) this.L$0;
                ThemedProgressBar themedProgressBar = (ThemedProgressBar) this.L$1;
                // The progress bar is added to uIView and styled before uIView itself is added to
                // the page view, so the bar is in place by the time the container is attached.
                ViewExtensions.addViewDetached(uIView, themedProgressBar);
                com.bumptech.glide.d_2.x(themedProgressBar).z(new ViewStyler(20));
                AssetPageView assetPageView = (AssetPageView) this.L$2;
                ViewExtensions.addViewDetached(assetPageView, uIView);
                com.bumptech.glide.d_2.x(uIView).z(new ViewStyler(21));
                return Unit.INSTANCE;
            case 10:
                // The Function2 receives the stored Response and Throwable in that order, as they
                // were captured; this case adds no handling of its own.
                ResultKt.throwOnFailure(obj);
                ((Function2) this.L$0).invoke((Response) this.L$1, (Throwable) this.L$2);
                return Unit.INSTANCE;
            case 11:
                ResultKt.throwOnFailure(obj);
                AlertViewController alertViewController3 = (AlertViewController) this.L$0;
                alertViewController3.showSuccessIcon();
                // The progress maximum is set to 0 as the alert switches to its success state with
                // the Done title.
                alertViewController3.setProgressMax(0);
                alertViewController3.setTitle(CommonUtilKt.toSafeString("Done", "Done"));
                // The alert shows "Done" for 1000 ms before the callback runs.
                alertViewController3.showWithCallback(1000, new CoroutineTask(14, (DuplicateRemoveSettingVc) this.L$1, (StartupProvider) this.L$2));
                return Unit.INSTANCE;
            case 12:
                ResultKt.throwOnFailure(obj);
                // Publishes the new cover before closing the alert.
                EventBus.instance.publish(ThumbPickerFragment.TAG, (VaultAsset) this.L$0);
                ((AlertViewController) this.L$1).dismiss(true, null, new CoverSaveAction((ThumbPickerFragment) this.L$2, 0));
                return Unit.INSTANCE;
        }
        // Ids without a case, including 5 and 8, return null.
        return null;
    }

    /**
     * Constructor for case 1: th is the failure to report, and the fragment ends up in L$0.
     */
    public NearDropTask(Throwable th, AlertViewController alertViewController, CloudItemListFragment cloudItemListFragment, Continuation continuation) {
        // The 2 is the lambda's arity, matching invoke's two parameters, scope and continuation.
        super(2, continuation);
        // The id is set here because this constructor, unlike the others, takes none; case 1 in
        // create relies on it.
        this.$r8$classId = 1;
        this.L$1 = th;
        this.L$2 = alertViewController;
        this.L$0 = cloudItemListFragment;
    }

}
