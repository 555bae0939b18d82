/*
 * Handles an incoming OAuth redirect by matching its URI scheme against the Baidu, Google and
 * Dropbox services in that order and handing off to the first match. For Google and Dropbox it
 * pulls the authorization code out of the query string, builds an authorization_code grant with
 * that service's redirect URI and code verifier, and starts that service's token exchange. A
 * missing code is reported straight to the service's error or login callback. Each service object
 * must already hold its scheme, verifier and callback when the redirect arrives, because the
 * activity only reads them.
 */
package cn.evnemex.pv.Cloud;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.cloud.ui.LoginCallback;

import androidx.appcompat.app.AppCompatActivity;

import app.cloud.drive.BaiduPanService;
import app.cloud.drive.DropboxCloudService;
import app.ui.ApplicationStore;
import app.cloud.drive.ErrorForwarder;
import app.cloud.drive.GoogleAuthService;
import app.cloud.drive.LoginResultHandler;

import cn.evnemex.pv.Cloud.Misc.CloudDriveError;

import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;

import http.HttpDefaults;
import app.ui3.HttpMethod;
import app.ui3.ThumbnailUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;

import app.util.StringUtils;

import app.ui.CallbackWrapper;

import kotlin.text.StringsKt;

import kotlin.Pair;

/**
 * Receives OAuth redirect URIs for Google Drive, Dropbox or Baidu (Baidu's goes to ApplicationStore 22), exchanges the returned code for a
 * token, and reports failure to the waiting login callback. It has no UI of its own.
 */
public final class Cloud3rdSchemeActivity extends AppCompatActivity {
    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish() only schedules the activity to close, so the rest of onCreate still runs and
        // nothing is ever shown.
        finish();

        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri != null && Intrinsics.areEqual(uri.getScheme(), BaiduPanService.instance.redirectScheme)) {
            // Baidu's redirect: its own step checks the state and trades the code
            new ApplicationStore(22, BaiduPanService.instance, BaiduPanService.instance.loginCallback).invoke(uri);
        } else if (uri != null) {
            GoogleAuthService google = GoogleAuthService.INSTANCE;
            // The Google path needs both a matching scheme and a set error forwarder; a
            // Google-scheme URI with no forwarder falls through to the Dropbox check and is then
            // ignored.
            ErrorForwarder errCallback = Intrinsics.areEqual(uri.getScheme(), google.redirectScheme) ? google.errorForwarder : null;
            if (errCallback != null) {
                String query = uri.getQuery();
                // With a null query the list is empty, the loop runs zero times and code stays
                // null.
                List<String> pairs = query != null ? StringsKt.split(query, new String[]{"&"}, false, 0) : EmptyList.INSTANCE;
                String code = null;
                for (String p : pairs) {
                    List<String> kv = StringsKt.split(p, new String[]{"="}, false, 0);
                    // Pairs without '=' are skipped and the last code entry wins; e.g. query
                    // 'state=s&code=abc' splits into 'state=s' and 'code=abc', so code becomes
                    // 'abc'.
                    if (kv.size() > 1 && Intrinsics.areEqual(kv.get(0), "code")) {
                        code = kv.get(1);
                    }
                }

                if (code != null) {
                    // The grant carries the code, the grant type, Google's stored redirect URI and
                    // the verifier held on the service.
                    Map<String, String> params = MapsKt.mapOf(
                            new Pair<>("code", code),
                            new Pair<>("grant_type", "authorization_code"),
                            new Pair<>("redirect_uri", google.redirectUri),
                            new Pair<>("code_verifier", google.codeVerifier)
                    );

                    google.exchangeToken(params, new LoginResultHandler(errCallback));
                } else {
                    errCallback.forwardError(null, null, null, null, null, new CloudDriveError("Failed to get token", 0));
                }
            } else {
                DropboxCloudService dbx = DropboxCloudService.INSTANCE;
                LoginCallback callback = dbx.loginCallback;
                if (Intrinsics.areEqual(uri.getScheme(), dbx.redirectScheme)) {
                    // Without a login callback there is nowhere to report to, so the Dropbox
                    // redirect is dropped silently.
                    if (callback != null) {
                        String query = uri.getQuery();
                        List<String> pairs = query != null ? StringsKt.split(query, new String[]{"&"}, false, 0) : EmptyList.INSTANCE;
                        String code = null;
                        for (String p : pairs) {
                            List<String> kv = StringsKt.split(p, new String[]{"="}, false, 0);
                            if (kv.size() > 1) {
                                if (Intrinsics.areEqual(kv.get(0), "code")) {
                                    code = kv.get(1);
                                }
                            }
                        }
                        if (code != null) {
                            Map<String, String> params = MapsKt.mapOf(
                                    new Pair<>("code", code),
                                    new Pair<>("grant_type", "authorization_code"),
                                    new Pair<>("redirect_uri", StringUtils.append(dbx.redirectScheme, "://1/connect")),
                                    new Pair<>("code_verifier", dbx.codeVerifier)
                            );
                            // mapOf yields a read-only map, so the pairs are copied into a HashMap
                            // before client_id is added to the form body.
                            HashMap<String, String> body = new HashMap<>(params);
                            body.put("client_id", dbx.clientId);
                            OkHttpClient fileStore = HttpDefaults.fileStore;
                            // The result is delivered from the drive client's background scope, not on this thread.
                            dbx.exchangeToken("https://www.dropbox.com/oauth2/token", body, callback);
                        } else {
                            // A missing code fails the login at once with a CloudDriveError and
                            // never calls the token endpoint.
                            callback.invoke(null, null, null, null, new CloudDriveError("Failed to get token", 0));
                        }
                    }
                }
            }
        }
    }
}
