/*
 * Runs the delete-account flow behind an alert, with kind choosing the role. Kind 0 is the button
 * action: it switches the alert to a loading state and asks the server to delete the account,
 * passing a kind-1 instance into ResponseCallback. If no session token is stored, it reports
 * success right away without a request. Kind 1 takes the Boolean outcome. If it is called off the
 * main thread, it clears local cloud data on success and reposts itself to the main thread. On the
 * main thread it shows Done or Failed and passes 1000 to the alert's show call.
 */
package app.settings;

import alert2.AlertViewController;
import alert2.ButtonConfig;

import net.JsonMediaType;

import app.callbacks.ResponseCallback;

import app.cloud2.CloudStatusUtility;

import okhttp3.Request.Builder;

import okhttp3.Request;

import app.prefs.AppPrefs;

import app.ui.AsyncUtils;

import logging.AppLogger;
import app.ui3.Localizer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONObject;

import android.content.SharedPreferences;

import java.util.Map;

public final class AccountDeleter implements Function1, ResultCallback {
    /**
     * Picks the role in invoke: 0 starts the request from a button tap, and any other value
     * handles the Boolean outcome.
     */
    public final int kind;
    public final AlertViewController alert;
    public final DeleteAccountFragment fragment;

    /**
     * Kind 0 builds its kind-1 handler from this same alert and fragment, so the outcome updates
     * the alert that showed the loading state.
     */
    public AccountDeleter(AlertViewController alertViewController, DeleteAccountFragment deleteAccountFragment, int i) {
        this.kind = i;
        this.alert = alertViewController;
        this.fragment = deleteAccountFragment;
    }

    /** The result handler's answer (kind 1): the same as invoke(success). */
    @Override
    public final void deliver(boolean success) {
        invoke(success);
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        DeleteAccountFragment deleteAccountFragment = this.fragment;
        AlertViewController alertViewController = this.alert;
        switch (i) {
            case 0:
                // Only kind 0 expects a ButtonConfig; any other argument type fails here with
                // ClassCastException.
                ButtonConfig buttonConfig = (ButtonConfig) obj;
                int i2 = DeleteAccountFragment.INITIAL_SECTION;
                Intrinsics.checkNotNullParameter(buttonConfig, "action");
                // Image, subtitle, actions and body are cleared around the new title, so only the
                // loading indicator and "Deleting ..." remain, with no action left to start a
                // second request.
                alertViewController.setImageSize(null, 0, 0);
                alertViewController.showLoadingIfNeeded();
                alertViewController.setTitle(Localizer.localize("Deleting ..."));
                alertViewController.setSubtitle(null);
                alertViewController.clearActions();
                alertViewController.setBodyText(null);
                CloudStatusUtility cloudStatusUtility = CloudStatusUtility.instance;
                AccountDeleter resultHandler = new AccountDeleter(alertViewController, deleteAccountFragment, 1);
                AppLogger.log(CloudStatusUtility.TAG, "try deleteAccount");
                SharedPreferences prefs = AppPrefs.prefs;
                String jwt = AppPrefs.getJwtToken();
                if (jwt == null) {
                    // nothing to delete without a session token
                    resultHandler.invoke(Boolean.TRUE);
                } else {
                    // concat adds no separator, so the endpoint prefix must already end with one
                    // for "tryDeleteSelf/" to form a valid path.
                    String url = AppPrefs.getServerEndpointPrefix().concat("tryDeleteSelf/");
                    Map map = com.google.android.gms.internal.measurement.t_2.m("jwt", jwt);
                    Builder builder = new Builder();
                    builder.url(url);
                    // The map from the call above is serialized with org.json into the request
                    // body.
                    String body = new JSONObject(map).toString();
                    Intrinsics.checkNotNullExpressionValue(body, "toString(...)");
                    MediaType mediaType = JsonMediaType.JSON;
                    // builder.post makes this a POST whose body is sent with the JSON media type.
                    builder.post(RequestBody.Companion.create(body, mediaType));
                    Request request = builder.build();
                    OkHttpClient client = cloudStatusUtility.httpClient;
                    // enqueue returns at once, so case 0 returns Unit before the server answers;
                    // the outcome reaches the kind-1 handler later.
                    AsyncUtils.newCall(client, client, request).enqueue(new ResponseCallback(8, resultHandler, cloudStatusUtility));
                }
                return unit;
            default:
                // The server's answer comes on okhttp's thread: the alert changes on the main thread.
                if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
                    // The account is gone at the server: its session and cloud data here go too (off the main thread).
                    if ((Boolean) obj) CloudStatusUtility.clearAllCloudData();
                    // The repost re-enters invoke with the same Boolean on the main thread, where
                    // the looper check falls through to the UI branch. Cloud data is cleared only
                    // on the off-main pass.
                    new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> invoke(obj));
                    return unit;
                }
                // Unboxing throws NullPointerException if the outcome is null.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                int i3 = DeleteAccountFragment.INITIAL_SECTION;
                if (booleanValue) {
                    alertViewController.showSuccessIcon();
                    alertViewController.setLoading(false);
                    alertViewController.setTitle(Localizer.localize("Done"));
                    // On success a ContentHost of kind 8, bound to the fragment, is passed as the
                    // callback.
                    alertViewController.showWithCallback(1000, new ContentHost(deleteAccountFragment, 8));
                } else {
                    alertViewController.showFailureIcon();
                    alertViewController.setLoading(false);
                    alertViewController.setTitle(Localizer.localize("Failed"));
                    // On failure the default callback is used and the fragment is not involved.
                    AlertViewController.showWithCallbackDefault(alertViewController, 1000, null, 4);
                }
                return unit;
        }
    }
}
