package app.ads2;

import android.content.Context;

import app.result.ServiceNetwork;
import app.result.ServicesAvailability;
import app.settings.AdsSettings;
import app.settings.ClientRegistry;
import app.util.AdClientUtil;
import com.google.android.gms.internal.ads.aa_2;
import com.google.android.gms.internal.ads.ac1;
import com.google.android.gms.internal.ads.m5_2;
import com.google.android.gms.internal.ads.o9_2;
import com.google.android.gms.internal.ads.p9_2;
import com.google.android.gms.internal.ads.pj_2;
import com.google.android.gms.internal.ads.r9_2;

import java.io.File;
import java.util.regex.Pattern;

/**
 * Volley network that can serve matching asset GETs through Google Play services before falling
 * back to the plain stack.
 */
public final class VolleyAssetFetcher extends ac1 {
  public final Context context;

  public VolleyAssetFetcher(Context context, m5_2 stack) {
    super(stack);
    this.context = context;
  }

  public static r9_2 createVolleyQueue(Context context) {
    m5_2 stack = new m5_2(21);
    VolleyAssetFetcher volleyAssetFetcher = new VolleyAssetFetcher(context, stack);
    // The disk cache lives in the app cache directory under "admob_volley".
    File file = new File(context.getCacheDir(), "admob_volley");
    r9_2 queue = new r9_2(new aa_2(new File(file.getPath())), volleyAssetFetcher);
    // The queue is started before it is returned, so callers can enqueue at once.
    queue.b();
    return queue;
  }

  @Override // com.google.android.gms.internal.ads.ac1
  public final o9_2 i(p9_2 request) {
    int method = request.b;
    String url = request.c;
    // Only GET requests (method 0) whose URL fully matches the h5 pattern take the Play services
    // path.
    if (method == 0 && Pattern.matches((String) AdsSettings.instance.flags.a(pj_2.h5), url)) {
      AdClientUtil clientUtil = ClientRegistry.instance.clientUtil;
      ServicesAvailability availability = ServicesAvailability.instance;
      Context context = this.context;
      // Requires a services version of at least 13400000; a result of 0 means available.
      if (availability.checkAvailability(context, 13400000) == 0) {
        o9_2 response = new ServiceNetwork((Object) context).i(request);
        if (response != null) {
          Logger2.debug("Got gmscore asset response: ".concat(url));
          return response;
        }
        // A null response is logged and the request falls through to the default network.
        Logger2.debug("Failed to get gmscore asset response: ".concat(url));
      }
    }
    return super.i(request);
  }
}
