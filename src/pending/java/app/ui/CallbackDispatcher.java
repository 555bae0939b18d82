package app.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.media3.transformer.ExportException;

import cn.evnemex.pv.PVApplication;

import com.alipay.sdk.app.H5PayActivity;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.gms.internal.ads.k6_2;
import com.google.firebase.encoders.EncodingException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Multiplexes many small callback interfaces over one object; kind selects which target cast and
 * branch apply, so a kind must be paired with the target type its branches expect or the casts
 * throw ClassCastException.
 */
public final class CallbackDispatcher implements androidx.activity.result.ActivityResultCallback, bg.SampleIndexConverter, p1.ResultMapper, c2.Interceptor, yk.ValueCallback, o1.ListenerEvent, o1.ValueConsumer, u.FutureResolver, fm.ProviderHandler, ng.DecoderScorer, r0.InsetsListener, yj.Reporter, tf.GuardedBlock {
    public final int kind;
    public final Object target;

    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * This constructor always uses kind 13 and ignores the session argument; only the request
     * builder is kept as target.
     */
    public CallbackDispatcher(c3.HttpRequestBuilder target, k3.ExportSession session) {
        this.kind = 13;
        this.target = target;
    }

    @Override
    public final long computeSampleIndex(long timeUs) {
        switch (this.kind) {
            case 2: {
                bg.StreamMetadata metadata = (bg.StreamMetadata) this.target;
                // Converts a timestamp in microseconds to a sample index: sampleRate * timeUs /
                // 1,000,000, clamped to [0, totalSamples - 1]. For example 44100 Hz at 2,500,000
                // us gives 110250; a time past the end maps to the last sample. The multiplication
                // comes before the division so sub-second precision is kept, at the cost of
                // overflow for very large products.
                return com.google.android.exoplayer2.util.Util.constrainValue((metadata.sampleRate * timeUs) / 1000000, 0L, metadata.totalSamples - 1);
            }
            // Same formula as kind 2, routed through a different clamp helper.
            default: {
                bg.StreamMetadata metadata = (bg.StreamMetadata) this.target;
                return o1.MathUtil.clamp((metadata.sampleRate * timeUs) / 1000000, 0L, metadata.totalSamples - 1);
            }
        }
    }

    @Override
    public final void accept(Object obj) {
        ((k3.ExportErrorListener) this.target).onError((ExportException) obj);
    }

    @Override
    public final Object apply(Object obj) {
        ((ig.EntryTransformer) this.target).getClass();
        return (ig.Entry) obj;
    }

    @Override
    public final void acceptConfig(Object value) {
        livephoto.SegmentPair config = (livephoto.SegmentPair) value;
        c3.HttpRequestBuilder builder = (c3.HttpRequestBuilder) this.target;
        builder.getClass();
        config.getClass();
    }

    @Override
    public final int probe(Object obj) {
        com.google.android.exoplayer2.Format format = (com.google.android.exoplayer2.Format) this.target;
        ng.DecoderEntry decoderInfo = (ng.DecoderEntry) obj;
        try {
            // Returns 1 when the decoder supports the format, 0 when it does not, and -1 when the
            // codec query itself fails, so callers can tell "unsupported" from "unknown".
            return decoderInfo.supportsFormat(format) ? 1 : 0;
        } catch (MediaCodecUtil.DecoderQueryException e) {
            return -1;
        }
    }

    @Override
    public final void onNativeComponentAvailable(fm.ComponentSupplier provider) {
        ml.NativeComponentRef holder = (ml.NativeComponentRef) this.target;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        // The supplied component is stored in the shared atomic reference so later readers see it
        // once it becomes available.
        holder.reference.set((ml.NativeComponentRef) provider.get());
    }

    @Override
    public final void onActivityResult(Object result) {
        // Dispatches an activity or permission result to the fragment held in target; each case
        // casts result to the shape its launcher produces (activity result, permission map or a
        // single Boolean).
        int kind = this.kind;
        int attached = 0;
        // Starts as granted; any entry whose value is false clears it. An empty permission map
        // therefore counts as fully granted.
        int granted = 1;
        Object obj = this.target;
        switch (kind) {
            case 0: {
                SystemUiFragment fragment = (SystemUiFragment) obj;
                androidx.activity.result.ActivityResult activityResult = (androidx.activity.result.ActivityResult) result;
                int defaultValue = SystemUiFragment.DEFAULT_VALUE;
                logging.AppLogger.log("SystemUIFragment", "deletePermissionFor11 " + activityResult.a);
                kotlin.jvm.functions.Function1 callback = fragment.deleteCallback;
                if (callback != null) {
                    callback.invoke(activityResult.a);
                }
                // The callback is cleared after one use so a later result cannot fire it twice.
                fragment.deleteCallback = null;
                if (fragment instanceof app.passcode.PasscodeCallback) {
                    ((app.passcode.PasscodeCallback) fragment).onPasscodeResult(fragment.restoreFlag);
                }
                return;
            }
            case 1: {
                VoiceRecordFragment voiceRecordFragment = (VoiceRecordFragment) obj;
                Map map = (Map) result;
                Iterator it = map.entrySet().iterator();
                int allGranted = 1;
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    Object key = entry.getKey();
                    Object value = entry.getValue();
                    logging.Logger2.withTag("AlbumListFragment").logger().log(6, "permission result: " + key + " = " + value);
                    // Only an explicit FALSE denies; a null value in the map is treated as
                    // granted.
                    if (kotlin.jvm.internal.Intrinsics.areEqual(entry.getValue(), Boolean.FALSE)) {
                        allGranted = 0;
                    }
                }
                // On full grant recording starts immediately; otherwise the user gets an alert
                // offering to grant the microphone permission.
                if (allGranted != 0) {
                    voiceRecordFragment.recordingEnabled = true;
                    voiceRecordFragment.startRecording();
                    return;
                }
                alert2.AlertViewController alertViewController = new alert2.AlertViewController();
                alertViewController.setTitle(app.ui3.Localizer.localize("No permissions"));
                alertViewController.setSubtitle(app.ui3.Localizer.localize("Please grant the permission of microphone to allow PV to record voice"));
                alertViewController.addAction(new alert2.ButtonConfig(alert2.ButtonStyle.TopRightClose, null, new VoiceRecordAction(voiceRecordFragment, 3), 14));
                alertViewController.addAction(new alert2.ButtonConfig(alert2.ButtonStyle.Filled, app.ui3.Localizer.localize("Grant permission"), new VoiceRecordAction(voiceRecordFragment, 4), 12));
                alertViewController.show(voiceRecordFragment, null);
                return;
            }
            case 3: {
                app.vault.ui.PhotoSearchFragment fragment = (app.vault.ui.PhotoSearchFragment) obj;
                Map map = (Map) result;
                int albumSection = app.vault.ui.PhotoSearchFragment.ALBUM_SECTION;
                Iterator it = map.entrySet().iterator();
                while (it.hasNext()) {
                    // This branch unboxes every value directly, so a null value in the map throws
                    // instead of counting as granted.
                    if (!((Boolean) ((Map.Entry) it.next()).getValue()).booleanValue()) {
                        granted = 0;
                    }
                }
                if (granted != 0) {
                    fragment.exportSelected();
                    return;
                }
                alert2.AlertViewController alertViewController = new alert2.AlertViewController();
                alertViewController.setTitle(app.ui3.Localizer.localize("No permissions"));
                alertViewController.setSubtitle(app.ui3.Localizer.localize("Please grant the permission of file storage to allow PV to import and export photos"));
                alertViewController.addAction(new alert2.ButtonConfig(alert2.ButtonStyle.TopRightClose, null, null, 30));
                alertViewController.addAction(new alert2.ButtonConfig(alert2.ButtonStyle.Filled, app.ui3.Localizer.localize("Grant permission"), new DialogActionHandler(alertViewController, 5), 12));
                alertViewController.show(fragment, null);
                return;
            }
            case 9: {
                Fragment fragment = (app.calculator.CalculatorFragment) obj;
                Boolean permissionResult = (Boolean) result;
                vault.VaultHelper sharedState = app.calculator.CalculatorFragment.SHARED;
                if (permissionResult.booleanValue()) {
                    // Continues after a 200 ms delay when the fingerprint permission is granted.
                    app.fragments.FragmentUtils.runDelayed(200L, new DeferredAction(13));
                    return;
                }
                String message = "no finger print permission, context = " + fragment.getContext();
                logging.Logger2.withTag("CalculatorFragment").logger().log(6, message);
                Toast.makeText(fragment.getContext(), app.ui3.Localizer.localize("Fingerprint permission is not granted"), 0).show();
                return;
            }
            case 17: {
                app.cloud.ui.CloudAccountsFragment fragment = (app.cloud.ui.CloudAccountsFragment) obj;
                androidx.activity.result.ActivityResult activityResult = (androidx.activity.result.ActivityResult) result;
                int defaultState = app.cloud.ui.CloudAccountsFragment.DEFAULT_STATE;
                fragment.getClass();
                return;
            }
            case 20: {
                app.ui2.AssetGridFragment assetGridFragment = (app.ui2.AssetGridFragment) obj;
                Map map = (Map) result;
                int defaultMode = app.ui2.AssetGridFragment.DEFAULT_MODE;
                Iterator it = map.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    Object key = entry.getKey();
                    Object value = entry.getValue();
                    logging.Logger2.withTag("CommonAssetsViewController").logger().log(6, "permission result: " + key + " = " + value);
                    if (kotlin.jvm.internal.Intrinsics.areEqual(entry.getValue(), Boolean.FALSE)) {
                        granted = 0;
                    }
                }
                if (granted != 0) {
                    assetGridFragment.exportSelectedAssets();
                    return;
                }
                alert2.AlertViewController alertViewController = new alert2.AlertViewController();
                alertViewController.setTitle(app.ui3.Localizer.localize("No permissions"));
                alertViewController.setSubtitle(app.ui3.Localizer.localize("Please grant the permission of file storage to allow PV to import and export photos"));
                alertViewController.addAction(new alert2.ButtonConfig(alert2.ButtonStyle.TopRightClose, null, null, 30));
                alertViewController.addAction(new alert2.ButtonConfig(alert2.ButtonStyle.Filled, app.ui3.Localizer.localize("Grant permission"), new app.ui2.SettingsClickAction(assetGridFragment, 1), 12));
                alertViewController.show(assetGridFragment, null);
                return;
            }
            case 21: {
                app.ui2.VaultAssetPageViewController controller = (app.ui2.VaultAssetPageViewController) obj;
                Map map = (Map) result;
                int defaultIndex = app.ui2.VaultAssetPageViewController.DEFAULT_INDEX;
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    Object key = entry.getKey();
                    Object value = entry.getValue();
                    logging.Logger2.withTag("AlbumListFragment").logger().log(6, "permission result: " + key + " = " + value);
                    if (kotlin.jvm.internal.Intrinsics.areEqual(entry.getValue(), Boolean.FALSE)) {
                        granted = 0;
                    }
                }
                if (granted != 0) {
                    controller.requestExport();
                    return;
                }
                alert2.AlertViewController alertViewController = new alert2.AlertViewController();
                alertViewController.setTitle(app.ui3.Localizer.localize("No permissions"));
                alertViewController.setSubtitle(app.ui3.Localizer.localize("Please grant the permission of file storage to allow PV to import and export photos"));
                alertViewController.addAction(new alert2.ButtonConfig(alert2.ButtonStyle.TopRightClose, null, null, 30));
                alertViewController.addAction(new alert2.ButtonConfig(alert2.ButtonStyle.Filled, app.ui3.Localizer.localize("Grant permission"), new app.ui2.VaultAssetClickHandler(controller, 10), 12));
                alertViewController.show(controller, null);
                return;
            }
            case 24: {
                app.feedback.FeedbackFragment.onImagePicked((app.feedback.FeedbackFragment) obj, (androidx.activity.result.ActivityResult) result);
                return;
            }
            case 25: {
                app.feedback.FeedbackEmailFragment fragment = (app.feedback.FeedbackEmailFragment) obj;
                ArrayList attachments = fragment.attachmentImages;
                androidx.activity.result.ActivityResult activityResult = (androidx.activity.result.ActivityResult) result;
                int defaultState = app.feedback.FeedbackEmailFragment.DEFAULT_STATE;
                Integer thumbnailSize = 256;
                logging.AppLogger.log("PureCodeToolbarFragment", "imagePicker " + activityResult.a);
                // -1 is the result code for a successful pick; any other code, or a missing Intent
                // or data URI, leaves the attachments untouched.
                if (activityResult.a == -1) {
                    Intent intent = activityResult.b;
                    Uri data;
                    if (intent != null) {
                        data = intent.getData();
                    } else {
                        data = null;
                    }
                    if (data != null) {
                        String[] permissions = app.ui3.PermissionGroups.STORAGE;
                        PVApplication application = PVApplication.instance;
                        ContentResolver contentResolver = com.bumptech.glide.c_2.i().getContentResolver();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(contentResolver, "getContentResolver(...)");
                        app.importer.PickedFile pickedFile = app.ui3.CommonUtilKt.resolvePickedFile(contentResolver, data);
                        if (pickedFile != null) {
                            app.ui3.ValueWrapper fileType = pickedFile.fileType;
                            String extension = pickedFile.extension;
                            Uri uri = pickedFile.uri;
                            String errorMessage;
                            // Three file kinds: FIRST loads a bitmap synchronously, SECOND makes a
                            // 256x256 thumbnail and checks the size, anything else is attached
                            // without a preview.
                            if (fileType.equals(app.ui3.ValueKind.FIRST)) {
                                kotlin.jvm.internal.Ref.ObjectRef bitmapRef = new kotlin.jvm.internal.Ref.ObjectRef();
                                // Blocks until the load task fills bitmapRef; a null result still
                                // attaches the file, just without a preview image.
                                app.ui3.CommonUtilKt.runSync(app.ui3.BlockingDispatcher.SYNC_DISPATCHER, new app.feedback.BitmapLoadTask(bitmapRef, pickedFile, 1));
                                Object loaded = bitmapRef.element;
                                app.ui3.CroppedBitmap croppedBitmap = loaded != null ? new app.ui3.CroppedBitmap((Bitmap) loaded) : null;
                                app.feedback.FeedbackResult feedbackResult = new app.feedback.FeedbackResult(croppedBitmap, kotlin.collections.CollectionsKt.listOf(new app.feedback.AttachmentInfo(null, extension, uri)));
                                // The slot at retryCount is replaced, so that index must already
                                // exist in attachments or set throws.
                                attachments.set(fragment.retryCount, feedbackResult);
                                attached = 1;
                                errorMessage = null;
                            } else if (fileType.equals(app.ui3.ValueKind.SECOND)) {
                                Bitmap bitmap;
                                try {
                                    app.ui3.CroppedBitmap thumbnail = app.ui3.CommonUtilKt.loadThumbnail(uri, com.bumptech.glide.c_2.i(),
                                            new app.ui3.FloatOffset(thumbnailSize, thumbnailSize));
                                    if (thumbnail != null) {
                                        bitmap = thumbnail.bitmap;
                                    } else {
                                        bitmap = null;
                                    }
                                } catch (Throwable e) {
                                    bitmap = null;
                                }
                                app.ui3.CroppedBitmap croppedBitmap = bitmap != null ? new app.ui3.CroppedBitmap(bitmap) : null;
                                long fileSize = 0L;
                                try {
                                    PVApplication app = PVApplication.instance;
                                    InputStream stream = com.bumptech.glide.c_2.i().getContentResolver().openInputStream(uri);
                                    // The size is measured by reading the whole stream in chunks
                                    // of this size and summing the bytes read; a null stream reads
                                    // as 0 bytes.
                                    byte[] buffer = new byte[4931584];
                                    fileSize = 0L;
                                    int read;
                                    do {
                                        if (stream != null) {
                                            read = stream.read(buffer, 0, 4931584);
                                        } else {
                                            read = 0;
                                        }
                                        if (read > 0) {
                                            fileSize += (long) read;
                                        }
                                    } while (read > 0);
                                } catch (Throwable e) {
                                    // a failed read keeps the size counted so far
                                }
                                // A size of 0 (unreadable or empty) attaches nothing and shows the
                                // generic failure alert without a subtitle; above 100,000,000
                                // bytes the alert says the file is too large.
                                if (fileSize != 0L) {
                                    if (fileSize > 100000000L) {
                                        errorMessage = app.ui3.Localizer.localize("File is too large");
                                    } else {
                                        errorMessage = null;
                                        app.feedback.FeedbackResult feedbackResult = new app.feedback.FeedbackResult(croppedBitmap, kotlin.collections.CollectionsKt.listOf(new app.feedback.AttachmentInfo(null, extension, uri)));
                                        attachments.set(fragment.retryCount, feedbackResult);
                                        attached = 1;
                                    }
                                } else {
                                    errorMessage = null;
                                }
                            } else {
                                app.feedback.FeedbackResult feedbackResult = new app.feedback.FeedbackResult(null, kotlin.collections.CollectionsKt.listOf(new app.feedback.AttachmentInfo(null, extension, uri)));
                                attachments.set(fragment.retryCount, feedbackResult);
                                attached = 1;
                                errorMessage = null;
                            }
                            // Either the attach buttons are relaid out for the new file, or a
                            // failure alert is shown; nothing is reported when the file cannot be
                            // resolved.
                            if (attached != 0) {
                                fragment.layoutAttachButtons();
                            } else {
                                alert2.AlertViewController alertViewController = new alert2.AlertViewController();
                                alertViewController.setTitle(app.ui3.Localizer.localize("Failed"));
                                if (errorMessage != null) {
                                    alertViewController.setSubtitle(errorMessage);
                                }
                                alertViewController.addAction(new alert2.ButtonConfig(app.ui3.Localizer.localize("OK"), alert2.ButtonShape.CIRCLED, true, null));
                                alertViewController.show(fragment, null);
                            }
                        }
                    }
                }
                return;
            }
            default: {
                app.album3.AlbumLauncher albumLauncher = (app.album3.AlbumLauncher) obj;
                app.ui2.ToolbarFragment toolbarFragment = albumLauncher.host;
                Map map = (Map) result;
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    Object key = entry.getKey();
                    Object value = entry.getValue();
                    com.google.android.gms.internal.measurement.t_2.z(6, "AlbumListFragment",
                            "permission result: " + key + " = " + value);
                }
                // Collects the keys whose value is explicitly FALSE, then lets filterPermissions
                // prune that list; if nothing remains, the storage permissions count as granted.
                Iterable entries = map.entrySet();
                ArrayList deniedEntries = new ArrayList<>();
                for (Object element : entries) {
                    if (kotlin.jvm.internal.Intrinsics.areEqual(((Map.Entry) element).getValue(), Boolean.FALSE)) {
                        deniedEntries.add(element);
                    }
                }
                ArrayList deniedKeys = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(deniedEntries, 10));
                for (Map.Entry entry : (ArrayList<Map.Entry>) deniedEntries) {
                    deniedKeys.add((String) entry.getKey());
                }
                java.util.List missingPermissions = kotlin.collections.CollectionsKt.toMutableList((java.util.Collection) deniedKeys);
                String[] permissions = app.ui3.PermissionGroups.STORAGE;
                app.ui3.CommonUtilKt.filterPermissions(missingPermissions);
                // Notifies the host first, then opens the system album.
                if (missingPermissions.size() == 0) {
                    ((app.passcode.PasscodeCallback) toolbarFragment).onPasscodeResult(true);
                    albumLauncher.launchSystemAlbum();
                    return;
                }
                alert2.AlertViewController alertViewController = new alert2.AlertViewController();
                alertViewController.setTitle(app.ui3.Localizer.localize("No permissions"));
                alertViewController.setSubtitle(app.ui3.Localizer.localize("Please grant the permission of file storage to allow PV to import and export photos"));
                alertViewController.addAction(new alert2.ButtonConfig(alert2.ButtonStyle.TopRightClose, null, new r5.k_2(albumLauncher, 0), 14));
                alertViewController.addAction(new alert2.ButtonConfig(alert2.ButtonStyle.Filled, app.ui3.Localizer.localize("Grant permission"), new r5.k_2(albumLauncher, 1), 12));
                alertViewController.show(toolbarFragment, null);
                return;
            }
        }
    }

    @Override
    public final Object execute() {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 28: {
                sf.SqliteStore store = (sf.SqliteStore) (sf.HealthMetricsStore) obj;
                store.getClass();
                int defaultId = of.ClientMetrics.DEFAULT_ID;
                app.core.ValueBuilder builder = new app.core.ValueBuilder(26, false);
                builder.first = null;
                builder.second = new ArrayList<>();
                builder.third = null;
                builder.fourth = "";
                HashMap map = new HashMap<>();
                SQLiteDatabase db = store.database();
                // The read runs inside a transaction; it is committed only when the cursor
                // callback returns normally, and endTransaction in finally always closes it,
                // rolling back on failure.
                db.beginTransaction();
                try {
                    of.ClientMetrics metrics = (of.ClientMetrics) sf.SqliteStore.tryWithCursor(db.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new cn.evnemex.pv.ads.admob.TaskCallback(store, map, builder, 4));
                    db.setTransactionSuccessful();
                    return metrics;
                } finally {
                    db.endTransaction();
                }
            }
            default: {
                sf.SqliteStore store = (sf.SqliteStore) (sf.CleanableStore) obj;
                // Entries older than now minus maxAgeMs are deleted in one transaction; the
                // returned count is unboxed here, so a null result fails fast.
                long cutoffTime = store.clock.time() - store.config.maxAgeMs;
                Integer deleted = (Integer) store.inTransaction(new sf.CleanUpTask(store, cutoffTime));
                deleted.getClass();
                return deleted;
            }
        }
    }

    @Override
    public final void extractSamples(long timeUs, o1.SampleBuffer buffer) {
        switch (this.kind) {
            case 7:
                c2.CaptionUtil.consume(timeUs, buffer, (c2.ItemCursor[]) ((oj.ConstraintAnchors) this.target).cursors);
                break;
            default:
                c2.CaptionUtil.consumeCaptionData(timeUs, buffer, (c2.ItemCursor[]) ((ObjectHolder) this.target).secondary);
                break;
        }
    }

    @Override
    public final Object toListenableFuture(u.FutureCompleter completer) {
        kotlinx.coroutines.Job job = (kotlinx.coroutines.Deferred) this.target;
        // Completes the completer when the job finishes; the returned string only labels the
        // future for debugging.
        job.addCompletionHandler(false, true, new androidx.lifecycle.r0_2(1, completer, job));
        return "Deferred.asListenableFuture";
    }

    @Override
    public final Object onComplete(com.google.android.gms.tasks.Task settingsResult) {
        ((CountDownLatch) this.target).countDown();
        return null;
    }

    /**
     * POSTs one gzip-compressed JSON batch and maps the outcome to a status, an optional redirect
     * URL and a wait time. Connection failures become 500 and encoding or write failures become
     * 400 rather than being thrown.
     */
    public k6_2 sendRequest(ObjectHolder request) throws IOException {
        jf.CctClient client = (jf.CctClient) this.target;
        URL url = (URL) request.primary;
        String requestTag = logging.Logger2.formatTag("CctTransportBackend");
        if (Log.isLoggable(requestTag, 4)) {
            Log.i(requestTag, String.format("Making request to: %s", url));
        }
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(client.readTimeout);
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed automatically; 301, 302 and 307 are returned with their
        // Location so the caller can decide whether to retry there.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.1.8 android/");
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = (String) request.tertiary;
        if (apiKey != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // Closing the gzip stream writes its trailer; the body must be complete before the
        // response code is read.
        try (OutputStream outputStream = httpURLConnection.getOutputStream();
                OutputStream gzipOutputStream = new GZIPOutputStream(outputStream)) {
            w4.EncoderHolder encoderHolder = client.encoder;
            kf.BatchedRequest batch = (kf.BatchedRequest) request.secondary;
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gzipOutputStream));
            bm.JsonEncoderConfig config = (bm.JsonEncoderConfig) encoderHolder.config;
            bm.JsonValueWriter jsonWriter = new bm.JsonValueWriter(bufferedWriter, config.encoders, config.valueEncoders, config.defaultEncoder, config.skipNulls);
            jsonWriter.add(batch);
            jsonWriter.close();
            jsonWriter.writer.flush();
        } catch (ConnectException | UnknownHostException e) {
            logging.Logger2.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new k6_2(500, null, 0L);
        } catch (EncodingException | IOException e) {
            logging.Logger2.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new k6_2(400, null, 0L);
        }
        int responseCode = httpURLConnection.getResponseCode();
        String statusTag = logging.Logger2.formatTag("CctTransportBackend");
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", Integer.valueOf(responseCode)));
        }
        logging.Logger2.debug(httpURLConnection.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s");
        logging.Logger2.debug(httpURLConnection.getHeaderField("Content-Encoding"), "CctTransportBackend", "Content-Encoding: %s");
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            return new k6_2(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
        }
        // Any other non-200 code is returned without reading the body.
        if (responseCode != 200) {
            return new k6_2(responseCode, null, 0L);
        }
        // The body is decompressed only when the server declares gzip encoding.
        try (InputStream inputStream = httpURLConnection.getInputStream();
                InputStream bodyStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding"))
                        ? new GZIPInputStream(inputStream) : inputStream) {
            // The response's nextRequestWaitMillis tells the caller how long to back off before
            // the next request.
            long nextRequestMillis = kf.LogResponse.parse(new BufferedReader(new InputStreamReader(bodyStream))).nextRequestWaitMillis;
            return new k6_2(responseCode, null, nextRequestMillis);
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        app.ui.animation.FastScrollHelper helper = (app.ui.animation.FastScrollHelper) this.target;
        app.ui.animation.ScrollTarget fastScroller = helper.scrollTarget;
        View recyclerView = helper.recyclerView;
        int height = helper.thumbHeight;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "event");
        View view = helper.thumbView;
        // While disabled, touches are not consumed.
        if (!helper.enabled) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        Rect rect = helper.paddingRect();
        kotlin.jvm.internal.Intrinsics.checkNotNull(rect);
        // Action codes: 0 down, 1 up, 2 move, 3 cancel. Up and cancel end the drag; move scrolls
        // only while dragging.
        if (event.getAction() != 0) {
            if (event.getAction() != 1) {
                if (event.getAction() == 2) {
                    if (helper.dragging) {
                        // The new thumb offset is the offset at drag start plus the vertical
                        // finger travel since the down event.
                        int offset = helper.dragOffset + (int) (y - helper.lastTouchY);
                        Rect padding = helper.paddingRect();
                        kotlin.jvm.internal.Intrinsics.checkNotNull(padding);
                        // The track range is the view height minus padding and thumb height. The
                        // thumb offset is clamped to it and mapped proportionally onto the
                        // scrollable content (contentHeight minus view height). For example, with
                        // a range of 500 and 10,000 px of scrollable content, an offset of 250
                        // scrolls to 5000. A range of 0 would divide by zero.
                        int range = recyclerView.getHeight() - padding.top - padding.bottom - height;
                        int clamped = kotlin.ranges.RangesKt.coerceIn(offset, 0, range);
                        // The product is computed in long so large content heights do not overflow
                        // int before the division.
                        fastScroller.scrollTo((int) ((long) (fastScroller.contentHeight() - recyclerView.getHeight()) * clamped / range));
                    }
                } else if (event.getAction() == 3) {
                    helper.setDragging(false);
                }
            } else {
                helper.setDragging(false);
            }
        } else if (view.getAlpha() > 0.0f && helper.contains(view, x, y)) {
            helper.lastTouchY = y;
            // A touch on the handle keeps its current offset. A touch elsewhere on the thumb area
            // jumps so the thumb centres on the finger, then scrolls there at once.
            if (helper.contains(helper.handleView, x, y)) {
                helper.dragOffset = helper.currentOffset;
            } else {
                int offset = helper.dragOffset = (int) (y - rect.top - height / 2.0F);
                Rect padding = helper.paddingRect();
                kotlin.jvm.internal.Intrinsics.checkNotNull(padding);
                int range = recyclerView.getHeight() - padding.top - padding.bottom - height;
                int clamped = kotlin.ranges.RangesKt.coerceIn(offset, 0, range);
                fastScroller.scrollTo((int) ((long) (fastScroller.contentHeight() - recyclerView.getHeight()) * clamped / range));
            }
            helper.setDragging(true);
        }
        // The event is consumed only while dragging, so taps outside the thumb reach the list.
        return helper.dragging;
    }

    @Override
    public final androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat insets) {
        int payActivityFlag = H5PayActivity.j;
        ((View) this.target).setPadding(0, insets.top(), 0, insets.bottom());
        return insets;
    }
}
