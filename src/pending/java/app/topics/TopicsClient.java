/*
 * Wraps a Topics source and exposes a fetch that returns a future-style result. create checks the
 * platform level and the SDK extension version to pick a TopicsManager-backed AdConfig, and
 * returns null when neither branch matches. fetchTopics starts an async coroutine on
 * ContentView.dispatcher that runs NearbyShareCoroutine with this client and the request, and
 * returns what AdListener.toFuture makes of it.
 */
package app.topics;

import android.adservices.topics.TopicsManager;
import android.content.Context;
import android.os.Build;

import dispatching.ContentView;

import app.prefs.CloudMainViewController;

import app.topics2.AdConfig;
import androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest;
import app.topics2.TopicsSource;

import app.vault.NearbyShareCoroutine;

import scheduling.CloudItem;

import futures.AdListener;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;

import sdk.SdkExtension;

public final class TopicsClient {
    public final TopicsSource source;

    public TopicsClient(TopicsSource topicsSource) {
        this.source = topicsSource;
    }

    // Picks the Topics implementation matching the extension version; null when neither applies.
    public static final TopicsClient create(Context context) {
        boolean looksLikeSdk30OrLater = Build.VERSION.SDK_INT >= 30;
        AdConfig preferredSource = null;

        // Extension version 5 or above selects AdConfig mode 1; for example, SDK 33 with extension
        // 6 takes this branch.
        if (looksLikeSdk30OrLater && SdkExtension.INSTANCE.version() >= 5) {
            Object systemService = context.getSystemService(TopicsManager.class);
            Intrinsics.checkNotNullExpressionValue(systemService, "context.getSystemService…opicsManager::class.java)");
            preferredSource = new AdConfig((TopicsManager) systemService, 1);
        } else if ((Build.VERSION.SDK_INT >= 30 ? SdkExtension.INSTANCE.version() : 0) == 4) {
            Object systemService2 = context.getSystemService(TopicsManager.class);
            Intrinsics.checkNotNullExpressionValue(systemService2, "context.getSystemService…opicsManager::class.java)");
            preferredSource = new AdConfig((TopicsManager) systemService2, 0);
        }
        if (preferredSource != null) {
            return new TopicsClient(preferredSource);
        }
        return null;
    }

    public CloudMainViewController fetchTopics(GetTopicsRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        CloudItem cloudItem = BuildersKt.instance;
        return AdListener.toFuture(BuildersKt.async(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(ContentView.dispatcher), new NearbyShareCoroutine(this, request, null, 9)));
    }
}
