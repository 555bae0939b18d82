/*
 * Runs a GET request whose parsed result is the whole NetworkResponse, undecoded, and hands it to
 * a SettableResult. Failures reach the same result through the DrmSessionResult error listener.
 * When network logging is on, four things are logged: the request at construction, the status and
 * headers on delivery, an extra error entry for non-2xx statuses, and the body when present.
 */
package app.ads2;

import app.core.AppComponents;
import app.errors.ErrorCallback;
import app.events.PayloadCallback;
import app.session.DrmSessionResult;
import app.upload.UploadCompletion;
import app.util.NetworkEventLogger;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.google.android.gms.internal.ads.SettableResult;

import java.util.Map;

public final class MoveSkipAction extends Request {
  public final SettableResult callback;
  public final NetworkEventLogger logger;

  public MoveSkipAction(String str, SettableResult callback) {
    // Method 0 is Volley's GET. The error listener wraps the same callback, so success and failure
    // complete one result.
    super(0, str, new DrmSessionResult(callback));
    this.callback = callback;
    this.logger = new NetworkEventLogger();
    if (NetworkEventLogger.isEnabled()) {
      this.logger.log("onNetworkRequest", new AppComponents(str, "GET", null, null, 22));
    }
  }

  @Override // com.android.volley.Request
  public final com.bumptech.glide.manager.q_2 i(NetworkResponse response) {
    // The raw response is kept, so callers see the status, headers and bytes, along with cache
    // data from the headers.
    return new com.bumptech.glide.manager.q_2(response, HttpHeaderParser.parseCacheHeaders(response));
  }

  @Override // com.android.volley.Request
  public final void j(Object obj) {
    NetworkResponse response = (NetworkResponse) obj;
    Map map = response.c;
    int i = response.a;
    NetworkEventLogger eventLogger = this.logger;
    if (NetworkEventLogger.isEnabled()) {
      eventLogger.log("onNetworkResponse", new UploadCompletion(i, map, 15));
      // A status outside 200 to 299 (for example 204 passes, 404 does not) adds an error log
      // entry, but the response is still delivered below.
      if (i < 200 || i >= 300) {
        eventLogger.log("onNetworkRequestError", new ErrorCallback(null, 7));
      }
    }
    byte[] bArr = response.b;
    if (NetworkEventLogger.isEnabled() && bArr != null) {
      eventLogger.log("onNetworkResponseBody", new PayloadCallback(26, bArr));
    }
    // Delivery happens whatever the status, so callers must check response.a themselves.
    this.callback.a(response);
  }
}
