package app.support.tasks;

import android.content.Context;
import android.util.Log;
import android.webkit.WebSettings;
import gi.AdsSettings;
import adsutil.ConfigEntry;
import app.ads2.ConfigHolder;
import logging.Logger2;
import analytics.AnalyticsStore;
import app.analytics.AppContext;
import analytics.AppRecord;
import app.analytics.ConsentHolder;
import app.analytics.ConsentSettings;
import app.analytics.ConsentType;
import async.SettingsResult;
import async.TaskSource;
import com.bumptech.glide.d_2;
import com.google.android.gms.internal.ads.bp_2;
import com.google.android.gms.internal.ads.RawQueryBuilder;
import com.google.android.gms.internal.ads.AdsFlags;
import com.google.android.gms.internal.consent_sdk.ConsentComponent;
import com.google.android.gms.internal.measurement.d3;
import com.google.android.gms.internal.measurement.t_2;
import crash.DataReportClient;
import app.util2.DbCursorUtil;
import app.util2.DbCursorUtilUncalledCases;
import events.EventReporter;
import app.util.StringUtils;
import kotlin.jvm.internal.Intrinsics;
import providers.ContextProvider;
import reports.ConsentHandler;
import reports.CrashController;
import reports.ReportFileFilter;
import session.SessionInfo;
import signals.ClickSignalSource;
import okhttp3.OkHttpClient;
import storage.ReportStore;
import strings.TextChecks;
import kotlin.text.StringsKt;
import validation.ArgChecks;
import app.vault2.AlbumFetchedResults;
import app.vault2.CountLiveData;
import app.vault2.VaultDao;
import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

// The cases of RowMapper that nothing in the program creates (0-3, 6-11: no `new RowMapper(n, ...)` for them
// anywhere; the program creates 4 (count queries) and 5 (fetch queries)). It also holds the default branch (the analytics
// app-instance id, reached by no created kind); in RowMapper the fetch case 5 now stands as the default. The lines stand here as they were, unchanged, in a
// class of the same name so that they read as before; this file stays out of the build (README, "Out of
// the build"), like app/ads2/TaggedWrapperLibraryCases.java.
final class RowMapperUncalledCases {
/**
 * Runs one of several unrelated jobs chosen by kind. Owner and payload are cast to the types that
 * case expects, so passing the wrong objects for a kind throws ClassCastException. Any kind not
 * listed, including negatives, runs the default case.
 */
public static final class RowMapper implements Callable {
    public final int kind;
    public final Object payload;
    public final Object owner;

    public RowMapper(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Takes payload before owner, the reverse of the other constructor, so callers must match the
     * argument order to the constructor they use.
     */
    public RowMapper(int kind, Object payload, Object owner, boolean ignoredFlag) {
        this.kind = kind;
        this.payload = payload;
        this.owner = owner;
    }

    @Override
    public final Object call() {
        try {
            switch (kind) {
                case 0 -> {
                    String str = (String) payload;
                    AdLoader adLoader = (AdLoader) owner;
                    // With caching on, the asset is keyed as "asset_" plus its name, so "x.json"
                    // becomes "asset_x.json". With caching off, the key is null.
                    return adLoader.cacheEnabled ? AssetLoader.loadAsset(adLoader.getContext(), str, "asset_" + str) : AssetLoader.loadAsset(adLoader.getContext(), str, null);
                }
                case 1 -> {
                    return ((ContextProvider) payload).provide((Context) owner);
                }
                case 2 -> {
                    Context context = (Context) owner;
                    Context context2 = (Context) payload;
                    android.content.SharedPreferences sharedPreferences;
                    boolean persist = true;
                    // A non-null payload context is read from but never written to. Only the app's
                    // own local cache gets the fetched value persisted.
                    if (context2 != null) {
                        Logger2.log("Attempting to read user agent from Google Play Services.");
                        sharedPreferences = context2.getSharedPreferences("admob_user_agent", 0);
                        persist = false;
                    } else {
                        Logger2.log("Attempting to read user agent from local cache.");
                        sharedPreferences = context.getSharedPreferences("admob_user_agent", 0);
                    }
                    String string = sharedPreferences.getString("user_agent", "");
                    // A missing or empty stored value both count as absent. The default user agent
                    // is always built from the owner context.
                    if (android.text.TextUtils.isEmpty(string)) {
                        Logger2.log("Reading user agent from WebSettings");
                        string = android.webkit.WebSettings.getDefaultUserAgent(context);
                        if (persist) {
                            sharedPreferences.edit().putString("user_agent", string).apply();
                            Logger2.log("Persisting user agent.");
                        }
                    }
                    return string;
                }
                case 3 -> {
                    Context context3 = (Context) owner;
                    WebSettings webSettings = (WebSettings) payload;
                    ConfigEntry configEntry = ConfigHolder.current;
                    webSettings.setDatabasePath(context3.getDatabasePath("com.google.android.gms.ads.db").getAbsolutePath());
                    webSettings.setDatabaseEnabled(true);
                    webSettings.setDomStorageEnabled(true);
                    webSettings.setDisplayZoomControls(false);
                    webSettings.setBuiltInZoomControls(true);
                    webSettings.setSupportZoom(true);
                    // Text zoom is pinned to 100 only when this flag is on. Otherwise the WebView
                    // default applies.
                    if (((Boolean) AdsSettings.instance.flags.get(AdsFlags.i1)).booleanValue()) {
                        webSettings.setTextZoom(100);
                    }
                    webSettings.setAllowContentAccess(false);
                    // Always returns TRUE once the settings have been applied.
                    return Boolean.TRUE;
                }
                case 6 -> {
                    DataReportClient dataReportClient = (DataReportClient) owner;
                    CrashController controller = (CrashController) dataReportClient.controller;
                    Boolean bool = (Boolean) payload;
                    SettingsResult result;
                    // True sends cached reports. False deletes them, then marks the unsent-reports
                    // action as done.
                    if (bool.booleanValue()) {
                        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                            Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null);
                        }
                        if (bool.booleanValue()) {
                            ((TaskSource) controller.dataCollection.tokenSource).setResult(null);
                            Executor executor = (Executor) controller.backgroundWorker.executor;
                            result = ((SettingsResult) dataReportClient.task).continueWith(executor, new d3(this, executor, false));
                        } else {
                            controller.dataCollection.getClass();
                            throw new IllegalStateException("An invalid data collection token was used.");
                        }
                    } else {
                        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                            Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null);
                        }
                        OkHttpClient fileStore = controller.fileStore;
                        ReportFileFilter filter = CrashController.reportFileFilter;
                        // Only base-directory files accepted by the report filter are removed. The
                        // three report directories are then emptied.
                        for (File file : (List<File>) OkHttpClient.toList(((File) fileStore.baseDir).listFiles(filter))) {
                            file.delete();
                        }
                        ReportStore reportStore = (ReportStore) controller.reportManager.store;
                        OkHttpClient reportFiles = reportStore.fileStore;
                        ReportStore.deleteAll(OkHttpClient.toList(((File) reportFiles.reportsDir).listFiles()));
                        ReportStore.deleteAll(OkHttpClient.toList(((File) reportFiles.priorityReportsDir).listFiles()));
                        ReportStore.deleteAll(OkHttpClient.toList(((File) reportFiles.nativeReportsDir).listFiles()));
                        controller.unsentReportsAction.setResult(null);
                        result = d_2.w(null);
                    }
                    return result;
                }
                case 7 -> {
                    CrashController.handleSession((CrashController) owner, (String) payload);
                    return null;
                }
                case 8 -> {
                    return ConsentHandler.handle((ConsentHandler) owner, (ConsentComponent) payload);
                }
                case 9 -> {
                    String str2;
                    try {
                        Context context2 = (Context) payload;
                        bp_2 entry = null;
                        // The snapshot is created at most once under the class lock and reused
                        // afterwards. A null context with nothing cached yields the fallback
                        // value.
                        synchronized (DbCursorUtil.class) {
                            bp_2 cached = DbCursorUtil.cachedEntry;
                            if (cached != null) {
                                entry = cached;
                            } else if (context2 != null) {
                                entry = DbCursorUtilUncalledCases.createSnapshot(context2);
                                DbCursorUtil.cachedEntry = entry;
                            }
                        }
                        // The fallback is used when there is no entry or its value is empty.
                        str2 = entry != null && !TextChecks.isEmpty((String) entry.e) ? (String) entry.e : "ffffffffffffffffffffffff";
                    } catch (Throwable th3) {
                        // Any failure returns an empty string after reporting the exception class
                        // name.
                        EventReporter.report((SessionInfo) owner, "third", "GetUtdidEx", th3.getClass().getName());
                        str2 = "";
                    }
                    return str2;
                }
                case 10 -> {
                    return ((ClickSignalSource) owner).getClickSignals((String) payload);
                }
                case 11 -> {
                    AppContext appContext = ((ConsentHolder) owner).appContext;
                    // The store is read only after initialisation and the readiness check.
                    appContext.ensureInitialized();
                    AnalyticsStore store = appContext.store;
                    AppContext.checkReady(store);
                    return store.lookup((String) payload);
                }
                default -> {
                    AppContext appContext = (AppContext) owner;
                    AppRecord appRecord = (AppRecord) payload;
                    String str3 = appRecord.name;
                    // The record name must be non-empty before its consent is looked up.
                    ArgChecks.checkNotEmpty(str3);
                    ConsentSettings consent = appContext.getConsent(str3);
                    ConsentType consentType = ConsentType.ANALYTICS_STORAGE;
                    // Both the stored consent for the app and the record's own label must grant
                    // analytics storage. If either denies it, the result is null.
                    if (consent.isGranted(consentType) && ConsentSettings.parse(appRecord.label).isGranted(consentType)) {
                        return appContext.getAppInfo(appRecord).getInstanceId();
                    }
                    appContext.logger().verbose.log("Analytics storage consent denied. Returning null app instance id");
                    return null;
                }
            }
        } catch (Throwable thrown) {
            // Checked exceptions such as InterruptedException from the sleeps pass through
            // unwrapped, although call() declares none.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
}
