/*
 * Serves three peer-to-peer transfer endpoints, chosen by the mode integer fixed at construction:
 * streaming files from the live folder, triggering cancellation, and the hello handshake that
 * records the peer's address and checks app versions. The constructor derives the route path from
 * the same mode that respond switches on, so the two must agree. All branches share the
 * ProgressReporter. File streaming reports progress through it, cancel launches a task on it, and
 * hello writes its remoteHost and remotePort and walks its weakly held NearDropManager set to move
 * each manager into a ready state. Every response carries the same two permissive CORS headers.
 */
package app.garvito;

import app.cloud.drive.TransferCallbackHandler;
import app.config.AppVersionInfo;
import kotlinx.coroutines.BuildersKt;
import app.progress.ProgressReporter;
import app.server.CountingInputStream;
import app.server.HttpMethod;
import app.server.ResponseStatus;
import app.server.Route;
import app.ui.StorageDirs;
import app.ui.VaultTaskContinuation;
import app.ui3.BlockingDispatcher;
import app.ui3.Localizer;
import app.vault.TaskCoroutine;
import app.vault.crypto.EncryptedFileInputStream;

import com.google.android.gms.internal.ads.ServerResponse;
import com.google.android.gms.internal.measurement.t_2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import weakset.WeakHashSet;
import weakset.WeakIterator;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class ControlRouteHandler extends Route {
    /**
     * Selects both the route path, through routePath, and the branch taken in respond. It is set
     * once and never changed.
     */
    public final int mode;
    public final ProgressReporter server;

    /**
     * The super call needs the path before any field can be assigned, so a static helper computes
     * it from the argument.
     */
    public ControlRouteHandler(ProgressReporter server, HttpMethod method, int mode) {
        super(method, routePath(mode));
        this.mode = mode;
        this.server = server;
    }

    // mode 0 serves live files, 1 cancels the transfer, any other answers the hello handshake
    private static String routePath(int mode) {
        // Only 1 maps to /cancel and only 2 maps to /hello. Mode 0 and every other value map to
        // /live/, so path and handling line up only for modes 0, 1 and 2.
        switch (mode) {
            case 1:
                return "/cancel";
            case 2:
                return "/hello";
            default:
                return "/live/";
        }
    }

    @Override // app.server.Route
    public final ServerResponse respond(String path, Map header, HashMap params, String body, Map extra) {
        // Any exception from the branches, including a checked IOException from canonical path
        // resolution or stream creation, is rethrown unchanged through rethrow.
        try {
            switch (this.mode) {
                case 0: {
                    Intrinsics.checkNotNullParameter(header, "header");
                    // The request path is resolved under the live folder. For example, a path of
                    // ../secret canonicalizes outside it and gets the same bodiless 404 as a
                    // missing file.
                    File file = new File(StorageDirs.liveDir, path);
                    if (!isInside(StorageDirs.liveDir, file) || !file.exists()) {
                        ResponseStatus responseStatus = ResponseStatus.NOT_FOUND;
                        Intrinsics.checkNotNullParameter(responseStatus, "status");
                        ServerResponse notFound = new ServerResponse(responseStatus, "text/plain", null, 0L);
                        ((HashMap) notFound.headers).put("Access-Control-Allow-Origin", "*");
                        ((HashMap) notFound.headers).put("Access-Control-Allow-Credentials", "true");
                        return notFound;
                    }
                    EncryptedFileInputStream encryptedFileInputStream = new EncryptedFileInputStream(file);
                    // The length comes from the stream's reader rather than File.length(). The
                    // same value goes to the progress handler and to the response, so both count
                    // against one total.
                    long length = encryptedFileInputStream.reader.plainLength;
                    ProgressReporter server = this.server;
                    // CountingInputStream wraps the file stream so the bytes a client reads are
                    // reported to the progress handler and to the continuation. Both are given the
                    // server, this route and the requested path.
                    CountingInputStream countingStream = new CountingInputStream(encryptedFileInputStream, new TransferCallbackHandler(length, server, this, path, 3), new VaultTaskContinuation(27, server, this, path, false));
                    ResponseStatus responseStatus2 = ResponseStatus.OK;
                    Intrinsics.checkNotNullParameter(responseStatus2, "status");
                    // Streamed files get an empty content type string.
                    ServerResponse fileResponse = new ServerResponse(responseStatus2, "", countingStream, length);
                    ((HashMap) fileResponse.headers).put("Access-Control-Allow-Origin", "*");
                    ((HashMap) fileResponse.headers).put("Access-Control-Allow-Credentials", "true");
                    return fileResponse;
                }
                case 1: {
                    Intrinsics.checkNotNullParameter(header, "header");
                    ProgressReporter server = this.server;
                    // The cancel work runs as a coroutine on the server through
                    // BlockingDispatcher.SYNC_DISPATCHER with default start. The reply is always
                    // an empty 200, built whatever that task does.
                    BuildersKt.launch(BlockingDispatcher.SYNC_DISPATCHER, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new TaskCoroutine(server, null, 12));
                    ResponseStatus responseStatus3 = ResponseStatus.OK;
                    Intrinsics.checkNotNullParameter(responseStatus3, "status");
                    ServerResponse cancelResponse = new ServerResponse(responseStatus3, "text/plain", null, 0L);
                    ((HashMap) cancelResponse.headers).put("Access-Control-Allow-Origin", "*");
                    ((HashMap) cancelResponse.headers).put("Access-Control-Allow-Credentials", "true");
                    return cancelResponse;
                }
                default: {
                    Intrinsics.checkNotNullParameter(header, "header");
                    ServerResponse response;
                    // Validation runs in order: body, JSON parse, ip, port, action. The first
                    // failure returns a 400 with a plain-text reason, before anything on the
                    // server is changed.
                    if (body == null) {
                        ResponseStatus responseStatus4 = ResponseStatus.BAD_REQUEST;
                        Intrinsics.checkNotNullParameter(responseStatus4, "status");
                        byte[] bytes = "Body is not found in the request".getBytes(Charsets.UTF_8);
                        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
                        long length = bytes.length;
                        response = new ServerResponse(responseStatus4, "text/plain", byteArrayInputStream, length);
                        ((HashMap) response.headers).put("Access-Control-Allow-Origin", "*");
                        ((HashMap) response.headers).put("Access-Control-Allow-Credentials", "true");
                    } else {
                        JSONObject jSONObject;
                        try {
                            // Any throwable from parsing, not only a JSON exception, becomes the
                            // invalid-JSON 400.
                            jSONObject = new JSONObject(body);
                        } catch (Throwable unused) {
                            ResponseStatus status = ResponseStatus.BAD_REQUEST;
                            Intrinsics.checkNotNullParameter(status, "status");
                            byte[] bytes = "Request body is not a valid JSON".getBytes(Charsets.UTF_8);
                            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                            ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
                            long length = bytes.length;
                            response = new ServerResponse(status, "text/plain", stream, length);
                            ((HashMap) response.headers).put("Access-Control-Allow-Origin", "*");
                            ((HashMap) response.headers).put("Access-Control-Allow-Credentials", "true");
                            return response;
                        }
                        String ip;
                        try {
                            ip = jSONObject.getString("ip");
                            Intrinsics.checkNotNullExpressionValue(ip, "getString(...)");
                        } catch (Exception unused) {
                            ResponseStatus status = ResponseStatus.BAD_REQUEST;
                            Intrinsics.checkNotNullParameter(status, "status");
                            byte[] bytes = "ip is not find in the request".getBytes(Charsets.UTF_8);
                            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                            ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
                            long length = bytes.length;
                            response = new ServerResponse(status, "text/plain", stream, length);
                            ((HashMap) response.headers).put("Access-Control-Allow-Origin", "*");
                            ((HashMap) response.headers).put("Access-Control-Allow-Credentials", "true");
                            return response;
                        }
                        int port;
                        try {
                            // getInt fails for a missing key or for a value org.json cannot read
                            // as an int, which gives the port 400.
                            port = jSONObject.getInt("port");
                        } catch (Exception unused) {
                            ResponseStatus status = ResponseStatus.BAD_REQUEST;
                            Intrinsics.checkNotNullParameter(status, "status");
                            byte[] bytes = "port is not find in the request".getBytes(Charsets.UTF_8);
                            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                            ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
                            long length = bytes.length;
                            response = new ServerResponse(status, "text/plain", stream, length);
                            ((HashMap) response.headers).put("Access-Control-Allow-Origin", "*");
                            ((HashMap) response.headers).put("Access-Control-Allow-Credentials", "true");
                            return response;
                        }
                        String action;
                        try {
                            action = jSONObject.getString("action");
                            Intrinsics.checkNotNullExpressionValue(action, "getString(...)");
                        } catch (Exception unused) {
                            ResponseStatus status = ResponseStatus.BAD_REQUEST;
                            Intrinsics.checkNotNullParameter(status, "status");
                            byte[] bytes = "action is not find in the request".getBytes(Charsets.UTF_8);
                            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                            ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
                            long length = bytes.length;
                            response = new ServerResponse(status, "text/plain", stream, length);
                            ((HashMap) response.headers).put("Access-Control-Allow-Origin", "*");
                            ((HashMap) response.headers).put("Access-Control-Allow-Credentials", "true");
                            return response;
                        }
                        ProgressReporter server = this.server;
                        // Address and port are stored before the version check, so a peer whose
                        // version mismatches is still recorded as the remote host.
                        server.remoteHost = ip;
                        server.remotePort = port;
                        JSONObject jSONObject2 = new JSONObject();
                        // version is optional. An absent key or a JSON null gives null, which is
                        // logged as -1 and falls into the mismatch branch below.
                        Integer valueOf = jSONObject.isNull("version") ? null : Integer.valueOf(jSONObject.getInt("version"));
                        t_2.r(valueOf != null ? valueOf.intValue() : -1, "server hello remoteVersion:", "GarviToServer");
                        // Only an exact match with the local versionCode accepts the handshake;
                        // for example, local 50 accepts remote 50 only.
                        if (valueOf != null && valueOf.intValue() == AppVersionInfo.getInstance().versionCode) {
                            jSONObject2.put("result", "ok");
                            jSONObject2.put("version", AppVersionInfo.getInstance().versionCode);
                            // A peer announcing SEND means this side will receive, so managers go
                            // to CONNECTEDREADYRECEIVE. Any other action string, RECEIVE or not,
                            // gives CONNECTEDREADYSEND.
                            boolean equals = action.equals(HelloAction.SEND.getValue());
                            // Each non-null manager in the weak set gets the peer's ip and port
                            // before its status changes. Null entries returned by the iterator are
                            // skipped.
                            Iterator it = ((WeakHashSet) this.server.managers).iterator();
                            while (true) {
                                WeakIterator weakIterator = (WeakIterator) it;
                                // The end of iteration is checked on the wrapped delegate
                                // iterator, not on the weak wrapper.
                                if (!weakIterator.delegate.hasNext()) {
                                    break;
                                }
                                NearDropManager nearDropManager = (NearDropManager) weakIterator.next();
                                if (nearDropManager == null) continue;
                                nearDropManager.hostAddress = ip;
                                nearDropManager.port = port;
                                if (equals) {
                                    nearDropManager.updateStatus(TransferState.CONNECTEDREADYRECEIVE);
                                } else {
                                    nearDropManager.updateStatus(TransferState.CONNECTEDREADYSEND);
                                }
                            }
                        } else {
                            String errorMessage = "";
                            // Equality is excluded by the branch above, so errorMessage is always
                            // replaced here. For example, with local 50, a remote of 49 or no
                            // version asks the remote side to update, and a remote of 51 asks this
                            // side to update.
                            if (valueOf != null && valueOf.intValue() >= AppVersionInfo.getInstance().versionCode) {
                                if (valueOf.intValue() > AppVersionInfo.getInstance().versionCode) {
                                    errorMessage = Localizer.localize("Please update app version");
                                }
                            } else {
                                errorMessage = Localizer.localize("Please update remote side's app to the latest version");
                            }
                            jSONObject2.put("errorMessage", errorMessage);
                            if (NearDropManager.sharedInstance == null) {
                                // The null check is repeated under the class lock, so concurrent
                                // hellos that both see null create only one shared instance.
                                synchronized (NearDropManager.class) {
                                    if (NearDropManager.sharedInstance == null) {
                                        NearDropManager.sharedInstance = new NearDropManager();
                                    }
                                }
                            }
                            NearDropManager manager = NearDropManager.sharedInstance;
                            Intrinsics.checkNotNull(manager);
                            // Both reply shapes carry the local versionCode. The mismatch reply
                            // has errorMessage and no result field.
                            jSONObject2.put("version", AppVersionInfo.getInstance().versionCode);
                        }
                        String jSONObject3 = jSONObject2.toString();
                        Intrinsics.checkNotNullExpressionValue(jSONObject3, "toString(...)");
                        byte[] bytes2 = jSONObject3.getBytes(Charsets.UTF_8);
                        Intrinsics.checkNotNullExpressionValue(bytes2, "getBytes(...)");
                        ByteArrayInputStream byteArrayInputStream2 = new ByteArrayInputStream(bytes2);
                        ResponseStatus responseStatus5 = ResponseStatus.OK;
                        long length2 = bytes2.length;
                        // Mismatched versions still get a 200 with a JSON body; only malformed
                        // requests get a 400.
                        response = new ServerResponse(responseStatus5, "application/json", byteArrayInputStream2, length2);
                        ((HashMap) response.headers).put("Access-Control-Allow-Origin", "*");
                        ((HashMap) response.headers).put("Access-Control-Allow-Credentials", "true");
                    }
                    return response;
                }
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // true when the file resolves to a location within the base folder
    private static boolean isInside(File base, File file) throws IOException {
        // Canonical paths resolve .. segments and symbolic links before comparing. A null base
        // falls back to the canonical current directory.
        String basePath = (base != null ? base : new File("")).getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // The trailing separator stops sibling prefixes from matching: base /data/live accepts
        // /data/live/a but rejects /data/live2/a. The base itself also counts as inside.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.equals(basePath) || filePath.startsWith(prefix);
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable, checked or not, propagates. The method
        // never returns, and callers write throw rethrow(...) only to satisfy the compiler's
        // return analysis.
        throw (T) thrown;
    }
}
