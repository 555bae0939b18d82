/*
 * Seven coroutine bodies share one suspend-block class, and kind picks which one runs. The bodies
 * are: start a background task runner over a list tied to an alert (kinds 0 and 1), import system
 * assets into an album with progress and result callbacks (2), dismiss an alert with a background
 * job (3), restore a Dropbox credential and fetch the account (4), create a vault asset from a
 * camera file (5), and check one duplicate-grid entry per run (default, built as 6). Five untyped
 * slots hold each kind's inputs, and which slot holds which value differs by kind. invoke calls
 * create to copy the slots into a new instance of the same kind, then runs invokeSuspend on that
 * copy. For kinds 4 and 5, create also stores the coroutine scope, in subject or in source
 * respectively.
 */
package renralix;

import com.dropbox.core.v2.users.FullAccount;

import albumview.DuplicateRemoveSettingVc;

import alert2.AlertViewController;

import app.camera.CameraHelper;
import app.cloud.callbacks.IndexedState;
import app.cloud.drive.DropboxCloudService;
import app.cloud.drive.ErrorNotifyContinuation;
import kotlin.coroutines.Continuation;
import app.settings.SettingsViewController;
import kotlin.text.StringsKt;
import app.ui.ActionDispatcher;
import app.ui.AlbumListTask;
import app.ui.ChildAlbumsFragment;
import app.ui.CallbackLambda;
import app.ui.TaskContinuation;
import app.ui.TransitionFragment;
import app.ui3.Analytics;
import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.vault.NearbyShareCoroutine;
import app.vault.VaultBloc;
import app.vault2.UserSession;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;

import com.dropbox.core.oauth.DbxCredential;

import kotlin.Unit;

import clients.CloudClient;

import vault2.CloudItem;

import cn.evnemex.pv.pvbloc.FullSpaceException;

import com.dropbox.core.json.JsonReadException;
import com.fasterxml.jackson.core.JsonParseException;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import dispatching.UiDispatcherHolder;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import com.fasterxml.jackson.core.JsonParser;

import logging.AppLogger;

import logging.Logger2;

import app.album5.ImageDecoder;

import collection.adapter.GridIndexPath;
import com.dropbox.core.DbxRequestConfig;

import kotlin.ResultKt;

import com.dropbox.core.v2.users.DbxUserUsersRequests;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;


import kotlinx.coroutines.sync.Semaphore;

import tasks.AsyncTaskRunner;

public final class AssetImportCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Selects the body that create and invokeSuspend run. Values 0 to 5 have their own cases, and
     * any other value takes the default duplicate-check body.
     */
    public final int kind;
    /**
     * Not final because the kind 4 copy made in create overwrites it with the coroutine scope.
     */
    public Object subject;
    /**
     * Not final because the kind 5 copy made in create overwrites it with the coroutine scope.
     */
    public Object source;
    public final Object context;
    public final Object payload;
    public final Object helper;

    /**
     * General constructor, used by create for kinds 0, 2, 3 and the default kind. Arguments fill
     * subject, source, context, payload and helper in that order.
     */
    public AssetImportCoroutine(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Continuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.subject = obj;
        this.source = obj2;
        this.context = obj3;
        this.payload = obj4;
        this.helper = obj5;
    }

    /**
     * Kind 1 constructor. The ArrayList goes to payload and the List to source, the reverse of
     * argument order, and case 1 of invokeSuspend reads them back from those slots.
     */
    public AssetImportCoroutine(AlertViewController alertViewController, ArrayList arrayList, List list, AlbumRenraLixController albumRenraLixController, DeferredActionRunner deferredActionRunner, Continuation continuation) {
        super(2, continuation);
        this.kind = 1;
        this.subject = alertViewController;
        this.payload = arrayList;
        this.source = list;
        this.context = albumRenraLixController;
        this.helper = deferredActionRunner;
    }

    /**
     * Kind 5 constructor. source stays null here until create puts the scope there.
     */
    public AssetImportCoroutine(File file, VaultAlbum vaultAlbum, AlertViewController alertViewController, CameraHelper cameraHelper, Continuation continuation) {
        super(2, continuation);
        this.kind = 5;
        this.context = file;
        this.payload = vaultAlbum;
        this.subject = alertViewController;
        this.helper = cameraHelper;
    }

    /**
     * Kind 4 constructor. subject stays null here until create puts the scope there.
     */
    public AssetImportCoroutine(DropboxCloudService dropboxCloudService, UserSession userSession, Function5 loginCallback, TransitionFragment transitionFragment, Continuation continuation) {
        super(2, continuation);
        this.kind = 4;
        this.source = dropboxCloudService;
        this.context = userSession;
        this.payload = loginCallback;
        this.helper = transitionFragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Every branch does the same thing: make a fresh copy bound to the continuation obj2 with
        // scope obj, then run its body with Unit as the resumed value.
        switch (this.kind) {
            case 0:
                return ((AssetImportCoroutine) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((AssetImportCoroutine) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((AssetImportCoroutine) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((AssetImportCoroutine) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
            case 4:
                return ((AssetImportCoroutine) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
            case 5:
                return ((AssetImportCoroutine) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((AssetImportCoroutine) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
        }
    }

    /** SuspendLambda's create(value, completion): the coroutine machinery copies the block through it. */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Swaps the argument order to match the overload below.
        return create(completion, value);
    }

    /**
     * Each case casts the slots back to the types its constructor expects, so a slot holding
     * another type fails here with ClassCastException before any body runs.
     */
    public final Continuation create(Continuation continuation, Object obj) {
        switch (this.kind) {
            case 0:
                // Kind 0 keeps a SelectionModel in payload, while kind 1 keeps an ArrayList there.
                return new AssetImportCoroutine((AlertViewController) this.subject, (List) this.source, (AlbumRenraLixController) this.context, (SelectionModel) this.payload, (DeferredActionRunner) this.helper, continuation, 0);
            case 1:
                return new AssetImportCoroutine((AlertViewController) this.subject, (ArrayList) this.payload, (List) this.source, (AlbumRenraLixController) this.context, (DeferredActionRunner) this.helper, continuation);
            case 2:
                // Kind 2 slots: decoders in subject, target album in source, result list in
                // context, progress callback in payload, final callback in helper.
                return new AssetImportCoroutine((ImageDecoder[]) this.subject, (VaultAlbum) this.source, (ArrayList) this.context, (CallbackLambda) this.payload, (CallbackLambda) this.helper, continuation, 2);
            case 3:
                return new AssetImportCoroutine((AlertViewController) this.subject, (IndexedState) this.source, (String) this.context, (CloudItem) this.payload, (SettingsViewController) this.helper, continuation, 3);
            case 4:
                AssetImportCoroutine assetImportCoroutine = new AssetImportCoroutine((DropboxCloudService) this.source, (UserSession) this.context, (Function5) this.payload, (TransitionFragment) this.helper, continuation);
                // The scope passed in as obj is saved so the kind 4 body can read it from subject.
                assetImportCoroutine.subject = obj;
                return assetImportCoroutine;
            case 5:
                AssetImportCoroutine assetImportCoroutine2 = new AssetImportCoroutine((File) this.context, (VaultAlbum) this.payload, (AlertViewController) this.subject, (CameraHelper) this.helper, continuation);
                // The scope passed in as obj is saved so the kind 5 body can read it from source.
                assetImportCoroutine2.source = obj;
                return assetImportCoroutine2;
            default:
                return new AssetImportCoroutine((ArrayList) this.subject, (IntRef) this.source, (DuplicateRemoveSettingVc) this.context, (BooleanRef) this.payload, (Semaphore) this.helper, continuation, 6);
        }
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        // The slots are read into locals once, and each case below casts them by its own layout.
        Unit unit = Unit.INSTANCE;
        int i = 0;
        Object obj2 = this.helper;
        Object obj3 = this.payload;
        Object obj4 = this.context;
        Object obj5 = this.source;
        Object obj6 = this.subject;
        switch (this.kind) {
            case 0:
                // Rethrows if the block was resumed with a failure. invoke resumes with Unit, so
                // this check passes on that path.
                ResultKt.throwOnFailure(obj);
                AlertViewController alertViewController = (AlertViewController) obj6;
                List list = (List) obj5;
                AlbumRenraLixController albumRenraLixController = (AlbumRenraLixController) obj4;
                SelectionModel adCompletionCallback = (SelectionModel) obj3;
                // Kind 0: this dispatcher, built with mode 3 from the controller, selection model
                // and deferred runner, becomes the task runner's listener.
                ActionDispatcher actionDispatcher = new ActionDispatcher(albumRenraLixController, adCompletionCallback, (DeferredActionRunner) obj2, 3);
                // The runner gets a new pending list filled with the source list's items, an empty
                // handled set, a weak reference to the alert and the listener. start is called
                // only after every field is set. The WeakReference lets the alert be collected
                // even while the runner is still alive.
                AsyncTaskRunner asyncTaskRunner = new AsyncTaskRunner();
                ArrayList arrayList = new ArrayList();
                asyncTaskRunner.pendingItems = arrayList;
                asyncTaskRunner.handledItems = new HashSet();
                CommonUtilKt.addAllToList(arrayList, list);
                asyncTaskRunner.ownerRef = new WeakReference(alertViewController);
                asyncTaskRunner.listener = actionDispatcher;
                asyncTaskRunner.start();
                return unit;
            case 1:
                ResultKt.throwOnFailure(obj);
                AlertViewController alertViewController2 = (AlertViewController) obj6;
                ArrayList arrayList2 = (ArrayList) obj3;
                List list2 = (List) obj5;
                AlbumRenraLixController albumRenraLixController2 = (AlbumRenraLixController) obj4;
                DeferredActionRunner deferredActionRunner = (DeferredActionRunner) obj2;
                // Kind 1 works like kind 0, but the dispatcher uses mode 4 with the list,
                // controller and runner, and the pending items come from payload instead of
                // source.
                ActionDispatcher actionDispatcher2 = new ActionDispatcher(list2, albumRenraLixController2, deferredActionRunner, 4);
                AsyncTaskRunner asyncTaskRunner2 = new AsyncTaskRunner();
                ArrayList arrayList3 = new ArrayList();
                asyncTaskRunner2.pendingItems = arrayList3;
                asyncTaskRunner2.handledItems = new HashSet();
                CommonUtilKt.addAllToList(arrayList3, arrayList2);
                asyncTaskRunner2.ownerRef = new WeakReference(alertViewController2);
                asyncTaskRunner2.listener = actionDispatcher2;
                asyncTaskRunner2.start();
                return unit;
            case 2:
                // Kind 2: context holds the list that collects each decoder imported without
                // error. The same list is handed to the final SuspendWork.
                ArrayList arrayList4 = (ArrayList) obj4;
                ResultKt.throwOnFailure(obj);
                ImageDecoder[] imageDecoderArr = (ImageDecoder[]) obj6;
                // This launch on a new main scope does not wait, so the import loop below starts
                // without waiting for it to finish.
                BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new AlbumListTask((CallbackLambda) obj3, imageDecoderArr, null, 7));
                // ObjectRef holders let the loop record a full-space error and the latest other
                // failure, and pass both to the final launch.
                ObjectRef fullSpaceError = new ObjectRef();
                ObjectRef lastError = new ObjectRef();
                int length = imageDecoderArr.length;
                // Assets are imported one at a time. For example, with three decoders where only
                // the second throws a non-disk error, the list ends with the first and third,
                // lastError holds the second's throwable, and fullSpaceError stays null.
                while (i < length) {
                    ImageDecoder imageDecoder = imageDecoderArr[i];
                    try {
                        VaultBloc vaultBloc = VaultBloc.INSTANCE;
                        VaultBloc.importSysAsset(imageDecoder, (VaultAlbum) obj5);
                        arrayList4.add(imageDecoder);
                    } catch (Throwable th) {
                        // Only an IOException with a non-null message is checked for ENOSPC. Any
                        // other failure falls through to lastError, and the loop goes on.
                        th.printStackTrace();
                        if ((th instanceof IOException) && th.getMessage() != null) {
                            String message = th.getMessage();
                            Intrinsics.checkNotNull(message);
                            // a full disk stops the import of the remaining assets
                            if (StringsKt.contains(message, "ENOSPC", false)) {
                                // break skips both lastError and the progress launch for this
                                // index, so the final callback sees the full-space error and
                                // whatever lastError held before.
                                fullSpaceError.element = new FullSpaceException(th);
                                break;
                            }
                        }
                        // Overwritten on each later failure, so only the last non-disk failure is
                        // kept.
                        lastError.element = th;
                    }
                    // A progress launch with index i follows every attempt, whether it succeeded
                    // or not, unless the loop broke on ENOSPC.
                    BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new NearbyShareCoroutine((CallbackLambda) obj3, i, imageDecoderArr, null, 1));
                    i++;
                }
                // The final launch runs once after the loop, whether it ended normally or by
                // break.
                BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SuspendWork(lastError, arrayList4, fullSpaceError, (CallbackLambda) obj2, null));
                return unit;
            case 3:
                ResultKt.throwOnFailure(obj);
                // Kind 3: the alert is dismissed with true, and ChildAlbumsFragment, built with
                // mode 3 from the index state, string, cloud item and settings controller, is
                // passed as the third argument to dismiss.
                TransitionFragment transitionFragment = (AlertViewController) obj6;
                IndexedState indexedState = (IndexedState) obj5;
                String str = (String) obj4;
                CloudItem cloudItem = (CloudItem) obj3;
                SettingsViewController settingsViewController = (SettingsViewController) obj2;
                ChildAlbumsFragment backgroundTask = new ChildAlbumsFragment(indexedState, str, cloudItem, settingsViewController, 3);
                boolean z = TransitionFragment.transitionRunning;
                transitionFragment.dismiss(true, null, backgroundTask);
                return unit;
            case 4:
                Function5 loginCallback = (Function5) obj3;
                DropboxCloudService dropboxCloudService = (DropboxCloudService) obj5;
                // The service's redirectScheme is used as the client identifier for each
                // DbxRequestConfig built below.
                String str2 = dropboxCloudService.redirectScheme;
                CoroutineScope coroutineScope = (CoroutineScope) this.subject;
                ResultKt.throwOnFailure(obj);
                UserSession userSession = (UserSession) obj4;
                DbxCredential storedCredential = null;
                try {
                    com.dropbox.core.json.JsonReader credentialReader = DbxCredential.Reader;
                    // The session token is read as a serialized DbxCredential using a Jackson
                    // parser, and the parser is closed in finally even when readFully throws.
                    String token = userSession.token;
                    Object parsed;
                    try {
                        if (false) {
                            throw (JsonParseException) null;
                        }
                        JsonParser parser = new com.fasterxml.jackson.core.JsonFactory().createParser(token);
                        try {
                            parsed = credentialReader.readFully(parser);
                        } finally {
                            parser.close();
                        }
                    } catch (JsonParseException e) {
                        // A Jackson parse error becomes a JsonReadException, and an IOException is
                        // wrapped in an AssertionError. The outer catch takes both, so
                        // storedCredential stays null.
                        throw JsonReadException.fromJackson(e);
                    } catch (IOException e2) {
                        throw new AssertionError("IOException reading from String", e2);
                    }
                    storedCredential = (DbxCredential) parsed;
                } catch (Throwable unused) {
                    // an unreadable stored credential is treated as missing
                }
                CloudClient cloudClient;
                // There are three outcomes. No credential gives a null client. A credential that
                // is not about to expire is stored on the service as a JSON object and used for a
                // client. A credential about to expire is refreshed first, and any failure during
                // the refresh leaves the client null.
                if (storedCredential != null) {
                    if (!storedCredential.aboutToExpire()) {
                        try { // org.json's JSONException is checked in Java
                            dropboxCloudService.credential = new org.json.JSONObject(DbxCredential.Writer.writeToString(storedCredential));
                        } catch (org.json.JSONException unreadable) {
                            // If the JSON conversion fails, the service's credential is cleared,
                            // but a client is still built from the parsed credential.
                            dropboxCloudService.credential = null;
                        }
                        cloudClient = new CloudClient(new DbxRequestConfig(str2), storedCredential);
                    } else {
                        try {
                            // Refreshing needs its own request config with the same client
                            // identifier. The credential is stored on the service only after the
                            // refresh succeeds.
                            storedCredential.refresh(new DbxRequestConfig(str2));
                            dropboxCloudService.credential = new org.json.JSONObject(DbxCredential.Writer.writeToString(storedCredential));
                            cloudClient = new CloudClient(new DbxRequestConfig(str2), storedCredential);
                        } catch (Throwable unused2) {
                            cloudClient = null;
                        }
                    }
                } else {
                    cloudClient = null;
                }
                if (cloudClient != null) {
                    // This line is reached only when a client was built, which means
                    // storedCredential is non-null at the writeToString call below.
                    dropboxCloudService.cachedClient = cloudClient;
                    // The second argument false writes the credential as compact, unindented JSON.
                    String credentialJson = DbxCredential.Writer.writeToString(storedCredential, false);
                    try {
                        // The account lookup runs on this coroutine. On success, the callback gets
                        // the account and the credential JSON through mode 22. Any throwable goes
                        // to the callback through ErrorNotifyContinuation instead.
                        FullAccount accountInfo = dropboxCloudService.getClient().users().getCurrentAccount();
                        BlockingDispatcher.launchSelectionCoroutine(new BlockingDispatcher(), new TaskContinuation(loginCallback, accountInfo, credentialJson, null, 22));
                    } catch (Throwable th3) {
                        BlockingDispatcher.launchSelectionCoroutine(new BlockingDispatcher(), new ErrorNotifyContinuation(loginCallback, th3, null, 2));
                    }
                } else {
                    // With no usable client, mode 23 receives the service, the transition fragment
                    // and the callback in place of account data.
                    BlockingDispatcher.launchSelectionCoroutine(new BlockingDispatcher(), new TaskContinuation(dropboxCloudService, (TransitionFragment) obj2, loginCallback, null, 23));
                }
                return unit;
            case 5:
                // Kind 5: source holds the scope that create stored.
                CoroutineScope coroutineScope2 = (CoroutineScope) obj5;
                ResultKt.throwOnFailure(obj);
                Logger2 logger2 = Analytics.eventSink;
                File file = (File) obj4;
                // The file's existence and path are written to two log sinks before creation, so a
                // later failure can be compared against this state.
                CommonUtilKt.logToCrashlytics("createAssetFromCameraFile2 createAssetFromFile file exist " + file.exists() + " " + file.getAbsolutePath());
                CommonUtilKt.logDebug("CameraHelper", "createAssetFromCameraFile2 createAssetFromFile file exist " + file.exists() + " " + file.getAbsolutePath());
                AppLogger.forTag("AlbumListFragment").current().log(3, "createAssetFromCameraFile, before createAssetFromFile");
                // created becomes true only after createAsset returns. If createAsset throws, the
                // file state and the throwable are logged and then rethrown, so the follow-up
                // launch below is never reached.
                BooleanRef created = new BooleanRef();
                try {
                    // Only the file, the album and a new Date are supplied here. The other
                    // arguments are null, and the trailing integer is passed on unchanged.
                    VaultBloc.createAsset$default(VaultBloc.INSTANCE, file, (VaultAlbum) obj3, null, null, new Date(), null, null, null, null, null, null, null, null, null, null, null, 131052);
                    created.element = true;
                } catch (Throwable th2) {
                    Logger2 logger22 = Analytics.eventSink;
                    CommonUtilKt.logToCrashlytics("createAssetFromCameraFile2 createAssetFromFile Throwable file exist " + file.exists() + " " + file.getAbsolutePath() + " " + CommonUtilKt.describeThrowable(th2));
                    CommonUtilKt.logDebug("CameraHelper", "createAssetFromCameraFile2 createAssetFromFile Throwable file exist " + file.exists() + " " + file.getAbsolutePath() + " " + CommonUtilKt.describeThrowable(th2));
                    throw th2;
                }
                com.google.android.gms.internal.measurement.t_2.z(3, "AlbumListFragment", "createAssetFromCameraFile, after createAssetFromFile");
                kotlinx.coroutines.CoroutineDispatcher backgroundDispatcher = kotlinx.coroutines.Dispatchers.getDefault();
                // The follow-up runs in the passed scope on UiDispatcherHolder's dispatcher,
                // carrying the created flag, the alert and the camera helper in mode 27.
                BuildersKt.launch(coroutineScope2, UiDispatcherHolder.dispatcher, kotlinx.coroutines.CoroutineStart.DEFAULT, new TaskContinuation(created, (AlertViewController) obj6, (CameraHelper) obj2, null, 27));
                return unit;
            default:
                // Default kind: checks the one index path at the shared position against
                // groupedAssets. Each run handles a single entry and updates the position before
                // releasing the semaphore.
                ResultKt.throwOnFailure(obj);
                ArrayList arrayList5 = (ArrayList) obj6;
                IntRef position = (IntRef) obj5;
                // The position is shared across runs through IntRef. A removed entry leaves it
                // unchanged, because the decrement cancels the later increment, so the next entry
                // slides into the same index. For example, with list [a, b, c] at position 1,
                // removing b gives [a, c] with the position still 1, now at c.
                GridIndexPath gridIndexPath = (GridIndexPath) arrayList5.get(position.element);
                int i2 = gridIndexPath.section;
                int i3 = gridIndexPath.row;
                DuplicateRemoveSettingVc duplicateRemoveSettingVc = (DuplicateRemoveSettingVc) obj4;
                ArrayList arrayList6 = duplicateRemoveSettingVc.groupedAssets;
                // A section or row out of range removes the entry without setting the flag. An
                // entry in range is removed only if its asset's album is non-null and
                // hasVisibleAncestor returns true.
                if (i2 < CommonUtilKt.sizeOfList(arrayList6)) {
                    Object obj7 = arrayList6.get(i2);
                    Intrinsics.checkNotNullExpressionValue(obj7, "get(...)");
                    if (i3 < ((List) obj7).size()) {
                        Object obj8 = ((ArrayList) arrayList6.get(i2)).get(i3);
                        Intrinsics.checkNotNullExpressionValue(obj8, "get(...)");
                        VaultAlbum album = ((VaultAsset) obj8).getAlbum();
                        if (album != null ? album.hasVisibleAncestor() : false) {
                            // Only this removal sets the BooleanRef in payload to true. Removals
                            // of out-of-range entries leave it as it was.
                            arrayList5.remove(position.element);
                            ((BooleanRef) obj3).element = true;
                            position.element--;
                        }
                    } else {
                        arrayList5.remove(position.element);
                        position.element--;
                    }
                } else {
                    arrayList5.remove(position.element);
                    position.element--;
                }
                // The semaphore is released only after the position has been updated.
                position.element++;
                ((Semaphore) ((Semaphore) obj2)).release();
                return unit;
        }
    }
}
