/*
 * Runs one of six coroutine bodies, chosen by opid, over up to six untyped captured values. The
 * bodies refresh an album panel, present a cloud transfer screen, save a cloud login, dismiss an
 * alert into a follow-up task, check whether a selected duplicate lies in a locked album, or pay
 * with Alipay and then bind the receipt on the server. invoke calls p, which goes through create
 * to build a fresh copy with the same captures, then r, which runs invokeSuspend on that copy with
 * Unit. No body suspends: each runs straight through and returns Unit, and any throwable leaves
 * through sneakyThrow.
 */
package renralix;

import app.brabetix.AlbumPasswordDialog;
import albumview.DuplicateRemoveSettingVc;
import app.brabetix.PasswordMode;
import app.billing.BillingManager;
import app.billing.MembershipProduct;
import app.cloud.CloudCompat;
import app.cloud.callbacks.IndexedState;
import app.cloud.ui.CloudAccountsFragment;
import app.cloud.ui.CloudTransferFragment;
import app.cloud2.CloudStatusUtility;
import app.settings.DeveloperTask;
import app.ui.ActionDispatcher;
import app.prefs.AppPrefs;
import app.ui.AsyncUtils;
import app.ui.DispatchTask;
import app.ui.TransitionFragment;
import app.ui.VaultTaskContinuation;
import app.ui2.ToolbarFragment;
import app.ui2.VaultAssetPageViewController;
import app.ui3.Analytics;
import app.ui3.AppScope;
import app.ui3.CommonUtilKt;
import app.ui3.ConstraintBlock;
import app.ui3.Localizer;
import app.ui3.ViewExtensions;
import app.vault.VaultBloc;
import app.vault2.UserSession;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;
import cloud.rallalin.Cloud3rdTaskSession2;
import collection.adapter.GridIndexPath;
import okhttp3.Request;
import logging.AppLogger;
import logging.Logger2;
import net.JsonMediaType;
import alert2.AlertViewController;
import app.util.StringUtils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.alipay.sdk.app.PayTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * opid fixes which body runs, and the meaning and type of each param slot depend on it; create
 * casts them back per opid.
 */
public final class PurchaseTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final int opid;
   public final Object param0;
   public final Object param1;
   public final Object param2;
   public final Object param3;
   public final Object param4;
   public final Object param5;

   public PurchaseTask(Object param0, Object param1, Object param2, Object param3, Object param4, Object param5, kotlin.coroutines.Continuation completion, int opid) {
      // Arity 2 matches Function2: a scope and a continuation.
      super(2, completion);
      this.opid = opid;
      this.param0 = param0;
      this.param1 = param1;
      this.param2 = param2;
      this.param3 = param3;
      this.param4 = param4;
      this.param5 = param5;
   }

   /**
    * Builds the locked-album check (opid 4). The arguments arrive in a different order from the
    * slots: the ObjectRef goes to param2 and the list to param3, and create passes them back in
    * the matching order.
    */
   public PurchaseTask(GridIndexPath indexPath, DuplicateRemoveSettingVc controller, ArrayList unlockedPaths, kotlinx.coroutines.sync.Semaphore completionSignal, TransitionFragment presenter, kotlin.jvm.internal.Ref.ObjectRef ref, kotlin.coroutines.Continuation completion) {
      super(2, completion);
      this.opid = 4;
      this.param0 = indexPath;
      this.param1 = controller;
      this.param3 = unlockedPaths;
      this.param4 = completionSignal;
      this.param5 = presenter;
      this.param2 = ref;
   }

   /**
    * All branches are the same: each builds a new instance with the given continuation and runs
    * its body at once with Unit.
    */
   @Override
   public final Object invoke(Object scope, Object completion) {
      int opid = this.opid;
      kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
      kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) completion;
      switch (opid) {
      case 0: {
         PurchaseTask task = (PurchaseTask) p(continuation, coroutineScope);
         kotlin.Unit unit = kotlin.Unit.INSTANCE;
         task.r(unit);
         return unit;
      }
      case 1: {
         PurchaseTask task = (PurchaseTask) p(continuation, coroutineScope);
         kotlin.Unit unit = kotlin.Unit.INSTANCE;
         task.r(unit);
         return unit;
      }
      case 2: {
         PurchaseTask task = (PurchaseTask) p(continuation, coroutineScope);
         kotlin.Unit unit = kotlin.Unit.INSTANCE;
         task.r(unit);
         return unit;
      }
      case 3: {
         PurchaseTask task = (PurchaseTask) p(continuation, coroutineScope);
         kotlin.Unit unit = kotlin.Unit.INSTANCE;
         task.r(unit);
         return unit;
      }
      case 4: {
         PurchaseTask task = (PurchaseTask) p(continuation, coroutineScope);
         kotlin.Unit unit = kotlin.Unit.INSTANCE;
         task.r(unit);
         return unit;
      }
      default: {
         PurchaseTask task = (PurchaseTask) p(continuation, coroutineScope);
         kotlin.Unit unit = kotlin.Unit.INSTANCE;
         task.r(unit);
         return unit;
      }
      }
   }

   /**
    * value is ignored; every opid rebuilds from this instance's captures, cast to the types that
    * opid's body expects.
    */
   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
      switch (opid) {
      case 0:
         return new PurchaseTask((AlbumRenraLixController) param0, (SelectionModel) param1, (kotlin.jvm.internal.Ref.ObjectRef) param2, (kotlin.jvm.internal.Ref.ObjectRef) param3, (kotlin.jvm.internal.Ref.ObjectRef) param4, (kotlin.jvm.functions.Function0) param5, completion, 0);
      case 1:
         return new PurchaseTask((Cloud3rdTaskSession2) param0, (IndexedState) param1, (String) param2, (String) param3, (TransitionFragment) param4, (app.actions.DismissAction) param5, completion, 1);
      case 2:
         return new PurchaseTask((CloudAccountsFragment) param0, (String) param1, (String) param2, (String) param3, (UserSession) param4, (String) param5, completion, 2);
      case 3:
         return new PurchaseTask((AlertViewController) param0, (VaultAsset) param1, (Uri) param2, (androidx.fragment.app.FragmentActivity) param3, (Context) param4, (VaultAssetPageViewController) param5,
               completion, 3);
      case 4:
         return new PurchaseTask((GridIndexPath) param0, (DuplicateRemoveSettingVc) param1, (ArrayList) param3, (kotlinx.coroutines.sync.Semaphore) param4, (TransitionFragment) param5, (kotlin.jvm.internal.Ref.ObjectRef) param2, completion);
      default:
         return new PurchaseTask((JSONObject) param0, (Activity) param1, (kotlin.jvm.internal.Ref.ObjectRef) param2, (ConstraintBlock) param3, (MembershipProduct) param4, (BillingManager) param5, completion, 5);
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      try {
         int opid = this.opid;
         Object param5 = this.param5;
         Object param4 = this.param4;
         Object param1 = this.param1;
         Object param0 = this.param0;
         Object param2 = this.param2;
         Object param3 = this.param3;
         kotlin.Unit unit = kotlin.Unit.INSTANCE;
         switch (opid) {
         case 0: {
            // throwOnFailure rethrows if the incoming result holds a failure, and each case calls
            // it before doing any work.
            kotlin.ResultKt.throwOnFailure(result);
            AlbumRenraLixController panelListener = (AlbumRenraLixController) param0;
            SelectionModel callback = (SelectionModel) param1;
            // Children are refreshed from the two captured lists before the node load starts.
            panelListener.refreshChildren(callback, (List) ((kotlin.jvm.internal.Ref.ObjectRef) param2).element, (List) ((kotlin.jvm.internal.Ref.ObjectRef) param3).element);
            Collection values = callback.thumbnails.values();
            ArrayList list = new ArrayList<>(values);
            Collection extra = (Collection) ((kotlin.jvm.internal.Ref.ObjectRef) param4).element;
            ArrayList extraList = new ArrayList<>(extra);
            // Drops the first element of the extra collection before merging, so it must hold at
            // least one; [a, b, c] contributes b and c after the thumbnail values.
            extraList.remove(0);
            list.addAll(extraList);
            panelListener.loadNodesRecursively(list, (kotlin.jvm.functions.Function0) param5);
            return unit;
         }
         case 1: {
            kotlin.ResultKt.throwOnFailure(result);
            Cloud3rdTaskSession2 session = (Cloud3rdTaskSession2) param0;
            IndexedState state = (IndexedState) param1;
            String name = (String) param2;
            String id = (String) param3;
            // A null id throws NullPointerException here, before the transfer screen is built.
            kotlin.jvm.internal.Intrinsics.checkNotNull(id);
            ToolbarFragment fragment = new CloudTransferFragment(session, state, name, id);
            // The transfer screen starts with its navigation bar hidden, and onDismiss is wrapped
            // in a DispatchTask that is passed to the presenter.
            fragment.initialNavBarVisible = false;
            TransitionFragment presenter = (TransitionFragment) param4;
            app.actions.DismissAction onDismiss = (app.actions.DismissAction) param5;
            TransitionFragment.presentFragment$default(presenter, fragment, null, null, new DispatchTask(12, onDismiss), 28);
            return unit;
         }
         case 2: {
            UserSession session = (UserSession) param4;
            String userName = (String) param2;
            String userId = (String) param3;
            String userLogin = (String) param1;
            kotlin.ResultKt.throwOnFailure(result);
            CloudAccountsFragment fragment = (CloudAccountsFragment) param0;
            ViewExtensions.setInvisible(fragment.getWaitingView(), true);
            // Nothing is saved unless a login was in progress; the flag is cleared first, so a
            // second run of this body for the same fragment skips the save.
            if (fragment.loggingIn) {
               fragment.logger.log("    ");
               fragment.loggingIn = false;
               // Each missing value is logged before the checks below, so the log shows every null
               // field even though the first failing checkNotNull throws NullPointerException and
               // stops the save.
               if (userLogin == null) {
                  CommonUtilKt.logDebug("CloudMainViewController", "cloudService.login userLogin is nil");
               }
               if (userName == null) {
                  CommonUtilKt.logDebug("CloudMainViewController", "cloudService.login userName is nil");
               }
               if (userId == null) {
                  CommonUtilKt.logDebug("CloudMainViewController", "cloudService.login userID is nil");
               }
               if (param5 == null) {
                  CommonUtilKt.logDebug("CloudMainViewController", "cloudService.login token is nil");
               }
               VaultBloc scope = AppScope.scope;
               short accountType = session.accountType;
               kotlin.jvm.internal.Intrinsics.checkNotNull(userLogin);
               kotlin.jvm.internal.Intrinsics.checkNotNull(userName);
               kotlin.jvm.internal.Intrinsics.checkNotNull(userId);
               String token = (String) param5;
               kotlin.jvm.internal.Intrinsics.checkNotNull(token);
               CloudCompat.saveCloudAccount(scope, accountType, userLogin, userName, userId, token);
               // The account is stored before the fragment is dismissed, and the dismissal carries
               // a VaultTaskContinuation holding the session and login.
               fragment.dismiss(true, null, new VaultTaskContinuation(15, fragment, session, userLogin, false));
            }
            return unit;
         }
         case 3: {
            kotlin.ResultKt.throwOnFailure(result);
            TransitionFragment presenter = (AlertViewController) param0;
            VaultAsset asset = (VaultAsset) param1;
            Uri uri = (Uri) param2;
            androidx.fragment.app.FragmentActivity activity = (androidx.fragment.app.FragmentActivity) param3;
            Context context = (Context) param4;
            VaultAssetPageViewController pageController = (VaultAssetPageViewController) param5;
            // The follow-up DeveloperTask is built here but passed to dismiss rather than run
            // directly.
            DeveloperTask task = new DeveloperTask(asset, uri, activity, context, pageController, 5);
            boolean transitionRunning = TransitionFragment.transitionRunning;
            presenter.dismiss(true, null, task);
            return unit;
         }
         case 4: {
            kotlinx.coroutines.sync.Semaphore completionSignal = (kotlinx.coroutines.sync.Semaphore) param4;
            kotlin.ResultKt.throwOnFailure(result);
            GridIndexPath indexPath = (GridIndexPath) param0;
            int section = indexPath.section;
            int sectionIndex = indexPath.section;
            int item = indexPath.item;
            DuplicateRemoveSettingVc controller = (DuplicateRemoveSettingVc) param1;
            ArrayList sections = controller.sections;
            // Section must be at most the last index and item must be below the row size; if
            // either check fails, the semaphore is released and nothing is recorded.
            if (section <= CommonUtilKt.lastIndex(sections)) {
               Object row = sections.get(sectionIndex);
               if (item < ((List) row).size()) {
                  Object element = ((ArrayList) sections.get(sectionIndex)).get(item);
                  // Prefer a locked parent album, otherwise the album itself if it is locked
                  VaultAlbum album = ((VaultAsset) element).getAlbum();
                  // Example: an unlocked album under a locked parent prompts for the parent, a
                  // locked album under an unlocked parent prompts for the album itself, and both
                  // unlocked means no prompt.
                  if (album != null) {
                     VaultAlbum parent = album.getParentAlbum();
                     if (parent != null && parent.isLocked()) {
                        album = parent;
                     } else if (!album.isLocked()) {
                        album = null;
                     }
                  } else {
                     album = null;
                  }
                  // With no locked album the path counts as unlocked and the waiter is released at
                  // once.
                  if (album == null) {
                     ((ArrayList) param3).add(indexPath);
                     completionSignal.release();
                     return unit;
                  }
                  PasswordMode checkPin = PasswordMode.checkPin;
                  String message = Localizer.localize("(Only check one locked album to do the function)");
                  TransitionFragment prompt = new AlbumPasswordDialog(checkPin, album, message);
                  kotlin.jvm.internal.Ref.ObjectRef ref = (kotlin.jvm.internal.Ref.ObjectRef) param2;
                  // This path returns without releasing the semaphore; the semaphore and the ref
                  // go to the ActionDispatcher stored on the controller before the dialog appears.
                  controller.dispatcher = new ActionDispatcher(controller, ref, completionSignal, 25);
                  prompt.presentFade((TransitionFragment) param5, null);
                  return unit;
               }
            }
            completionSignal.release();
            return unit;
         }
         default: {
            ConstraintBlock onResult = (ConstraintBlock) param3;
            kotlin.jvm.internal.Ref.ObjectRef tradeNoRef = (kotlin.jvm.internal.Ref.ObjectRef) param2;
            kotlin.ResultKt.throwOnFailure(result);
            JSONObject object = (JSONObject) param0;
            // Pay with Alipay, then bind the receipt on the server
            if (kotlin.jvm.internal.Intrinsics.areEqual(CommonUtilKt.getStringOrNull("result", object), "ok")) {
               String orderInfo = object.getString("data");
               JSONObject receipt = object.getJSONObject("receipt");
               // The SDK environment is chosen per receipt before payV2, so a debug receipt pays
               // against the sandbox.
               if (receipt.getBoolean("if_debug")) {
                  com.alipay.sdk.app.EnvUtils.setEnv(com.alipay.sdk.app.EnvUtils.EnvEnum.SANDBOX);
               } else {
                  com.alipay.sdk.app.EnvUtils.setEnv(com.alipay.sdk.app.EnvUtils.EnvEnum.ONLINE);
               }
               String productId = receipt.getString("product_id");
               kotlin.jvm.internal.Intrinsics.checkNotNull(productId);
               // Keeps the text after the last dot: a product_id of "app.pro.yearly" gives
               // "yearly".
               String product = (String) kotlin.collections.CollectionsKt.last(kotlin.text.StringsKt.split(productId, new String[]{"."}, false, 0));
               // price_paid is divided by 100 for the logged value, so 1299 is logged as 12.99.
               double value = receipt.getDouble("price_paid") / 100;
               Logger2 eventSink = Analytics.eventSink;
               kotlin.Pair productPair = new kotlin.Pair("product", product);
               Double boxedValue = new Double(value);
               CommonUtilKt.logEvent("alipay", kotlin.collections.MapsKt.mapOf(productPair, new kotlin.Pair("value", boxedValue)));
               Activity activity = (Activity) param1;
               Map<String, String> payResult = new PayTask(activity).payV2(orderInfo, true);
               BillingManager manager = BillingManager.INSTANCE;
               Object status = payResult.get("resultStatus");
               Object resultText = payResult.get("result");
               AppLogger.log("IapProductManager", "aliPayResult:" + status + resultText);
               // Any resultStatus other than "9000" logs the memo (or "unknown") and reports false
               // without contacting the server.
               if (!kotlin.jvm.internal.Intrinsics.areEqual(payResult.get("resultStatus"), "9000")) {
                  String memo = payResult.get("memo");
                  String error = memo == null ? "unknown" : memo;
                  CommonUtilKt.logEvent("alipay_fail", kotlin.collections.MapsKt.mapOf(new kotlin.Pair("product", product), new kotlin.Pair("error", error)));
                  onResult.invoke(Boolean.FALSE);
                  return unit;
               }
               kotlin.Pair successProductPair = new kotlin.Pair("product", product);
               Double successValue = new Double(value);
               CommonUtilKt.logEvent("alipay_success", kotlin.collections.MapsKt.mapOf(successProductPair, new kotlin.Pair("value", successValue)));
               String resultJson = payResult.get("result");
               // On success the result text is parsed as JSON, and out_trade_no is read from its
               // alipay_trade_app_pay_response object.
               JSONObject tradeResponse = new JSONObject(resultJson).getJSONObject("alipay_trade_app_pay_response");
               kotlin.jvm.internal.Intrinsics.checkNotNull(tradeResponse);
               tradeNoRef.element = CommonUtilKt.getStringOrNull("out_trade_no", tradeResponse);
            } else if (kotlin.jvm.internal.Intrinsics.areEqual(CommonUtilKt.getStringOrNull("result", object), "freeChange")) {
               JSONObject receipt = object.getJSONObject("receipt");
               tradeNoRef.element = String.valueOf(CommonUtilKt.getLongOrNull("id", receipt));
            }
            SharedPreferences prefs = AppPrefs.prefs;
            HashMap params = StringUtils.hashMapOf("jwt", AppPrefs.getJwtToken());
            // The action is "purchase" followed by the product's rawValue; out_trade_no is added
            // only when a trade number is known.
            params.put("action", "purchase" + ((MembershipProduct) param4).rawValue);
            Object tradeNo = tradeNoRef.element;
            if (tradeNo != null) {
               params.put("out_trade_no", tradeNo);
            }
            String body = new JSONObject(params).toString();
            okhttp3.MediaType mediaType = JsonMediaType.instance;
            okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(body, mediaType);
            Request request = AsyncUtils.buildRequest(AppPrefs.getServerEndpointPrefix().concat("bindAliPayReceipt/"), requestBody);
            okhttp3.Response response = null;
            // Any failure of the request is swallowed and shows up as a null response, which is
            // logged below.
            try {
               response = CommonUtilKt.executeRequest(((BillingManager) param5).context, request);
            } catch (Throwable ignored) {}
            if (response != null) {
               CloudStatusUtility.instance.refreshUserInfo();
               okhttp3.ResponseBody responseBody = response.body();
               if (responseBody != null) {
                  // Closing the body releases the connection; the content itself is not read.
                  responseBody.close();
               }
            } else {
               BillingManager manager = BillingManager.INSTANCE;
               AppLogger.log("IapProductManager", "Iap Purchase noresponse:");
            }
            CloudStatusUtility.instance.refreshUserInfo();
            // This path reports true whether or not the bind request got a response; only a failed
            // payment reports false.
            onResult.invoke(Boolean.TRUE);
            return unit;
         }
         }
      } catch (Throwable thrown) {
         // The throwable is rethrown unchanged, so checked exceptions such as JSONException reach
         // the coroutine's caller unwrapped.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // Erasure makes this cast do nothing at run time, so the throwable is thrown as is; the
      // method never returns, and its return type only lets callers write throw.
      throw (T) thrown;
   }

   // The coroutine's steps under the names its invoke uses.
   private kotlin.coroutines.Continuation p(kotlin.coroutines.Continuation completion, Object value) {
      // Forwards both arguments to create, swapped into create's order of value then completion.
      return create(value, completion);
   }

   private Object r(Object result) {
      // Runs the body directly on the calling thread with the given result.
      return invokeSuspend(result);
   }
}
