/*
 * A Volley network that can serve some GET requests through Google Play services instead of plain
 * HTTP. createVolleyQueue builds a RequestQueue on this network, with a disk cache in the app
 * cache directory under "admob_volley". In i, a GET whose URL fully matches the pattern in flag h5
 * is tried through ServiceNetwork when the availability check returns 0. Everything else falls
 * through to the standard BasicNetwork path. This includes non-GET requests, URLs that do not
 * match, a nonzero check result and a null service response.
 */
package app.ads2;

import android.content.Context;

import app.result.ServiceNetwork;
import app.result.ServicesAvailability;
import gi.AdsSettings;
import app.settings.ClientRegistry;
import app.util.AdClientUtil;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.google.android.gms.internal.ads.AdsFlags;
import com.android.volley.RequestQueue;

import java.io.File;
import java.util.regex.Pattern;

public final class VolleyAssetFetcher extends BasicNetwork {
  public final Context context;

  public VolleyAssetFetcher(Context context, HurlStack stack) {
    super(stack);
    this.context = context;
  }

  public static RequestQueue createVolleyQueue(Context context) {
    HurlStack stack = new HurlStack(21);
    VolleyAssetFetcher volleyAssetFetcher = new VolleyAssetFetcher(context, stack);
    File file = new File(context.getCacheDir(), "admob_volley");
    RequestQueue queue = new RequestQueue(new DiskBasedCache(new File(file.getPath())), volleyAssetFetcher);
    queue.b();
    return queue;
  }

  @Override // com.android.volley.toolbox.BasicNetwork
  public final NetworkResponse i(Request request) {
    int method = request.b;
    String url = request.c;
    // Method 0 is GET. Pattern.matches needs the whole URL to match, so a pattern that matches
    // only part of it is not enough.
    if (method == 0 && Pattern.matches((String) AdsSettings.instance.flags.get(AdsFlags.h5), url)) {
      AdClientUtil clientUtil = ClientRegistry.instance.clientUtil;
      ServicesAvailability availability = ServicesAvailability.instance;
      Context context = this.context;
      // A nonzero result from the check, called with 13400000, skips the services path entirely.
      if (availability.checkAvailability(context, 13400000) == 0) {
        NetworkResponse response = new ServiceNetwork((Object) context).i(request);
        // A null response is not treated as an error: it is logged and the request falls through
        // to plain HTTP.
        if (response != null) {
          Logger2.debug("Got gmscore asset response: ".concat(url));
          return response;
        }
        Logger2.debug("Failed to get gmscore asset response: ".concat(url));
      }
    }
    return super.i(request);
  }
}
