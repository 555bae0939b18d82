/*
 * Single-argument callback whose integer kind selects one of several unrelated jobs. Each job
 * reads up to four captured objects from arg1 to arg4, plus the argument passed to invoke. Some
 * kinds lay out a view through a ConstraintMaker, and others start cloud uploads, parse a feedback
 * token response, launch a purchase flow or present chains of fragments. The constructors differ
 * only in which field each parameter lands in, so the casts a kind applies to arg1 to arg4 must
 * match the constructor that built it.
 */
package alert2;

import android.app.Activity;
import android.view.View;

import app.albumlist.AlbumListFragment;
import app.billing.BillingManager;
import app.billing.MembershipProduct;
import app.jobs.RestorePurchasesFragment;
import app.settings.SettingsViewController;
import app.ads.AdLoader;
import app.album2.PendingCallbackRunner;
import app.cloud.callbacks.IndexedState;
import app.cloud.drive.BillingFlowCoroutine;
import app.cloud.drive.BoxCloudService;
import app.cloud.drive.CloudDriveService;
import app.cloud.drive.CloudResponseHandler2;
import app.cloud.ui.CloudItemListFragment;
import app.cloud.ui.CloudTransferFragment;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.Charsets;
import app.ui.ChildAlbumsFragment;
import app.ui.CallbackWrapper;
import app.ui.ConstraintMaker;
import app.ui.ObjectHolder;
import app.ui.TransitionFragment;
import app.ui.ViewConstraint;
import app.ui.menu.TaskRunnerCoroutine;
import app.ui2.ActionSheetFragment;
import app.ui2.ViewHolderRecord;
import app.ui3.ActionButton;
import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.ConstraintBlock;
import app.ui3.EventSink;
import app.ui3.FontStateFlow;
import app.ui3.HttpClient;
import app.ui3.HttpMethod;
import app.ui3.HttpResult;
import app.ui3.JsonRequestBody;
import app.ui3.JsonValue;
import app.ui3.MessageException;
import app.ui3.ThumbnailUtils;
import app.ui3.TimeoutDefaults;
import app.vault2.VaultAlbum;

import alert.StyleBinding;

import cn.evnemex.pv.utilities.UIButton;
import cn.evnemex.pv.utilities.UIView;

import cloud.rallalin.Cloud3rdUploadTaskSession;

import app.util.MathUtils;

import okhttp3.OkHttpClient;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.photo.util.AppFlags;

import vault2.CloudItem;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.ObjectRef;

import app.payload.MiscUtils;

import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Job;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.collections.MapsKt;

import java.util.List;
import java.util.Map;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DispatchLambda implements Function1 {

    /**
     * Selects the branch in invoke; a value without its own case, such as 4, runs the default
     * branch.
     */
    public final int kind;
    /**
     * arg1 to arg4 are typed only by the casts in the chosen branch, so a mismatch fails with
     * ClassCastException when invoke runs.
     */
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;

    public DispatchLambda(Object o, Object o2, Object o3, Object o4, int i) {
        this.kind = i;
        this.arg1 = o;
        this.arg2 = o2;
        this.arg3 = o3;
        this.arg4 = o4;
    }

    @Override
    public final Object invoke(Object p0) {
        Unit unit = Unit.INSTANCE;

        switch (kind) {
            // Lays out the alert icon. With the flag set, the left margin is 0; otherwise it comes
            // from the Number in arg2. The right margin always comes from arg3, and the top
            // follows the parent, offset by the controller's iconTopMargin.
            case 0: {
                BooleanRef booleanRef = (BooleanRef) arg1;
                ObjectRef objectRef = (ObjectRef) arg2;
                ObjectRef objectRef2 = (ObjectRef) arg3;
                AlertViewController alertViewController = (AlertViewController) arg4;
                ConstraintMaker make = (ConstraintMaker) p0;

                int i2 = AlertViewController.defaultValue;
                Intrinsics.checkNotNullParameter(make, "make");

                ViewConstraint leftConstraint = make.leftConstraint;
                if (booleanRef.element) {
                    leftConstraint.setMargin(0);
                } else {
                    // The ref holds an Object, so it is cast to Number and converted to float; a
                    // null or non-number value throws here.
                    leftConstraint.setMargin(((Number) objectRef.element).floatValue());
                }

                ViewConstraint rightConstraint = make.rightConstraint;
                rightConstraint.setMargin(((Number) objectRef2.element).floatValue());

                make.topConstraint.connectSideToParent().offset(alertViewController.iconTopMargin);

                make.centerConstraint.alignToParent();
                break;
            }
            // Forwards the failed load to AdLoader.onLoadFailed, with the incoming String as the
            // last argument.
            case 1: {
                AdLoader.onLoadFailed((String) arg1, (String) arg2, (AdLoader) arg3, (Function1) arg4, (String) p0);
                break;
            }
            // Opens one CloudItemListFragment per folder, in list order. The first is presented
            // from the settings controller with its nav bar hidden, and each later one is pushed
            // onto the one opened before it. An empty list opens nothing.
            case 2: {
                List folders = (List) arg1;
                IndexedState cloudProvider = (IndexedState) arg2;
                String userLogin = (String) arg3;
                SettingsViewController settingsViewController = (SettingsViewController) arg4;
                StyleBinding theme = (StyleBinding) p0;

                TransitionFragment lastPresented = null;
                for (CloudItem folder : (Iterable<CloudItem>) folders) {
                    CloudItemListFragment fragment = new CloudItemListFragment();
                    fragment.cloudDriveType = cloudProvider;
                    // Throws if the captured login is null, before the fragment for that folder is
                    // shown.
                    Intrinsics.checkNotNullParameter(userLogin, "<set-?>");
                    fragment.userLogin = userLogin;
                    fragment.selectedItem = folder;
                    if (lastPresented == null) {
                        fragment.initialNavBarVisible = false;
                        TransitionFragment.presentFragment(settingsViewController, fragment, null, null, null, 62);
                    } else {
                        boolean done2 = false;
                        lastPresented.pushFragment(fragment, done2);
                    }
                    // Tracks the newest fragment, so the next folder is pushed on top of it rather
                    // than on the first one.
                    lastPresented = fragment;
                }
                break;
            }
            // Starts an upload task only when the incoming list has at least one entry, so a null
            // or empty list does nothing. The task runs on the sync dispatcher, with the config
            // derived from the IndexedState.
            case 3: {
                IndexedState indexedState = (IndexedState) arg1;
                String localPath = (String) arg2;
                String remoteId = (String) arg3;
                SettingsViewController settingsViewController = (SettingsViewController) arg4;
                List list = (List) p0;
                if (list != null && list.size() > 0) {
                    HttpClient httpClient = CloudDriveService.client;
                    CloudDriveService config = MiscUtils.toConfig(indexedState);
                    FontStateFlow.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, new TaskRunnerCoroutine(list, config, localPath, indexedState, remoteId, settingsViewController, null));
                }
                break;
            }
            // Sends an authorised request naming the file by its local path and its parent folder.
            // The response is then routed to a CloudResponseHandler2 bound to the emitter, the
            // uploader and the parent item.
            case 5: {
                ObjectRef parentItem = (ObjectRef) arg2;
                CloudItem objectRef = (CloudItem) arg1;
                String localPath = (String) arg3;
                BoxCloudService uploader = (BoxCloudService) arg4;
                EventSink emitter = (EventSink) p0;
                String str = "Authorization";
                Intrinsics.checkNotNullParameter(emitter, "continuation");

                String name = "Bearer ";
                // The header value is Bearer followed by the token held in the arg2 ref; a null
                // token is concatenated as the text null.
                Map headers = com.google.android.gms.internal.measurement.t_2.m(str, name + parentItem.element);

                // A null parent item, or one whose id is null, falls back to the id string 0.
                String parentId = (objectRef != null ? objectRef.id : null);
                if (parentId == null) {
                    parentId = "0";
                }

                String name2 = "name";
                String id = "id";
                // The attributes pair localPath with name and the parent id with parent.
                Map attrs = MapsKt.mapOf(new Pair(name2, localPath), new Pair("parent", com.google.android.gms.internal.measurement.t_2.m(id, parentId)));

                OkHttpClient httpClient = TimeoutDefaults.defaults;
                ObjectHolder call = ThumbnailUtils.buildRequest("https://api.box.com/2.0/files/content", HttpMethod.options, attrs, JsonRequestBody.INSTANCE, headers);

                CloudResponseHandler2 handler = new CloudResponseHandler2(emitter, uploader, objectRef, 1);
                call.subscribe(null, new CallbackWrapper(handler, 1));
                break;
            }
            // Lays out the transfer list area. When the session is a Cloud3rdUploadTaskSession,
            // its top connects to the content area's top; otherwise it connects to the safe area
            // guide. Its bottom connects to the action button's bottom, offset by minus 9 dp, and
            // both sides connect to the parent.
            case 6: {
                CloudTransferFragment fragment = (CloudTransferFragment) arg1;
                UIView contentArea = (UIView) arg2;
                ViewHolderRecord vh = (ViewHolderRecord) arg3;
                ActionButton actionButton = (ActionButton) arg4;
                ConstraintMaker make = (ConstraintMaker) p0;

                Intrinsics.checkNotNullParameter(make, "make");

                ViewConstraint topConstraint = make.topConstraint;
                if (fragment.session instanceof Cloud3rdUploadTaskSession) {
                    topConstraint.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(contentArea).top);
                } else {
                    topConstraint.connectSideTo(vh.getSafeAreaLayoutGuide());
                }

                ViewConstraint bottomConstraint = make.bottomConstraint;
                ViewConstraint bottomAnchor = (ViewConstraint) com.bumptech.glide.d_2.x(actionButton).bottom;
                bottomConstraint.connectSides(bottomAnchor).offset(-MathUtils.dpToPx(9));

                ViewConstraint startConstraint = make.startConstraint;
                startConstraint.connectSideToParent();

                ViewConstraint endConstraint = make.endConstraint;
                endConstraint.connectSideToParent();
                break;
            }
            // Places an action sheet button 38 dp tall, with its start offset by 17 dp and its end
            // by minus 17 dp. With no view in the arg2 ref, the button is recorded as the footer
            // and its bottom is pinned to the parent, offset by minus 10 dp; otherwise its bottom
            // sits on that view's top. The top is pinned 10 dp from the parent's top only when the
            // IntRef count is 0.
            case 7: {
                ObjectRef fontDrawable = (ObjectRef) arg2;
                ActionSheetFragment actionSheetFragment = (ActionSheetFragment) arg1;
                UIButton uIButton = (UIButton) arg3;
                IntRef intHolder = (IntRef) arg4;
                ConstraintMaker maker = (ConstraintMaker) p0;

                int i2 = ActionSheetFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(maker, "maker");

                ViewConstraint bottomConstraint2 = maker.bottomConstraint;
                if (fontDrawable.element == null) {
                    actionSheetFragment.footerButton = uIButton;
                    bottomConstraint2.connectSideToParent().offset(-MathUtils.dpToPx(10));
                } else {
                    ViewConstraint bottomAnchor = (ViewConstraint) com.bumptech.glide.d_2.x((View) fontDrawable.element).top;
                    bottomConstraint2.connectSides(bottomAnchor).offset(MathUtils.dpToPx(0));
                }

                maker.height.setMargin(MathUtils.dpToPx(38));
                maker.width.setMargin(0);

                maker.startConstraint.connectSideToParent().offset(MathUtils.dpToPx(17));
                maker.endConstraint.connectSideToParent().offset(-MathUtils.dpToPx(17));

                if (intHolder.element == 0) {
                    maker.topConstraint.connectSideToParent().offset(MathUtils.dpToPx(10));
                }
                break;
            }
            // Handles the feedback token response. A transport error, an errorMessage field, an
            // unparsable body or a missing body each put an error in the error ref. A result of ok
            // stores sasToken in the token ref. The emitter is signalled with null after every
            // outcome, including failures.
            case 8: {
                ObjectRef errorRef = (ObjectRef) arg2;
                EventSink emitter = (EventSink) arg1;
                String baseUrl = (String) arg4;
                ObjectRef tokenRef = (ObjectRef) arg3;
                HttpResult result = (HttpResult) p0;

                Intrinsics.checkNotNullParameter(result, "response");
                Throwable err = result.error;
                if (err != null) {
                    errorRef.element = err;
                    String tag = "PVFeedback";
                    StringBuilder msg = (new StringBuilder("feedbackSas error ")).append(CommonUtilKt.describeThrowable(err));

                    CommonUtilKt.logDebug(tag, msg.toString());

                    // Only the transport-error path refreshes the server endpoint; parse failures
                    // and empty bodies do not.
                    CommonUtilKt.refreshServerEndpoint(true);
                } else {
                    byte[] data = result.body;
                    if (data != null) {
                        try {
                            JsonValue json = new JsonValue(data);

                            String errorMsg = json.getChild("errorMessage").toStringOrNull();
                            if (errorMsg != null) {
                                errorRef.element = new MessageException(errorMsg);
                            } else {
                                String status = json.getChild("result").toStringOrEmpty();
                                // Any result other than ok, with no errorMessage, sets neither
                                // ref, so the caller sees neither a token nor an error.
                                if (status.equals("ok")) {
                                    tokenRef.element = json.getChild("sasToken").toStringOrNull();
                                }
                            }
                        } catch (Throwable err2) {
                            // Catches any failure from parsing or field access. The body is
                            // decoded as UTF-8 for the log, falling back to an empty string, and
                            // the caught error becomes the result.
                            StringBuilder warnBuilder = new StringBuilder();
                            String jsonString = null;
                            try {
                                jsonString = new String(data, Charsets.UTF_8);
                            } catch (Throwable ignored) {
                                // keep null
                            }
                            if (jsonString == null) {
                                jsonString = "";
                            }

                            String msg = warnBuilder.append("uploadFeedback json crash url:").append(baseUrl).append(" jsonString:").append(jsonString).append(") erro:").append(CommonUtilKt.describeThrowable(err2)).toString();
                            CommonUtilKt.logDebug("PVFeedback", msg);
                            errorRef.element = err2;
                        }
                    } else {
                        CommonUtilKt.logDebug("PVFeedback", "uploadFeedback no response data");
                        errorRef.element = new MessageException("Invalid response");
                    }
                }

                emitter.emit(null);
                break;
            }
            // Starts the purchase flow only when the incoming Boolean is true. False does nothing,
            // and a null Boolean throws on unboxing.
            case 9: {
                BillingManager billingManager = (BillingManager) arg1;
                MembershipProduct membershipProduct = (MembershipProduct) arg2;
                Activity activity = (Activity) arg3;
                ConstraintBlock bsCtx = (ConstraintBlock) arg4;
                Boolean confirmed = (Boolean) p0;

                if (confirmed) {
                    BillingFlowCoroutine coroutine = new BillingFlowCoroutine(billingManager, membershipProduct, activity, bsCtx, null);

                    CoroutineStart startMode = CoroutineStart.DEFAULT;
                    EmptyCoroutineContext initialContext = EmptyCoroutineContext.INSTANCE;
                    CoroutineContext context = initialContext;
                    CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                    // The empty context has no interceptor, so the default dispatcher is added and
                    // the coroutine runs off the calling thread.
                    if (context != dispatcher && context.get(ContinuationInterceptor.Key) == null) {
                        context = context.plus(dispatcher);
                    }

                    startMode.getClass();
                    boolean isLazy = (startMode == CoroutineStart.LAZY);
                    Job coroutineObj;
                    // In both branches the job is created lazily, so the explicit start below is
                    // what begins it.
                    if (isLazy) {
                        coroutineObj = BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, context, CoroutineStart.LAZY, coroutine);
                    } else {
                        coroutineObj = BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, context, CoroutineStart.LAZY, coroutine);
                    }
                    coroutineObj.start();
                }
                break;
            }
            // Uses the clicked ButtonConfig only for its null check. It shows the login prompt on
            // the fragment's progress dialog, passing a ChildAlbumsFragment of kind 10 built from
            // the captured refs and button.
            case 10: {
                RestorePurchasesFragment restorePurchasesFragment = (RestorePurchasesFragment) arg3;
                BooleanRef what = (BooleanRef) arg1;
                ButtonConfig allow = (ButtonConfig) arg4;
                ObjectRef note = (ObjectRef) arg2;
                ButtonConfig it = (ButtonConfig) p0;

                int i2 = RestorePurchasesFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(it, "it");
                ChildAlbumsFragment backgroundTask = new ChildAlbumsFragment(restorePurchasesFragment, what, allow, note, 10);
                AlertViewController alertViewController = restorePurchasesFragment.progressDialog;
                // The progress dialog must already exist; a null dialog throws here, before any
                // prompt is shown.
                Intrinsics.checkNotNull(alertViewController);
                restorePurchasesFragment.showLoginPrompt(null, null, backgroundTask, alertViewController);
                break;
            }
            // Acts only when AppFlags.isPremiumUnlocked is true. It then decrements the shared
            // counter in arg1 and launches a PendingCallbackRunner of kind 2 for the two albums on
            // the sync dispatcher.
            case 11: {
                IntRef intHolder = (IntRef) arg1;
                ObjectRef targetAlbum = (ObjectRef) arg2;
                VaultAlbum sourceAlbum = (VaultAlbum) arg3;
                VaultAlbum item = (VaultAlbum) arg4;

                if (AppFlags.isPremiumUnlocked()) {
                    int before = intHolder.element;
                    intHolder.element = before - 1;
                    FontStateFlow.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, new PendingCallbackRunner(targetAlbum, sourceAlbum, item, null, 2));
                }
                break;
            }
            // Runs the first entry of messages as a zero-argument callback. It then hands
            // confirmMessages the tail of actions first and the tail of messages second. Both
            // lists must be non-empty, or get(0) or subList(1, size) throws
            // IndexOutOfBoundsException.
            default: {
                List messages = (List) arg1;
                AlbumListFragment albumListFragment = (AlbumListFragment) arg2;
                List actions = (List) arg3;
                Function1 callback = (Function1) arg4;

                CommonUtilKt.logDebug("AlbumListFragment", "showCommonNotify dismiss");
                Function0 firstAction = (Function0) messages.get(0);
                firstAction.invoke();

                List shiftedMessages = actions.subList(1, actions.size());
                List shiftedCallbacks = messages.subList(1, messages.size());
                albumListFragment.confirmMessages(shiftedMessages, shiftedCallbacks, callback);
                break;
            }
        }
        return unit;
    }

    /**
     * Puts the ObjectRef in arg2 and the next three objects in arg1, arg3 and arg4, which matches
     * the casts in kinds 5 and 7.
     */
    public DispatchLambda(ObjectRef objectRef, Object o, Object o2, Object o3, int i) {
        this.kind = i;
        this.arg2 = objectRef;
        this.arg1 = o;
        this.arg3 = o2;
        this.arg4 = o3;
    }

    /**
     * Fixes kind 8 and places each argument where that branch reads it: the error ref in arg2, the
     * emitter in arg1, the token ref in arg3 and the base URL in arg4.
     */
    public DispatchLambda(ObjectRef objectRef, EventSink eventSink, String str, ObjectRef objectRef2) {
        this.kind = 8;
        this.arg2 = objectRef;
        this.arg1 = eventSink;
        this.arg4 = str;
        this.arg3 = objectRef2;
    }

    /**
     * Fixes kind 10 and stores the fragment in arg3, the flag in arg1, the button in arg4 and the
     * ref in arg2, to match that branch's casts.
     */
    public DispatchLambda(RestorePurchasesFragment restorePurchasesFragment, BooleanRef booleanRef, ButtonConfig buttonConfig, ObjectRef objectRef) {
        this.kind = 10;
        this.arg3 = restorePurchasesFragment;
        this.arg1 = booleanRef;
        this.arg4 = buttonConfig;
        this.arg2 = objectRef;

    }
}
