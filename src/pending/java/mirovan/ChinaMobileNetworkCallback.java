/*
 * Waits for a requested network to come up and, only when it reports cellular transport, sends a
 * stored HTTP request over that specific network on a background thread. The bridge, URL, method,
 * headers and body given at construction pass unchanged to a NetworkRequestTask. A MoveSkipAction
 * built from this callback goes with them, and the task runs it once the request finishes.
 */
package mirovan;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import logging.AppLogger;
import prefs.MoveSkipAction;
import threads.ThreadPool;

import java.util.HashMap;

public final class ChinaMobileNetworkCallback extends ConnectivityManager.NetworkCallback {
    public final ChinaMobileBridge bridge;
    public final ConnectivityManager connectivityManager;
    public final String url;
    public final String method;
    public final HashMap headers;
    public final String body;

    public ChinaMobileNetworkCallback(ChinaMobileBridge bridge, ConnectivityManager connectivityManager, String url, String method, HashMap headers, String body) {
        this.bridge = bridge;
        this.connectivityManager = connectivityManager;
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = body;
    }

    @Override
    public final void onAvailable(Network network) {
        AppLogger.log("mspl", "AlipayChinaMobileBridge checkNetworkAndRequest onAvailable");

        // getNetworkCapabilities may return null for a network that is already gone; the resulting
        // exception is caught and logged below like any other failure.
        try {
            NetworkCapabilities networkCapabilities = this.connectivityManager.getNetworkCapabilities(network);
            // Transport 0 is the cellular transport
            if (networkCapabilities.hasTransport(0)) {
                String url = this.url;
                String method = this.method;
                HashMap headers = this.headers;
                String body = this.body;
                // This callback fills both object slots; the task runs the action after its
                // cleanup, so it never runs on the non-cellular branch or when an exception is
                // thrown here.
                MoveSkipAction finallyCallback = new MoveSkipAction(22, this, this, false);

                AppLogger.log("mspl", "AlipayChinaMobileBridge sendNetworkAsync");
                ThreadPool.execute(new NetworkRequestTask(this.bridge, network, url, method, headers, body, finallyCallback));
            } else {
                AppLogger.log("mspl", "AlipayChinaMobileBridge sendNetworkByWifiBridge net error ");
            }
        }
        catch (Throwable th) {
            AppLogger.logError(th);
        }
    }
}
