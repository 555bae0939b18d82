package app.cloud.drive;

import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.HttpResult;
import app.ui3.SelectionScope;
import items.CloudItem;

import java.util.Iterator;

public final class ItemCallback implements kp.l_2 {
    public final int mode;
    public final kp.q_2 callback;
    public final CloudItem item;

    public ItemCallback(CloudDriveService service, kp.q_2 callback, CloudItem item, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.item = item;
    }

    public ItemCallback(kp.q_2 callback, CloudItem item, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.item = item;
    }

    /**
     * Modes 0 and 3 decide by whether a body is present. Mode 2 decides by the error, so it may
     * pass a null body with no error. Mode 1 hands the result to a coroutine scope instead of
     * calling back directly.
     */
    @Override
    public final Object b(Object o) {
        int mode = this.mode;
        CloudItem item = this.item;
        kp.q_2 callback = this.callback;
        xo.i_2 unit = xo.i_2.a;
        switch (mode) {
            case 0: {
                HttpResult response = (HttpResult) o;
                lp.j_2.g(response, "response");
                byte[] bytes = response.body;
                if (bytes != null) {
                    callback.g(item, bytes, null);
                } else {
                    callback.g(item, null, response.error);
                }
                return unit;
            }
            case 1: {
                HttpResult response = (HttpResult) o;
                lp.j_2.g(response, "response");
                Throwable error = response.error;
                kp.q_2 resultCallback = this.callback;
                CloudItem resultItem = this.item;
                if (error == null) {
                    ThreadLocal inRunBlocking = BlockingDispatcher.inRunBlocking;
                    // Success and failure both go through a fresh scope; handler mode 0 requires
                    // the body to be present, which this branch assumes once the error is null.
                    SelectionScope.launchInScope(new SelectionScope(), new ResponseHandler(resultCallback, resultItem, response, null, 0));
                } else {
                    ThreadLocal inRunBlocking = BlockingDispatcher.inRunBlocking;
                    SelectionScope.launchInScope(new SelectionScope(), new ResponseHandler(resultCallback, resultItem, response, null, 1));
                }
                return unit;
            }
            case 2: {
                HttpResult response = (HttpResult) o;
                lp.j_2.g(response, "response");
                Throwable error = response.error;
                if (error != null) {
                    callback.g(item, null, error);
                } else {
                    callback.g(item, response.body, null);
                }
                return unit;
            }
            default: {
                HttpResult response = (HttpResult) o;
                lp.j_2.g(response, "response");
                // With no body, the status code and every header are logged before the error is
                // forwarded, which helps diagnose empty thumbnail responses.
                fq.e0_2 httpResponse = response.response;
                byte[] bytes = response.body;
                if (bytes != null) {
                    callback.g(item, bytes, null);
                } else {
                    CommonUtilKt.logDebug("OneDriveCloudDriveService", "onedrive getThumbnail: data = null");
                    if (httpResponse != null) {
                        lp.j_2.g(httpResponse, "<this>");
                        CommonUtilKt.logDebug("OneDriveCloudDriveService", "onedrive getThumbnail: response statusCode = " + httpResponse.d);
                        Iterator iterator = CommonUtilKt.getResponseBody(httpResponse).iterator();
                        int index = 0;
                        while (true) {
                            lp.a_2 headers = (lp.a_2) iterator;
                            if (!headers.hasNext()) {
                                break;
                            }
                            xo.d_2 pair = (xo.d_2) headers.next();
                            CommonUtilKt.logDebug("OneDriveCloudDriveService", "header field [" + index + "]: [" + (String) pair.a + " : " + (String) pair.b + "]");
                            // The index counts headers only for the log output; the headers are
                            // not changed.
                            index++;
                        }
                    } else {
                        CommonUtilKt.logDebug("OneDriveCloudDriveService", "onedrive getThumbnail: response = null");
                    }
                    callback.g(item, null, response.error);
                }
                return unit;
            }
        }
    }
}
