/*
 * Runs one of four coroutine bodies over a handler object and a boolean flag fixed at
 * construction. Kinds 0 and 1 write memory test data into the vault database for an AdListener.
 * Kind 2 updates a VipBuyFragment's plan display, and any other kind, built as 3 by create,
 * re-clusters and rebuilds a MemoryCollectionViewModel. invoke makes a fresh copy through create
 * and runs its invokeSuspend once with Unit, so every call works on a new instance holding the
 * same handler and flag. Each body returns Unit directly. The two data kinds end every path by
 * launching a follow-up task in a new SelectionScope that carries the listener and an outcome
 * code.
 */
package app.settings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.vault.VaultRepository;
import app.clustering.MemoryClustering;
import androidx.sqlite.db.SimpleSQLiteQuery;
import app.jobs.VipBuyFragment;
import app.ui.AlbumListTask;
import app.ui3.AppScope;
import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.SelectionScope;
import app.vault2.AlbumType;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;
import app.vault2.VaultDao;
import memories.MemoryCollectionViewModel;
import kotlin.Unit;

// One class serves several coroutine bodies; kind selects which one runs.
public final class MemoryTestDataCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Chooses both the body that runs and the type the handler is cast to: 0 and 1 expect an
     * AdListener, 2 a VipBuyFragment, and anything else a MemoryCollectionViewModel.
     */
    public final int kind;
    /**
     * Typed as Object so one field can hold any of the three handler types; a handler that does
     * not match kind fails with ClassCastException at the cast.
     */
    public final Object handler;
    /**
     * Its meaning depends on kind: the album fake flag for 0 and 1, the showAllPlans value for 2,
     * and whether to re-cluster for the rest.
     */
    public final boolean isFake;

    /**
     * Only builds kind 2, with a VipBuyFragment handler; the arity 2 passed up matches the two
     * arguments invoke receives.
     */
    public MemoryTestDataCoroutine(VipBuyFragment vipBuyFragment, boolean isFake, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.kind = 2;
        this.handler = vipBuyFragment;
        this.isFake = isFake;
    }

    /**
     * All branches do the same thing: create a fresh instance bound to the given continuation, run
     * its body once with Unit, and return Unit. The scope argument is passed to create, which does
     * not read it.
     */
    @Override
    public final Object invoke(Object object, Object v1) {
        int kind = this.kind;
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) object;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) v1;
        switch (kind) {
            case 0:
                {
                    MemoryTestDataCoroutine coroutine = (MemoryTestDataCoroutine) create(scope, continuation);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            case 1:
                {
                    MemoryTestDataCoroutine coroutine = (MemoryTestDataCoroutine) create(scope, continuation);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            case 2:
                {
                    MemoryTestDataCoroutine coroutine = (MemoryTestDataCoroutine) create(scope, continuation);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    MemoryTestDataCoroutine coroutine = (MemoryTestDataCoroutine) create(scope, continuation);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    /**
     * Copies kind, handler and flag into a new instance tied to the new continuation. The handler
     * is recast here, so a handler of the wrong type fails at this point rather than inside the
     * body.
     */
    @Override
    public final kotlin.coroutines.Continuation create(Object object, kotlin.coroutines.Continuation continuation) {
        switch (kind) {
            case 0:
                {
                    AdListener listener = (AdListener) handler;
                    return new MemoryTestDataCoroutine(isFake, listener, continuation, 0);
                }
            case 1:
                {
                    AdListener listener = (AdListener) handler;
                    return new MemoryTestDataCoroutine(isFake, listener, continuation, 1);
                }
            case 2:
                return new MemoryTestDataCoroutine((VipBuyFragment) handler, isFake, continuation);
            default:
                {
                    MemoryCollectionViewModel viewModel = (MemoryCollectionViewModel) handler;
                    return new MemoryTestDataCoroutine(isFake, viewModel, continuation, 3);
                }
        }
    }

    /**
     * Each branch first calls throwOnFailure, which rethrows when the resumed value is a Kotlin
     * Result failure, then does its work without suspending.
     */
    @Override
    public final Object invokeSuspend(Object object) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        // Held as 0 or 1 so the same value can be bound as the integer compared with
        // VaultAlbum.fake in the kind 1 query.
        int isFake = this.isFake ? 1 : 0;
        Object handler = this.handler;
        switch (kind) {
            case 0:
                {
                    AdListener listener = (AdListener) handler;
                    kotlin.ResultKt.throwOnFailure(object);
                    // Seeds go into an album named MemoryTestSeed, in the fake or real space
                    // chosen by the flag; a null album ends the body with outcome code 0.
                    VaultAlbum vaultAlbum = AppScope.scope.getOrCreateAlbum("MemoryTestSeed", null, isFake != 0);
                    if (vaultAlbum == null) {
                        ThreadLocal threadLocal = BlockingDispatcher.inRunBlocking;
                        SelectionScope.launchInScope(new SelectionScope(), new BillingRepository(listener, null, 0));
                    } else {
                        // A random landmark gives the position for the new asset; an empty list
                        // yields null, which ends the body with outcome code 1.
                        List landmarks = Landmarks.landmarks;
                        kotlin.random.Random random = kotlin.random.Random.Default;
                        Object picked;
                        if (landmarks.isEmpty()) {
                            picked = null;
                        } else {
                            int size = landmarks.size();
                            picked = landmarks.get(kotlin.random.Random.Default.nextInt(size));
                        }
                        TestCity testCity = (TestCity) picked;
                        if (testCity == null) {
                            ThreadLocal threadLocal = BlockingDispatcher.inRunBlocking;
                            SelectionScope.launchInScope(new SelectionScope(), new BillingRepository(listener, null, 1));
                        } else {
                            // Random moment within the last 30 days.
                            long time = (long) (System.currentTimeMillis() - Math.random() * 30.0 * 24.0 * 3600.0 * 1000.0);
                            // The subtracted offset is a random fraction of 30 days, which is
                            // 2,592,000,000 ms, so a draw of 0.5 dates the asset 15 days back. The
                            // same Date is used for both date arguments of the asset.
                            Date date = new Date(time);
                            // Adds jitter in the range -0.001 to +0.001 degrees around the
                            // landmark: a draw of 0.25 gives 0.0005 - 0.001 = -0.0005, and a draw
                            // of 0.5 gives no shift.
                            double latitude = testCity.latitude + (Math.random() * 0.001 * 2.0 - 0.001);
                            double longitude = testCity.longitude + (Math.random() * 0.001 * 2.0 - 0.001);
                            String uuid = UUID.randomUUID().toString();
                            // The first eight characters of a random UUID make it unlikely that
                            // the name matches an earlier test insert.
                            String fileName = com.google.android.gms.internal.measurement.t_2.k("test-insert-",
                                    kotlin.text.StringsKt.take(uuid, 8), ".jpg");
                            long albumId = vaultAlbum.albumId;
                            VaultAsset vaultAsset = new VaultAsset(albumId, fileName, "image/jpeg", fileName, "", date, date);
                            vaultAsset.latitude = new Double(latitude);
                            vaultAsset.longitude = new Double(longitude);
                            // Called after latitude and longitude are set, so it runs with the
                            // jittered coordinates already in place.
                            vaultAsset.fillLocationName();
                            vaultAsset.mediaType = 0;
                            vaultAsset.extraId = new Long(0L);
                            vaultAsset.addedDate = new Date();
                            // The insert happens only after every field is set; success ends the
                            // body with outcome code 2 on the listener.
                            DatabaseHolder.metadataStore.insertAsset(vaultAsset);
                            ThreadLocal threadLocal = BlockingDispatcher.inRunBlocking;
                            SelectionScope.launchInScope(new SelectionScope(), new BillingRepository(listener, null, 2));
                        }
                    }
                    return unit;
                }
            // Moves up to 50 randomly chosen assets that have a location from other albums into
            // the default album.
            case 1:
                {
                    AdListener listener = (AdListener) handler;
                    kotlin.ResultKt.throwOnFailure(object);
                    VaultRepository albumManager = AppScope.scope;
                    AlbumType albumType = AlbumType.DEFAULT;
                    // The target is the album named by AlbumType.DEFAULT's label in the flag's
                    // space; a null album ends the body with MemoryTestResetCoroutine code 0.
                    VaultAlbum vaultAlbum = albumManager.getOrCreateAlbum(albumType.label, null, isFake != 0);
                    if (vaultAlbum == null) {
                        ThreadLocal threadLocal = BlockingDispatcher.inRunBlocking;
                        SelectionScope.launchInScope(new SelectionScope(), new MemoryTestResetCoroutine(listener, null, 0));
                    } else {
                        VaultDao vaultDao = DatabaseHolder.metadataStore;
                        Object[] values = new Object[]{new Integer(isFake), albumType.label};
                        // Matches assets that are not deleted and have both coordinates set and
                        // non-zero, in albums whose fake column equals the flag and whose name
                        // differs from the default label, so assets already in the target album
                        // are left out.
                        List list = vaultDao.queryAssets(new SimpleSQLiteQuery("SELECT VaultAsset.* FROM VaultAsset INNER JOIN VaultAlbum ON VaultAsset.albumId = VaultAlbum.id WHERE VaultAsset.deletedDate is NULL AND VaultAsset.longitude not NULL AND VaultAsset.longitude != 0 AND VaultAsset.latitude not NULL AND VaultAsset.latitude != 0 AND VaultAlbum.fake = ? AND VaultAlbum.name != ?",
                                values));
                        // No candidates ends the body with MemoryTestResetCoroutine code 1.
                        if (list.isEmpty()) {
                            ThreadLocal threadLocal = BlockingDispatcher.inRunBlocking;
                            SelectionScope.launchInScope(new SelectionScope(), new MemoryTestResetCoroutine(listener, null, 1));
                        } else {
                            List shuffled = kotlin.collections.CollectionsKt.toMutableList(list);
                            Collections.shuffle(shuffled);
                            // take returns the whole list when it is shorter: 120 matches give 50
                            // random assets, and 30 matches give all 30.
                            List picked = kotlin.collections.CollectionsKt.take(shuffled, 50);
                            Date date = new Date();
                            // The count sits in a mutable holder, and that holder is passed to the
                            // follow-up AlbumListTask.
                            kotlin.jvm.internal.Ref.IntRef movedCount = new kotlin.jvm.internal.Ref.IntRef();
                            androidx.room.RoomDatabase database = DatabaseHolder.database;
                            // All updates share one transaction. endTransaction in the finally
                            // block commits only if setTransactionSuccessful was reached, so an
                            // exception partway through the loop rolls back every move.
                            database.beginTransaction();
                            try {
                                for (VaultAsset vaultAsset : (List<VaultAsset>) picked) {
                                    vaultAsset.albumId = vaultAlbum.albumId;
                                    // Every moved asset gets the single importDate taken before
                                    // the loop, while addedDate is a new Date for each asset.
                                    vaultAsset.importDate = date;
                                    vaultAsset.addedDate = new Date();
                                    DatabaseHolder.metadataStore.updateAlbum(vaultAsset);
                                    movedCount.element++;
                                }
                                database.setTransactionSuccessful();
                            } finally {
                                database.endTransaction();
                            }
                            com.google.android.gms.internal.measurement.t_2.r(movedCount.element,
                                    "moveRandomAssetsToRecentlyDeleted moved ", "MemoryTestDataGenerator");
                            ThreadLocal threadLocal = BlockingDispatcher.inRunBlocking;
                            // Hands the listener and the final count to an AlbumListTask with code
                            // 15.
                            SelectionScope.launchInScope(new SelectionScope(), new AlbumListTask(listener, movedCount, null, 15));
                        }
                    }
                    return unit;
                }
            case 2:
                {
                    kotlin.ResultKt.throwOnFailure(object);
                    VipBuyFragment vipBuyFragment = (VipBuyFragment) handler;
                    // The flag sets whether all plans are shown, and the fragment then refreshes
                    // its plan state.
                    vipBuyFragment.showAllPlans = isFake != 0;
                    vipBuyFragment.refreshPlanState();
                    return unit;
                }
            default:
                {
                    MemoryCollectionViewModel viewModel = (MemoryCollectionViewModel) handler;
                    kotlin.ResultKt.throwOnFailure(object);
                    // Clustering into buckets runs only when the flag is set; otherwise the
                    // existing buckets are kept.
                    if (isFake != 0) {
                        kotlin.Lazy shared = MemoryCollectionViewModel.shared;
                        ArrayList assets = viewModel.getPrimaryModel().getAssets();
                        Date date = new Date();
                        viewModel.buckets = MemoryClustering.cluster(assets);
                        // Elapsed time is logged in seconds, so 2500 ms prints 2.5s, together with
                        // the asset and bucket counts.
                        CommonUtilKt.logDebug("MemoryCollectionViewModel",
                                "MemoryCollections: cluster(assets:) took "
                                + (new Date().getTime() - date.getTime()) / 1000.0 + "s (assets=" + assets.size()
                                + ", buckets=" + ((Map) viewModel.buckets).size() + ")");
                    }
                    kotlin.Lazy shared = MemoryCollectionViewModel.shared;
                    // Runs whether or not clustering happened above.
                    viewModel.rebuildCollections();
                    return unit;
                }
        }
    }

    /**
     * General constructor that create uses for kinds 0, 1 and 3; its argument order differs from
     * the kind 2 constructor.
     */
    public MemoryTestDataCoroutine(boolean isFake, Object handler, kotlin.coroutines.Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.isFake = isFake;
        this.handler = handler;
    }
}
