/*
 * Handles the asynchronous reply to a device-link request sent through OkHttp. On a transport
 * failure it clears the stored endpoint and reports failure; on a response it parses the JSON body
 * and compares the remote "version" with the manager's maxParallel value. Both outcomes are
 * delivered through the callback adapter as a boolean plus an optional message, and failures also
 * clear or reset the manager. The two fields are plain Objects cast at each use, so they must hold
 * a NearDropManager and a CallbackAdapter before OkHttp calls back.
 */
package app.device;

import app.ui.CallbackAdapter;

import com.google.android.gms.internal.measurement.t_2;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

import logging.Logger2;

import kotlin.jvm.internal.Intrinsics;

import app.ui3.CommonUtilKt;
import app.ui3.JsonValue;
import app.ui3.Localizer;

import app.garvito.NearDropManager;
import app.garvito.TransferState;

public class DeviceLinkClient
        implements Callback
{
    /**
     * Cast to CallbackAdapter on every outcome; any other type raises ClassCastException inside
     * the OkHttp callback thread.
     */
    public Object callback;
    /**
     * Cast to NearDropManager; its endpoint, status and reset are changed by the handlers below.
     */
    public Object holder;

    /**
     * Leaves both fields null, so they must be assigned before the call completes or the handlers
     * fail with a NullPointerException.
     */
    public DeviceLinkClient()
    {
    }

    public DeviceLinkClient(Object holder, Object callback)
    {
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException iOException)
    {
        // Any transport failure forgets the stored host and port, so a later attempt does not
        // reuse an endpoint that could not be reached.
        Logger2.withTag("NearDropManager").getLogger().log(6, "tryToLinkDevice hello", iOException);
        ((NearDropManager) holder).hostAddress = null;
        ((NearDropManager) holder).port = 0;
        ((CallbackAdapter) callback).invoke(Boolean.FALSE, Localizer.localize("Please make sure that the two phones are in the same Wifi network"));
    }

    @Override
    public void onResponse(Call call, Response response) throws java.io.IOException
    {
        CallbackAdapter resultCallback = (CallbackAdapter) callback;
        NearDropManager manager = (NearDropManager) holder;
        ResponseBody body = response.body();
        // Throws if the response has no body, which stops the handler before any callback is
        // invoked.
        Intrinsics.checkNotNull(body);
        String string = body.string();
        JsonValue json = CommonUtilKt.parseJsonOrArray(string);
        // A present errorMessage takes priority over the result field and decides the first
        // branch.
        String errorMessage = json.getChild("errorMessage").toStringOrNull();
        // Only used so the version log line has a number when the reply has no version.
        int unknownVersion = -1;
        if (errorMessage != null)
        {
            String message = json.getChild("errorMessage").toStringOrEmpty();
            CommonUtilKt.logDebug("NearDropManager", "errorMessage:".concat(message));
            Integer remoteVersion = CommonUtilKt.optIntOrNull(json.getChild("version").getValue());
            t_2.r(remoteVersion != null ? remoteVersion.intValue() : unknownVersion, "remoteVersion: ", "NearDropManager");
            // With maxParallel 3, remote version 4 replaces the message with "Please update app
            // version", 3 keeps the remote errorMessage text, and 2 or a missing version asks the
            // remote side to update.
            if (remoteVersion != null && remoteVersion.intValue() >= manager.maxParallel)
            {
                if (remoteVersion.intValue() > manager.maxParallel)
                {
                    message = Localizer.localize("Please update app version");
                }
            }
            else
            {
                message = Localizer.localize("Please update remote side's app to the latest version");
            }
            // The manager is reset before the caller hears of the failure, so the callback sees
            // the cleared state.
            manager.reset();
            resultCallback.invoke(Boolean.FALSE, message);
            return;
        }
        // Success needs both result "ok" and a version equal to maxParallel; anything else falls
        // through to a failure message.
        if (Intrinsics.areEqual(json.getChild("result").toStringOrNull(), "ok"))
        {
            Integer remoteVersion = CommonUtilKt.optIntOrNull(json.getChild("version").getValue());
            t_2.r(remoteVersion != null ? remoteVersion.intValue() : unknownVersion, "remoteVersion: ", "NearDropManager");
            if (remoteVersion != null)
            {
                if (remoteVersion.intValue() == manager.maxParallel)
                {
                    manager.updateStatus(TransferState.CONNECTEDREADYSEND);
                    resultCallback.invoke(Boolean.TRUE, null);
                    return;
                }
            }
            String message;
            // A higher remote version asks the local user to update; a lower or missing one asks
            // the remote side.
            if (remoteVersion != null && remoteVersion.intValue() >= manager.maxParallel)
            {
                message = remoteVersion.intValue() > manager.maxParallel
                        ? Localizer.localize("Please update app version")
                        : "";
            }
            else
            {
                message = Localizer.localize("Please update remote side's app to the latest version");
            }
            manager.reset();
            resultCallback.invoke(Boolean.FALSE, message);
            return;
        }
        // A reply with neither errorMessage nor result "ok" clears only the endpoint, without
        // reset, and reports failure with no message.
        manager.hostAddress = null;
        manager.port = 0;
        resultCallback.invoke(Boolean.FALSE, null);
    }
}
