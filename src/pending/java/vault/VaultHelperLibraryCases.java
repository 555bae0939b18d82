// VaultHelper's library internals, which the minifier merged into it: FragmentManager's default
// SpecialEffectsControllerFactory (i = createController; the interface and SpecialEffectsController
// are package-private in androidx.fragment), Glide's DoNothingFirstFrameWaiter (b = FrameWaiter.
// registerSelf, package-private in com.bumptech.glide.manager), Crashlytics' settings continuation
// (onComplete = Continuation.then) and the Glide WebP integration's WebpDrawableEncoder (encode,
// getEncodeStrategy). The program holds VaultHelper only as CalculatorFragment's companion (kind 17)
// for its static factories and never reaches it through these interfaces. Moved here unchanged from
// VaultHelper.java with the imports only they used; this file stays out of the build (see the README).
// Also the ad SDK's helpers that nothing in the program calls: getConnectionType (the network
// type under a timed call), getCookieManager ("ApiLevelUtil.getCookieManager") and createAdClient.
// And the members of three interfaces that no other file of the program names or calls
// (handlers.TaskHandler: createHolder/setCallback/finish, each unsupported; network.Factory:
// createNetworkCall/createNetworkCallWith; layout.LayoutChangeHook: clearList).
// Added since, so that clearList compiles: the List import, as VaultHelper has it.
package vault;

import android.util.Log;
import android.view.ViewGroup;
import androidx.fragment.app.FragmentActivity;
import com.bumptech.glide.load.EncodeStrategy;
import java.io.File;
import java.io.IOException;
import android.content.Context;
import android.net.NetworkInfo;
import android.webkit.CookieManager;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import adlog.AdLog;
import com.google.android.gms.internal.ads.bh_2;
import com.google.android.gms.internal.ads.py;
import com.google.android.gms.internal.ads.wy;
import com.google.android.gms.internal.ads.yf0;
import runtime.ServiceRegistry;
import app.utils.ConnectionType;
import app.ads2.ConfigHolder;
import timing.ContextTask;
import timing.TimedCall;
import calls.CallOptions;
import handlers.Callback;
import handlers.Holder;
import handlers.TaskHandler;
import network.NetworkCall;
import network.Factory;
import network.Policy;
import network.Options;
import loading.LoadCallback;
import layout.LayoutChangeHook;
import androidx.fragment.app.SpecialEffectsControllerFactory;
import androidx.fragment.app.SpecialEffectsController;
import refs.ResourceRef;
import bytes.ByteFiles;
import com.bumptech.glide.integration.webp.decoder.WebpDecoder;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import completion.PendingResult;
import completion.Reporter;

class VaultHelperLibraryCases {
    @Override
    public LoadCallback createNetworkCallWith(Policy policy2, Options options2) {
        return new NetworkCall(policy2, options2);
    }

    @Override
    public Holder createHolder(int recyclerView, int gridView) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setCallback(Callback callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void finish() {
        throw new UnsupportedOperationException();
    }

    @Override
    public LoadCallback createNetworkCall() {
        // This uses Policy.DEFAULT with null options, unlike the overload that takes both.
        return new NetworkCall(Policy.DEFAULT, null);
    }

    @Override
    public void clearList(Object visibleViewHolders) {
        ((List) visibleViewHolders).clear();
    }

    public static ConnectionType getConnectionType(Context context) {
        try {
            ConcurrentHashMap cache = TimedCall.CACHE;
            Context appContext = context == null ? null : context.getApplicationContext();
            TimeUnit unit = TimeUnit.SECONDS;
            // TimedCall.run is given a two and a ten second timeout with this task. A timeout or
            // any other exception ends in the catch below as NONE.
            NetworkInfo info = (NetworkInfo) TimedCall.run(2, 10L, unit, new CallOptions(), new ContextTask(appContext, 1), false, 10L,
                    unit, null, false);
            // type 0 is mobile, matched by its subtype
            if (info != null && info.getType() == 0) {
                // The mobile subtype is matched against ConnectionType codes. An unknown subtype
                // gives NONE, not a generic mobile type.
                int subtype = info.getSubtype();
                for (ConnectionType type : ConnectionType.values()) {
                    if (type.code == subtype) {
                        return type;
                    }
                }
                return ConnectionType.NONE;
            }
            // Type 1 is Wi-Fi. Every other type, or no network info, gives NONE.
            if (info != null && info.getType() == 1) {
                return ConnectionType.WIFI;
            }
            return ConnectionType.NONE;
        } catch (Exception e) {
            return ConnectionType.NONE;
        }
    }

    public static CookieManager getCookieManager() {
        var registry = ServiceRegistry.INSTANCE;
        ConfigHolder configHolder = registry.config;
        int myUid = android.os.Process.myUid();
        // root and system uids get no cookie manager
        if (myUid != 0 && myUid != 1000) {
            try {
                var cookieManager = CookieManager.getInstance();
                return cookieManager;
            } catch (Throwable th) {
                // Failure to obtain the CookieManager is logged and reported, and null is
                // returned, so callers must handle null on every path.
                AdLog.error("Failed to obtain CookieManager.", th);
                registry.crashReporter.report("ApiLevelUtil.getCookieManager", th);
                return null;
            }
        }
        return null;
    }

    public wy createAdClient(py source, bh_2 settings, boolean enabled, yf0 extra) {
        return new wy(source, settings, enabled, extra);
    }

    @Override
    public boolean encode(Object wrapper, File file, com.bumptech.glide.load.Options options) {
        // The wrapper must hold a WebpDrawable whose loader is a WebpDecoder. Any other content
        // fails the casts with ClassCastException, not a false return.
        var webpResource = (WebpDrawable) ((ResourceRef) wrapper).get();

        try {
            // The decoder's buffer is written through a read-only view, so its position and
            // contents stay untouched.
            ByteFiles.write(((WebpDecoder) webpResource.state.loader).image.buffer.asReadOnlyBuffer(), file);
            return true;
        } catch (IOException e) {
            // Level 5 is Log.WARN, which matches the Log.w call below.
            if (Log.isLoggable("WebpEncoder", 5)) {
                Log.w("WebpEncoder", "Failed to encode WebP drawable data", e);
            }
            return false;
        }
    }

    @Override
    public EncodeStrategy getEncodeStrategy(com.bumptech.glide.load.Options options) {
        // SOURCE means the WebP bytes above are written as they are, not re-encoded.
        return EncodeStrategy.SOURCE;
    }

    @Override
    public Object onComplete(PendingResult result) {
        // The failure is only logged. The result is always null either way.
        if (!result.isSuccessful()) {
            Log.e("FirebaseCrashlytics", "Error fetching settings.", result.getError());
        }
        return null;
    }

    @Override
    public void b(FragmentActivity FragmentActivity) {

    }

    @Override
    public SpecialEffectsController i(ViewGroup view) {
        return new SpecialEffectsController(view, 0);
    }
}
