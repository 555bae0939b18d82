/*
 * Packs three unrelated follow-up actions behind one Kotlin Function1: opening a link in a named
 * app from MainActivity, presenting a cloud transfer screen from settings, and reading the HTTP
 * result of an unfinished large-file listing for an upload. Each constructor fixes kind to 0, 1 or
 * 4 and stores its arguments in the shared slots first to fifth, and invoke casts them back using
 * the same layout. The upload case reports its outcome through two ObjectRef holders and then
 * signals an UploadCompletion, so a waiting caller should read the holders only after completion.
 * Any Throwable from any case is rethrown unchecked.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;


import alert.StyleBinding;
import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonVariant;
import app.cloud.callbacks.IndexedState;
import app.cloud.drive.CloudDriveService;
import cloud.rallalin.Cloud3rdTaskSession;
import app.cloud.ui.CloudTransferFragment;
import app.cloud2.B2Uploader;
import app.cloud2.CloudStatusUtility;
import kotlin.collections.MapsKt;
import kotlin.Pair;
import kotlin.Unit;
import logging.EventLogger;
import kotlin.jvm.functions.Function1;
import okhttp3.Headers;
import okhttp3.Response;
import kotlin.jvm.internal.Ref.ObjectRef;
import app.settings.SettingsViewController;
import kotlin.text.Charsets;
import sync.UploadCompletion;
import app.ui3.Analytics;
import app.ui3.CommonUtilKt;
import app.ui3.HttpResult;
import app.ui3.JsonValue;
import app.ui3.Localizer;
import app.ui3.MessageException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A Function1 whose action is chosen by kind. The five slots hold different types for each kind.
 * Each constructor fixes kind and the slot layout, and invoke casts the slots back by kind, so a
 * constructor's assignments must match its case.
 */
public final class RequestCallback implements Function1 {
    /**
     * Only the constructors set this, to 0, 1 or 4; kind 4 has no case label and is handled by the
     * default branch.
     */
    public final int kind;
    /**
     * first holds the link for kind 0, the String passed to the session and transfer fragment for
     * kind 1, and the expected file name for kind 4. second holds the app name for the toast (0),
     * another String for the transfer fragment (1), and the expected SHA-1 (4).
     */
    public final Object first;
    public final Serializable second;
    /**
     * third holds the target package (0), the drive service (1) or the error holder (4). fourth
     * holds MainActivity (0), IndexedState (1) or UploadCompletion (4). fifth holds the presenting
     * AlertViewController (0), SettingsViewController (1) or the file-id holder (4).
     */
    public final Object third;
    public final Object fourth;
    public final Object fifth;


    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.kind) {
                case 0:
                    {
                        ButtonConfig buttonConfig = (ButtonConfig) obj;
                        Uri parse = Uri.parse((String) this.first);
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(parse);
                        // Limits the VIEW intent to the stored package, so only that app may
                        // handle it; if the app is not installed, startActivity throws
                        // ActivityNotFoundException.
                        intent.setPackage((String) this.third);
                        intent.addFlags(268435456);
                        MainActivity mainActivity = (MainActivity) this.fourth;
                        try {
                            mainActivity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            CommonUtilKt.logDebug("MainActivity", "Invalid package download error " + e.getMessage());
                            // Fills the localized template with the app name from second as its
                            // single argument.
                            Toast.makeText(mainActivity, String.format(Localizer.localize("xxx is not installed"), Arrays.copyOf(new Object[]{(String) this.second}, 1)), 0).show();
                        } catch (Throwable th) {
                            String message = th.getMessage();
                            // A Throwable with no message is reported as the text "null", so
                            // neither the analytics map nor the alert gets a null value.
                            if (message == null) {
                                message = "null";
                            }
                            EventLogger eventLogger = Analytics.eventSink;
                            CommonUtilKt.logAnalyticsEvent("download_invalid_error", MapsKt.mapOf(new Pair("error", message), new Pair("flavor", "tencent")));
                            CommonUtilKt.logDebug("MainActivity", "Invalid package download error " + message);
                            AlertViewController alertViewController = new AlertViewController(Localizer.localize("Error"), message);
                            alertViewController.addAction(new ButtonConfig(Localizer.localize("Ok"), ButtonVariant.FILLED, true, new ActionLambda(3)));
                            // Presents the alert on top of the controller held in fifth, not from
                            // MainActivity.
                            TransitionFragment.presentFragment$default((AlertViewController) this.fifth, alertViewController, null, null, null, 62);
                        }
                        return Unit.INSTANCE;
                    }
                case 1:
                    {
                        StyleBinding styleBinding = (StyleBinding) obj;
                        Cloud3rdTaskSession cloud3rdTaskSession = new Cloud3rdTaskSession((CloudDriveService) this.third, (String) this.first, null);
                        IndexedState indexedState = (IndexedState) this.fourth;
                        CloudTransferFragment cloudTransferFragment = new CloudTransferFragment(cloud3rdTaskSession, indexedState, (String) this.first, (String) this.second);
                        // Keeps the navigation bar hidden when the transfer screen first appears.
                        cloudTransferFragment.initialNavBarVisible = false;
                        TransitionFragment.presentFragment$default((SettingsViewController) this.fifth, cloudTransferFragment, null, null, null, 62);
                        return Unit.INSTANCE;
                    }
                default:
                    {
                        ObjectRef errorHolder = (ObjectRef) this.third;
                        UploadCompletion uploadCompletion = (UploadCompletion) this.fourth;
                        String fileName = (String) this.first;
                        String sha1 = (String) this.second;
                        ObjectRef fileIdHolder = (ObjectRef) this.fifth;
                        HttpResult result = (HttpResult) obj;
                        // Outcomes are checked in order: a transport error first, then a missing
                        // body, then a missing or non-200 response, then JSON parsing. Each
                        // failure sets errorHolder and leaves fileIdHolder untouched.
                        Throwable error = result.error;
                        if (error == null) {
                            byte[] data = result.body;
                            if (data != null) {
                                Response response = result.response;
                                // A null response is treated like a non-200 status, even when a
                                // body is present.
                                if (response == null || response.code() != 200) {
                                    String body = null;
                                    try {
                                        // Decoding is wrapped so that a failure leaves body null;
                                        // the log and the report then use "" in its place.
                                        body = new String(data, Charsets.UTF_8);
                                    } catch (Throwable unused) {
                                    }
                                    CommonUtilKt.logDebug("B2Utility", "listUnfinishedLargeFiles not 200 jsonString: " + (body == null ? "" : body) + " ");
                                    errorHolder.element = new MessageException(com.google.android.gms.internal.measurement.t_2.k("listUnfinishedLargeFiles not 200 jsonString: ", body == null ? "" : body, " "));
                                    CloudStatusUtility cloud2Utility = CloudStatusUtility.instance;
                                    String reported = body != null ? body : "";
                                    cloud2Utility.reportLog("oss_listUnfinishedLargeFiles_error", MapsKt.mapOf(new Pair("error", reported)));
                                } else {
                                    String body = null;
                                    try {
                                        body = new String(data, Charsets.UTF_8);
                                    } catch (Throwable unused2) {
                                    }
                                    JsonValue json = null;
                                    try {
                                        // A parse failure leaves json null, which takes the branch
                                        // below that also handles a missing files list.
                                        json = new JsonValue(data);
                                    } catch (Throwable unused3) {
                                    }
                                    ArrayList list;
                                    if (json != null && (list = json.getChild("files").toList()) != null) {
                                        // Only the first entry in files is checked. Example:
                                        // files[0] with fileName "a.jpg", fileInfo.large_file_sha1
                                        // "abc" and fileId "x1", checked against expected "a.jpg"
                                        // and "abc", sets fileIdHolder to "x1". An empty list or
                                        // any mismatch leaves both holders unchanged.
                                        if (list.size() > 0 && ((JsonValue) list.get(0)).getChild("fileName").toStringOrEmpty().equals(fileName) && ((JsonValue) list.get(0)).getChild("fileInfo").getChild("large_file_sha1").toStringOrEmpty().equals(sha1)) {
                                            // fileId is read with toStringOrNull, so a matching
                                            // entry with no fileId stores null.
                                            fileIdHolder.element = ((JsonValue) list.get(0)).getChild("fileId").toStringOrNull();
                                        }
                                    } else {
                                        errorHolder.element = new MessageException("result can not parse json");
                                        CommonUtilKt.logDebug("B2Utility", "listUnfinishedLargeFiles jsonString: " + (body == null ? "" : body) + " ");
                                        CloudStatusUtility cloud2Utility = CloudStatusUtility.instance;
                                        String reported = body != null ? body : "";
                                        cloud2Utility.reportLog("oss_listUnfinishedLargeFiles_error2", MapsKt.mapOf(new Pair("error", reported)));
                                    }
                                }
                            } else {
                                errorHolder.element = new MessageException("listUnfinishedLargeFiles no response data");
                            }
                        } else {
                            errorHolder.element = error;
                        }
                        // Runs after every non-throwing branch above, so a waiting caller is
                        // released with one holder set or neither.
                        uploadCompletion.complete();
                        return Unit.INSTANCE;
                    }
            }
        } catch (Throwable thrown) {
            // Passes the caught Throwable on unchanged, without wrapping; sneakyThrow never
            // returns, and the throw keyword here only ends the control path.
            throw sneakyThrow(thrown);
        }
    }


    /**
     * Builds kind 1; note that the argument order differs from the slot order.
     */
    public RequestCallback(CloudDriveService cloudDriveService, String str, IndexedState indexedState, String str2, SettingsViewController settingsViewController) {
        this.kind = 1;
        this.third = cloudDriveService;
        this.first = str;
        this.fourth = indexedState;
        this.second = str2;
        this.fifth = settingsViewController;
    }

    /**
     * Builds kind 0; packageName goes into third and appName into second, as case 0 expects.
     */
    public RequestCallback(String url, MainActivity mainActivity, String appName, AlertViewController alertViewController, String packageName) {
        this.kind = 0;
        this.first = url;
        this.fourth = mainActivity;
        this.second = appName;
        this.fifth = alertViewController;
        this.third = packageName;
    }

    /**
     * The B2Uploader argument is not stored; kind 4 has no case of its own and runs the default
     * branch.
     */
    public RequestCallback(B2Uploader b2Uploader, ObjectRef errorHolder, UploadCompletion uploadCompletion, String str, String str2, ObjectRef fileIdHolder) {
        this.kind = 4;
        this.third = errorHolder;
        this.fourth = uploadCompletion;
        this.first = str;
        this.second = str2;
        this.fifth = fileIdHolder;
    }

    /**
     * The cast to T is erased at run time, so the Throwable is thrown as it is, checked or not,
     * without being declared by invoke.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
