/*
 * Completion callback for a link attempt. It receives this device's address and port, or an error,
 * and then either sends the hello handshake to the peer or reports failure. On success it records
 * the peer's ip and port on the NearDropManager, posts a JSON hello to the peer's /hello route,
 * and hands the HTTP result to DeviceLinkClient with the same CallbackAdapter.
 */
package app.garvito;

import app.device.DeviceLinkClient;
import kotlin.collections.MapsKt;
import okhttp3.Request;
import logging.AppLogger;
import logging.Logger2;
import app.mediatypes.JsonMediaType;
import okhttp3.Request.Builder;
import app.ui.AsyncUtils;
import app.ui.CallbackAdapter;
import app.ui3.TimeoutDefaults;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import java.util.Map;

import org.json.JSONObject;

public final class LinkDeviceCallback implements Function3 {
    public final NearDropManager manager;

    public final String ip;

    public final int port;

    public final CallbackAdapter callback;

    public LinkDeviceCallback(NearDropManager nearDropManager, String ip, int port, CallbackAdapter callback) {
        this.manager = nearDropManager;
        this.ip = ip;
        this.port = port;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object p1, Object p2, Object p3) {
        String address = (String) p1;
        Integer p_port = (Integer) p2;
        Exception p_error = (Exception) p3;
        CallbackAdapter callbackAdapter = this.callback;
        if (p_error == null && address != null && !address.equals("") && !address.equals("0.0.0.0")) {
            NearDropManager manager = this.manager;
            manager.hostAddress = ip;
            int port = this.port;
            manager.port = port;
            // The body carries this device's address and port, not the peer's. The peer's hello
            // handler stores them as its remote host and, because action is SEND, readies its
            // managers to receive.
            Pair pairIpAddress = new Pair("ip", address);
            Pair pairPort = new Pair("port", p_port);
            Pair pairAction = new Pair("action", HelloAction.SEND.getValue());
            Integer maxParallel = manager.maxParallel;
            // The version key is filled from manager.maxParallel. The peer accepts the hello only
            // when this value exactly equals its own versionCode.
            Map mapWithElements = MapsKt.mapOf(pairIpAddress, pairPort, pairAction, new Pair("version", maxParallel));
            JSONObject jSON = new JSONObject(mapWithElements);
            String stringJSON = jSON.toString();
            Intrinsics.checkNotNullExpressionValue(stringJSON, "toString(...)");
            RequestBody requestBodyJson = RequestBody.Companion.create(stringJSON, JsonMediaType.APPLICATION_JSON);
            AppLogger.log("NearDropManager", "tryToLinkDevice hello");
            Builder httpRequestBuilder = new Builder();
            httpRequestBuilder.url("http://" + manager.hostAddress + ":" + port + "/hello");
            httpRequestBuilder.post(requestBodyJson);
            Request httpRequest = httpRequestBuilder.build();
            OkHttpClient client = TimeoutDefaults.defaults;
            AsyncUtils.newCall(client, client, httpRequest).enqueue(new DeviceLinkClient(manager, callbackAdapter));
        } else if (p_error != null) {
            Logger2.forTag("NearDropManager").build().log(6, "tryToLinkDevice", p_error);
            callbackAdapter.invoke(Boolean.FALSE, null);
        } else {
            callbackAdapter.invoke(Boolean.FALSE, null);
        }
        return Unit.INSTANCE;
    }
}
