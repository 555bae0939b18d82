/*
 * Runs one of many short UI and background jobs as a suspending body, each against the single
 * target object cast to the type its case expects. A caller builds an instance with a caseIndex;
 * invoke then calls create to get a fresh copy bound to the new continuation and runs
 * invokeSuspend on that copy. Most branches make one call on the target and finish. A few keep
 * state across runs: the throttled gap runner, the drag auto-scroller, the billing queue, and the
 * memory rebuild with its timing log.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.UICollectionView;

import app.actions.DismissAction;
import app.albumlist.AlbumListFragment;
import app.albumlist.DeferredAction;
import app.billing.BillingManager;
import app.cloud.ui.CloudItemListFragment;
import app.cloud.ui.CloudTransferFragment;
import app.cloud.CloudCompat;
import app.clustering.MemoryClustering;
import app.gesture.AssetPreviewFragment;
import app.jobs.ProductPlanView;
import kotlin.collections.CollectionsKt;
import app.map.CoordinateRegion;
import app.map.CoordinateSpan;
import app.map.LocationMapFragment;
import app.util.MathUtils;
import app.garvito.NearDropManager;
import app.evnemex.picker.PHPickerMomentsViewController;
import app.evnemex.picker.PickerButtonAction;
import app.evnemex.picker.TaskCallback;
import app.progress.ProgressReporter;
import app.regions.GeoBounds;
import app.settings.DelayedAction;
import app.prirezo.GapBlockLambda;
import app.prirezo.GapBlockRunner;
import app.text.StringUtils;
import app.ui2.SearchView;
import app.ui3.AppScope;
import app.ui3.AsyncTask;
import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.ConstraintBlock;
import app.ui3.CroppedBitmap;
import app.ui3.DragSelectTouchListener;
import app.ui3.Localizer;
import app.ui3.Orientation;
import app.ui3.SelectionScope;
import app.ui3.ThumbnailUtils;
import app.ui3.TintedSwitch;
import app.vault2.AlbumFetchedResults;
import app.vault2.CloudLastTaskRecordV2;
import app.vault2.IndexedListView;
import app.vault2.LoadTask;
import app.vault2.VaultAsset;
import renralix.AlbumRenraLixController;
import app.cloud.callbacks.IndexedState;
import app.cloud.drive.CloudDriveService;
import cloud.rallalin.LoadCloudItemCoroutine;
import cloud.rallalin.ReportFalseCoroutine;
import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.vip.VipCard;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import memories.MemoryCollectionViewModel;
import weakset.WeakHashSet;
import weakset.WeakIterator;
import kotlin.Unit;

// Coroutine body shared by several call sites; caseIndex selects which one runs.
public final class UiSuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Selects the branch in invokeSuspend, and in invoke it also decides whether that branch's own
     * return value reaches the caller.
     */
    public final int caseIndex;
    /**
     * Untyped receiver that each branch casts; a target of the wrong type for its index fails with
     * ClassCastException only when the body runs.
     */
    public final Object target;

    public UiSuspendLambda(Object target, kotlin.coroutines.Continuation completion, int caseIndex) {
        super(2, completion);
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        switch (caseIndex) {
            case 12:
            case 15:
                return ((UiSuspendLambda) create(scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            default: {
                UiSuspendLambda lambda = (UiSuspendLambda) create(scope, (kotlin.coroutines.Continuation) completion);
                Unit unit = Unit.INSTANCE;
                lambda.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        switch (caseIndex) {
            case 0: case 1: case 2: case 3: case 4: case 5: case 6: case 7: case 8:
            case 9: case 10: case 11: case 12: case 13: case 14: case 15: case 16: case 17:
            case 18: case 19: case 20: case 21: case 22: case 23: case 24: case 25: case 26:
                return new UiSuspendLambda(target, completion, caseIndex);
            default:
                return new UiSuspendLambda(target, completion, 28);
        }
    }

    @Override
    public final Object invokeSuspend(Object value) {
        // Stays null unless a branch assigns it, so the early exits in cases 12 and 15 return null
        // rather than Unit.
        Unit result = null;
        switch (caseIndex) {
            case 1:
                TransitionFragment.dismissWithResult((VoiceRecordFragment) target, null, 6);
                return Unit.INSTANCE;
            case 2:
                ((SearchView) ((AlbumRenraLixController) target).searchBarLazy.getValue()).dismissKeyboard();
                return Unit.INSTANCE;
            case 3:
                ((ConstraintBlock) target).invoke(null);
                return Unit.INSTANCE;
            case 4:
                TransitionFragment.dismissWithResult((AssetPreviewFragment) target, null, 6);
                return Unit.INSTANCE;
            case 6:
                ((DelayedAction) target).invoke();
                return Unit.INSTANCE;
            case 7:
                ((DialogActionHandler) target).invoke(Integer.valueOf(0));
                return Unit.INSTANCE;
            case 8:
                ((DialogActionHandler) target).invoke(Integer.valueOf(0));
                return Unit.INSTANCE;
            case 9:
                ((TintedSwitch) target).setOn(false);
                return Unit.INSTANCE;
            case 10:
                ((CloudTransferFragment) target).getCollectionView().G0();
                return Unit.INSTANCE;
            case 11:
                ((CloudItemListFragment) target).loadRequested = false;
                return Unit.INSTANCE;
            case 12: {
                GapBlockRunner gb = (GapBlockRunner) target;
                // Clears the scheduled flag and stores the run time in seconds as a double:
                // System.currentTimeMillis() divided by 1000.0, so a reading of 12345 ms is stored
                // as 12.345.
                gb.scheduled = false;
                gb.lastTime = System.currentTimeMillis() / 1000.0;
                kotlin.jvm.functions.Function0 cb = gb.pendingCallback;
                if (cb != null) {
                    // The pending callback is cleared before the launch, so this callback is
                    // launched only once and a callback stored later waits for the next run; with
                    // no callback the branch returns null.
                    gb.pendingCallback = null;
                    app.ui3.CommonUtilKt.launchIn(gb.scope, new GapBlockLambda(gb, cb, null));
                    result = Unit.INSTANCE;
                }
                return result;
            }
            case 13:
                ((DispatchTask) target).invoke();
                return Unit.INSTANCE;
            case 14: {
                com.bumptech.glide.manager.CancellableTask toggle = (com.bumptech.glide.manager.CancellableTask) target;
                // The callback runs only while the flag cancelled is false.
                if (!toggle.cancelled) {
                    ((kotlin.jvm.functions.Function0) toggle.block).invoke();
                }
                return Unit.INSTANCE;
            }
            case 15: {
                DragSelectTouchListener listener = (DragSelectTouchListener) target;
                // Scrolls along the listener's axis by the step derived from autoScrollDelta: the
                // vertical axis moves on y with x at 0, and the other axis moves on x. With no
                // RecyclerView attached the branch returns null without scrolling.
                if (listener.scrollAxis == Orientation.vertical) {
                    RecyclerView rv = listener.recyclerView;
                    if (rv == null) {
                        return result;
                    }
                    rv.scrollBy(0, MathUtils.toScrollStep(listener.autoScrollDelta));
                } else {
                    RecyclerView rv = listener.recyclerView;
                    if (rv == null) {
                        return result;
                    }
                    rv.scrollBy(MathUtils.toScrollStep(listener.autoScrollDelta), 0);
                }
                return Unit.INSTANCE;
            }
            case 16: {
                AsyncTask at = (AsyncTask) target;
                // Marks the task as running and drops its cancel hook.
                at.running = true;
                at.onCancel = null;
                return Unit.INSTANCE;
            }
            case 18: {
                BillingManager bm = (BillingManager) target;
                // Each queued action is failed with an empty list and an exception, then the queue
                // is cleared so no action fires twice.
                Iterator it = bm.pendingActions.iterator();
                while (it.hasNext()) {
                    ((kotlin.jvm.functions.Function2) it.next()).invoke(new ArrayList<>(), new Exception("aliweiProduct no price array"));
                }
                bm.pendingActions.clear();
                return Unit.INSTANCE;
            }
            case 19:
                ((ProductPlanView) target).getPriceLabel().setText(Localizer.localize("Failed to get price"));
                return Unit.INSTANCE;
            case 20:
                ((VipCard) target).updateContent();
                return Unit.INSTANCE;
            case 21:
                ((UICollectionView) target).G0();
                return Unit.INSTANCE;
            case 23:
                ((VaultTaskContinuation) target).invoke();
                return Unit.INSTANCE;
            case 24: {
                AlbumListFragment afl = (AlbumListFragment) target;
                DismissAction dismiss = new DismissAction(28);
                // Reads the latest cloud task records, passing false as the last argument. With at
                // least one record the work is built from the first record; with none,
                // ReportFalseCoroutine is launched with the same DismissAction(28).
                List records = CloudCompat.listLastTaskRecords(app.vault.DBManager.instance, null, null, null, Boolean.FALSE);
                if (CommonUtilKt.sizeOfList(records) > 0) {
                    CloudLastTaskRecordV2 rec = (CloudLastTaskRecordV2) records.get(0);
                    kotlin.jvm.internal.Ref.ObjectRef assetRef = new kotlin.jvm.internal.Ref.ObjectRef();
                    // Blocks until LoadTask has filled assetRef, because hasAsset reads it on
                    // the next line.
                    BlockingDispatcher.run(BlockingDispatcher.database, new LoadTask(rec, assetRef, 1));
                    boolean hasAsset = assetRef.element != null;
                    // The user id, the cloud type and the blocking lookup's result all come from
                    // records.get(0). The cloud type picks the IndexedState account and so the
                    // CloudDriveService client, which LoadCloudItemCoroutine uses together with
                    // the full record list.
                    String remotePath = ((CloudLastTaskRecordV2) records.get(0)).userId;
                    IndexedState account = new IndexedState(((CloudLastTaskRecordV2) records.get(0)).cloudType);
                    CloudDriveService service = CloudDriveService.client(account);
                    SelectionScope.launch(new SelectionScope(), new LoadCloudItemCoroutine(account, service, afl, remotePath, hasAsset, records, dismiss, null));
                } else {
                    SelectionScope.launch(new SelectionScope(), new ReportFalseCoroutine(dismiss, null, 2));
                }
                return Unit.INSTANCE;
            }
            case 25:
                ((DeferredAction) target).invoke();
                return Unit.INSTANCE;
            case 26: {
                // Walks the weak set through its WeakIterator, checking the delegate for more
                // entries and skipping null results from next, and resets each NearDropManager
                // still present; the loop ends only when the delegate is exhausted.
                Iterator it = ((WeakHashSet) ((ProgressReporter) target).reporters).iterator();
                while (true) {
                    WeakIterator weakIterator = (WeakIterator) it;
                    if (!weakIterator.delegate.hasNext()) {
                        return Unit.INSTANCE;
                    }
                    NearDropManager manager = (NearDropManager) weakIterator.next();
                    if (manager != null) manager.reset();
                }
            }
            default: {
                // Rebuilds memory collections synchronously. Asset and album results are refreshed
                // first, then the assets are copied and clustered into buckets, and
                // updateCollections runs after mvm.buckets has been replaced. Clustering therefore
                // always works on the freshly refreshed list.
                MemoryCollectionViewModel mvm = (MemoryCollectionViewModel) target;
                Date startDate = new Date();
                Date fetchStart = new Date();
                mvm.getAssetResults().refresh();
                ((AlbumFetchedResults) mvm.albumResultsLazy.getValue()).refresh();
                ArrayList assets = mvm.getAssetResults().toArrayList();
                // Each phase is timed as a millisecond difference between Date objects and logged
                // in seconds, so 250 ms of fetching appears as 0.25. The total is measured from
                // startDate, so it also covers the work between the phase timers.
                long fetchDuration = new Date().getTime() - fetchStart.getTime();
                Date clusterStart = new Date();
                mvm.buckets = MemoryClustering.cluster(assets);
                long clusterDuration = new Date().getTime() - clusterStart.getTime();
                Date flattenStart = new Date();
                mvm.updateCollections();
                long flattenDuration = new Date().getTime() - flattenStart.getTime();
                double totalSec = (new Date().getTime() - startDate.getTime()) / 1000.0;
                // The log also carries the asset count, the number of bucket keys and the number
                // of collections shown.
                int assetCount = assets.size();
                int bucketCount = ((Map) mvm.buckets).size();
                int shownCount = mvm.collections.size();
                CommonUtilKt.logDebug("MemoryCollectionViewModel",
                        StringUtils.concat(new StringBuilder("MemoryCollections: FORCE REBUILD total=").append(totalSec)
                        .append("s (fetch=").append(fetchDuration / 1000.0).append("s, cluster=").append(clusterDuration / 1000.0)
                        .append("s, flatten=").append(flattenDuration / 1000.0).append("s) assets=").append(assetCount), bucketCount,
                        ", buckets=", shownCount, ", shown="));
                return Unit.INSTANCE;
            }
        }
    }
}
