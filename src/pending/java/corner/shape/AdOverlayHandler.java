/*
 * Launches ad overlays and runs a device data report, and also implements many unrelated
 * interfaces in one class. launchAdOverlay either handles the parcel directly through
 * launchOpenGmsg or starts an activity with the parcel in its extras. launchOpenGmsg builds an
 * Intent from OverlayIntentData when none is given and passes it to launchIntent, which opens deep
 * links through the config holder or starts the intent, then reports the outcome to optional
 * callbacks. reportDeviceData runs a report on a background thread and polls a static field for
 * its result. Many interface methods are no-ops, fixed returns or throws, and u() picks a
 * collection type by the kind field.
 */
package corner.shape;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Path;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.SpecialEffectsControllerFactory;

import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.SeekMap;

import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.internal.ads.dc0;
import com.google.android.gms.internal.ads.g70;
import com.google.android.gms.internal.ads.AdsFlag;
import com.google.android.gms.internal.ads.AdsFlags;
import com.google.android.gms.internal.play_billing.n3_2;
import com.google.android.gms.internal.play_billing.t0_2;

import com.google.android.exoplayer2.source.chunk.ChunkHolder;
import com.google.android.exoplayer2.source.chunk.MediaChunk;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import logging.Logger2;
import app.ads2.ConfigHolder;

import java.io.InputStream;
import com.google.android.exoplayer2.upstream.Loader.Callback;
import com.google.android.exoplayer2.upstream.Loader;
import com.google.android.exoplayer2.upstream.Loader.Loadable;
import com.google.android.exoplayer2.upstream.ParsingLoadable.Parser;


import gi.AdsSettings;
import adclient.ClickListener;
import adlog.AdLog;
import adoverlay.LaunchCallback;
import adoverlay.OverlayCallback;
import adoverlay.OverlayIntentData;
import animation.Renderer;
import concurrency.ExecutorHolder;
import consumers.ValueConsumer;
import core.AppContext;
import device.DeviceIdRequest;
import device.DeviceIdResult;
import com.google.android.exoplayer2.drm.DrmSessionManager.DrmSessionReference;
import com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import features.FeatureFlag;
import functions.Transformer;
import hooks.Hook;
import keyframes.KeyframeSource;
import com.google.android.exoplayer2.Format;
import parsing.StringParser;
import com.google.android.exoplayer2.analytics.PlayerId;
import report.DataReportClient;
import com.google.android.exoplayer2.drm.ErrorStateDrmSession;
import signal.Notifier;
import suppliers.InstanceSupplier;
import sync.WaitHandle;

public class AdOverlayHandler implements DrmSessionManager, SpecialEffectsControllerFactory, Callback, ExtractorOutput,
    com.bumptech.glide.manager.g_2, com.bumptech.glide.manager.l_2, com.google.gson.internal.ObjectConstructor, ValueConsumer,
    Parser, Transformer, Hook, KeyframeSource, Notifier, InstanceSupplier {

  public static AdOverlayHandler sharedInstance;
  public static AdOverlayHandler fallbackInstance;

  /**
   * reportDeviceData reads this client and its service whenever the request is non-null, so it
   * must be set before then. Its static lastResult is the field that the polling loop watches.
   */
  public static DataReportClient dataReportClient;
  /**
   * Selects what u() builds: 10 gives an ArrayList, 9 gives a TreeSet, and 15 or any other value
   * gives a TreeMap.
   */
  public final int kind;

  /**
   * Sets the handle's done flag and then wakes every thread waiting on this object. The method is
   * synchronized because notifyAll requires the caller to hold this object's monitor.
   */
  public synchronized void markReady(WaitHandle waitHandle) {
    waitHandle.done = true;
    this.notifyAll();
  }

  public AdOverlayHandler(int kind, byte marker) {
    this.kind = kind;
  }

  /**
   * Sets kind to 18 whatever i is, so u() then returns a TreeMap.
   */
  public AdOverlayHandler(int i) {
    this.kind = 18;
  }

  /**
   * Sets kind to 15, which u() also maps to a TreeMap.
   */
  public AdOverlayHandler(ChunkHolder chunkHolder) {
    this.kind = 15;
  }

  /**
   * Takes the direct path only when k is 4 and c is null. That path calls the click listener and
   * x's K() when they are present, then launches the parcel's intent data itself. Any other parcel
   * starts the ad activity with the parcel wrapped in a bundle, and libraryVersion is passed under
   * "shouldCallOnOverlayOpened".
   */
  public static final void launchAdOverlay(Context context, AdOverlayInfoParcel adOverlayInfoParcel, boolean libraryVersion, dc0 module) {

    ClickListener clickListener = null;

    if (adOverlayInfoParcel.k == 4 && adOverlayInfoParcel.c == null) {
      clickListener = adOverlayInfoParcel.b;
      if (clickListener != null) {
        clickListener.onAdClicked();
      }
      g70 eventsExchanger = adOverlayInfoParcel.x;
      if (eventsExchanger != null) {
        eventsExchanger.K();
      }
      Activity activity = adOverlayInfoParcel.d.h();
      OverlayIntentData intentData = adOverlayInfoParcel.a;
      Context context2 = context;
      // A deep link launches from the parcel's activity when one exists; otherwise it uses the
      // given context.
      if (intentData != null && intentData.isDeepLink && activity != null) {
        context2 = activity;
      }
      AdOverlayHandler adOverlayHandler = AppContext.instance.overlayHandler;
      // launchOpenGmsg's result is discarded here; for null intent data it only logs a warning and
      // returns false.
      launchOpenGmsg(context2, adOverlayInfoParcel.a, adOverlayInfoParcel.i, adOverlayInfoParcel.a == null ? null : adOverlayInfoParcel.a.launchCallback, module, adOverlayInfoParcel.q);
      return;
    } else {
      android.content.Intent intent = new Intent();
      intent.setClassName(context, "com.google.android.gms.ads.AdActivity");
      intent.putExtra("com.google.android.gms.ads.internal.overlay.useClientJar", adOverlayInfoParcel.m.d);
      intent.putExtra("shouldCallOnOverlayOpened", libraryVersion);
      // The bundle is sized for its single entry, and the same key names both the parcel inside
      // the bundle and the bundle inside the intent.
      Bundle bundle = new Bundle(1);
      bundle.putParcelable("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", adOverlayInfoParcel);
      intent.putExtra("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", bundle);
      if (!(context instanceof Activity)) {
        intent.addFlags(268435456);
      }
      // Flag qe chooses between a tracked start, which also receives module and the parcel's q
      // string, and a plain start. A null value from the flag lookup would throw when it is
      // unboxed to boolean.
      AdsFlag flag = AdsFlags.qe;
      if ((Boolean) AdsSettings.instance.flags.get(flag)) {
        ConfigHolder configHolder = AppContext.instance.configHolder;
        ConfigHolder.startActivityTracked(context, intent, module, adOverlayInfoParcel.q);
      } else {
        ConfigHolder configHolder = AppContext.instance.configHolder;
        ConfigHolder.startActivity(context, intent);
      }
    }
  }

  /**
   * Deep links go through openDeepLink, and its code goes to onDeepLinkResult. The method returns
   * true only when that code is 5, and an ActivityNotFoundException counts as code 6. Other
   * intents are started directly: success fires both callbacks and returns true, while
   * ActivityNotFoundException reports false to onIntentLaunched and returns false.
   */
  public static final boolean launchIntent(Context context, android.content.Intent intent, OverlayCallback overlayCallback, LaunchCallback launchCallback, boolean isDeepLink, dc0 module, String version, android.os.Bundle queryArgs) {
    boolean b = true;
    if (isDeepLink) {
      Uri uri = intent.getData();
      int result = 0;
      try {
        result = AppContext.instance.configHolder.openDeepLink(context, uri,queryArgs);
        // Fires after openDeepLink returns, whatever code it gave, but not when it throws.
        if (overlayCallback != null) {
          overlayCallback.onOverlayLaunched();
        }
      } catch (ActivityNotFoundException e) {
        AdLog.warn(e.getMessage());
        result = 6;
      }

      if (launchCallback != null) {
        launchCallback.onDeepLinkResult(result);
      }
      // Example: code 5 returns true, and codes 0 or 6 return false.
      return result != 5 ? false : b;
    } else {
      try {
        Logger2.debug("Launching an intent: " + intent.toURI());
        AdsFlag flag = AdsFlags.qe;
        if ((Boolean) AdsSettings.instance.flags.get(flag)) {
          ConfigHolder configHolder = AppContext.instance.configHolder;
          ConfigHolder.startActivityTracked(context, intent, module, version);
        } else {
          ConfigHolder configHolder = AppContext.instance.configHolder;
          ConfigHolder.startActivity(context, intent);
        }
        // Callbacks run only after the start call returns, so when ActivityNotFoundException is
        // thrown onOverlayLaunched is skipped.
        if (overlayCallback != null) {
          overlayCallback.onOverlayLaunched();
        }
        if (launchCallback != null) {
          launchCallback.onIntentLaunched(true);
        }
        return true;
      } catch (ActivityNotFoundException e) {
        AdLog.warn(e.getMessage());
        if (launchCallback != null) {
          launchCallback.onIntentLaunched(false);
        }
        return false;
      }
    }
  }


  /**
   * Uses the data's prebuilt intent when there is one; otherwise it builds a VIEW intent from the
   * URL, with an optional MIME type, package, component and flags. Returns false without launching
   * when the data is null, the URL is empty or the component name has no slash. Otherwise it
   * returns launchIntent's result.
   */
  public static final boolean launchOpenGmsg(Context context, OverlayIntentData intentData, OverlayCallback overlayCallback, LaunchCallback launchCallback, dc0 module, String version) {
    if (intentData == null) {
      AdLog.warn("No intent data for launcher overlay.");
      return false;
    }
    // Runs before the n5, m5 and qe flag checks made in this call and in launchIntent.
    AdsFlags.loadOverrides(context);
    if (intentData.intent != null) {
      return launchIntent(context, intentData.intent, overlayCallback, launchCallback, intentData.isDeepLink, module, version, intentData.extras);
    } else {
      Intent intent = new Intent();
      if (TextUtils.isEmpty(intentData.url)) {
        AdLog.warn("Open GMSG did not contain a URL.");
        return false;
      } else {
        if (!TextUtils.isEmpty(intentData.mimeType)) {
          intent.setDataAndType(Uri.parse(intentData.url), intentData.mimeType);
        } else {
          intent.setData(Uri.parse(intentData.url));
        }
      }
      intent.setAction("android.intent.action.VIEW");
      if (!TextUtils.isEmpty(intentData.packageName)) {
        intent.setPackage(intentData.packageName);
      }
      if (!TextUtils.isEmpty(intentData.componentName)) {
        // A limit of 2 keeps later slashes in the class part. Example: "pkg/a/b" gives package
        // "pkg" and class "a/b".
        String[] split = intentData.componentName.split("/", 2);
        if (split.length < 2) {
          AdLog.warn("Could not parse component name from open GMSG: ".concat(intentData.componentName));
          return false;
        }

        intent.setClassName(split[0], split[1]);
      }

      // Flags are parsed as a decimal int, so "12" adds 12. An unparsable string logs a warning
      // and leaves i at 0, and addFlags(0) adds nothing.
      if (!TextUtils.isEmpty(intentData.intentFlags)) {
        int i = 0;

        try {
          i = Integer.parseInt(intentData.intentFlags);
        } catch (NumberFormatException e) { AdLog.warn("Could not parse intent flags.");
        }

        intent.addFlags(i);
      }

      AdsFlag t1flag = AdsFlags.n5;
      AdsSettings settings = AdsSettings.instance;
      // Flag n5 takes precedence: when it is true, an extra flag and the custom tabs opt-out extra
      // are added and m5 is not read. m5 adds custom tabs extras only when n5 is false.
      if ((Boolean) settings.flags.get(t1flag)) {
        intent.addFlags(268435456);
        intent.putExtra("android.support.customtabs.extra.user_opt_out", true);
      } else {
        AdsFlag t2flag = AdsFlags.m5;
        if ((Boolean) settings.flags.get(t2flag)) {
          ConfigHolder configHolder = AppContext.instance.configHolder;
          ConfigHolder.addCustomTabsExtras(context, intent);
        }
      }

      return launchIntent(context, intent, overlayCallback, launchCallback, intentData.isDeepLink, module, version, intentData.extras);
    }
  }

  /**
   * ORs together the masks of the flags that are enabled by default. More than 31 entries throws
   * IllegalArgumentException before any mask is read, and an empty array gives mask 0. Example:
   * default flags with masks 1 and 4 give 5. The mask goes to the int constructor, which sets kind
   * to 18.
   */
  public static AdOverlayHandler fromFeatureSet(FeatureFlag[] set) {
    int mask = 0;
    if (set.length > 31) {
      String msg = String.format(
              "Can not use type `%s` with JacksonFeatureSet: too many entries (%d > 31)",
              set[0].getClass().getName(),
              set.length);
      throw new IllegalArgumentException(msg);
    }
    for (FeatureFlag f : set) {
      if (f.isEnabledByDefault()) {
        mask |= f.getMask();
      }
    }
    return new AdOverlayHandler(mask);
  }

  /**
   * Returns a new Path holding one straight segment from (x1, y1) to (x2, y2).
   */
  public static Path createLinePath(float x1, float y1, float x2, float y2) {
    Path path = new Path();
    path.moveTo(x1, y1);
    path.lineTo(x2, y2);
    return path;
  }

  /**
   * Together with getStartDelayProgress, this fixes the progress range at 0 to 1 for every call.
   */
  @Override
  public float getEndProgress() {
    return 1;
  }

  @Override
  public float getStartDelayProgress() {
    return 0;
  }

  /**
   * Throws IllegalStateException on every call, as getCurrentKeyframe does.
   */
  @Override
  public boolean isCachedValueEnabled(float v) {
    throw new IllegalStateException("not implemented");
  }

  @Override
  public boolean isValueChanged(float v) {
    return false;
  }

  /**
   * Always reports empty, and isValueChanged returns false for every value.
   */
  @Override
  public boolean isEmpty() {
    return true;
  }

  /**
   * track, seekMap and endTracks each throw UnsupportedOperationException, so this object cannot
   * receive extractor output.
   */
  @Override
  public TrackOutput track(int i, int i1) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void seekMap(SeekMap seekMap) {
    throw new UnsupportedOperationException();
  }

  @Override
  public Renderer getCurrentKeyframe() {
    throw new IllegalStateException("not implemented");
  }

  @Override
  public void endTracks() {
    throw new UnsupportedOperationException();
  }

  /**
   * release and prepare hold no session state, so both return at once.
   */
  @Override
  public void release() {
  }

  @Override
  public void prepare() {
  }

  /**
   * The cast throws ClassCastException for any loadable that is not a MediaChunk. Otherwise every
   * error returns Loader.dontRetry, whatever the exception or retry count.
   */
  @Override
  public com.google.android.gms.internal.ads.p onLoadError(Loadable mediaLoadable, long l, long l1, IOException ioException, int i) {
    MediaChunk mediaChunk = (MediaChunk) mediaLoadable;
    return Loader.dontRetry;
  }

  /**
   * Only the cast runs, so a non-MediaChunk throws and a MediaChunk is ignored; onLoadCompleted
   * behaves the same way.
   */
  @Override
  public void onLoadCanceled(Loadable mediaLoadable, long loadDurationMs, long bytesLoaded, boolean released) {
    MediaChunk mediaChunk = (MediaChunk) mediaLoadable;
  }

  @Override
  public void k(com.bumptech.glide.manager.h_2 requestTracker) {
  }

  /**
   * Unlike k, which does nothing, this forwards to the tracker's m().
   */
  @Override
  public void h(com.bumptech.glide.manager.h_2 requestTracker) {
    requestTracker.m();
  }

  @Override
  public void accept(Object obj) {
  }

  /**
   * Reads only the first line of the stream and passes it to StringParser.parseLine. The uri is
   * not read, closing the stream is left to the caller, and an empty stream passes null.
   */
  @Override
  public Object parse(Uri uri, InputStream dataSpec) throws IOException {
    return StringParser.parseLine(new BufferedReader(new InputStreamReader(dataSpec)).readLine());
  }

  @Override
  public void onLoadCompleted(Loadable mediaLoadable, long loadDurationMs, long bytesLoaded) {
    MediaChunk mediaChunk = (MediaChunk) mediaLoadable;
  }

  @Override
  public void setPlayer(Looper looper, PlayerId playerId) {
  }

  /**
   * Each call builds a new SpecialEffectsController for the container with 1 as its second
   * argument.
   */
  @Override
  public androidx.fragment.app.SpecialEffectsController i(ViewGroup container) {
    return new androidx.fragment.app.SpecialEffectsController(container, 1);
  }

  @Override
  public DrmSessionReference preacquireSession(EventDispatcher requestParams, Format format) {
    return DrmSessionReference.empty;
  }

  /**
   * Returns 1 whenever the format carries DRM data, else 0; acquireSession uses the same test.
   */
  @Override
  public int getCryptoType(Format format) {
    return format.drmData != null ? 1 : 0;
  }

  /**
   * Content without DRM gets no session. DRM content always gets a session already in its error
   * state, wrapping UnsupportedDrmException with code 6001.
   */
  @Override
  public ErrorStateDrmSession acquireSession(EventDispatcher requestParams, Format format) {
    if (format.drmData == null) {
      return null;
    } else {
      return new ErrorStateDrmSession(new com.google.android.exoplayer2.drm.DrmSession.DrmSessionException(new com.google.android.exoplayer2.drm.UnsupportedDrmException(), 6001));
    }
  }

  /**
   * Every call returns a new holder with its own single-thread executor, so repeated calls never
   * share a thread.
   */
  @Override
  public Object get() {
    return new ExecutorHolder(0, java.util.concurrent.Executors.newSingleThreadExecutor());
  }

  /**
   * Casts the argument to n3_2 and returns its b(); any other type throws ClassCastException.
   */
  @Override
  public Object apply(Object var1) {
    return ((n3_2)var1).b();
  }

  /**
   * Copies the request's fields into a DataReportRequest with bizType "1" and four tokens in
   * bizData. It then runs the report on a new thread, waits for DataReportClient.lastResult and
   * maps that result into a DeviceIdResult. A null request returns null, and so does a null
   * lastResult once waiting ends.
   */
  public DeviceIdResult reportDeviceData(DeviceIdRequest deviceIdRequest) throws InterruptedException {
    DataReportRequest request = new DataReportRequest();
    if (deviceIdRequest == null) {
      request = null;
    } else {
      request.os = deviceIdRequest.os;
      request.rpcVersion = deviceIdRequest.rpcVersion;
      request.bizType = "1";
      HashMap<String, String> map = new HashMap<>();
      request.bizData = map;
      map.put("apdid", deviceIdRequest.apdid);
      request.bizData.put("apdidToken", deviceIdRequest.apdidToken);
      request.bizData.put("umidToken", deviceIdRequest.umidToken);
      request.bizData.put("dynamicKey", deviceIdRequest.dynamicKey);
      request.deviceData = deviceIdRequest.deviceData;
    }
    DataReportClient client = dataReportClient;
    DataReportResult result;
    if (request == null) {
      result = null;
    } else {
      // Clearing lastResult before the thread starts makes the loop wait for this report's result.
      // With no service, neither step happens and the existing lastResult is read as it stands.
      if ((DataReportService) client.service != null) {
        DataReportClient.lastResult = null;
        new Thread(new t0_2(6, client, request, false)).start();
        // Poll in 50 ms steps until the background report delivers a result or the wait runs out.
        for (int i = 300000; DataReportClient.lastResult == null && i >= 0; i -= 50) {
          // i counts down from 300000 in steps of 50, which allows at most 6001 sleeps of 50 ms,
          // so the wait is capped near 300 seconds.
          Thread.sleep(50L);
        }
      }
      result = DataReportClient.lastResult;
    }
    DeviceIdResult deviceIdResult = new DeviceIdResult();
    deviceIdResult.success = false;
    deviceIdResult.resultCode = "";
    deviceIdResult.apseDegrade = "";
    // The defaults set above are discarded here: a null result returns null instead of this
    // object.
    if (result == null) {
      return null;
    }
    deviceIdResult.success = result.success;
    deviceIdResult.resultCode = result.resultCode;
    Map<String, String> resultData = result.resultData;
    if (resultData != null) {
      deviceIdResult.apdid = resultData.get("apdid");
      deviceIdResult.apdidToken = resultData.get("apdidToken");
      deviceIdResult.dynamicKey = resultData.get("dynamicKey");
      deviceIdResult.timeInterval = resultData.get("timeInterval");
      deviceIdResult.webrtcUrl = resultData.get("webrtcUrl");
      // extraData and the token fields are filled only when resultData exists; otherwise they stay
      // unset.
      deviceIdResult.extraData = "";
      String drmSwitch = resultData.get("drmSwitch");
      // Example: a switch of "1,0" gives first "1" and third "0", while a one-character switch
      // sets only the first.
      if (com.bumptech.glide.d_2.g(drmSwitch)) {
        // The switch string carries single-character flags at positions 0 and 2.
        if (drmSwitch.length() >= 1) {
          deviceIdResult.drmSwitchFirst = "" + drmSwitch.charAt(0);
        }
        if (drmSwitch.length() >= 3) {
          deviceIdResult.drmSwitchThird = "" + drmSwitch.charAt(2);
        }
      }
      // The "" default is replaced whenever the key is present, even when its value is null.
      if (resultData.containsKey("apse_degrade")) {
        deviceIdResult.apseDegrade = resultData.get("apse_degrade");
      }
    }
    return deviceIdResult;
  }

  /**
   * Builds a new empty collection on each call, chosen by kind. Example: the int constructor's
   * kind 18 falls through to a TreeMap, just as 15 does.
   */
  @Override
  public Object u() {
    int i = kind;
    if (i == 15) {
      return new java.util.TreeMap();
    } else if (i == 10) {
      return new java.util.ArrayList();
    } else {
      if (i != 9) {
        return new java.util.TreeMap();
      }
      return new java.util.TreeSet();
    }
  }
}
