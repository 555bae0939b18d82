/*
 * Performs one HTTPS request bound to a given Network, hands the response text to
 * ChinaMobileBridge.handleResponse, then closes streams and runs the completion callback. A
 * failure while connecting, writing or reading is logged, and is reported as well when the
 * bridge's tracker reference still holds a context. Cleanup and the callback then proceed as on
 * success. Only when that reporting itself throws are resources released and the failure rethrown,
 * skipping the callback.
 */
package mirovan;

import android.net.Network;
import android.text.TextUtils;

import logging.CloudItem;
import logging.AppLogger;
import prefs.MoveSkipAction;
import tracking.TrackingContext;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

public final class NetworkRequestTask implements Runnable {
    public final ChinaMobileBridge bridge;
    public final Network network;
    public final String url;
    public final String method;
    public final HashMap headers;
    public final String body;
    public final MoveSkipAction callback;

    public NetworkRequestTask(ChinaMobileBridge bridge, Network network, String url, String method, HashMap headers, String body, MoveSkipAction callback) {
        this.bridge = bridge;
        this.network = network;
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = body;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ChinaMobileBridge bridge = this.bridge;
        Network network = this.network;
        String url = this.url;
        String method = this.method;
        HashMap headers = this.headers;

        String body = this.body;
        OutputStream outputStream = null;
        BufferedReader bufferedReader = null;
        HttpsURLConnection httpsURLConnection = null;
        StringBuilder response = new StringBuilder();

        try {
            // network.openConnection routes the connection over that network and not the default
            // one; a non-HTTPS URL fails the cast and takes the catch path.
            httpsURLConnection = (HttpsURLConnection) network.openConnection(new URL(url));
            httpsURLConnection.setRequestMethod(method.toUpperCase());
            httpsURLConnection.setConnectTimeout(5000);
            httpsURLConnection.setReadTimeout(5000);
            // Each header key is copied as a request property; a value that is not a String makes
            // the cast throw, which also lands in the catch.
            for (String key : (Set<String>) headers.keySet()) {
                httpsURLConnection.setRequestProperty(key, (String) headers.get(key));
            }

            // Only POST writes a body, encoded as UTF-8; other methods never read body. Comparing
            // the uppercased method lets "post" match too.
            if (TextUtils.equals("POST", method.toUpperCase())) {
                outputStream = httpsURLConnection.getOutputStream();
                outputStream.write(body.getBytes(StandardCharsets.UTF_8));
                outputStream.flush();
            }

            InputStream inputStream = httpsURLConnection.getInputStream();
            // The reader decodes with the platform default charset, not the explicit UTF-8 used
            // for the request body.
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

            // readLine strips line terminators and each line gets "\n" back, so a reply a\r\nb
            // becomes a\nb\n, and any non-empty reply ends with a newline.
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                response.append(line);
                response.append("\n");
            }

            ChinaMobileBridge.handleResponse(bridge, response.toString());
        } catch (Throwable t) {
            try {
                AppLogger.logError(t);

                // If get() returns null the context is gone, so the error is only logged.
                TrackingContext trackingContext = (TrackingContext) bridge.trackerRef.get();
                if (trackingContext != null) {
                    CloudItem.report(trackingContext, "biz", "AlipayChinaMobileBridge", "sendNetworkAsyncError");
                }
            }
            catch (Throwable reportFailure) {
                // Release resources before passing on a failure of the error reporting
                // Close output stream, if open
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        AppLogger.logError(e);
                    }
                }

                // Close buffered reader, if open
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        AppLogger.logError(e);
                    }
                }

                // Disconnect connection, if open
                if (httpsURLConnection != null) {
                    httpsURLConnection.disconnect();
                }
                // Rethrowing skips the shared cleanup below and the callback, which is why this
                // path closes everything itself.
                throw reportFailure;
            }

        }

        // Close output stream, if open
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                AppLogger.logError(e);
            }
        }

        // Close buffered reader, if open
        if (bufferedReader != null) {
            try {
                bufferedReader.close();
            } catch (IOException e) {
                AppLogger.logError(e);
            }
        }

        // Disconnect connection, if open
        if (httpsURLConnection != null) {
            httpsURLConnection.disconnect();
        }

        // Runs after success and after a reported failure, in both cases once the connection has
        // been released.
        this.callback.run();
        return;
    }
}
