package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.widget.Toast;

import cn.evnemex.pv.PVApplication;

import alert.StyleBinding;
import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonVariant;
import alert2.DispatchLambda;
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
import okhttp3.OkHttpClient;
import okhttp3.Response;
import app.http.UriRequestBody;
import okhttp3.Request;
import app.jobs.VipBuyFragment;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.ObjectRef;
import okhttp3.Request.Builder;
import app.settings.SettingsViewController;
import kotlin.text.StringsKt;
import kotlin.text.Charsets;
import sync.UploadCompletion;
import app.ui2.ToolbarFragment;
import app.ui3.Analytics;
import app.ui3.CallCanceller;
import app.ui3.CommonUtilKt;
import app.ui3.EventSink;
import app.ui3.HttpMethod;
import app.ui3.HttpResult;
import app.ui3.JsonValue;
import app.ui3.Localizer;
import app.ui3.MessageException;
import app.ui3.TimeoutDefaults;
import app.vault2.VaultAlbum;
import app.flags.VipScreens;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A Function1 whose action is chosen by kind. The five slots hold different types for each kind.
 * Each constructor fixes kind and the slot layout, and invoke casts the slots back by kind, so a
 * constructor's assignments must match its case.
 */
public final class RequestCallback implements Function1 {
    public final int kind;
    public final Object first;
    public final Serializable second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    /**
     * Kind 2 uploads the content at uri to the URL in urlHolder, reporting progress and the
     * outcome through the callbacks and holders.
     */
    public RequestCallback(Uri uri, ObjectRef urlHolder, HashMap headers, Function1 progressCallback, ObjectRef resultHolder) {
        this.kind = 2;
        this.first = uri;
        this.second = urlHolder;
        this.third = headers;
        this.fourth = progressCallback;
        this.fifth = resultHolder;
    }

    @Override
    public final Object invoke(Object obj) {
        // Every throwable, checked ones included, leaves through sneakyThrow unchanged and
        // undeclared, so callers may receive an IOException from this method.
        try {
            switch (this.kind) {
                case 0:
                    {
                        ButtonConfig buttonConfig = (ButtonConfig) obj;
                        Uri parse = Uri.parse((String) this.first);
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(parse);
                        // Limits the view intent to the given package. If that package is missing,
                        // ActivityNotFoundException shows a toast built from the app name.
                        intent.setPackage((String) this.third);
                        intent.addFlags(268435456);
                        MainActivity mainActivity = (MainActivity) this.fourth;
                        try {
                            mainActivity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            CommonUtilKt.logDebug("MainActivity", "Invalid package download error " + e.getMessage());
                            // The app name in second is the only format argument for the localized
                            // message.
                            Toast.makeText(mainActivity, String.format(Localizer.localize("xxx is not installed"), Arrays.copyOf(new Object[]{(String) this.second}, 1)), 0).show();
                        } catch (Throwable th) {
                            String message = th.getMessage();
                            // A null message becomes "null", so the analytics map and the alert
                            // always get a string.
                            if (message == null) {
                                message = "null";
                            }
                            EventLogger eventLogger = Analytics.eventSink;
                            CommonUtilKt.logAnalyticsEvent("download_invalid_error", MapsKt.mapOf(new Pair("error", message), new Pair("flavor", "tencent")));
                            CommonUtilKt.logDebug("MainActivity", "Invalid package download error " + message);
                            AlertViewController alertViewController = new AlertViewController(Localizer.localize("Error"), message);
                            alertViewController.addAction(new ButtonConfig(Localizer.localize("Ok"), ButtonVariant.FILLED, true, new ActionLambda(3)));
                            // The error alert is presented from the AlertViewController held in
                            // fifth.
                            TransitionFragment.presentFragment$default((AlertViewController) this.fifth, alertViewController, null, null, null, 62);
                        }
                        return Unit.INSTANCE;
                    }
                case 1:
                    {
                        StyleBinding styleBinding = (StyleBinding) obj;
                        // The same string in first serves both the transfer session and the
                        // fragment.
                        Cloud3rdTaskSession cloud3rdTaskSession = new Cloud3rdTaskSession((CloudDriveService) this.third, (String) this.first, null);
                        IndexedState indexedState = (IndexedState) this.fourth;
                        CloudTransferFragment cloudTransferFragment = new CloudTransferFragment(cloud3rdTaskSession, indexedState, (String) this.first, (String) this.second);
                        cloudTransferFragment.initialNavBarVisible = false;
                        TransitionFragment.presentFragment$default((SettingsViewController) this.fifth, cloudTransferFragment, null, null, null, 62);
                        return Unit.INSTANCE;
                    }
                case 2:
                    {
                        Uri uri = (Uri) this.first;
                        ObjectRef urlHolder = (ObjectRef) this.second;
                        HashMap headers = (HashMap) this.third;
                        Function1 progressCallback = (Function1) this.fourth;
                        ObjectRef resultHolder = (ObjectRef) this.fifth;
                        EventSink eventSink = (EventSink) obj;
                        OkHttpClient client = TimeoutDefaults.client;
                        // The URL is read from the holder when the callback runs, not when it is
                        // built.
                        String url = (String) urlHolder.element;
                        HttpMethod method = HttpMethod.put;
                        TaskHolder task = new TaskHolder(27);
                        Builder requestBuilder = new Builder().url(url);
                        // Header names and values alternate in one flat list.
                        ArrayList list = new ArrayList<>(20);
                        // Each name and value is validated before it is added, and values are
                        // stored trimmed. An invalid header throws before any file is opened or
                        // request sent.
                        for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
                            String key = (String) entry.getKey();
                            String value = (String) entry.getValue();
                            requestBuilder.addHeader(key, StringsKt.trim(value).toString());
                            list.add(key);
                            list.add(StringsKt.trim(value).toString());
                        }
                        if (method == HttpMethod.post) {
                            PVApplication application = PVApplication.instance;
                            ParcelFileDescriptor descriptor = com.bumptech.glide.c_2.i().getContentResolver().openFileDescriptor(uri, "r");
                            long statSize = descriptor.getStatSize();
                            descriptor.close();
                            requestBuilder.post(new UriRequestBody(uri, task.progressFor(statSize)));
                        } else {
                            if (method != HttpMethod.put) {
                                throw new Exception("not supported");
                            }
                            // The file is opened only to read its size, which becomes the progress
                            // total. The descriptor is closed before the upload, and the body
                            // streams from uri itself.
                            PVApplication application = PVApplication.instance;
                            ParcelFileDescriptor descriptor = com.bumptech.glide.c_2.i().getContentResolver().openFileDescriptor(uri, "r");
                            long statSize = descriptor.getStatSize();
                            descriptor.close();
                            requestBuilder.method("PUT", new UriRequestBody(uri, task.progressFor(statSize)));
                        }
                        Request request = requestBuilder.build();
                        TaskHolder call = new TaskHolder(26, request);
                        // The canceller is attached to the task before enqueue, so the call can be
                        // cancelled as soon as it is queued.
                        task.canceller = new CallCanceller(0, call);
                        // Progress goes to progressCallback. Completion is dispatched with
                        // resultHolder, eventSink and urlHolder.
                        call.callback = new ForwardingCallback(progressCallback, 4);
                        call.enqueue(null, new ActionDispatcher(resultHolder, eventSink, urlHolder, 19));
                        return Unit.INSTANCE;
                    }
                case 3:
                    {
                        IntRef intHolder = (IntRef) this.first;
                        ObjectRef valueHolder = (ObjectRef) this.second;
                        VaultAlbum vaultAlbum = (VaultAlbum) this.third;
                        VaultAlbum vaultAlbum2 = (VaultAlbum) this.fourth;
                        ButtonConfig buttonConfig2 = (ButtonConfig) obj;
                        int companionId = VipBuyFragment.companionId;
                        ToolbarFragment vipFragment = VipScreens.create();
                        vipFragment.initialNavBarVisible = false;
                        // Presents the purchase screen from the alert in fifth. The listener
                        // carries the counter, holder and both albums on to the result.
                        TransitionFragment.presentWithListener$default((AlertViewController) this.fifth, vipFragment, new DispatchLambda(intHolder, valueHolder, vaultAlbum, vaultAlbum2, 11), 60);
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
                        Throwable error = result.error;
                        // Outcomes: a transport error, missing data, a non-200 code and
                        // unparseable JSON each set errorHolder. fileIdHolder changes only on a
                        // match. uploadCompletion.complete runs on every path that does not throw.
                        if (error == null) {
                            byte[] data = result.data;
                            if (data != null) {
                                Response response = result.response;
                                if (response == null || response.code() != 200) {
                                    String body = null;
                                    try {
                                        // A body that fails to decode leaves body null, and the
                                        // logs then use "".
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
                                        json = new JsonValue(data);
                                    } catch (Throwable unused3) {
                                    }
                                    ArrayList list;
                                    // A missing "files" list goes to the same error path as
                                    // unparseable JSON.
                                    if (json != null && (list = json.getChild("files").toList()) != null) {
                                        // Only the first listed file is checked. It must match
                                        // both the name and the large_file_sha1. An empty list or
                                        // a mismatch leaves both holders unchanged and sets no
                                        // error.
                                        if (list.size() > 0 && ((JsonValue) list.get(0)).getChild("fileName").toStringOrEmpty().equals(fileName) && ((JsonValue) list.get(0)).getChild("fileInfo").getChild("large_file_sha1").toStringOrEmpty().equals(sha1)) {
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
                        uploadCompletion.complete();
                        return Unit.INSTANCE;
                    }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public RequestCallback(AlertViewController alertViewController, IntRef intHolder, ObjectRef valueHolder, VaultAlbum vaultAlbum, VaultAlbum vaultAlbum2) {
        this.kind = 3;
        this.fifth = alertViewController;
        this.first = intHolder;
        this.second = valueHolder;
        this.third = vaultAlbum;
        this.fourth = vaultAlbum2;
    }

    public RequestCallback(CloudDriveService cloudDriveService, String str, IndexedState indexedState, String str2, SettingsViewController settingsViewController) {
        this.kind = 1;
        this.third = cloudDriveService;
        this.first = str;
        this.fourth = indexedState;
        this.second = str2;
        this.fifth = settingsViewController;
    }

    public RequestCallback(String url, MainActivity mainActivity, String appName, AlertViewController alertViewController, String packageName) {
        this.kind = 0;
        this.first = url;
        this.fourth = mainActivity;
        this.second = appName;
        this.fifth = alertViewController;
        this.third = packageName;
    }

    public RequestCallback(B2Uploader b2Uploader, ObjectRef errorHolder, UploadCompletion uploadCompletion, String str, String str2, ObjectRef fileIdHolder) {
        this.kind = 4;
        this.third = errorHolder;
        this.fourth = uploadCompletion;
        this.first = str;
        this.second = str2;
        this.fifth = fileIdHolder;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
