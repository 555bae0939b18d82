/*
 * Keeps thirty unrelated coroutine bodies in one SuspendLambda subclass. classId picks the body
 * that invokeSuspend runs, and first and second hold that body's two captured values. The
 * coroutine runtime calls create to get a copy bound to a continuation, and invoke runs that
 * copy's invokeSuspend once with Unit. Some bodies build a new SuspendBlock with another classId:
 * case 5 reads assets and launches case 4 on a main scope, and cases 18 and 20 build an album
 * pager and then launch cases 17 and 19 to push it. No body ever returns a suspension marker, so
 * each one finishes on its first run.
 */
package app.cloud.ui;

import kotlinx.coroutines.CoroutineScope;

import app.ads.AdManager;
import app.ads.PromptMode;
import app.album2.AlbumDetailFragment;
import app.billing.BillingManager;
import app.billing.MembershipProduct;
import app.billing.ProductInfo;
import app.cells.EmptyFolderView;
import app.cloud.drive.ListResult;
import app.cloud2.AccountStatusManager;
import app.cloud2.CloudStatusUtility;
import converters.AlbumConverters;
import app.feedback.FeedbackEmailFragment;
import app.feedback.FeedbackFragment;
import app.feedback.FeedbackLambda;
import app.feedback.FragmentActionHandler;
import app.feedback.VerificationState;
import app.feedback.VerificationState2;
import okhttp3.Request;
import app.jobs.ProductPlanView;
import app.jobs.VipBuyFragment;
import logging.AppLogger;
import app.photo.util.AppFlags;
import net.JsonMediaType;
import app.prefs.AppPrefs;
import app.text.StringFormatter;
import app.ui.ActionCallback;
import app.ui.ActionLambda2;
import app.ui.AsyncUtils;
import app.ui.ContinuationStep;
import app.ui.CoroutineCallWrapper;
import app.ui.DispatchTask;
import app.ui.TransitionFragment;
import app.ui2.AnimationStep;
import app.ui2.AssetGridFragment;
import app.ui2.ResultListener;
import app.ui2.VaultAssetClickHandler;
import app.ui2.VaultAssetPageViewController;
import app.ui3.BindingInvoker;
import app.ui3.BranchTask;
import app.ui3.CommonUtilKt;
import app.ui3.LoadRequest;
import app.ui3.LogFiles;
import app.ui3.Localizer;
import app.ui3.SelectionScope;
import app.ui3.BlockingDispatcher;
import app.ui3.ViewExtensions;
import app.util.ListUtils;
import app.vault.QueryTask;
import app.vault.VaultActions;
import app.vault2.RepositoryHolder;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;
import app.vault2.VaultDaoImpl;
import app.editor2.ViewUtils;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonVariant;

import androidx.recyclerview.widget.UICollectionView;

import android.content.SharedPreferences;
import android.database.Cursor;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.android.billingclient.api.ProductDetails.OneTimePurchaseOfferDetails;
import com.android.billingclient.api.ProductDetails.PricingPhase;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails;

import com.android.billingclient.api.ProductDetails.PricingPhases;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import kotlin.ResultKt;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import kotlinx.coroutines.BuildersKt;

import androidx.room.util.DBUtil;

import kotlin.Pair;
import kotlin.Result;
import kotlin.Unit;

import kotlin.collections.MapsKt;

/**
 * Suspend block shared by several call sites; {@code classId} selects which body runs.
 */
public final class SuspendBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Chooses the body. A constructor sets it once and create copies it unchanged, except that any
     * value outside 0 to 28 becomes 29 in the copy, because the default branch of create passes
     * 29.
     */
    public final int classId;
    /**
     * First captured value. Its runtime type depends on classId, and both create and invokeSuspend
     * cast it to that type, so a mismatched pairing fails with ClassCastException at the first
     * cast.
     */
    public final Object first;
    /**
     * Second captured value, cast per classId the same way as first. In cases 15, 16 and the
     * default it is a Throwable that may be null.
     */
    public final Object second;

    /**
     * Builds the classId 1 block. Unlike the four-argument constructor, it takes the alert first
     * but stores it in second and stores the fragment in first, so the argument order is the
     * reverse of the field order.
     */
    public SuspendBlock(AlertViewController alertViewController, CloudItemListFragment cloudItemListFragment, Continuation continuation) {
        // Arity 2 matches Function2: the receiver scope and the continuation.
        super(2, continuation);
        this.classId = 1;
        this.second = alertViewController;
        this.first = cloudItemListFragment;
    }

    /** The coroutine machinery's create(value, completion); this class builds its copy with the arguments the other way round. */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Swaps the arguments into the class's own two-argument create. The value, which is the
        // CoroutineScope when called from invoke, is ignored by every branch.
        return create(completion, value);
    }

    /**
     * Returns a new block with the same classId, first and second, bound to the given
     * continuation, so each run gets its own instance. obj is not used by any branch.
     */
    public final Continuation create(Continuation continuation, Object obj) {
        switch (this.classId) {
            case 0:
                // Each branch casts first and second back to the types that body expects and
                // passes them in the same positions, so the fields keep their meaning in the copy.
                return new SuspendBlock((CloudItemListFragment) this.first, (ListResult) this.second, continuation, 0);
            case 1:
                // classId 1 goes through the three-argument constructor, which takes the alert
                // first, so second is passed first here to land back in second.
                return new SuspendBlock((AlertViewController) this.second, (CloudItemListFragment) this.first, continuation);
            case 2:
                return new SuspendBlock((AlertViewController) this.first, (VaultAssetPageViewController) this.second, continuation, 2);
            case 3:
                return new SuspendBlock((ContinuationStep) this.first, (VaultAlbum) this.second, continuation, 3);
            case 4:
                return new SuspendBlock((ActionLambda2) this.first, (ArrayList) this.second, continuation, 4);
            case 5:
                return new SuspendBlock((app.vault.DBManager) this.first, (ActionLambda2) this.second, continuation, 5);
            case 6:
                return new SuspendBlock((AtomicReference) this.first, (Function0) this.second, continuation, 6);
            case 7:
                return new SuspendBlock((BufferedReader) this.first, (ObjectRef) this.second, continuation, 7);
            case 8:
                return new SuspendBlock((AlertViewController) this.first, (BranchTask) this.second, continuation, 8);
            case 9:
                return new SuspendBlock((AlertViewController) this.first, (LoadRequest) this.second, continuation, 9);
            case 10:
                return new SuspendBlock((AlertViewController) this.first, (QueryTask) this.second, continuation, 10);
            case 11:
                return new SuspendBlock((AlertViewController) this.first, (VaultActions) this.second, continuation, 11);
            case 12:
                return new SuspendBlock((AlertViewController) this.first, (BranchTask) this.second, continuation, 12);
            case 13:
                return new SuspendBlock((AlertViewController) this.first, (BranchTask) this.second, continuation, 13);
            case 14:
                return new SuspendBlock((Function2) this.first, (Response) this.second, continuation, 14);
            case 15:
                return new SuspendBlock((FeedbackFragment) this.first, (Throwable) this.second, continuation, 15);
            case 16:
                return new SuspendBlock((FeedbackEmailFragment) this.first, (Throwable) this.second, continuation, 16);
            case 17:
                return new SuspendBlock((AlbumDetailFragment) this.first, (AssetGridFragment) this.second, continuation, 17);
            case 18:
                return new SuspendBlock((VaultAlbum) this.first, (AlbumDetailFragment) this.second, continuation, 18);
            case 19:
                return new SuspendBlock((AlbumDetailFragment) this.first, (AssetGridFragment) this.second, continuation, 19);
            case 20:
                return new SuspendBlock((VaultAlbum) this.first, (AlbumDetailFragment) this.second, continuation, 20);
            case 21:
                return new SuspendBlock((BillingManager) this.first, (IOException) this.second, continuation, 21);
            case 22:
                return new SuspendBlock((BillingManager) this.first, (Throwable) this.second, continuation, 22);
            case 23:
                return new SuspendBlock((BillingManager) this.first, (ArrayList) this.second, continuation, 23);
            case 24:
                return new SuspendBlock((BillingManager) this.first, (Function2) this.second, continuation, 24);
            case 25:
                return new SuspendBlock((BillingManager) this.first, (Function0) this.second, continuation, 25);
            case 26:
                return new SuspendBlock((VipBuyFragment) this.first, (String) this.second, continuation, 26);
            case 27:
                return new SuspendBlock((ProductDetails) this.first, (ProductPlanView) this.second, continuation, 27);
            case 28:
                return new SuspendBlock((ProductPlanView) this.first, (ProductInfo) this.second, continuation, 28);
            default:
                // Any classId of 29 or more, or a negative one, lands here and is rebuilt as 29,
                // which then runs the price-error body.
                return new SuspendBlock((ProductPlanView) this.first, (Throwable) this.second, continuation, 29);
        }
    }

    /**
     * Called by the coroutine machinery with the scope as obj and the continuation as obj2. It
     * makes a fresh copy through create and runs that copy's body immediately with Unit as the
     * resume value.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // classId is read from this instance, and the copy carries the same id, so the switch
        // below matches the body that the copy runs.
        int i = this.classId;
        SuspendBlock suspendBlock = (SuspendBlock) create((Continuation) obj2, (CoroutineScope) obj);
        Unit unit = Unit.INSTANCE;
        // Every branch drops the body's result and returns Unit, except classId 24, which returns
        // what its body returned.
        switch (i) {
            case 0:
                suspendBlock.invokeSuspend(unit);
                return unit;
            case 1:
                suspendBlock.invokeSuspend(unit);
                return unit;
            case 2:
                suspendBlock.invokeSuspend(unit);
                return unit;
            case 3:
                suspendBlock.invokeSuspend(unit);
                return unit;
            case 4:
                suspendBlock.invokeSuspend(unit);
                return unit;
            case 5:
                suspendBlock.invokeSuspend(unit);
                return unit;
            case 6:
                suspendBlock.invokeSuspend(unit);
                return unit;
            case 7:
                suspendBlock.invokeSuspend(unit);
                return unit;
            case 8:
                suspendBlock.invokeSuspend(unit);
                return unit;
            case 9:
                suspendBlock.invokeSuspend(unit);
                return unit;
            case 10:
                suspendBlock.invokeSuspend(unit);
                return unit;
            case 11:
                suspendBlock.invokeSuspend(unit);
                return unit;
            case 12:
                suspendBlock.invokeSuspend(unit);
                return unit;
            case 13:
                suspendBlock.invokeSuspend(unit);
                return unit;
            case 14:
                suspendBlock.invokeSuspend(unit);
                return unit;
            case 15:
                suspendBlock.invokeSuspend(unit);
                return unit;
            case 16:
                suspendBlock.invokeSuspend(unit);
                return unit;
            case 17:
                suspendBlock.invokeSuspend(unit);
                return unit;
            case 18:
                suspendBlock.invokeSuspend(unit);
                return unit;
            case 19:
                suspendBlock.invokeSuspend(unit);
                return unit;
            case 20:
                suspendBlock.invokeSuspend(unit);
                return unit;
            case 21:
                suspendBlock.invokeSuspend(unit);
                return unit;
            case 22:
                suspendBlock.invokeSuspend(unit);
                return unit;
            case 23:
                suspendBlock.invokeSuspend(unit);
                return unit;
            case 24:
                // classId 24 passes its body's result through. That is Unit on two of its paths
                // and the Boolean returned by adding to pendingActions on the third.
                return suspendBlock.invokeSuspend(unit);
            case 25:
                suspendBlock.invokeSuspend(unit);
                return unit;
            case 26:
                suspendBlock.invokeSuspend(unit);
                return unit;
            case 27:
                suspendBlock.invokeSuspend(unit);
                return unit;
            case 28:
                suspendBlock.invokeSuspend(unit);
                return unit;
            default:
                suspendBlock.invokeSuspend(unit);
                return unit;
        }
    }

    /**
     * Runs the body chosen by classId. ResultKt.throwOnFailure rethrows obj when it carries a
     * failure, so every body starts only on a successful resume.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        // second and first are read into locals once, and each branch casts them to its own types.
        Object obj2 = this.second;
        Object obj3 = this.first;
        Unit unit = Unit.INSTANCE;
        // Fallback price text that classId 27 writes to the plan view when no formatted price is
        // found at any level.
        String str = "";
        // Passed as the first argument of BindingInvoker in classId 26. It is not changed anywhere
        // in this method.
        int i = 1;
        switch (this.classId) {
            // Applies one cloud listing result. It hands over the pending value, starts loading
            // when that value is null, appends the items, and republishes the whole item list as
            // one section.
            case 0:
                ResultKt.throwOnFailure(obj);
                CloudItemListFragment cloudItemListFragment = (CloudItemListFragment) obj3;
                ArrayList arrayList = cloudItemListFragment.items;
                ListResult listResult = (ListResult) obj2;
                // setPendingState receives the value even when it is null. The null case also
                // turns loading on and passes true to setInvisible for the empty view's activity
                // indicator.
                cloudItemListFragment.setPendingState(listResult.value);
                if (listResult.value == null) {
                    cloudItemListFragment.setLoading(true);
                    EmptyFolderView emptyFolderView = cloudItemListFragment.emptyView;
                    if (emptyFolderView == null) {
                        // emptyView is a late-initialised property. Reaching this line before it
                        // is set throws UninitializedPropertyAccessException, so the throw null
                        // after it never runs.
                        Intrinsics.throwUninitializedPropertyAccessException("emptyView");
                        throw null;
                    }
                    ViewExtensions.setInvisible(emptyFolderView.getActivityIndicator(), true);
                }
                cloudItemListFragment.addItems(listResult.items);
                // arrayList is the same list object as the fragment's items field, so its size is
                // read after addItems has run. With zero items the layout and the sections are
                // left as they were.
                if (arrayList.size() > 0) {
                    ViewExtensions.setInvisible(cloudItemListFragment.getDampLayout(), false);
                    UICollectionView collectionView = cloudItemListFragment.getCollectionView();
                    // The items are passed through ListUtils.copyList and wrapped in a one-element
                    // list, which gives the collection view a single section.
                    List sections = kotlin.collections.CollectionsKt.listOf(ListUtils.copyList(arrayList));
                    collectionView.setSections(sections, null);
                }
                return unit;
            // Turns the alert into a success notice titled Done, stops its loading state and
            // clears its buttons. It then shows the alert with 1500 and an ActionCallback with
            // code 27, and deselects everything in the fragment.
            case 1:
                ResultKt.throwOnFailure(obj);
                AlertViewController alertViewController = (AlertViewController) obj2;
                alertViewController.showSuccessIcon();
                alertViewController.setTitle(CommonUtilKt.toSafeString("Done", "Done"));
                alertViewController.setLoading(false);
                alertViewController.clearActions();
                alertViewController.showWithCallback(1500, new ActionCallback(27));
                ((CloudItemListFragment) obj3).deselectAll();
                return unit;
            case 2:
                // Runs after an export. When AdManager.isAbTestExcluded() is true it lowers the
                // normal reward count, then reuses the alert to ask whether to delete the exported
                // item, offering Delete and Cancel.
                AlertViewController alertViewController2 = (AlertViewController) obj3;
                ResultKt.throwOnFailure(obj);
                PromptMode[] promptModeArr = AdManager.placementModes;
                if (AdManager.isAbTestExcluded()) {
                    SharedPreferences sharedPreferences = AppPrefs.preferences;
                    // The new count is derived from today's count: with 3 rewards counted today,
                    // the stored value becomes 2.
                    AppPrefs.setNormalRewardCount(AppPrefs.getNormalRewardCountToday() - 1);
                }
                alertViewController2.setTitle(Localizer.localize("Done"));
                // The localized text is passed through String.format with the single argument PV.
                alertViewController2.setSubtitle(String.format(Localizer.localize("Do you want to delete the exported item from xxx ?"), Arrays.copyOf(new Object[]{"PV"}, 1)));
                alertViewController2.showSuccessIcon();
                alertViewController2.setLoading(false);
                alertViewController2.hideImage();
                // Delete uses the DELETE variant and hands the page controller from second to a
                // VaultAssetClickHandler with code 17. Cancel, built next, uses the FILLED variant
                // and an AnimationStep with code 8.
                ButtonConfig buttonConfig = new ButtonConfig(CommonUtilKt.toSafeString("Delete", "Delete"), ButtonVariant.DELETE, true, new VaultAssetClickHandler((VaultAssetPageViewController) obj2, 17));
                ButtonConfig buttonConfig2 = new ButtonConfig(CommonUtilKt.toSafeString("Cancel", "Cancel"), ButtonVariant.FILLED, true, new AnimationStep(8));
                // Delete is added before Cancel, so it is the first action in the alert.
                alertViewController2.addAction(buttonConfig);
                alertViewController2.addAction(buttonConfig2);
                return unit;
            case 3:
                // Forwards the captured album to the ContinuationStep held in first and ignores
                // that call's return value.
                ResultKt.throwOnFailure(obj);
                ((ContinuationStep) obj3).invokeSuspend((VaultAlbum) obj2);
                return unit;
            case 4:
                // Delivers the list built by classId 5 to the callback. classId 5 launches this
                // body on a fresh main scope, so the callback runs there rather than on the
                // query's thread.
                ResultKt.throwOnFailure(obj);
                ((ActionLambda2) obj3).invoke((ArrayList) obj2);
                return unit;
            case 5:
                // Loads every VaultAsset row whose isOssDownloadFinished column is 1 and maps each
                // cursor row to a VaultAsset. It then launches classId 4 to hand the list to the
                // callback in second.
                ResultKt.throwOnFailure(obj);
                VaultDaoImpl vaultDaoImpl = (VaultDaoImpl) ((app.vault.DBManager) obj3).vaultDao;
                AlbumConverters converters = vaultDaoImpl.converters;
                // The 39 selected columns are read by position below, so the column order in this
                // SQL must match cursor indices 0 to 38. The second argument, 0, is the number of
                // bind arguments, since the query has no placeholders.
                RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT `VaultAsset`.`albumId` AS `albumId`, `VaultAsset`.`fileName` AS `fileName`, `VaultAsset`.`mimeType` AS `mimeType`, `VaultAsset`.`thumbnailName` AS `thumbnailName`, `VaultAsset`.`previewName` AS `previewName`, `VaultAsset`.`importDate` AS `importDate`, `VaultAsset`.`createDate` AS `createDate`, `VaultAsset`.`id` AS `id`, `VaultAsset`.`md5` AS `md5`, `VaultAsset`.`duration` AS `duration`, `VaultAsset`.`locationName` AS `locationName`, `VaultAsset`.`longitude` AS `longitude`, `VaultAsset`.`latitude` AS `latitude`, `VaultAsset`.`customizedOrder` AS `customizedOrder`, `VaultAsset`.`orientation` AS `orientation`, `VaultAsset`.`width` AS `width`, `VaultAsset`.`height` AS `height`, `VaultAsset`.`liveName` AS `liveName`, `VaultAsset`.`deletedDate` AS `deletedDate`, `VaultAsset`.`cloudId` AS `cloudId`, `VaultAsset`.`ossETag` AS `ossETag`, `VaultAsset`.`ossDirty` AS `ossDirty`, `VaultAsset`.`dirty` AS `dirty`, `VaultAsset`.`updateDate` AS `updateDate`, `VaultAsset`.`isOssDownloadFinished` AS `isOssDownloadFinished`, `VaultAsset`.`cloudUserId` AS `cloudUserId`, `VaultAsset`.`tagAlbum1` AS `tagAlbum1`, `VaultAsset`.`tagAlbum2` AS `tagAlbum2`, `VaultAsset`.`tagAlbum3` AS `tagAlbum3`, `VaultAsset`.`fileSize` AS `fileSize`, `VaultAsset`.`note` AS `note`, `VaultAsset`.`editTime` AS `editTime`, `VaultAsset`.`videoThumbTime` AS `videoThumbTime`, `VaultAsset`.`geoHash` AS `geoHash`, `VaultAsset`.`featureDataForSimilar` AS `featureDataForSimilar`, `VaultAsset`.`decryptConfirmed` AS `decryptConfirmed`, `VaultAsset`.`livePlayStartTime` AS `livePlayStartTime`, `VaultAsset`.`livePlayDuration` AS `livePlayDuration`, `VaultAsset`.`imageInLiveTime` AS `imageInLiveTime` FROM VaultAsset WHERE isOssDownloadFinished = 1", 0);
                RoomDatabase roomDatabase = vaultDaoImpl.database;
                // Room's check throws if this blocking read is attempted inside a suspending
                // transaction. Otherwise the query runs on whatever thread this body runs on.
                roomDatabase.assertNotSuspendingTransaction();
                Cursor query = DBUtil.query(roomDatabase, acquire, false);
                ArrayList arrayList3;
                try {
                    int count = query.getCount();
                    // Sized from the cursor's row count, so the list needs no growth while rows
                    // are added.
                    arrayList3 = new ArrayList(count);
                    while (query.moveToNext()) {
                        // Each nullable column is tested with isNull before it is read, so a SQL
                        // NULL stays null instead of becoming 0. Columns 0, 7, 13, 14, 21, 22, 24
                        // and 35 are read without that test, and the date columns go through
                        // AlbumConverters.toDate.
                        VaultAsset vaultAsset = new VaultAsset(query.getLong(0), query.isNull(1) ? null : query.getString(1), query.isNull(2) ? null : query.getString(2), query.isNull(3) ? null : query.getString(3), query.isNull(4) ? null : query.getString(4), AlbumConverters.toDate(query.isNull(5) ? null : Long.valueOf(query.getLong(5))), AlbumConverters.toDate(query.isNull(6) ? null : Long.valueOf(query.getLong(6))));
                        vaultAsset.sizeBytes = query.getLong(7);
                        vaultAsset.description = query.isNull(8) ? null : query.getString(8);
                        vaultAsset.durationMs = query.isNull(9) ? null : Integer.valueOf(query.getInt(9));
                        vaultAsset.checksum = query.isNull(10) ? null : query.getString(10);
                        vaultAsset.longitude = query.isNull(11) ? null : Double.valueOf(query.getDouble(11));
                        vaultAsset.latitude = query.isNull(12) ? null : Double.valueOf(query.getDouble(12));
                        vaultAsset.mediaType = query.getInt(13);
                        vaultAsset.rotation = query.getInt(14);
                        vaultAsset.width = query.isNull(15) ? null : Integer.valueOf(query.getInt(15));
                        vaultAsset.height = query.isNull(16) ? null : Integer.valueOf(query.getInt(16));
                        vaultAsset.caption = query.isNull(17) ? null : query.getString(17);
                        vaultAsset.takenDate = AlbumConverters.toDate(query.isNull(18) ? null : Long.valueOf(query.getLong(18)));
                        vaultAsset.ownerId = query.isNull(19) ? null : Long.valueOf(query.getLong(19));
                        vaultAsset.notes = query.isNull(20) ? null : query.getString(20);
                        // Integer flag columns become booleans by comparing with zero, so a stored
                        // 1 gives true and a stored 0 gives false. Columns 22, 24 and 35 are
                        // converted the same way.
                        vaultAsset.selected = query.getInt(21) != 0;
                        vaultAsset.hidden = query.getInt(22) != 0;
                        vaultAsset.modifyDate = AlbumConverters.toDate(query.isNull(23) ? null : Long.valueOf(query.getLong(23)));
                        vaultAsset.initialized = query.getInt(24) != 0;
                        vaultAsset.albumRefId = query.isNull(25) ? null : Long.valueOf(query.getLong(25));
                        vaultAsset.relatedId1 = query.isNull(26) ? null : Long.valueOf(query.getLong(26));
                        vaultAsset.relatedId2 = query.isNull(27) ? null : Long.valueOf(query.getLong(27));
                        vaultAsset.relatedId3 = query.isNull(28) ? null : Long.valueOf(query.getLong(28));
                        vaultAsset.extraId = query.isNull(29) ? null : Long.valueOf(query.getLong(29));
                        vaultAsset.setSourceText(query.isNull(30) ? null : query.getString(30));
                        vaultAsset.addedDate = AlbumConverters.toDate(query.isNull(31) ? null : Long.valueOf(query.getLong(31)));
                        vaultAsset.durationMillis = query.isNull(32) ? null : Long.valueOf(query.getLong(32));
                        vaultAsset.locationName = query.isNull(33) ? null : query.getString(33);
                        // Column 34 is read as raw bytes. It is null when the column is NULL.
                        vaultAsset.hashBytes = query.isNull(34) ? null : query.getBlob(34);
                        vaultAsset.visible = query.getInt(35) != 0;
                        vaultAsset.fileSize = query.isNull(36) ? null : Integer.valueOf(query.getInt(36));
                        vaultAsset.codec = query.isNull(37) ? null : Integer.valueOf(query.getInt(37));
                        vaultAsset.bitrate = query.isNull(38) ? null : Integer.valueOf(query.getInt(38));
                        arrayList3.add(vaultAsset);
                    }
                } finally {
                    // Runs even if mapping a row throws. release returns the RoomSQLiteQuery to
                    // Room's shared pool, so acquire must not be used after this point.
                    query.close();
                    acquire.release();
                }
                // A new MainScope is created for this delivery, so the callback runs on the main
                // dispatcher while the database read above ran on the caller's thread.
                CoroutineScope mainScope = kotlinx.coroutines.CoroutineScopeKt.MainScope();
                ActionLambda2 actionLambda2 = (ActionLambda2) obj2;
                // A null completion is acceptable here because launch calls create with its own
                // continuation before the body runs.
                BuildersKt.launch(mainScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SuspendBlock(actionLambda2, arrayList3, null, 4));
                return unit;
            case 6:
                // Runs the Function0 and stores its outcome in the AtomicReference: the returned
                // value on success, or a Result failure wrapping the throwable. Either one is
                // passed through ResultBox.boxResult before being stored.
                ResultKt.throwOnFailure(obj);
                AtomicReference atomicReference = (AtomicReference) obj3;
                Function0 function0 = (Function0) obj2;
                Object value;
                try {
                    value = function0.invoke();
                } catch (Throwable th) {
                    value = ResultKt.createFailure(th);
                }
                atomicReference.set(ResultBox.boxResult(value));
                return unit;
            case 7:
                // Copies each line read from the reader into the log under the PVLog tag. Whoever
                // else holds the same ObjectRef can read the most recent line from its element.
                ObjectRef objectRef = (ObjectRef) obj2;
                ResultKt.throwOnFailure(obj);
                try {
                    // The loop has no exit test. It ends when readLine throws, or when it returns
                    // null at end of stream, because a null line fails checkNotNull. Either
                    // throwable is logged as a string before the body returns Unit.
                    while (true) {
                        String line = ((BufferedReader) obj3).readLine();
                        Intrinsics.checkNotNull(line);
                        objectRef.element = line;
                        File logFile = LogFiles.currentLogFile;
                        AppLogger.log("PVLog", (String) objectRef.element);
                    }
                } catch (Throwable th4) {
                    File logFile = LogFiles.currentLogFile;
                    AppLogger.log("PVLog", String.valueOf(th4));
                    return unit;
                }
            case 8:
                // classIds 8 to 13 differ only in the payload type taken from second and the
                // DispatchTask code, 19 to 24 in order. Each shows the alert with 0 as the first
                // argument, where classId 1 passes 1500.
                ResultKt.throwOnFailure(obj);
                ((AlertViewController) obj3).showWithCallback(0, new DispatchTask(19, (BranchTask) obj2));
                return unit;
            case 9:
                ResultKt.throwOnFailure(obj);
                ((AlertViewController) obj3).showWithCallback(0, new DispatchTask(20, (LoadRequest) obj2));
                return unit;
            case 10:
                ResultKt.throwOnFailure(obj);
                ((AlertViewController) obj3).showWithCallback(0, new DispatchTask(21, (QueryTask) obj2));
                return unit;
            case 11:
                ResultKt.throwOnFailure(obj);
                ((AlertViewController) obj3).showWithCallback(0, new DispatchTask(22, (VaultActions) obj2));
                return unit;
            case 12:
                ResultKt.throwOnFailure(obj);
                ((AlertViewController) obj3).showWithCallback(0, new DispatchTask(23, (BranchTask) obj2));
                return unit;
            case 13:
                ResultKt.throwOnFailure(obj);
                ((AlertViewController) obj3).showWithCallback(0, new DispatchTask(24, (BranchTask) obj2));
                return unit;
            case 14:
                // Hands the HTTP response to the two-argument callback with null as the second
                // argument, which the billing bodies use for the error slot.
                ResultKt.throwOnFailure(obj);
                ((Function2) obj3).invoke((Response) obj2, null);
                return unit;
            case 15:
                // Handles the end of a feedback send. It stops the dialog's loading and sets the
                // progress maximum to 0. It then either records the error and moves to the
                // sendingFeedbackError step, or turns the dialog into a confirmation with a single
                // OK button.
                ResultKt.throwOnFailure(obj);
                FeedbackFragment feedbackFragment = (FeedbackFragment) obj3;
                AlertViewController alertViewController3 = feedbackFragment.alertDialog;
                alertViewController3.setLoading(false);
                alertViewController3.setProgressMax(0);
                Throwable th5 = (Throwable) obj2;
                // A non-null throwable in second means the send failed, and the branch returns
                // before the success texts are set.
                if (th5 != null) {
                    feedbackFragment.lastError = th5;
                    VerificationState verificationState = VerificationState.sendingFeedbackError;
                    Intrinsics.checkNotNullParameter(verificationState, "<set-?>");
                    feedbackFragment.sendStep = verificationState;
                    // Called only after both lastError and sendStep are assigned, so the dialog
                    // update sees the new error state.
                    feedbackFragment.updateDialog();
                    return unit;
                }
                ViewUtils.sendToPresenter("Done", alertViewController3);
                alertViewController3.setSubtitle(Localizer.localize("We have received your feedback"));
                // Clearing the actions first leaves the OK button added below as the dialog's only
                // action.
                alertViewController3.clearActions();
                AlertViewController alertViewController4 = feedbackFragment.alertDialog;
                String localize = Localizer.localize("OK");
                ButtonVariant buttonVariant = ButtonVariant.CIRCLED;
                // The OK button runs a FeedbackLambda with code 17 that receives the fragment, and
                // it uses the CIRCLED variant.
                FeedbackLambda feedbackLambda = new FeedbackLambda(17, feedbackFragment);
                alertViewController4.addAction(new ButtonConfig(localize, buttonVariant, true, feedbackLambda));
                return unit;
            case 16:
                // Same flow as classId 15 for the email feedback screen, using its dialog, its
                // feedbackState field and updateDialogForState.
                ResultKt.throwOnFailure(obj);
                FeedbackEmailFragment feedbackEmailFragment = (FeedbackEmailFragment) obj3;
                AlertViewController alertViewController5 = feedbackEmailFragment.dialog;
                alertViewController5.setLoading(false);
                alertViewController5.setProgressMax(0);
                Throwable th6 = (Throwable) obj2;
                if (th6 != null) {
                    feedbackEmailFragment.lastError = th6;
                    VerificationState2 verificationState2 = VerificationState2.sendingFeedbackError;
                    Intrinsics.checkNotNullParameter(verificationState2, "<set-?>");
                    feedbackEmailFragment.feedbackState = verificationState2;
                    feedbackEmailFragment.updateDialogForState();
                    return unit;
                }
                ViewUtils.sendToPresenter("Done", alertViewController5);
                alertViewController5.setSubtitle(Localizer.localize("We have received your feedback"));
                alertViewController5.clearActions();
                AlertViewController alertViewController6 = feedbackEmailFragment.dialog;
                String localize2 = Localizer.localize("OK");
                ButtonVariant buttonVariant2 = ButtonVariant.CIRCLED;
                // FragmentActionHandler takes the fragment first and the code second, the reverse
                // of the argument order of FeedbackLambda in classId 15.
                FragmentActionHandler fragmentActionHandler = new FragmentActionHandler(feedbackEmailFragment, 17);
                alertViewController6.addAction(new ButtonConfig(localize2, buttonVariant2, true, fragmentActionHandler));
                return unit;
            case 17:
                // Second step of classId 18. It pushes the asset grid built there onto the album
                // fragment, passing true as the second argument.
                ResultKt.throwOnFailure(obj);
                boolean z = TransitionFragment.transitionRunning;
                ((AlbumDetailFragment) obj3).pushFragment((AssetGridFragment) obj2, true);
                return unit;
            case 18:
                // Builds an album pager for the captured album. In single-picker mode the pager is
                // configured as a cover picker with the fragment's delegate. Otherwise its
                // needsSetup and pendingReload flags are set. The push itself is launched as
                // classId 17.
                ResultKt.throwOnFailure(obj);
                VaultAlbum vaultAlbum = (VaultAlbum) obj3;
                AlbumDetailFragment albumFragment = (AlbumDetailFragment) obj2;
                AssetGridFragment newAssetGrid = AppFlags.createAlbumPager(vaultAlbum);
                if (albumFragment.singlePickerMode) {
                    // When delegateRef is null, or its referent has already been cleared,
                    // configureCoverPicker receives null as the listener.
                    Reference delegateRef = albumFragment.delegateRef;
                    AppFlags.configureCoverPicker(newAssetGrid, delegateRef != null ? (ResultListener) delegateRef.get() : null);
                } else {
                    newAssetGrid.needsSetup = true;
                    newAssetGrid.pendingReload = true;
                }
                ThreadLocal threadLocal = BlockingDispatcher.threadLocal;
                // The pager is built in this body and pushed in a separately launched classId 17
                // block on a new SelectionScope, with the fragment first and the grid second.
                SelectionScope.launch(new SelectionScope(), new SuspendBlock(albumFragment, newAssetGrid, null, 17));
                return unit;
            case 19:
                // Same as classId 17. It is the push step that classId 20 launches.
                ResultKt.throwOnFailure(obj);
                boolean z2 = TransitionFragment.transitionRunning;
                ((AlbumDetailFragment) obj3).pushFragment((AssetGridFragment) obj2, true);
                return unit;
            case 20:
                // Same as classId 18, except that it launches classId 19 to perform the push.
                ResultKt.throwOnFailure(obj);
                VaultAlbum vaultAlbum2 = (VaultAlbum) obj3;
                AlbumDetailFragment albumDetailFragment = (AlbumDetailFragment) obj2;
                AssetGridFragment newAssetGrid2 = AppFlags.createAlbumPager(vaultAlbum2);
                if (albumDetailFragment.singlePickerMode) {
                    Reference delegateRef2 = albumDetailFragment.delegateRef;
                    AppFlags.configureCoverPicker(newAssetGrid2, delegateRef2 != null ? (ResultListener) delegateRef2.get() : null);
                } else {
                    newAssetGrid2.needsSetup = true;
                    newAssetGrid2.pendingReload = true;
                }
                ThreadLocal threadLocal2 = BlockingDispatcher.threadLocal;
                SelectionScope.launch(new SelectionScope(), new SuspendBlock(albumDetailFragment, newAssetGrid2, null, 19));
                return unit;
            case 21:
                // Fails every queued billing callback with a new empty list and the IOException,
                // then empties the queue. A later classId 24 call with no held purchase list
                // therefore starts a new request.
                ResultKt.throwOnFailure(obj);
                Iterator it = ((BillingManager) obj3).pendingActions.iterator();
                Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");
                while (it.hasNext()) {
                    Object next = it.next();
                    Intrinsics.checkNotNullExpressionValue(next, "next(...)");
                    Function2 callback = (Function2) next;
                    // Each callback receives its own new empty ArrayList, so none of them share a
                    // list instance.
                    callback.invoke(new ArrayList(), (IOException) obj2);
                }
                ((BillingManager) obj3).pendingActions.clear();
                return unit;
            case 22:
                // Same as classId 21 for any Throwable. second is passed to each callback as the
                // error.
                ResultKt.throwOnFailure(obj);
                Iterator it2 = ((BillingManager) obj3).pendingActions.iterator();
                Intrinsics.checkNotNullExpressionValue(it2, "iterator(...)");
                while (it2.hasNext()) {
                    Object next2 = it2.next();
                    Intrinsics.checkNotNullExpressionValue(next2, "next(...)");
                    Function2 callback2 = (Function2) next2;
                    callback2.invoke(new ArrayList(), (Throwable) obj2);
                }
                ((BillingManager) obj3).pendingActions.clear();
                return unit;
            case 23:
                // Stores the fetched purchase list on the manager, hands that same list to every
                // queued callback with a null error, then empties the queue.
                ResultKt.throwOnFailure(obj);
                BillingManager billingManager = (BillingManager) obj3;
                ArrayList arrayList6 = (ArrayList) obj2;
                billingManager.getClass();
                Intrinsics.checkNotNullParameter(arrayList6, "<set-?>");
                // Assigned before the callbacks run. If the list is non-empty, any later classId
                // 24 call is answered at once from it instead of sending another request.
                billingManager.purchaseList = arrayList6;
                Iterator it3 = billingManager.pendingActions.iterator();
                Intrinsics.checkNotNullExpressionValue(it3, "iterator(...)");
                while (it3.hasNext()) {
                    Object next3 = it3.next();
                    Intrinsics.checkNotNullExpressionValue(next3, "next(...)");
                    ((Function2) next3).invoke(arrayList6, null);
                }
                billingManager.pendingActions.clear();
                return unit;
            case 24:
                // Serves a purchase-list request in one of three ways. If a list is held, the
                // callback gets it at once. If none is held and the queue is empty, the callback
                // is queued and a getPrice request is sent. Otherwise the callback joins the queue
                // that classIds 21, 22 and 23 drain.
                Function2 callback3 = (Function2) obj2;
                ResultKt.throwOnFailure(obj);
                BillingManager billingManager2 = (BillingManager) obj3;
                ArrayList pendingActions = billingManager2.pendingActions;
                // An empty held list counts as not loaded, so an empty result stored by classId 23
                // leads to a new request on the next call.
                if (billingManager2.purchaseList.size() != 0) {
                    callback3.invoke(billingManager2.purchaseList, null);
                } else if (pendingActions.size() == 0) {
                    pendingActions.add(callback3);
                    // The request body is a JSON object with the single key unit set to CNY.
                    Map mapOf = MapsKt.mapOf(new Pair("unit", "CNY"));
                    RequestBody.Companion companion = RequestBody.Companion;
                    String json = new JSONObject(mapOf).toString();
                    Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
                    MediaType mediaType = JsonMediaType.JSON;
                    companion.getClass();
                    RequestBody requestBody = RequestBody.Companion.create(json, mediaType);
                    SharedPreferences sharedPreferences2 = AppPrefs.preferences;
                    // The URL is the configured server prefix followed by getPrice/.
                    Request priceRequest = AsyncUtils.buildRequest(AppPrefs.getServerEndpointPrefix().concat("getPrice/"), requestBody);
                    OkHttpClient client = billingManager2.context;
                    // The call is enqueued, so this body returns before any reply arrives. A
                    // RepositoryHolder with code 10 is given the manager and receives the call's
                    // outcome.
                    AsyncUtils.execute(client, client, priceRequest).enqueue(new RepositoryHolder(10, billingManager2));
                } else {
                    return pendingActions.add(callback3);
                }
                return unit;
            case 25:
                // Attempts a restore when a JWT is stored and refreshes user info if a response
                // arrives. Whatever happens before, it then launches the Function0 from second
                // through CoroutineCallWrapper.
                ResultKt.throwOnFailure(obj);
                BillingManager billingManager3 = BillingManager.INSTANCE;
                AppLogger.log("IapProductManager", "Iap restore ali");
                SharedPreferences sharedPreferences3 = AppPrefs.preferences;
                String jwtToken = AppPrefs.getJwtToken();
                // A null or empty token skips the network call but not the final callback launch.
                if (jwtToken != null && !jwtToken.equals("")) {
                    AppLogger.log("IapProductManager", "Iap restore ali has jwt");
                    Map mapOf2 = MapsKt.mapOf(new Pair("jwt", jwtToken), new Pair("action", "restore"));
                    RequestBody.Companion companion2 = RequestBody.Companion;
                    String json2 = new JSONObject(mapOf2).toString();
                    Intrinsics.checkNotNullExpressionValue(json2, "toString(...)");
                    MediaType mediaType2 = JsonMediaType.JSON;
                    companion2.getClass();
                    RequestBody requestBody2 = RequestBody.Companion.create(json2, mediaType2);
                    // Posts to bindAliPayReceipt/ under the server prefix, with the stored token
                    // and the action restore in the JSON body.
                    Request buildRequest = AsyncUtils.buildRequest(AppPrefs.getServerEndpointPrefix().concat("bindAliPayReceipt/"), requestBody2);
                    Response httpResponse = null;
                    // Runs synchronously on this body's thread. Any throwable is caught and leaves
                    // httpResponse null, which the else branch logs as no response.
                    try {
                        httpResponse = CommonUtilKt.executeRequest(((BillingManager) obj3).context, buildRequest);
                    } catch (Throwable unused) {
                    }
                    if (httpResponse != null) {
                        // The response body is closed without being read, which releases the
                        // connection, before user info is refreshed. The response's status is not
                        // read here.
                        ResponseBody responseBody = httpResponse.body();
                        if (responseBody != null) {
                            responseBody.close();
                        }
                        CloudStatusUtility.instance.refreshUserInfo();
                    } else {
                        BillingManager billingManager4 = BillingManager.INSTANCE;
                        AppLogger.log("IapProductManager", "IapResotre noresponse:");
                    }
                }
                ThreadLocal threadLocal3 = BlockingDispatcher.threadLocal;
                SelectionScope selectionScope = new SelectionScope();
                // Launched after the restore attempt, whether it got a response, got none, or was
                // skipped for lack of a token.
                SelectionScope.launch(selectionScope, new CoroutineCallWrapper((Function0) obj2, null, 5));
                return unit;
            case 26:
                // Runs after a purchase and refreshes the account status. If a conflict is
                // flagged, it shows the binding message in the progress dialog and asks
                // CloudStatusUtility for the cloud action named by second. Otherwise it reports
                // the purchase result and refreshes the plan views.
                VipBuyFragment vipBuyFragment = (VipBuyFragment) obj3;
                ResultKt.throwOnFailure(obj);
                AccountStatusManager accountStatusManager = AccountStatusManager.INSTANCE;
                accountStatusManager.refreshStatus();
                if (accountStatusManager.hasConflict) {
                    // progressDialog may be null, so both dialog updates are skipped without one
                    // and the binding request still proceeds.
                    AlertViewController alertViewController7 = vipBuyFragment.progressDialog;
                    if (alertViewController7 != null) {
                        alertViewController7.showLoadingIfNeeded();
                    }
                    AlertViewController alertViewController8 = vipBuyFragment.progressDialog;
                    if (alertViewController8 != null) {
                        alertViewController8.setSubtitle(Localizer.localize("Binding the purchased membership to your account"));
                    }
                    MembershipProduct membershipProduct = vipBuyFragment.pendingProduct;
                    // pendingProduct must be set before this body runs. A null value throws here,
                    // after the dialog has already been updated.
                    Intrinsics.checkNotNull(membershipProduct);
                    // StringFormatter.format gets the prefix buyButtonClicked: and the product's
                    // raw value, and the result becomes the second argument of requestCloudAction.
                    String format = StringFormatter.format("buyButtonClicked:", membershipProduct.rawValue);
                    CloudStatusUtility cloudStatusUtility = CloudStatusUtility.instance;
                    // second must be a non-null String on this path, or the check throws before
                    // the cloud request is made.
                    Intrinsics.checkNotNull((String) obj2);
                    // i is still 1 here, so BindingInvoker always receives 1 together with the
                    // fragment.
                    cloudStatusUtility.requestCloudAction((String) obj2, format, new BindingInvoker(i, vipBuyFragment));
                } else {
                    vipBuyFragment.reportPurchaseResult();
                    vipBuyFragment.refreshPlanViews();
                }
                return unit;
            case 27:
                // Shows a Play Billing product's price on the plan view. For subscriptions it uses
                // the formatted price of the first pricing phase of the first offer, otherwise the
                // one-time offer's formatted price. A missing level anywhere leaves the fallback
                // text.
                ResultKt.throwOnFailure(obj);
                ProductDetails productDetails = (ProductDetails) obj3;
                String price;
                // subs is the Play Billing product type for subscriptions, and every other product
                // type takes the one-time purchase path.
                if (Intrinsics.areEqual(productDetails.productType, "subs")) {
                    ArrayList arrayList7 = productDetails.subscriptionOfferDetails;
                    if (arrayList7 != null) {
                        // Only the first offer and, below, its first pricing phase are used, so
                        // later offers or phases never reach the display.
                        SubscriptionOfferDetails offerDetails = (SubscriptionOfferDetails) CommonUtilKt.firstOrNullSafe(arrayList7);
                        if (offerDetails != null) {
                            PricingPhases pricingPhases = offerDetails.pricingPhases;
                            if (pricingPhases != null) {
                                ArrayList arrayList8 = pricingPhases.pricingPhaseList;
                                if (arrayList8 != null) {
                                    PricingPhase pricingPhase = (PricingPhase) CommonUtilKt.firstOrNullSafe(arrayList8);
                                    if (pricingPhase != null) {
                                        price = pricingPhase.formattedPrice;
                                        if (price != null) {
                                            str = price;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    OneTimePurchaseOfferDetails oneTimeOffer = productDetails.getOneTimePurchaseOfferDetails();
                    if (oneTimeOffer != null) {
                        price = oneTimeOffer.formattedPrice;
                        if (price != null) {
                            str = price;
                        }
                    }
                }
                ProductPlanView productPlanView = (ProductPlanView) obj2;
                // discountPrice is cleared before updatePriceText runs, which replaces any earlier
                // discount shown on the view.
                productPlanView.originalPrice = str;
                productPlanView.discountPrice = null;
                productPlanView.updatePriceText();
                return unit;
            case 28:
                ResultKt.throwOnFailure(obj);
                // Same update as classId 27, but the text comes directly from the ProductInfo's
                // priceStr.
                ProductInfo productInfo = (ProductInfo) obj2;
                ProductPlanView productPlanView2 = (ProductPlanView) obj3;
                productPlanView2.originalPrice = productInfo.priceStr;
                productPlanView2.discountPrice = null;
                productPlanView2.updatePriceText();
                return unit;
            default:
                // Stores the price-fetch error on the plan view and redraws it. Unlike classIds 27
                // and 28, it leaves originalPrice and discountPrice as they were.
                ResultKt.throwOnFailure(obj);
                ProductPlanView productPlanView3 = (ProductPlanView) obj3;
                productPlanView3.setFetchingPriceError((Throwable) obj2);
                productPlanView3.updatePriceText();
                return unit;
        }
    }

    /**
     * Constructor used for every classId except 1. The caller chooses i and must pass first and
     * second in the order that create and invokeSuspend cast them for that id.
     */
    public SuspendBlock(Object obj, Object obj2, Continuation continuation, int i) {
        // The continuation is null when the block is passed straight to launch, which later
        // supplies its own continuation through create.
        super(2, continuation);
        this.classId = i;
        this.first = obj;
        this.second = obj2;
    }
}
