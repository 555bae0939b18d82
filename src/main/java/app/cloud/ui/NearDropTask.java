/*
 * Runs one of several small coroutine bodies chosen by $r8$classId. These bodies republish
 * PrireZoCountTracker counts to live observers, execute an HTTP call and hand its HttpResult to a
 * callback, load an album cell's bitmap, offer a NearDropManager's assets to a peer over HTTP, or
 * dismiss an alert in two NearDrop QR flows. invoke builds a fresh copy through create, which
 * re-packs L$0 to L$2 for the chosen variant, then runs invokeSuspend on that copy with Unit.
 * Every branch of invokeSuspend returns Unit without suspending, so each body runs to completion
 * once started.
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

import media.SysAssetLoader;

import app.garvito.DeferredTask;
import app.garvito.NearDropManager;
import app.garvito.GarviToFragment;
import app.garvito.QrFragmentStartAction;
import app.garvito.TransferState;

import okhttp3.internal.connection.RealCall;

import org.json.JSONObject;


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

/**
 * Each instance is one variant: the id and the three slots fixed at construction decide what
 * invokeSuspend does, so a copy made by create must carry the same id and the same slot contents.
 */
public final class NearDropTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Selects the variant in create and invokeSuspend: 5, 8, 13, 14 or 15, while any other value
     * falls to the last alert-dismiss body, which create builds with id 16.
     */
    public final int $r8$classId;
    /**
     * Not final because variant 14 receives its CoroutineScope here only when create copies it;
     * the dedicated constructor leaves it null. Other variants keep their first argument here,
     * such as the tracker for 5.
     */
    public Object L$0;
    /**
     * Meaning depends on the variant, for example the HashMap of latest counts for 5, the caller's
     * CoroutineScope (possibly null) for 8, and the NearDropManager for 14.
     */
    public final Object L$1;
    /**
     * Third per-variant argument, for example the pending counts for 5, the result callback for 8,
     * and the collection of assets to offer for 14.
     */
    public final Object L$2;

    /**
     * General constructor used by create for every variant except 14; the caller passes the id,
     * and the slot types must match what create and invokeSuspend cast them to for that id.
     */
    public NearDropTask(Object obj, Object obj2, Object obj3, Continuation continuation, int i) {
        super(2, continuation);
        this.$r8$classId = i;
        this.L$0 = obj;
        this.L$1 = obj2;
        this.L$2 = obj3;
    }

    /**
     * Identical in every branch: obj is the CoroutineScope and obj2 the completion. A new copy is
     * created so this instance's slots stay untouched, its body runs once, and Unit is returned
     * whatever invokeSuspend produced.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 5:
                CoroutineScope coroutineScope6 = (CoroutineScope) obj;
                NearDropTask nearDropTask6 = (NearDropTask) create((Continuation) obj2, coroutineScope6);
                Unit unit6 = Unit.INSTANCE;
                nearDropTask6.invokeSuspend(unit6);
                return unit6;
            case 13:
                CoroutineScope coroutineScope14 = (CoroutineScope) obj;
                NearDropTask nearDropTask14 = (NearDropTask) create((Continuation) obj2, coroutineScope14);
                Unit unit14 = Unit.INSTANCE;
                nearDropTask14.invokeSuspend(unit14);
                return unit14;
            case 14:
                CoroutineScope coroutineScope15 = (CoroutineScope) obj;
                NearDropTask nearDropTask15 = (NearDropTask) create((Continuation) obj2, coroutineScope15);
                Unit unit15 = Unit.INSTANCE;
                nearDropTask15.invokeSuspend(unit15);
                return unit15;
            case 15:
                CoroutineScope coroutineScope16 = (CoroutineScope) obj;
                NearDropTask nearDropTask16 = (NearDropTask) create((Continuation) obj2, coroutineScope16);
                Unit unit16 = Unit.INSTANCE;
                nearDropTask16.invokeSuspend(unit16);
                return unit16;
            default:
                CoroutineScope coroutineScope17 = (CoroutineScope) obj;
                NearDropTask nearDropTask17 = (NearDropTask) create((Continuation) obj2, coroutineScope17);
                Unit unit17 = Unit.INSTANCE;
                nearDropTask17.invokeSuspend(unit17);
                return unit17;
        }
    }

    /** The coroutine machinery's create(value, completion); this class builds its copy with the arguments the other way round. */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        return create(completion, value);
    }

    /**
     * Copies this instance's slots into a new one for the same variant. obj is used only by
     * variant 14, which stores it as the scope in L$0; all other variants ignore it. For example,
     * variant 13 re-wraps its AlbumViewHolder, VaultAsset and VaultAlbum unchanged.
     */
    public final Continuation create(Continuation continuation, Object obj) {
        switch (this.$r8$classId) {
            case 5:
                return new NearDropTask((PrireZoCountTracker) this.L$0, (HashMap) this.L$1, (HashMap) this.L$2, continuation, 5);
            case 8:
                return new NearDropTask((ObjectHolder) this.L$0, (CoroutineScope) this.L$1, (Function1) this.L$2, continuation, 8);
            case 13:
                return new NearDropTask((AlbumViewHolder) this.L$0, (VaultAsset) this.L$1, (VaultAlbum) this.L$2, continuation, 13);
            case 14:
                // Variant 14 goes through its own constructor, which sets the id, L$1 and L$2, and
                // L$0 is filled with the scope afterwards.
                NearDropTask nearDropTask = new NearDropTask((NearDropManager) this.L$1, (Collection) this.L$2, continuation);
                nearDropTask.L$0 = obj;
                return nearDropTask;
            case 15:
                return new NearDropTask((String) this.L$0, (AlertViewController) this.L$1, (GarviToFragment) this.L$2, continuation, 15);
            default:
                // Any id not listed above produces variant 16, the rewarded-ad alert dismissal.
                return new NearDropTask((AlertViewController) this.L$0, (AdmobRewardedInterstitialHolder) this.L$1, (GarviToFragment) this.L$2, continuation, 16);
        }
    }

    /**
     * Runs the variant's body. ResultKt.throwOnFailure rethrows when the resumed value carries a
     * failure, so no branch proceeds on a failed resume.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.$r8$classId) {
            case 5:
                ResultKt.throwOnFailure(obj);
                PrireZoCountTracker prireZoCountTracker = (PrireZoCountTracker) this.L$0;
                // Both maps are stored before any observer is notified, so observers reached below
                // find the new maps already in place on the tracker.
                prireZoCountTracker.latestValue = (HashMap) this.L$1;
                prireZoCountTracker.pendingValue = (HashMap) this.L$2;
                PrireZoCountTracker prireZoCountTracker2 = (PrireZoCountTracker) this.L$0;
                ArrayList arrayList2 = new ArrayList();
                // Only the snapshot of live observers is taken under the lock; entries whose
                // observerRef yields null are pruned from the shared list here.
                synchronized (prireZoCountTracker2.lock) {
                    Iterator it = prireZoCountTracker2.observers.iterator();
                    Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");
                    while (it.hasNext()) {
                        PrireZoCountObserver prireZoCountObserver = (PrireZoCountObserver) ((ObserverRef) it.next()).observerRef.get();
                        if (prireZoCountObserver == null) {
                            it.remove();
                        } else {
                            arrayList2.add(prireZoCountObserver);
                        }
                    }
                }
                // dispatchCount is called after the lock is released, working from the copied
                // list, so no observer callback runs while the tracker's lock is held.
                Iterator it2 = arrayList2.iterator();
                Intrinsics.checkNotNullExpressionValue(it2, "iterator(...)");
                while (it2.hasNext()) {
                    Object next = it2.next();
                    Intrinsics.checkNotNullExpressionValue(next, "next(...)");
                    ((PrireZoCountObserver) next).dispatchCount();
                }
                return Unit.INSTANCE;
            case 8:
                // Variant 8 runs the prepared call synchronously on the current thread and reports
                // to function1 through ObjectHolder.dispatchResult whether it succeeds or fails.
                Function1 function1 = (Function1) this.L$2;
                CoroutineScope coroutineScope = (CoroutineScope) this.L$1;
                ObjectHolder objectHolder = (ObjectHolder) this.L$0;
                ResultKt.throwOnFailure(obj);
                try {
                    // The call is taken from objectHolder.secondary and must be non-null; a null
                    // there throws inside the outer try and is reported as an HttpResult holding
                    // that error.
                    RealCall httpCall = (RealCall) objectHolder.secondary;
                    Intrinsics.checkNotNull(httpCall);
                    Response execute = httpCall.execute();
                    byte[] bytes;
                    Throwable bodyError;
                    // Reading the body has its own try, so a failure there still delivers the
                    // Response: the result then carries the error, null bytes and the response.
                    try {
                        ResponseBody httpResponseBody = execute.body();
                        Intrinsics.checkNotNull(httpResponseBody);
                        bytes = httpResponseBody.bytes();
                        bodyError = null;
                    } catch (Throwable th4) {
                        bodyError = th4;
                        bytes = null;
                    }
                    CoroutineScope resultScope;
                    // A null caller scope is replaced by a new SelectionScope for delivering the
                    // result; the catch below applies the same rule.
                    if (coroutineScope == null) {
                        ThreadLocal threadLocal2 = BlockingDispatcher.inRunBlocking;
                        resultScope = new SelectionScope();
                    } else {
                        resultScope = coroutineScope;
                    }
                    ObjectHolder.dispatchResult(resultScope, function1, new HttpResult(bodyError, bytes, execute));
                } catch (Throwable th5) {
                    if (coroutineScope == null) {
                        ThreadLocal threadLocal3 = BlockingDispatcher.inRunBlocking;
                        coroutineScope = new SelectionScope();
                    }
                    // When execute itself fails there is no Response, so the HttpResult carries
                    // only the error.
                    ObjectHolder.dispatchResult(coroutineScope, function1, new HttpResult(th5, null, null));
                }
                return Unit.INSTANCE;
            case 13:
                VaultAsset vaultAsset2 = (VaultAsset) this.L$1;
                ResultKt.throwOnFailure(obj);
                AlbumViewHolder albumViewHolder = (AlbumViewHolder) this.L$0;
                ControlSize controlSize = albumViewHolder.controlSize;
                // LARGE_TALL cells get the larger preview and any other control size gets the
                // thumbnail; the bitmap is loaded on this coroutine's thread before anything is
                // handed to the main scope.
                albumViewHolder.thumbnailBitmap = Intrinsics.areEqual(controlSize, ControlSize.LARGE_TALL) ? vaultAsset2.loadPreview() : vaultAsset2.loadThumbnail();
                // The cell update is launched on MainScope with the album and the holder, so the
                // view work runs on the main thread while this body returns at once.
                BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new BranchedSuspendAction((VaultAlbum) this.L$2, albumViewHolder, null, 9));
                return Unit.INSTANCE;
            case 14:
                CoroutineScope coroutineScope2 = (CoroutineScope) this.L$0;
                ResultKt.throwOnFailure(obj);
                NearDropManager nearDropManager = (NearDropManager) this.L$1;
                // Both id sets are cleared first so each send starts empty; hashSet then collects
                // the ids the peer returns across all batches.
                nearDropManager.sendingAssetIds.clear();
                HashSet hashSet = nearDropManager.receivedAssetIds;
                hashSet.clear();
                // arrayList3 holds one map per asset to offer; hashMap caches each albumId's path
                // names so getAlbum and getPathNames run at most once per album that has names.
                ArrayList arrayList3 = new ArrayList();
                HashMap hashMap = new HashMap();
                Iterator it3 = ((Collection) this.L$2).iterator();
                while (it3.hasNext()) {
                    VaultAsset vaultAsset3 = (VaultAsset) it3.next();
                    HashMap hashMap2 = new HashMap();
                    // Each entry carries md5 (taken from the asset's description), thumbnailName
                    // and fileName, then the three cloud fields, mediaType and finally albumNames.
                    hashMap2.put("md5", vaultAsset3.description);
                    hashMap2.put("thumbnailName", vaultAsset3.thumbnailName);
                    hashMap2.put("fileName", vaultAsset3.fileName);
                    Long l = vaultAsset3.albumRefId;
                    Long l3 = vaultAsset3.ownerId;
                    String str4 = vaultAsset3.notes;
                    if (l == null) {
                        SharedPreferences sharedPreferences = AppPrefs.instance;
                        CloudUserInfo cloudUserInfo = AppPrefs.getCloudUserInfo();
                        Long l2 = cloudUserInfo != null ? new Long(cloudUserInfo.capacityBytes) : null;
                        l = l2;
                    }
                    // the cloud fields are only sent when all three are known
                    if (l == null || l3 == null || str4 == null) {
                        l = null;
                        l3 = null;
                        str4 = null;
                    }
                    hashMap2.put("cloudUserId", l);
                    hashMap2.put("cloudId", l3);
                    hashMap2.put("ossETag", str4);
                    // mediaType is the int value of ValueKind THIRD for audio, SECOND for video
                    // and FIRST otherwise; audio is checked before video.
                    int intValue = ((Number) (vaultAsset3.isAudio() ? ValueKind.THIRD : vaultAsset3.isVideo() ? ValueKind.SECOND : ValueKind.FIRST).value).intValue();
                    hashMap2.put("mediaType", new Integer(intValue));
                    long j = vaultAsset3.albumId;
                    // Cached album: the stored path list is reused and the asset is always added.
                    if (hashMap.containsKey(new Long(j))) {
                        long j2 = vaultAsset3.albumId;
                        hashMap2.put("albumNames", hashMap.get(new Long(j2)));
                        arrayList3.add(hashMap2);
                    } else {
                        VaultAlbum album = vaultAsset3.getAlbum();
                        // A missing album counts as an empty path list, and an asset with no path
                        // names is skipped and not cached, so the next asset of that album is
                        // checked again. Example: three assets, the second in an album with no
                        // path names, yield a list of two entries.
                        List pathNames = album != null ? album.getPathNames() : EmptyList.INSTANCE;
                        if (pathNames.size() != 0) {
                            hashMap2.put("albumNames", pathNames);
                            arrayList3.add(hashMap2);
                            long j3 = vaultAsset3.albumId;
                            hashMap.put(new Long(j3), new ArrayList(pathNames));
                        }
                    }
                }
                // Sending is a three-step exchange with the peer at hostAddress:port: POST an
                // empty JSON object to /startSendFileList, POST the entries in batches to
                // /sendFileList, then POST to /endSendFileList. Any failure sets errorMessage and
                // calls reset, ending the exchange.
                OkHttpClient fileStore = TimeoutDefaults.defaults;
                Builder builder2 = new Builder();
                builder2.url("http://" + nearDropManager.hostAddress + ":" + nearDropManager.port + "/startSendFileList");
                RequestBody.Companion.getClass();
                builder2.post(okhttp3.RequestBody.create("{}", JsonMediaType.JSON));
                Response response = CommonUtilKt.executeRequest(fileStore, builder2.build());
                // A null response means the start request produced nothing and is reported as a
                // failed start.
                if (response != null) {
                    try {
                        ResponseBody httpResponseBody2 = response.body();
                        Intrinsics.checkNotNull(httpResponseBody2);
                        String string = httpResponseBody2.string();
                        CommonUtilKt.logDebug("NearDropManager", string);
                        JsonValue jsonValue = CommonUtilKt.parseJson(string);
                        // Only a result of exactly ok continues; otherwise the peer's errorMessage
                        // is shown if present, else a generic localized message.
                        if (jsonValue.getChild("result").toStringOrEmpty().equals("ok")) {
                            // z stays true while every step has succeeded and gates each following
                            // step.
                            boolean z = true;
                            int i3;
                            // the file list is sent in batches of at most 10000 entries
                            for (int i2 = 0; i2 < arrayList3.size(); i2 = i3) {
                                // Example: 25000 entries give batches 0 to 10000, 10000 to 20000
                                // and 20000 to 25000, the last end clamped to the list size.
                                i3 = i2 + 10000;
                                if (i3 > arrayList3.size()) {
                                    i3 = arrayList3.size();
                                }
                                List subList = arrayList3.subList(i2, i3);
                                Intrinsics.checkNotNullExpressionValue(subList, "subList(...)");
                                // Each batch is sent as a JSON object whose dataArray field holds
                                // the batch's entry maps, serialized by JSONObject.
                                Map mapOf = MapsKt.mapOf(new Pair("dataArray", subList));
                                RequestBody.Companion.getClass();
                                String jSONObject = new JSONObject(mapOf).toString();
                                Intrinsics.checkNotNullExpressionValue(jSONObject, "toString(...)");
                                RequestBody create = okhttp3.RequestBody.create(jSONObject, JsonMediaType.JSON);
                                Builder builder3 = new Builder();
                                builder3.url("http://" + nearDropManager.hostAddress + ":" + nearDropManager.port + "/sendFileList");
                                builder3.post(create);
                                Request build = builder3.build();
                                CommonUtilKt.logDebug("NearDropManager", "startSendAssets sendFileList");
                                Response response2 = CommonUtilKt.executeRequest(fileStore, build);
                                // Leaving batchSent by break keeps z true; falling out of it
                                // normally always sets z to false, so only a fully parsed ok
                                // response lets the loop continue.
                                batchSent:
                                {
                                    if (response2 != null) {
                                        failureReported:
                                        {
                                            try {
                                                ResponseBody httpResponseBody3 = response2.body();
                                                Intrinsics.checkNotNull(httpResponseBody3);
                                                String string2 = httpResponseBody3.string();
                                                CommonUtilKt.logDebug("NearDropManager", string2);
                                                JsonValue jsonValue2 = CommonUtilKt.parseJson(string2);
                                                if (jsonValue2.getChild("result").toStringOrEmpty().equals("ok")) {
                                                    try {
                                                        // Each string in the response's data array is added
                                                        // to hashSet, accumulating across batches; an
                                                        // exception while reading it falls through to the
                                                        // Invalid response failure.
                                                        Iterator it4 = jsonValue2.getChild("data").toListOrEmpty().iterator();
                                                        while (it4.hasNext()) {
                                                            hashSet.add(((JsonValue) it4.next()).toStringOrEmpty());
                                                        }
                                                        break batchSent;
                                                    } catch (Throwable unused) {
                                                    }
                                                } else {
                                                    // A non-ok batch reports the peer's errorMessage or
                                                    // a generic one, then break failureReported skips
                                                    // the Invalid response fallback.
                                                    try {
                                                        String stringOrNull = jsonValue2.getChild("errorMessage").toStringOrNull();
                                                        if (stringOrNull != null) {
                                                            CommonUtilKt.logDebug("NearDropManager", "errorMessage:" + stringOrNull);
                                                            nearDropManager.errorMessage = stringOrNull;
                                                            nearDropManager.reset();
                                                        } else {
                                                            nearDropManager.errorMessage = Localizer.localize("Failed to start transfer");
                                                            nearDropManager.reset();
                                                        }
                                                        break failureReported;
                                                    } catch (Throwable unused2) {
                                                    }
                                                }
                                            } catch (Throwable unused3) {
                                            }
                                            // Any exception while reading or parsing a batch
                                            // response lands here and is shown as Invalid
                                            // response.
                                            nearDropManager.errorMessage = Localizer.localize("Invalid response");
                                            nearDropManager.reset();
                                        }
                                        z = false;
                                    } else {
                                        nearDropManager.errorMessage = Localizer.localize("Failed to start transfer");
                                        nearDropManager.reset();
                                        CommonUtilKt.logDebug("NearDropManager", "startSendFileList no response data");
                                        z = false;
                                    }
                                }
                                // The first failed batch stops the loop, so no later batch is sent
                                // after reset.
                                if (!z) {
                                    break;
                                }
                            }
                            // An empty hashSet after all batches means the peer returned no ids,
                            // and the send stops with the already-exists message. This also
                            // happens when arrayList3 is empty and no batch was sent at all.
                            if (z && hashSet.isEmpty()) {
                                nearDropManager.errorMessage = Localizer.localize("All the selected items already exists at the receiving side, no need to send");
                                nearDropManager.reset();
                                z = false;
                            }
                            if (z) {
                                // The status changes to WAITREMOTEACCEPT before the end request is
                                // issued.
                                nearDropManager.updateStatus(TransferState.WAITREMOTEACCEPT);
                                RequestBody.Companion.getClass();
                                RequestBody endListBody = okhttp3.RequestBody.create("{}", JsonMediaType.JSON);
                                Builder builder4 = new Builder();
                                builder4.url("http://" + nearDropManager.hostAddress + ":" + nearDropManager.port + "/endSendFileList");
                                builder4.post(endListBody);
                                Request endListRequest = builder4.build();
                                // The final request is enqueued asynchronously with
                                // RepositoryHolder as its callback, so this body returns without
                                // waiting for the peer's reply.
                                new RealCall(fileStore, endListRequest, false).enqueue(new RepositoryHolder(25, nearDropManager));
                            }
                        } else {
                            String stringOrNull2 = jsonValue.getChild("errorMessage").toStringOrNull();
                            if (stringOrNull2 != null) {
                                CommonUtilKt.logDebug("NearDropManager", "errorMessage:" + stringOrNull2);
                                nearDropManager.errorMessage = stringOrNull2;
                                nearDropManager.reset();
                            } else {
                                nearDropManager.errorMessage = Localizer.localize("Failed to start transfer");
                                nearDropManager.reset();
                            }
                        }
                    } catch (Throwable unused4) {
                        // Any exception while reading the start response, or one escaping the
                        // batch loop outside its inner handlers, ends here with the Invalid
                        // response message.
                        nearDropManager.errorMessage = Localizer.localize("Invalid response");
                        nearDropManager.reset();
                    }
                } else {
                    nearDropManager.errorMessage = Localizer.localize("Failed to start transfer");
                    nearDropManager.reset();
                    CommonUtilKt.logDebug("NearDropManager", "startSendFileList no response data");
                }
                return Unit.INSTANCE;
            case 15:
                // Variant 15 dismisses the alert in L$1 and hands dismiss a QrFragmentStartAction
                // for the fragment in L$2; the error text in L$0 is used only for the message
                // built on the next line.
                ResultKt.throwOnFailure(obj);
                com.google.android.gms.internal.measurement.t_2.z(6, "NearDropQRCodeFragment", StringUtils.concat("nearby drop onRewardedAdFailedToLoad, error = ", (String) this.L$0));
                ((AlertViewController) this.L$1).dismiss(true, null, new QrFragmentStartAction((GarviToFragment) this.L$2, 1));
                return Unit.INSTANCE;
            default:
                // Variant 16 dismisses the alert in L$0 and hands dismiss a DeferredTask built
                // from the ad holder in L$1 and the fragment in L$2.
                ResultKt.throwOnFailure(obj);
                ((AlertViewController) this.L$0).dismiss(true, null, new DeferredTask(0, (AdmobRewardedInterstitialHolder) this.L$1, (GarviToFragment) this.L$2));
                return Unit.INSTANCE;
        }
    }

    /**
     * Constructor for variant 14 only: it fixes the id and stores the manager and the asset
     * collection, leaving L$0 null until create supplies the scope.
     */
    public NearDropTask(NearDropManager nearDropManager, Collection collection, Continuation continuation) {
        super(2, continuation);
        this.$r8$classId = 14;
        this.L$1 = nearDropManager;
        this.L$2 = collection;
    }
}
