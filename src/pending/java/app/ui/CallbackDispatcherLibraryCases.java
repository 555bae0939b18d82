// CallbackDispatcher's library parts: the callbacks of library code that R8 merged into this class (media
// extractors' sample index, caption readers, codec scoring, Crashlytics' native component, transport
// backend requests and stores, a ListenableFuture bridge, a Play services task, the media transformer's
// error listener, a fast scroller's touches) with the interfaces only they implement (bg.SampleIndexConverter,
// p1.ResultMapper, c2.Interceptor, yk.ValueCallback, o1.ListenerEvent, o1.ValueConsumer, u.FutureResolver,
// fm.ProviderHandler, ng.DecoderScorer, yj.Reporter, tf.GuardedBlock, dropped from the class header) and the
// (HttpRequestBuilder, ExportSession) constructor (kind 13). Nothing in the program creates those kinds:
// it builds 1 (window insets), 5 (map snapshot), 17, 24, 25 and 27 (activity results). The imports only
// they use and the methods are moved here unchanged from CallbackDispatcher.java. This file stays out of
// the build (see the README).

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import androidx.media3.transformer.ExportException;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.gms.internal.ads.LogUploadResponse;
import com.google.firebase.encoders.EncodingException;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

    /**
     * This constructor always uses kind 13 and ignores the session argument; only the request
     * builder is kept as target.
     */
    public CallbackDispatcher(c3.HttpRequestBuilder target, k3.ExportSession session) {
        // The stored builder is the type that acceptConfig casts target back to.
        this.kind = 13;
        this.target = target;
    }

    @Override
    public final long computeSampleIndex(long timeUs) {
        // Only kind 2 uses the ExoPlayer clamp; every other kind falls to the default branch,
        // which also expects a StreamMetadata target.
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
                // For example, 48000 Hz at 1,000,000 us gives 48000, and a negative time clamps to
                // 0.
                bg.StreamMetadata metadata = (bg.StreamMetadata) this.target;
                return o1.MathUtil.clamp((metadata.sampleRate * timeUs) / 1000000, 0L, metadata.totalSamples - 1);
            }
        }
    }

    /**
     * Each value is passed to the ExportErrorListener held in target; a value that is not an
     * ExportException fails the cast.
     */
    @Override
    public final void accept(Object obj) {
        ((k3.ExportErrorListener) this.target).onError((ExportException) obj);
    }

    /**
     * getClass() here forces a null check on the target; the entry is returned as it came, after a
     * cast that rejects values that are not an Entry.
     */
    @Override
    public final Object apply(Object obj) {
        ((ig.EntryTransformer) this.target).getClass();
        return (ig.Entry) obj;
    }

    /**
     * Both getClass() calls act as null checks: a null target or value throws
     * NullPointerException.
     */
    @Override
    public final void acceptConfig(Object value) {
        livephoto.SegmentPair config = (livephoto.SegmentPair) value;
        c3.HttpRequestBuilder builder = (c3.HttpRequestBuilder) this.target;
        builder.getClass();
        config.getClass();
    }

    @Override
    public final int probe(Object obj) {
        // The format to test is fixed by target, and obj supplies the decoder entry for each
        // probe.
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
        // Level 3 is Log.DEBUG, so the availability message is written only when debug logging is
        // on for the tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        // The supplied component is stored in the shared atomic reference so later readers see it
        // once it becomes available.
        holder.reference.set((ml.NativeComponentRef) provider.get());
    }

    @Override
    public final Object execute() {
        // Kind 28 reads the dropped-event counts into client metrics; every other kind deletes old
        // entries and returns the deleted count.
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            // The store is reached through its HealthMetricsStore type and cast to SqliteStore for
            // the database access.
            case 28: {
                sf.SqliteStore store = (sf.SqliteStore) (sf.HealthMetricsStore) obj;
                store.getClass();
                int defaultId = of.ClientMetrics.DEFAULT_ID;
                // The builder starts with an empty list and an empty string; it and the map go to
                // the cursor callback together with the store, and the callback's result is what
                // tryWithCursor returns.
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
                    // The query has no bind arguments; tryWithCursor applies the callback to the
                    // resulting cursor and returns its value as the metrics.
                    of.ClientMetrics metrics = (of.ClientMetrics) sf.SqliteStore.tryWithCursor(db.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new cn.evnemex.pv.ads.admob.TaskCallback(store, map, builder, 4));
                    db.setTransactionSuccessful();
                    // Returning inside try still runs endTransaction in finally before the metrics
                    // reach the caller.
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
                // For example, with time() at 100,000,000 ms and maxAgeMs of 86,400,000,
                // CleanUpTask gets a cutoff of 13,600,000.
                Integer deleted = (Integer) store.inTransaction(new sf.CleanUpTask(store, cutoffTime));
                deleted.getClass();
                return deleted;
            }
        }
    }

    @Override
    public final void extractSamples(long timeUs, o1.SampleBuffer buffer) {
        // Kind 7 takes its cursors from the ConstraintAnchors target and uses consume; every other
        // kind reads them from the ObjectHolder's secondary field and uses consumeCaptionData.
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
        // target must be a Deferred; it is used through its Job type to attach the completion
        // handler.
        kotlinx.coroutines.Job job = (kotlinx.coroutines.Deferred) this.target;
        // Completes the completer when the job finishes; the returned string only labels the
        // future for debugging.
        job.addCompletionHandler(false, true, new androidx.lifecycle.r0_2(1, completer, job));
        return "Deferred.asListenableFuture";
    }

    /**
     * The latch in target is counted down once per completed task, whatever the task's result, so
     * a thread waiting on it is released when the count reaches zero; the settings result itself
     * is not read.
     */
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
    public LogUploadResponse sendRequest(ObjectHolder request) throws IOException {
        // target supplies the read timeout and encoder; request.primary holds the URL, secondary
        // the batch and tertiary the optional API key.
        jf.CctClient client = (jf.CctClient) this.target;
        URL url = (URL) request.primary;
        String requestTag = logging.Logger2.formatTag("CctTransportBackend");
        if (Log.isLoggable(requestTag, 4)) {
            Log.i(requestTag, String.format("Making request to: %s", url));
        }
        // Opening the connection object does not contact the server yet; the first network traffic
        // happens at getOutputStream below.
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        // The connect timeout is a fixed 30,000 ms, while the read timeout comes from the client.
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
        // The API key header is sent only when the request carries a key; a null key leaves it
        // off.
        if (apiKey != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // Closing the gzip stream writes its trailer; the body must be complete before the
        // response code is read.
        try (OutputStream outputStream = httpURLConnection.getOutputStream();
                OutputStream gzipOutputStream = new GZIPOutputStream(outputStream)) {
            w4.EncoderHolder encoderHolder = client.encoder;
            // The batch is written as JSON through the buffered writer into the gzip stream, using
            // the encoders configured on the client's encoder holder.
            kf.BatchedRequest batch = (kf.BatchedRequest) request.secondary;
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gzipOutputStream));
            bm.JsonEncoderConfig config = (bm.JsonEncoderConfig) encoderHolder.config;
            bm.JsonValueWriter jsonWriter = new bm.JsonValueWriter(bufferedWriter, config.encoders, config.valueEncoders, config.defaultEncoder, config.skipNulls);
            jsonWriter.add(batch);
            jsonWriter.close();
            jsonWriter.writer.flush();
        } catch (ConnectException | UnknownHostException e) {
            // ConnectException and UnknownHostException are caught before the broader IOException
            // clause, so an unreachable host maps to 500 and any other write failure to 400.
            logging.Logger2.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new LogUploadResponse(500, null, 0L);
        } catch (EncodingException | IOException e) {
            logging.Logger2.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new LogUploadResponse(400, null, 0L);
        }
        // getResponseCode sits outside the try, so a failure while reading the status is thrown to
        // the caller rather than mapped to a code.
        int responseCode = httpURLConnection.getResponseCode();
        String statusTag = logging.Logger2.formatTag("CctTransportBackend");
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", Integer.valueOf(responseCode)));
        }
        logging.Logger2.debug(httpURLConnection.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s");
        logging.Logger2.debug(httpURLConnection.getHeaderField("Content-Encoding"), "CctTransportBackend", "Content-Encoding: %s");
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            // The redirect response carries the Location target as a URL and a wait time of 0.
            return new LogUploadResponse(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
        }
        // Any other non-200 code is returned without reading the body.
        if (responseCode != 200) {
            // Other error codes come back with no URL and a wait time of 0, leaving any retry
            // decision to the caller.
            return new LogUploadResponse(responseCode, null, 0L);
        }
        // The body is decompressed only when the server declares gzip encoding.
        try (InputStream inputStream = httpURLConnection.getInputStream();
                InputStream bodyStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding"))
                        ? new GZIPInputStream(inputStream) : inputStream) {
            // The response's nextRequestWaitMillis tells the caller how long to back off before
            // the next request.
            long nextRequestMillis = kf.LogResponse.parse(new BufferedReader(new InputStreamReader(bodyStream))).nextRequestWaitMillis;
            // Only a 200 response carries a wait time from the body; redirects and other codes
            // return 0.
            return new LogUploadResponse(responseCode, null, nextRequestMillis);
        }
    }

    /**
     * Drives the fast scroller from touches: a down on the visible thumb starts a drag, moves map
     * the finger position to a scroll position, and up or cancel end the drag.
     */
    public boolean onTouchEvent(MotionEvent event) {
        app.ui.animation.FastScrollHelper helper = (app.ui.animation.FastScrollHelper) this.target;
        app.ui.animation.ScrollTarget fastScroller = helper.scrollTarget;
        View recyclerView = helper.recyclerView;
        // The thumb height is subtracted from the track range and halved to centre the thumb under
        // the finger.
        int height = helper.thumbHeight;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "event");
        // thumbView is the view hit-tested on a down event; while its alpha is 0 it is treated as
        // hidden and cannot start a drag.
        View view = helper.thumbView;
        // While disabled, touches are not consumed.
        if (!helper.enabled) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        // The padding rect supplies rect.top, used when centring the thumb on a down event.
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
                    // Cancel ends the drag just as up does, so the next move no longer scrolls.
                    helper.setDragging(false);
                }
            } else {
                helper.setDragging(false);
            }
        } else if (view.getAlpha() > 0.0f && helper.contains(view, x, y)) {
            // The down position is recorded as the origin for the vertical travel measured on
            // later move events.
            helper.lastTouchY = y;
            // A touch on the handle keeps its current offset. A touch elsewhere on the thumb area
            // jumps so the thumb centres on the finger, then scrolls there at once.
            if (helper.contains(helper.handleView, x, y)) {
                // Starting from currentOffset means a drag from the handle moves it relative to
                // where it already sits, without a jump.
                helper.dragOffset = helper.currentOffset;
            } else {
                // For example, with rect.top 20, a thumb height of 40 and a touch at y 300, the
                // offset is 300 - 20 - 20 = 260.
                int offset = helper.dragOffset = (int) (y - rect.top - height / 2.0F);
                Rect padding = helper.paddingRect();
                kotlin.jvm.internal.Intrinsics.checkNotNull(padding);
                int range = recyclerView.getHeight() - padding.top - padding.bottom - height;
                int clamped = kotlin.ranges.RangesKt.coerceIn(offset, 0, range);
                fastScroller.scrollTo((int) ((long) (fastScroller.contentHeight() - recyclerView.getHeight()) * clamped / range));
            }
            // Dragging is set after any jump scroll, so following move events scroll and this
            // event is consumed; a down outside the visible thumb changes nothing.
            helper.setDragging(true);
        }
        // The event is consumed only while dragging, so taps outside the thumb reach the list.
        return helper.dragging;
    }

