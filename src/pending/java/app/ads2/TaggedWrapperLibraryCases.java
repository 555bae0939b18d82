/*
 * Holds one multi-purpose wrapper that implements many unrelated callback interfaces and keeps
 * only an integer kind and a single untyped value. Each constructor fixes the kind and builds or
 * stores the value. Each interface method casts value back to the one type it expects, so calling
 * a method on a wrapper of a non-matching kind throws a ClassCastException. createLoader and then
 * branch on kind themselves; the other methods assume the caller picked the matching kind.
 * performReceiveContent creates a kind-20 wrapper of its own to build the content payload it
 * dispatches.
 */
package app.ads2;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.util.Pair;
import android.view.ContentInfo;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.inputmethod.InputContentInfo;

import androidx.fragment.app.r1_2;

import com.alipay.sdk.app.AuthTask;
import com.google.android.gms.internal.ads.m61;
import com.google.android.gms.internal.ads.AdsFlag;
import com.google.android.gms.internal.ads.AdsFlags;
import com.google.android.gms.internal.ads.v7_2;
import com.google.android.gms.internal.ads.ys1;
import com.google.android.gms.internal.measurement.f1_2;
import com.google.android.gms.internal.measurement.x0_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import accessibility.NodeInfo;
import accessibility.NodeProviderApi26;
import accessibility.NodeProviderBase;
import adlog.AdLog;
import adcore.AdContext;
import adformats.AdFormat;
import gi.AdsSettings;
import analytics.EventConnectorImpl;
import app.media2.ContentView;
import app.media2.MediaPlayerHost;
import app.media2.SelectionChangeCallback;
import app.ui2.InstanceSource;
import app.vault2.RepositoryHolder;
import bridges.SessionContext;
import bridges.TaskBridge;
import collections.CollectionBuilder;
import collections.ListBuilder;
import compat.ContentInfoHelper;
import components.Component;
import components.ComponentConfig;
import components.ComponentFactory;
import components.ComponentOptions;
import components.ComponentSource;
import content.ContentBuilder;
import content.ContentPayload;
import content.LegacyContentBuilder;
import content.ViewContentHelper;
import continuations.Reporter;
import continuations.ResultSink;
import continuations.SettingsResult;
import engine.Engine;
import engine.TimeSource;
import events.EventCallback;
import factories.ValueFactory;
import filters.EventFilters;
import filters.ObserverAdapter;
import holders.ValueHolder;
import inject.Dependency;
import inputcontent.InputContent;
import androidx.recyclerview.widget.AsyncDifferConfig;
import listdiff.DiffObservable;
import androidx.recyclerview.widget.DiffUtil.ItemCallback;
import listeners.ChangeListener;
import com.bumptech.glide.load.model.AssetUriLoader.AssetFetcherFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ResourceLoader;
import com.bumptech.glide.load.model.UriLoader.LocalUriFetcherFactory;
import com.bumptech.glide.load.model.UriLoader;
import com.google.android.exoplayer2.util.Assertions;
import media.MessageHandler;
import media.PendingMessage;
import menus.CascadingMenu;
import menus.MenuEntry;
import menus.MenuLevel;
import menus.MenuModel;
import pings.PingReporter;
import playback.PlaybackClock;
import playback.PlaybackSession;
import playback.PlaybackTrack;
import playback.PlaybackWorker;
import players.PlayerHandler;
import providers.ValueProvider;
import receivers.BundleReceiver;
import runnables.DelayedRunnable;
import signals.SignalGenerator;
import storage.DatabaseHolder;
import support.Config;
import tasks.TaskAction;

// The library-internal cases that stood in TaggedWrapper beside the program's ones (kinds 8, 14, 15):
// R8 had merged into that one class pieces of the libraries' own code (Alipay's auth task, androidx.core's
// content receiving and accessibility node provider, appcompat's cascading menu hover, AsyncListDiffer's
// DiffUtil callback, Glide's asset/resource/URI model loaders, ExoPlayer's file range, play-services-ads'
// SDK-core web view signals and flag tracker, Firebase analytics' connector, Dagger providers, play tasks'
// continuations). Nothing in the program creates these kinds (1, 2, 6, 16, 20-22, 24, 25 and the rest) or
// calls these members: the only creators are TaggedWrapper(8, ...), (14, false) and (15, ...). The lines
// stand here as they were, unchanged, in a class of the same name so that they read as before; this file
// stays out of the build (README, "Out of the build"), like com/bumptech/glide/LibraryCopies.kt.
final class TaggedWrapperLibraryCases {
public static class TaggedWrapper implements SelectionChangeCallback, TaskAction, EventCallback, BundleReceiver, ValueFactory, InstanceSource, Reporter, m61, ContentBuilder, ComponentFactory, ModelLoaderFactory, AssetFetcherFactory, LocalUriFetcherFactory, PlayerHandler {
    /**
     * kind is final and set by every constructor; it decides which of the interface methods make
     * sense for this instance.
     */
    public final int kind;
    /**
     * The single payload for all kinds: a builder, menu, tracker, list, provider or resolver,
     * depending on how the wrapper was built.
     */
    public Object value;

    @Override
    public void execute() {
        // Needs a wrapper whose value is an AuthTask; for any other kind the cast fails before the
        // call, and nothing here catches what the call throws.
        AuthTask.a((AuthTask) this.value);
    }

    @Override
    public void setLinkUri(Uri uri) {
        // setLinkUri, setFlags and setExtras all delegate to ContentInfoHelper on the
        // ContentInfo.Builder made by the kind-20 constructor, so they must run before build.
        ContentInfoHelper.setLinkUri((ContentInfo.Builder) this.value, uri);
    }

    @Override
    public ContentPayload build() {
        // Builds the platform ContentInfo and wraps it twice, in a ValueHolder and then a
        // ContentPayload, the shape that performReceiveContent passes to ViewContentHelper.
        return new ContentPayload(new ValueHolder(((ContentInfo.Builder) this.value).build()));
    }

    @Override
    public void setFlags(int flags) {
        ContentInfoHelper.setFlags((ContentInfo.Builder) this.value, flags);
    }

    /**
     * Removes only the callbacks posted with this menu as token, so other menus' pending actions
     * stay queued.
     */
    @Override
    public void onItemHoverExit(MenuModel menu, MenuItem menuItem) {
        ((CascadingMenu) this.value).handler.removeCallbacksAndMessages(menu);
    }

    @Override
    public void onItemHoverEnter(MenuModel menu, MenuEntry entry) {
        // Clears every pending hover action before scheduling a new one for this menu.
        CascadingMenu cascadingMenu = (CascadingMenu) this.value;
        cascadingMenu.handler.removeCallbacksAndMessages(null);
        ArrayList levels = cascadingMenu.shownMenus;
        // Example: with three shown levels and the hovered menu at index 1, i stops at 1 and level
        // 2 is the one posted.
        int size = levels.size();
        int i = 0;
        // Linear search for the level showing this menu; i ends at -1 when the menu is not shown,
        // and then nothing is scheduled.
        while (true) {
            if (i >= size) {
                i = -1;
                break;
            } else if (menu == ((MenuLevel) levels.get(i)).menu) {
                break;
            } else {
                i++;
            }
        }
        if (i != -1) {
            // Example: hovering the last of three levels gives next = 3, which is not below size
            // 3, so null is posted in place of a level.
            int next = i + 1;
            // The next level, or null when this is the deepest, opens 200 ms later; the token is
            // the menu, so a hover exit on the same menu cancels it.
            cascadingMenu.handler.postAtTime(new DelayedRunnable(this, next < levels.size() ? (MenuLevel) levels.get(next) : null, entry, menu, 2, false), menu, SystemClock.uptimeMillis() + 200L);
        }
    }

    public void onFlagChanged(int index, boolean enabled) {
        // The kind-6 constructor set value to new ys1(1), so this method needs a kind-6 wrapper.
        ys1 tracker = (ys1) this.value;
        if (enabled) {
            // Only enabling is forwarded; disabling a flag is ignored.
            tracker.a(index);
        }
    }

    @Override
    public Component createComponent(Context context, ComponentConfig config, ComponentOptions options, PlaybackClock clock, SessionContext session, boolean enabled) {
        // Builds a new DatabaseHolder on every call from the caller's arguments and the stored
        // ComponentSource; nothing is cached here.
        return new DatabaseHolder(context, session, clock, config, options, (ComponentSource) this.value, enabled);
    }

    @Override
    public com.bumptech.glide.load.data.e_2 buildAssetFetcher(AssetManager assetManager, String path) {
        // Ignores value, so it works for any kind; kind 24's ResourceLoader uses this wrapper as
        // its fetcher factory, which routes its asset fetchers here.
        return new com.bumptech.glide.load.data.k_2(assetManager, path, 0);
    }

    public NodeInfo obtainDefaultItemAt(int i) {
        // Always returns null for any index, as findFocus below does, so callers get no node from
        // either method.
        return null;
    }

    public NodeInfo findFocus(int i) {
        return null;
    }

    @Override
    public com.bumptech.glide.load.data.e_2 buildUriFetcher(Uri uri) {
        // Needs the value to be a ContentResolver; a new fetcher is built on every call with a
        // final argument of 0.
        return new com.bumptech.glide.load.data.a_2((ContentResolver) this.value, uri, 0);
    }

    @Override
    public void onEvent(Bundle bundle) {
        EventConnectorImpl connector = (EventConnectorImpl) this.value;
        // When the origin or the event name is blocked, nothing is sent at all.
        if (!EventFilters.blockedOrigins.contains("clx") && !EventFilters.blockedEvents.contains("_ae")) {
            // Events carrying any blocked parameter are not forwarded.
            Iterator iterator = EventFilters.blockedParams.iterator();
            // Example: if blockedParams holds "x" and the bundle has key "x", the loop returns
            // before _r is set, so the bundle is left as it came.
            while (iterator.hasNext()) {
                if (bundle.containsKey((String) iterator.next())) {
                    return;
                }
            }
            // Sets _r to 1 on the caller's bundle before it is forwarded.
            bundle.putLong("_r", 1L);
            // Hands client.b a new x0_2 that carries origin "clx", name "_ae", the changed bundle
            // and true.
            f1_2 client = (f1_2) connector.api.delegate;
            client.b(new x0_2(client, "clx", "_ae", bundle, true));
        }
    }

    @Override
    public ModelLoader createLoader(MultiModelLoaderFactory registry) {
        // Kind 24 loads assets through this wrapper as fetcher factory, kind 25 resolves resources
        // to asset file descriptors, and every other kind loads through a URI loader.
        switch (this.kind) {
            case 24:
                return new ResourceLoader(0, (AssetManager) this.value, this);
            case 25:
                // Kind 25 asks the registry for a Uri-to-AssetFileDescriptor loader each time
                // createLoader runs, so resources resolve through whatever that registry holds.
                return new ResourceLoader((Resources) this.value, registry.loaderFor(Uri.class, AssetFileDescriptor.class));
            default:
                // The UriLoader gets this wrapper as its factory, which makes buildUriFetcher its
                // fetcher source and so requires value to be a ContentResolver.
                return new UriLoader(this);
        }
    }

    @Override
    public void s(Object result) {
        // Success is logged whether or not flag Va is on.
        AdLog.info("Initialized webview successfully for SDKCore.");
        AdsFlag flag = AdsFlags.Va;
        // The success ping and the initialized mark depend on flag Va; when it is off, neither
        // happens.
        if ((Boolean) AdsSettings.INSTANCE.flags.get(flag)) {
            SignalGenerator generator = (SignalGenerator) this.value;
            // sgi_rn carries the current retry count, so a success after two retried failures
            // reports "2".
            Pair[] pairs = {new Pair<>("se", "query_g"), new Pair<>("ad_format", AdFormat.BANNER.name()),
                    new Pair<>("rtype", Integer.toString(6)), new Pair<>("scar", "true"),
                    new Pair<>("sgi_rn", Integer.toString(generator.retryCount.get()))};
            PingReporter.report(generator.telemetry, "sgs", pairs);
            // Setting initialized makes any later failure callback skip its retry.
            generator.initialized.set(true);
        }
    }

    @Override
    public void x(Throwable th) {
        // The exception is recorded before the flag checks, so it is kept even when retries are
        // off.
        AdContext.INSTANCE.monitor.recordException("SignalGeneratorImpl.initializeWebViewForSignalCollection", th);
        SignalGenerator generator = (SignalGenerator) this.value;
        // The failure ping includes the exception message, which may be null.
        Pair[] pairs = {new Pair<>("sgf_reason", th.getMessage()), new Pair<>("se", "query_g"),
                new Pair<>("ad_format", AdFormat.BANNER.name()), new Pair<>("rtype", Integer.toString(6)),
                new Pair<>("scar", "true"), new Pair<>("sgi_rn", Integer.toString(generator.retryCount.get()))};
        PingReporter.report(generator.telemetry, "sgf", pairs);
        AdLog.error("Failed to initialize webview for loading SDKCore. ", th);
        AdsFlag flag = AdsFlags.Va;
        // A retry happens only while flag Va is on and no earlier attempt succeeded.
        // getAndIncrement returns the count before it goes up, so with a limit of 3, attempts 0, 1
        // and 2 retry and the fourth failure stops.
        if ((Boolean) AdsSettings.INSTANCE.flags.get(flag) && !generator.initialized.get()) {
            int attempt = generator.retryCount.getAndIncrement();
            AdsFlag maxRetriesFlag = AdsFlags.Wa;
            // The limit is read from flag Wa on every failure; a limit of 0 means the first
            // failure never retries.
            if (attempt < ((Integer) AdsSettings.INSTANCE.flags.get(maxRetriesFlag)).intValue()) {
                // Calls initializeWebView again on the same generator, so retryCount carries over
                // between attempts.
                generator.initializeWebView();
            }
        }
    }

    public void checkPairNotNull(int i, int i2) {
        r1_2 lists = (r1_2) this.value;
        // i indexes list c and i2 indexes list d; an index out of range throws from List.get
        // before the null check.
        Object obj = ((List) lists.c).get(i);
        Object obj2 = ((List) lists.d).get(i2);
        // Both items must be non-null; the callback read afterwards is never used.
        if (obj == null || obj2 == null) {
            throw new AssertionError();
        }
        Object callback = ((AsyncDifferConfig) lists.f).config.itemCallback;
    }

    public boolean areContentsTheSame(int i, int i2) {
        r1_2 lists = (r1_2) this.value;
        Object obj = ((List) lists.c).get(i);
        Object obj2 = ((List) lists.d).get(i2);
        if (obj != null && obj2 != null) {
            // With both items present, equality is whatever the configured ItemCallback decides.
            return ((ItemCallback) ((AsyncDifferConfig) lists.f).config.itemCallback).areContentsTheSame(obj, obj2);
        }
        // When one item is null, the contents match only if both are null.
        return obj == null && obj2 == null;
    }

    public boolean areItemsTheSame(int i, int i2) {
        r1_2 lists = (r1_2) this.value;
        Object obj = ((List) lists.c).get(i);
        Object obj2 = ((List) lists.d).get(i2);
        if (obj != null && obj2 != null) {
            return ((ItemCallback) ((AsyncDifferConfig) lists.f).config.itemCallback).areItemsTheSame(obj, obj2);
        }
        if (obj == null && obj2 == null) {
            return true;
        }
        // One null item and one non-null item count as a broken invariant, not as a mismatch.
        throw new AssertionError();
    }

    @Override
    public Object then(SettingsResult settingsResult) throws Exception {
        // The kind stored at construction, not the result, picks the branch.
        switch (this.kind) {
            case 16:
                // Kind 16 ignores the result and runs the wrapped callable.
                return ((Callable) this.value).call();
            default:
                TaskBridge taskBridge = (TaskBridge) this.value;
                // Passes the settings outcome on to the bridge's sink, either as a result or as an
                // exception, and returns null either way.
                if (settingsResult.isSuccessful()) {
                    ((ResultSink) taskBridge.sink).setResult(settingsResult.getResult());
                    return null;
                }
                ((ResultSink) taskBridge.sink).setException(settingsResult.getException());
                return null;
        }
    }

    @Override
    public Object get() {
        // The provider is asked on every call, so the package name is never cached here.
        String packageName = ((Context) ((ValueProvider) this.value).get()).getPackageName();
        // A provider must not return null, so a missing package name fails here instead of later.
        if (packageName == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return packageName;
    }

    @Override
    public Object newInstance() {
        MediaPlayerHost mediaPlayerHost = (MediaPlayerHost) this.value;
        // Builds a new Engine on each call from seven host fields; a field holding another type
        // makes its cast throw here.
        return new Engine((Dependency) mediaPlayerHost.contextSource, (Dependency) mediaPlayerHost.registrationStatus, (Dependency) mediaPlayerHost.playerSource, (Dependency) mediaPlayerHost.uriSource, (TimeSource) mediaPlayerHost.expiresInSecs, (TimeSource) mediaPlayerHost.tokenCreationEpochInSecs, (Config) mediaPlayerHost.stopSource);
    }

    @Override
    public void setExtras(Bundle bundle) {
        ContentInfoHelper.setExtras((ContentInfo.Builder) this.value, bundle);
    }

    public boolean performReceiveContent(ValueHolder valueHolder, int flags, Bundle bundle) {
        // The API level is read once and used both for the permission step and for the builder
        // choice.
        int sdkInt = Build.VERSION.SDK_INT;
        // On API 25 and above with flag bit 1 set, read permission for the content is requested
        // before use; if that fails, the method returns false and sends nothing.
        if (sdkInt >= 25 && (flags & 1) != 0) {
            try {
                ((InputContent) valueHolder.value).requestPermission();
            } catch (Exception e) {
                Log.w("ReceiveContent", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            // unwrap is reached only after requestPermission succeeded, and its result goes into
            // the bundle under the androidx extra key.
            InputContentInfo inputContentInfo = (InputContentInfo) ((InputContent) valueHolder.value).unwrap();
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                // Copies the caller's bundle so adding the input content info does not change the
                // bundle it passed in.
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
        }
        InputContent inputContent = (InputContent) valueHolder.value;
        // The clip holds one item, the content URI, labelled with the input content's description.
        ClipData clipData = new ClipData(inputContent.getDescription(), new ClipData.Item(inputContent.getContentUri()));
        ContentBuilder builder;
        // API 31 and above build through the platform builder as kind 20; older versions use the
        // legacy builder. Both use source 2.
        if (sdkInt >= 31) {
            // This builder is itself a kind-20 TaggedWrapper, so the setLinkUri, setExtras and
            // build calls below reach the ContentInfoHelper methods above.
            builder = new TaggedWrapper(clipData, 2);
        } else {
            LegacyContentBuilder legacyBuilder = new LegacyContentBuilder();
            builder = legacyBuilder;
            legacyBuilder.clip = clipData;
            legacyBuilder.source = 2;
        }
        builder.setLinkUri(inputContent.getLinkUri());
        // When flag bit 1 is clear or the API level is below 25, the caller's bundle, null
        // included, goes on unchanged.
        builder.setExtras(bundle);
        ContentPayload payload = builder.build();
        // True only when the view used up the whole payload, leaving nothing over.
        return ViewContentHelper.dispatchReceiveContent((ContentView) this.value, payload) == null;
    }

    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return false;
    }

    public void requestFileRange(long position, long length) {
        PlaybackSession session = (PlaybackSession) this.value;
        // The range is stored on the source before the worker is told about it, so the worker sees
        // the new values when it handles the message.
        v7_2 source = session.source;
        // The position must be non-negative or equal to Long.MIN_VALUE + 1, the unset sentinel.
        Assertions.checkArgument(position >= 0L || position == -9223372036854775807L);
        source.i = position;
        // The length must be positive, or -1 when it is unknown.
        boolean z = length > 0L || length == -1L;
        // Example: position 0 and length 4096 pass both checks; length 0 fails here, since only
        // positive sizes or -1 are accepted.
        Assertions.require("Invalid file size = " + length, z);
        source.n = length;
        PlaybackWorker worker = session.worker;
        // Fails when the worker thread has died, because the message would never be handled.
        Assertions.checkState("Internal thread is dead.", worker.thread.isAlive());
        MessageHandler messageHandler = worker.handler;
        // Takes a pending message from MessageHandler, fills it with code 4, zero arguments and no
        // object, then sends it.
        PendingMessage pending = MessageHandler.obtainPending();
        // Message code 4 tells the worker to act on the new range.
        pending.message = messageHandler.delegate.obtainMessage(4, 0, 0, null);
        pending.send();
    }

    public TaggedWrapper(int kind) {
        this.kind = kind;
        // Kind 6 holds a tracker, kind 22 picks a node provider by API level at 26, and every
        // other kind holds an empty concurrent map.
        switch (kind) {
            case 6:
                // onFlagChanged later casts value back to ys1, so only this kind suits it.
                this.value = new ys1(1);
                break;
            case 22:
                if (Build.VERSION.SDK_INT >= 26) {
                    // Both providers receive this wrapper; the early return leaves value holding
                    // the chosen provider.
                    this.value = new NodeProviderApi26(this);
                    return;
                } else {
                    this.value = new NodeProviderBase(this);
                    return;
                }
            default:
                // Every kind other than 6 and 22 built through this constructor gets the empty
                // map.
                this.value = new ConcurrentHashMap<>();
                // The counter is created and then discarded.
                new AtomicInteger(0);
                return;
        }
    }

    public TaggedWrapper(DiffObservable observable, ChangeListener listener) {
        // The listener is the value, while the observable receives an ObserverAdapter of type 1
        // that wraps this wrapper.
        this.kind = 1;
        this.value = listener;
        // Subscribes at construction, so the observer holds this wrapper for as long as the
        // observable keeps it.
        observable.addObserver(new ObserverAdapter(1, this));
    }

    public TaggedWrapper(PlaybackTrack[] tracks) {
        this.kind = 2;
        // Initial capacity 4; the tracks are copied in their given order.
        ListBuilder listBuilder = new ListBuilder(4);
        listBuilder.addEach(tracks);
        this.value = listBuilder;
    }

    public TaggedWrapper(ArrayList list) {
        // Does the same as the array constructor but copies from an ArrayList; both give kind 2
        // with a ListBuilder of capacity 4.
        this.kind = 2;
        CollectionBuilder listBuilder = new ListBuilder(4);
        listBuilder.addAll(list);
        this.value = listBuilder;
    }

    public TaggedWrapper(Context context, GestureDetector.OnGestureListener onGestureListener) {
        // Kind 21 keeps a RepositoryHolder made from the context and gesture listener.
        this.kind = 21;
        this.value = new RepositoryHolder(context, onGestureListener);
    }

    public TaggedWrapper(ClipData clipData, int source) {
        this.kind = 20;
        // Kind 20 holds the ContentInfo.Builder that the content setters and build expect;
        // performReceiveContent passes source 2.
        this.value = ContentInfoHelper.createBuilder(clipData, source);
    }

}
}
