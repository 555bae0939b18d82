/*
 * Holds one process-wide Volley RequestQueue and sends string requests through it. The first
 * constructor call creates the queue under queueLock. Flag g5 decides which network it uses: a
 * VolleyAssetFetcher queue, or a plain BasicNetwork with a cache directory taken from
 * VolleyCacheDirSupplier. sendRequest wires a TagAlbum, a DataReportClient error listener and a
 * CharsetRequest together. It logs the outgoing request when logging is on, enqueues the request
 * and returns the TagAlbum before any response arrives.
 */
package app.ads2;

import android.content.Context;

import app.core.AppComponents;
import report.DataReportClient;
import gi.AdsSettings;
import logging.AppLogger;
import app.util.NetworkEventLogger;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.google.android.gms.internal.ads.AdsFlags;
import com.android.volley.RequestQueue;
import com.google.android.gms.internal.ads.VolleyCacheDirSupplier;
import com.android.volley.AuthFailureError;

import java.util.HashMap;
import java.util.Map;

public final class VolleyClient {
  /**
   * The queue is static, so it is shared by all instances and is created once per process.
   */
  public static RequestQueue requestQueue;
  public static final Object queueLock = new Object();

  public VolleyClient(Context context) {
    // The application context is preferred so that the static queue never keeps an Activity alive.
    if (context.getApplicationContext() != null) {
      context = context.getApplicationContext();
    }
    // The lock and null check let concurrent constructors build the queue only once; later
    // instances reuse it.
    synchronized (queueLock) {
      if (requestQueue == null) {
        // Overrides are loaded first, so reading flag g5 on the next line reflects them.
        AdsFlags.loadOverrides(context);
        RequestQueue queue;
        if (((Boolean) AdsSettings.instance.flags.get(AdsFlags.g5)).booleanValue()) {
          queue = VolleyAssetFetcher.createVolleyQueue(context);
        } else {
          BasicNetwork network = new BasicNetwork(new HurlStack(21));
          Context applicationContext = context.getApplicationContext();
          VolleyCacheDirSupplier cacheDirSupplier = new VolleyCacheDirSupplier(applicationContext);
          queue = new RequestQueue(new DiskBasedCache(cacheDirSupplier), network);
          queue.b();
        }
        requestQueue = queue;
      }
    }
  }

  /**
   * i is the Volley method and str the URL. map holds optional headers and bArr an optional body.
   * The returned TagAlbum is completed by CharsetRequest.j on success; failures go to the
   * DataReportClient.
   */
  public final TagAlbum sendRequest(int i, String str, HashMap map, byte[] bArr) {
    TagAlbum tagAlbum = new TagAlbum();
    DataReportClient dataReportClient = new DataReportClient(this, str, tagAlbum);
    NetworkEventLogger eventLogger = new NetworkEventLogger();
    CharsetRequest charsetRequest = new CharsetRequest(this, i, str, tagAlbum, dataReportClient, bArr, map, eventLogger);
    if (NetworkEventLogger.isEnabled()) {
      try {
        // never taken; keeps the checked exception catchable below
        if (false) {
          throw (AuthFailureError) null;
        }
        // Headers are read through f, so missing headers are logged as an empty map rather than
        // null.
        Map headers = charsetRequest.f();
        byte[] body = bArr == null ? null : bArr;
        if (NetworkEventLogger.isEnabled()) {
          eventLogger.log("onNetworkRequest", new AppComponents(str, "GET", headers, body, 22));
        }
      } catch (AuthFailureError e) {
        AppLogger.report(e.getMessage());
      }
    }
    requestQueue.c(charsetRequest);
    // The result comes back at once; callers wait on it for the response text.
    return tagAlbum;
  }
}
