/*
 * Adapts a Volley error listener to a settable result: every error the request reports is passed
 * unchanged to the result's a method. The listener holds no other state and does nothing else.
 */
package app.session;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.internal.ads.SettableResult;

/** A request's error listener that hands the error to the request's own result (MoveSkipAction). */
public final class DrmSessionResult implements Response.ErrorListener {
    public final SettableResult callback;

    public DrmSessionResult(SettableResult callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.a(error);
    }
}
