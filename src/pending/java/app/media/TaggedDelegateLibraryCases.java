package app.media;

import accessibility.MoveSkipAction;
import adsinit.AdapterEntry;
import adsinit.AdsRegistry;
import android.net.Uri;
import android.util.Base64;
import android.util.JsonWriter;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import androidx.viewpager2.widget.ViewPager2;
import app.core.AppComponents;
import appcompat.DelegateImpl;
import vault2.CloudItem;
import billing.PurchaseResult;
import bytes.ByteArrays;
import bytes.Checks;
import bytes.Consumer;
import com.google.android.gms.internal.ads.p;
import bytes.TagAlbum;
import bytes.Util;
import codec.AlbumOption;
import codec.TokenStore;
import collect.ChunkHolder;
import collect.RecordDeletionAdapter;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.source.dash.DashManifestStaleException;
import com.google.android.exoplayer2.source.rtsp.RtspMediaSource$RtspPlaybackException;
import com.google.android.exoplayer2.upstream.DataSourceException;
import com.google.android.exoplayer2.upstream.HttpDataSource$CleartextNotPermittedException;
import com.google.android.exoplayer2.upstream.Loader$UnexpectedLoaderException;
import com.google.android.gms.internal.ads.az;
import com.google.android.gms.internal.ads.fy;
import com.google.android.gms.internal.ads.o7_2;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.gson.JsonElement;
import com.google.gson.internal.bind.TreeTypeAdapter;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.JsonDeserializationContext;
import com.google.zxing.ChecksumException;
import com.google.zxing.common.reedsolomon.ReedSolomonException;
import connection.RecordUpdateAdapter;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.zxing.common.reedsolomon.GenericGF;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Pattern;
import listeners.ChannelListener;
import menu.ConstraintFlags;
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import corner.shape.AdOverlayHandler;
import reader.RequestParams;
import com.google.gson.reflect.TypeToken;
import rtsp.AlbumOptionsFragment;
import rtsp.BoxType;
import rtsp.ConstraintResult;
import rtsp.ConstraintSide;
import rtsp.LoadInfo;
import rtsp.LoaderWrapper;
import rtsp.MediaTrack;
import rtsp.MessageChannel;
import rtsp.PeriodTask;
import rtsp.SessionClient;
import rtsp.SessionTiming;
import rtsp.SocketProvider;
import rtsp.VaultAlbum;
import source.FormatChangeListener;
import com.google.android.exoplayer2.source.LoadEventInfo;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.common.text.Cue;
import androidx.media3.common.text.Cue.Builder;
import com.google.android.exoplayer2.upstream.DataSource.Factory;
import com.google.android.exoplayer2.upstream.Loader;
import com.google.android.exoplayer2.upstream.Loader.Loadable;
import com.google.android.exoplayer2.upstream.ParsingLoadable;
import com.google.android.exoplayer2.upstream.StatsDataSource;
import logging.AppLogger;
import util.StringParser;
import viewcompat.ViewLayout;
import viewcompat.ViewState;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

// The library-internal roles that stood in TaggedDelegate beside the program's two (the window insets,
// kind 1, InsetsListener; the image filter, TaggedDelegate(name, filter), FilterBar/BeautifyToolsBar):
// R8 had merged into that one class pieces of ExoPlayer/media3 (the RTSP period's extractor output and
// loader callbacks, DASH manifest callbacks, MP4-WebVTT and CEA caption parsing, Vorbis comments), gson
// (object constructor, (de)serialization context), zxing's error correction, the WebView provider factory,
// appcompat's menu presenter callback, material's swipe-dismiss, the ad SDK's registry and request log
// and Glide's webp reader. Nothing in the program creates these kinds or calls these members. The lines
// stand here as they were, unchanged, in a class of the same name; this file stays out of the build.
// Changed since: the swipe-dismiss accessibility action (kind 7) also tells the behavior's dismiss listener,
// and List and Intrinsics are imported, as TaggedDelegate imports them.
final class TaggedDelegateLibraryCases {
public final class TaggedDelegate implements core.Delegate, Factory, MoveSkipAction,
        com.bumptech.glide.integration.webp.WebpHeaderReader, ObjectConstructor, com.google.gson.JsonSerializationContext, JsonDeserializationContext, subtitle.AdListener,
        com.google.android.exoplayer2.extractor.ExtractorOutput, FormatChangeListener, Loader.Callback, menu.CloudMainViewController,
        adbase.BaseAd, az, adrequest.AdListener, webview.ProviderFactory, AlbumOption {
    public final int kind;
    public Object delegate;

    @Override
    public final TrackOutput getTrackGroupAt(int id, int type) {
        LoaderWrapper loaderWrapper = (LoaderWrapper) ((AlbumOptionsFragment) this.delegate).loaderWrappers.get(id);
        loaderWrapper.getClass();
        return loaderWrapper.sampleQueue;
    }

    public final void syncTrackRanges(long startTimeMs, RecordDeletionAdapter trackTimings) {
        ArrayList trackPaths = new ArrayList(trackTimings.size());
        for (int index = 0; index < trackTimings.size(); index++) {
            String path = ((BoxType) trackTimings.get(index)).uri.getPath();
            path.getClass();
            trackPaths.add(path);
        }
        // Any selected track whose path is missing from the new timing info makes the source
        // unseekable. A pending seek is then abandoned by resetting all three seek positions to
        // the unset sentinel.
        for (int index = 0; index < ((AlbumOptionsFragment) this.delegate).selectedLoadInfos.size(); index++) {
            if (!trackPaths.contains(((LoadInfo) ((AlbumOptionsFragment) this.delegate).selectedLoadInfos.get(index)).loadable.track.uri.getPath())) {
                VaultAlbum vaultAlbum = (VaultAlbum) ((AlbumOptionsFragment) this.delegate).sourceListener.source;
                vaultAlbum.seekable = false;
                vaultAlbum.updateTimeline();
                if (((AlbumOptionsFragment) this.delegate).isSeekPending()) {
                    AlbumOptionsFragment albumOptionsFragment = (AlbumOptionsFragment) this.delegate;
                    albumOptionsFragment.notifyDiscontinuity = true;
                    albumOptionsFragment.pendingSeekPositionUs = -9223372036854775807L;
                    albumOptionsFragment.requestedSeekPositionUs = -9223372036854775807L;
                    albumOptionsFragment.pendingSeekPositionUsForTcpRetry = -9223372036854775807L;
                }
            }
        }
        for (int index = 0; index < trackTimings.size(); index++) {
            BoxType boxType = (BoxType) trackTimings.get(index);
            AlbumOptionsFragment albumOptionsFragment2 = (AlbumOptionsFragment) this.delegate;
            Uri uri = boxType.uri;
            ArrayList loaderWrappers = albumOptionsFragment2.loaderWrappers;
            int wrapperIndex = 0;
            // Linear search for the first non-canceled wrapper whose track URI matches. It yields
            // -1 when none is found, and that timing entry is then skipped.
            while (true) {
                if (wrapperIndex >= loaderWrappers.size()) {
                    wrapperIndex = -1;
                    break;
                } else if (!((LoaderWrapper) loaderWrappers.get(wrapperIndex)).canceled && ((LoaderWrapper) loaderWrappers.get(wrapperIndex)).loadInfo.loadable.track.uri.equals(uri)) {
                    break;
                } else {
                    wrapperIndex++;
                }
            }
            ConstraintResult constraintResult = wrapperIndex != -1 ? ((LoaderWrapper) albumOptionsFragment2.loaderWrappers.get(wrapperIndex)).loadInfo.loadable : null;
            if (constraintResult != null) {
                long rtpTimestamp = boxType.rtpTimestamp;
                if (rtpTimestamp != -9223372036854775807L) {
                    ConstraintSide constraintSide = constraintResult.extractor;
                    constraintSide.getClass();
                    // The first RTP timestamp and sequence number are set only until the extractor
                    // reads its first packet. Later timing info must not move them.
                    if (!constraintSide.firstPacketRead) {
                        constraintResult.extractor.firstTimestamp = rtpTimestamp;
                    }
                }
                int sequenceNumber = boxType.sequenceNumber;
                ConstraintSide constraintSide2 = constraintResult.extractor;
                constraintSide2.getClass();
                if (!constraintSide2.firstPacketRead) {
                    constraintResult.extractor.firstSequenceNumber = sequenceNumber;
                }
                if (((AlbumOptionsFragment) this.delegate).isSeekPending()) {
                    AlbumOptionsFragment albumOptionsFragment3 = (AlbumOptionsFragment) this.delegate;
                    // Seek anchors are recorded only when the pending seek equals the requested
                    // one. This means no newer seek arrived while this one was in flight.
                    if (albumOptionsFragment3.pendingSeekPositionUs == albumOptionsFragment3.requestedSeekPositionUs) {
                        long seekRtpTimestamp = boxType.rtpTimestamp;
                        constraintResult.seekPositionUs = startTimeMs;
                        constraintResult.seekRtpTimestamp = seekRtpTimestamp;
                    }
                }
            }
        }
        // A seek that was superseded while pending is issued again with the requested position.
        // Otherwise both positions are cleared. The TCP retry seek is only considered when no seek
        // is pending.
        if (((AlbumOptionsFragment) this.delegate).isSeekPending()) {
            AlbumOptionsFragment albumOptionsFragment4 = (AlbumOptionsFragment) this.delegate;
            long pendingSeekPositionUs = albumOptionsFragment4.pendingSeekPositionUs;
            long requestedSeekPositionUs = albumOptionsFragment4.requestedSeekPositionUs;
            if (pendingSeekPositionUs != requestedSeekPositionUs) {
                albumOptionsFragment4.pendingSeekPositionUs = -9223372036854775807L;
                albumOptionsFragment4.seekToUs(requestedSeekPositionUs);
                return;
            } else {
                albumOptionsFragment4.pendingSeekPositionUs = -9223372036854775807L;
                albumOptionsFragment4.requestedSeekPositionUs = -9223372036854775807L;
                return;
            }
        }
        AlbumOptionsFragment albumOptionsFragment5 = (AlbumOptionsFragment) this.delegate;
        long retrySeekPositionUs = albumOptionsFragment5.pendingSeekPositionUsForTcpRetry;
        if (retrySeekPositionUs != -9223372036854775807L) {
            albumOptionsFragment5.seekToUs(retrySeekPositionUs);
            ((AlbumOptionsFragment) this.delegate).pendingSeekPositionUsForTcpRetry = -9223372036854775807L;
        }
    }

    public final void dispatchResult(CloudItem cloudItem, List list) {
        Continuation continuation = (coroutines.CommitCallback) this.delegate;
        Intrinsics.checkNotNull(cloudItem);
        Intrinsics.checkNotNull(list);
        // Resumes the waiting continuation once with both results paired. Both must be non-null.
        continuation.resumeWith(new PurchaseResult(cloudItem, list));
    }

    public final void setLoadError(String message, IOException cause) {
        ((AlbumOptionsFragment) this.delegate).preparationError = cause == null ? new IOException(message) : new IOException(message, cause);
    }

    /**
     * Creates and starts one loader per track, in track order, with the index as the wrapper's id.
     * The timeline is then updated from the session timing.
     */
    public final void addTracks(SessionTiming sessionTiming, ChunkHolder tracks) {
        long stopTimeMs = sessionTiming.stopTimeMs;
        AlbumOptionsFragment albumOptionsFragment = (AlbumOptionsFragment) this.delegate;
        for (int index = 0; index < tracks.size; index++) {
            MediaTrack mediaTrack = (MediaTrack) tracks.get(index);
            LoaderWrapper loaderWrapper = new LoaderWrapper(albumOptionsFragment, mediaTrack, index, albumOptionsFragment.dataChannelFactory);
            albumOptionsFragment.loaderWrappers.add(loaderWrapper);
            ConstraintResult constraintResult = loaderWrapper.loadInfo.loadable;
            TaggedDelegate taggedDelegate = albumOptionsFragment.internalListener;
            loaderWrapper.loader.startLoading(constraintResult, taggedDelegate, 0);
        }
        VaultAlbum vaultAlbum = (VaultAlbum) albumOptionsFragment.sourceListener.source;
        vaultAlbum.timelineDurationUs = StringParser.msToUs(stopTimeMs - sessionTiming.startTimeMs);
        // An unset stop time means an open-ended session: the timeline is live and not seekable.
        // The duration is then computed from the sentinel value itself.
        vaultAlbum.seekable = !(stopTimeMs == -9223372036854775807L);
        vaultAlbum.live = stopTimeMs == -9223372036854775807L;
        vaultAlbum.placeholder = false;
        vaultAlbum.updateTimeline();
    }

    @Override
    public final int a() throws IOException {
        InputStream inputStream = (InputStream) this.delegate;
        // Reads two bytes as a big-endian unsigned 16-bit value. For example, 0x12 followed by
        // 0x34 gives 0x1234. End of stream reads as -1, so the result is not guarded.
        int high = inputStream.read() << 8 & 65280;
        return (inputStream.read() & 255) | high;
    }

    @Override
    public final String[] getFeatures() {
        return ((WebViewProviderFactoryBoundaryInterface) this.delegate).getSupportedFeatures();
    }

    @Override
    public final void setMenuItem(ConstraintFlags menuBuilder, boolean allMenusAreClosing) {
        ((DelegateImpl) this.delegate).onMenuClosed(menuBuilder);
    }

    @Override
    public final WebViewProviderBoundaryInterface createWebView(WebView webView) {
        return (WebViewProviderBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebViewProviderBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.delegate).createWebView(webView));
    }

    @Override
    public final boolean onSlide(View view) {
        switch (this.kind) {
            case 7:
                SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.delegate;
                if (!swipeDismissBehavior.canSwipeDismissView(view)) {
                    return false;
                }
                WeakHashMap tags = ViewState.tags;
                boolean rtl = ViewLayout.getLayoutDirection(view) == 1;
                int swipeDirection = swipeDismissBehavior.c;
                // The view is moved right by its width unless the swipe direction points toward
                // the start edge for the current layout direction. Direction 0 with RTL, or
                // direction 1 with LTR, moves it left. The view is then made fully transparent.
                if ((swipeDirection != 0 || !rtl) && (swipeDirection != 1 || rtl)) {
                    view.offsetLeftAndRight(view.getWidth());
                } else {
                    view.offsetLeftAndRight(-view.getWidth());
                }
                view.setAlpha(0.0f);
                // The behavior's dismiss listener, if one is set, is then told that the view is
                // dismissed, as after a swipe.
                SwipeDismissBehavior.OnDismissListener dismissListener = swipeDismissBehavior.getListener();
                if (dismissListener != null) {
                    dismissListener.onDismiss(view);
                }
                return true;
            default:
                ViewPager2 viewPager2 = (ViewPager2) view;
                AppComponents appComponents = (AppComponents) this.delegate;
                // Moves the pager one page forward with smooth scrolling, but only when its flag r
                // is set. The slide is reported as handled in either case.
                int nextItem = viewPager2.getCurrentItem() + 1;
                ViewPager2 pager = (ViewPager2) appComponents.viewPager;
                if (pager.isUserInputEnabled()) {
                    pager.setCurrentItem(nextItem, true);
                }
                return true;
        }
    }

    @Override
    public final void writeBody(JsonWriter jsonWriter) throws IOException {
        Object lock = adrequest.RequestLog.lock;
        jsonWriter.name("params").beginObject();
        byte[] body = (byte[]) this.delegate;
        int length = body.length;
        String encodeToString = Base64.encodeToString(body, 0);
        // Bodies under 10000 bytes are written inline as Base64. Larger ones write only an MD5 of
        // the Base64 text, and nothing is written if the digest is null. The raw length is written
        // in either case.
        if (length < 10000) {
            jsonWriter.name("body").value(encodeToString);
        } else {
            String digest = adrequest.Hashing.digest(encodeToString, "MD5");
            if (digest != null) {
                jsonWriter.name("bodydigest").value(digest);
            }
        }
        jsonWriter.name("bodylength").value(length);
        jsonWriter.endObject();
    }

    @Override
    public final void onCueRemoved(extractor.Callback callback) {
    }

    @Override
    public final boolean onOptionsMenuOpen(ConstraintFlags constraintFlags) {
        Window.Callback callback = ((DelegateImpl) this.delegate).window.getCallback();
        if (callback == null) {
            return true;
        }
        // Always reports the menu as open, even when the window has no callback.
        callback.onMenuOpened(108, constraintFlags);
        return true;
    }

    @Override
    public final int g() throws IOException {
        return ((InputStream) this.delegate).read();
    }

    @Override
    public final ProfileStoreBoundaryInterface getProfileStore() {
        return (ProfileStoreBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(ProfileStoreBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.delegate).getProfileStore());
    }

    @Override
    public final StaticsBoundaryInterface getStatics() {
        return (StaticsBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(StaticsBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.delegate).getStatics());
    }

    @Override
    public final Map createServiceMap() {
        HashMap hashMap = new HashMap();
        Objects.requireNonNull((AdsRegistry) this.delegate);
        // The map holds a single adapter entry, and it is a new map on each call.
        hashMap.put("com.google.android.gms.ads.MobileAds", new AdapterEntry());
        return hashMap;
    }

    @Override
    public final long i() throws IOException {
        InputStream inputStream = (InputStream) this.delegate;
        long remaining = 4;
        // Skips up to 4 bytes. When skip makes no progress, a single read is tried, and end of
        // stream stops the loop. The return value is the number of bytes actually passed, from 0
        // to 4.
        while (remaining > 0) {
            long skip = inputStream.skip(remaining);
            if (skip > 0) {
                remaining -= skip;
            } else if (inputStream.read() == -1) {
                break;
            } else {
                remaining--;
            }
        }
        return 4 - remaining;
    }

    /**
     * Synchronized so that removals from the shared set do not race with other synchronized
     * methods on this instance.
     */
    public final synchronized void removeRoute(RecordUpdateAdapter route) {
        Intrinsics.checkNotNullParameter(route, "route");
        ((LinkedHashSet) this.delegate).remove(route);
    }

    @Override
    public final void parseWebVtt(byte[] data, int offset, int length, subtitle.AdConfig outputOptions, Consumer output) {
        TagAlbum tagAlbum = (TagAlbum) this.delegate;
        tagAlbum.reset(offset + length, data);
        tagAlbum.setPosition(offset);
        ArrayList cues = new ArrayList();
        // Walks top-level boxes. Each one needs an 8-byte header (a size and a type), and the size
        // includes that header. Non-cue boxes are skipped by size minus 8.
        while (tagAlbum.bytesLeft() > 0) {
            Checks.checkCondition("Incomplete Mp4Webvtt Top Level box header found.", tagAlbum.bytesLeft() >= 8);
            int boxSize = tagAlbum.readInt();
            // 'vttc' cue box
            if (tagAlbum.readInt() == 1987343459) {
                int remaining = boxSize - 8;
                Builder cueBuilder = null;
                CharSequence cueText = null;
                // Walks the child boxes of a cue box. Each child's payload is read as UTF-8 and
                // then skipped, whatever its type, so unknown children are skipped too.
                while (remaining > 0) {
                    Checks.checkCondition("Incomplete vtt cue box header found.", remaining >= 8);
                    int payloadSize = tagAlbum.readInt();
                    int payloadType = tagAlbum.readInt();
                    remaining -= 8;
                    int payloadLength = payloadSize - 8;
                    byte[] buffer = tagAlbum.data;
                    int position = tagAlbum.position;
                    String platformInfo = Util.platformInfo;
                    String payload = new String(buffer, position, payloadLength, StandardCharsets.UTF_8);
                    tagAlbum.skipBytes(payloadLength);
                    remaining -= payloadLength;
                    // 'sttg' settings box, 'payl' text box
                    if (payloadType == 1937011815) {
                        o7_2 settingsBuilder = new o7_2();
                        webvtt.ConstraintResult.parseCueSettings(payload, settingsBuilder);
                        cueBuilder = settingsBuilder.b();
                    } else if (payloadType == 1885436268) {
                        cueText = webvtt.ConstraintResult.parseCueText(null, payload.trim(), Collections.EMPTY_LIST);
                    }
                }
                // A cue with no text box gets empty text. A cue with no settings box is built from
                // a default builder.
                if (cueText == null) {
                    cueText = "";
                }
                Cue cue;
                if (cueBuilder != null) {
                    cueBuilder.text = cueText;
                    cueBuilder.textAlignment = null;
                    cue = cueBuilder.build();
                } else {
                    Pattern pattern = webvtt.ConstraintResult.cueHeaderPattern;
                    o7_2 defaultBuilder = new o7_2();
                    defaultBuilder.c = cueText;
                    cue = defaultBuilder.b().build();
                }
                cues.add(cue);
            } else {
                tagAlbum.skipBytes(boxSize - 8);
            }
        }
        // All cues in the sample form one group, with unset start and end times.
        output.accept(new CuesWithTiming(cues, -9223372036854775807L, -9223372036854775807L));
    }

    /**
     * The codewords may be interleaved in pairs. In mode 0 all codewords are used. In mode 1 or 2
     * only the even or odd indices are used, and the codeword and error-correction counts are
     * halved.
     */
    public final void correctErrors(byte[] codewordBytes, int offset, int dataCount, int errorCorrectionCount, int mode) throws ChecksumException {
        int total = dataCount + errorCorrectionCount;
        int divisor = mode == 0 ? 1 : 2;
        // For example, dataCount 10, errorCorrectionCount 6 and mode 2 give 8 codewords taken from
        // the odd indices, with 3 correction codewords.
        int[] codewords = new int[total / divisor];
        for (int index = 0; index < total; index++) {
            if (mode == 0 || index % 2 == mode - 1) {
                codewords[index / divisor] = codewordBytes[index + offset] & 255;
            }
        }
        try {
            ((TokenStore) this.delegate).decode(errorCorrectionCount / divisor, codewords);
            // Only the data codewords are copied back, in the same interleaving. Error-correction
            // bytes in the input are left unchanged.
            for (int index = 0; index < dataCount; index++) {
                if (mode == 0 || index % 2 == mode - 1) {
                    codewordBytes[index + offset] = (byte) codewords[index / divisor];
                }
            }
        } catch (ReedSolomonException e) {
            // A decode failure surfaces as a checksum failure.
            throw ChecksumException.getChecksumInstance();
        }
    }

    @Override
    public final void onManifestLoadCompleted(Loadable mediaLoadable, long elapsedRealtimeMs, long loadDurationMs) {
        switch (this.kind) {
            case 6:
                ParsingLoadable parsedLoadable = (ParsingLoadable) mediaLoadable;
                dash.AdLoader dashMediaSource = (dash.AdLoader) this.delegate;
                Object idSource = LoadEventInfo.idSource;
                long loadTaskId = parsedLoadable.loadTaskId;
                StatsDataSource statsDataSource = parsedLoadable.dataSource;
                Uri uri = statsDataSource.lastOpenedUri;
                Map map = statsDataSource.lastResponseHeaders;
                LoadEventInfo loadEventInfo = new LoadEventInfo(map);
                dashMediaSource.loadErrorHandlingPolicy.getClass();
                dashMediaSource.manifestEventDispatcher.f(loadEventInfo, parsedLoadable.type);
                manifest.BaseAd newManifest = (manifest.BaseAd) parsedLoadable.result;
                manifest.BaseAd oldManifest = dashMediaSource.manifest;
                int oldPeriodCount = oldManifest == null ? 0 : oldManifest.periods.size();
                long newStartMs = newManifest.getPeriod(0).startMs;
                int removedPeriodCount = 0;
                // Counts the old periods that start before the new manifest's first period. Those
                // have dropped out of the window, so they are removed and later added to
                // firstPeriodId to keep period ids stable. A first load has oldPeriodCount 0, so
                // nothing is counted.
                while (removedPeriodCount < oldPeriodCount && dashMediaSource.manifest.getPeriod(removedPeriodCount).startMs < newStartMs) {
                    removedPeriodCount++;
                }
                if (newManifest.dynamic) {
                    boolean reload = true;
                    // If the old manifest, minus its dropped periods, still has more periods than
                    // the new one, the new manifest is older than what is held. It is treated as
                    // out of sync and goes down the reload path.
                    if (oldPeriodCount - removedPeriodCount > newManifest.periods.size()) {
                        Log.w("DashMediaSource", "Loaded out of sync manifest");
                    } else {
                        long expiredPublishTimeUs = dashMediaSource.expiredManifestPublishTimeUs;
                        // A dynamic manifest is accepted only if no expiry is set or its publish
                        // time is newer than the expired one. publishTimeMs is in milliseconds and
                        // the expiry is in microseconds, hence the factor of 1000. For example,
                        // publishTimeMs 5 000 becomes 5 000 000 us.
                        if (expiredPublishTimeUs == -9223372036854775807L || 1000L * newManifest.publishTimeMs > expiredPublishTimeUs) {
                            dashMediaSource.staleManifestReloadAttempt = 0;
                            reload = false;
                        } else {
                            StringBuilder sb2 = new StringBuilder(73);
                            sb2.append("Loaded stale dynamic manifest: ");
                            sb2.append(newManifest.publishTimeMs);
                            sb2.append(", ");
                            sb2.append(expiredPublishTimeUs);
                            Log.w("DashMediaSource", sb2.toString());
                        }
                    }
                    if (reload) {
                        // The attempt counter is read before it is incremented, so the first stale
                        // reload is attempt 0. Once it reaches the policy's minimum retry count,
                        // the manifest is declared stale and fatal.
                        int attempt = dashMediaSource.staleManifestReloadAttempt;
                        dashMediaSource.staleManifestReloadAttempt = attempt + 1;
                        if (attempt < dashMediaSource.loadErrorHandlingPolicy.getMinimumLoadableRetryCount(parsedLoadable.type)) {
                            // The reload delay grows by 1 s per attempt and is capped at 5 s. The
                            // first retry runs after 0 ms, the second after 1000 ms, and the sixth
                            // and later after 5000 ms.
                            long delayMs = Math.min((dashMediaSource.staleManifestReloadAttempt - 1) * 1000, 5000);
                            dashMediaSource.handler.postDelayed(dashMediaSource.refreshManifestRunnable, delayMs);
                            return;
                        } else {
                            dashMediaSource.manifestFatalError = new DashManifestStaleException();
                            return;
                        }
                    }
                }
                dashMediaSource.manifest = newManifest;
                // The pending flag can only stay set while the new manifest is dynamic. A static
                // manifest always clears it.
                dashMediaSource.manifestLoadPending = newManifest.dynamic & dashMediaSource.manifestLoadPending;
                dashMediaSource.manifestLoadStartTimestampMs = elapsedRealtimeMs - loadDurationMs;
                dashMediaSource.manifestLoadEndTimestampMs = elapsedRealtimeMs;
                // The manifest URI is replaced only if this load used the current URI, compared by
                // reference. A URI changed elsewhere meanwhile is kept. The manifest's own
                // location wins over the last opened URI.
                synchronized (dashMediaSource.manifestUriLock) {
                    if (parsedLoadable.dataSpec.uri == dashMediaSource.manifestUri) {
                        Uri location = dashMediaSource.manifest.location;
                        if (location == null) {
                            location = parsedLoadable.dataSource.lastOpenedUri;
                        }
                        dashMediaSource.manifestUri = location;
                    }
                }
                // On a refresh, old periods exist, so the time offset is already known and the
                // manifest is processed directly. A first load of a dynamic manifest must resolve
                // the UTC offset first.
                if (oldPeriodCount != 0) {
                    dashMediaSource.firstPeriodId += removedPeriodCount;
                    dashMediaSource.processManifest(true);
                    return;
                } else if (dashMediaSource.manifest.dynamic) {
                    manifest.CloudMainViewController utcTiming = dashMediaSource.manifest.utcTiming;
                    if (utcTiming == null) {
                        dashMediaSource.loadNtpTimeOffset();
                        return;
                    }
                    String scheme = utcTiming.schemeIdUri;
                    // Direct schemes carry the time in the value itself, so the offset is the
                    // parsed time minus the moment the load ended. If parsing fails, a warning is
                    // logged and processing continues without an offset.
                    if (StringParser.areEqual(scheme, "urn:mpeg:dash:utc:direct:2014") || StringParser.areEqual(scheme, "urn:mpeg:dash:utc:direct:2012")) {
                        try {
                            dashMediaSource.elapsedRealtimeOffsetMs = StringParser.parseXsDateTime(utcTiming.value) - dashMediaSource.manifestLoadEndTimestampMs;
                            dashMediaSource.processManifest(true);
                            return;
                        } catch (ParserException e) {
                            AppLogger.warn("DashMediaSource", "Failed to resolve time offset.", e);
                            dashMediaSource.processManifest(true);
                            return;
                        }
                    } else if (StringParser.areEqual(scheme, "urn:mpeg:dash:utc:http-iso:2014") || StringParser.areEqual(scheme, "urn:mpeg:dash:utc:http-iso:2012")) {
                        dash.ConstraintSide isoParser = new dash.ConstraintSide();
                        upstream.CommitCallback dataSource = dashMediaSource.dataSource;
                        Uri parse = Uri.parse(utcTiming.value);
                        ParsingLoadable timingLoadable = new ParsingLoadable(dataSource, parse, 5, isoParser);
                        dash.ConstraintResult timingCallback = new dash.ConstraintResult(dashMediaSource);
                        dashMediaSource.loader.startLoading(timingLoadable, timingCallback, 1);
                        dashMediaSource.manifestEventDispatcher.l(new LoadEventInfo(timingLoadable.dataSpec), timingLoadable.type, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L);
                        return;
                    } else if (StringParser.areEqual(scheme, "urn:mpeg:dash:utc:http-xsdate:2014") || StringParser.areEqual(scheme, "urn:mpeg:dash:utc:http-xsdate:2012")) {
                        AdOverlayHandler xsDateParser = new AdOverlayHandler(4, (byte) 0);
                        upstream.CommitCallback dataSource2 = dashMediaSource.dataSource;
                        Uri parse2 = Uri.parse(utcTiming.value);
                        ParsingLoadable timingLoadable2 = new ParsingLoadable(dataSource2, parse2, 5, xsDateParser);
                        dash.ConstraintResult timingCallback2 = new dash.ConstraintResult(dashMediaSource);
                        dashMediaSource.loader.startLoading(timingLoadable2, timingCallback2, 1);
                        dashMediaSource.manifestEventDispatcher.l(new LoadEventInfo(timingLoadable2.dataSpec), timingLoadable2.type, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L);
                        return;
                    } else if (!StringParser.areEqual(scheme, "urn:mpeg:dash:utc:ntp:2014") && !StringParser.areEqual(scheme, "urn:mpeg:dash:utc:ntp:2012")) {
                        AppLogger.warn("DashMediaSource", "Failed to resolve time offset.", new IOException("Unsupported UTC timing scheme"));
                        dashMediaSource.processManifest(true);
                        return;
                    } else {
                        dashMediaSource.loadNtpTimeOffset();
                        return;
                    }
                } else {
                    dashMediaSource.processManifest(true);
                    return;
                }
            default:
                ConstraintResult completedLoadable = (ConstraintResult) mediaLoadable;
                AlbumOptionsFragment albumOptionsFragment = (AlbumOptionsFragment) this.delegate;
                long bufferedPositionUs = albumOptionsFragment.getBufferedPositionUs();
                ArrayList loaderWrappers = albumOptionsFragment.loaderWrappers;
                // With data already buffered, a completed RTP load only cancels its own wrapper.
                // Only a load that finishes with nothing buffered triggers the switch to TCP, and
                // that happens once because usingRtpTcp is then set.
                if (bufferedPositionUs != 0) {
                    for (int index = 0; index < loaderWrappers.size(); index++) {
                        LoaderWrapper loaderWrapper = (LoaderWrapper) loaderWrappers.get(index);
                        if (loaderWrapper.loadInfo.loadable == completedLoadable) {
                            loaderWrapper.cancelLoad();
                            return;
                        }
                    }
                    return;
                } else if (albumOptionsFragment.usingRtpTcp) {
                    return;
                } else {
                    ArrayList selectedLoadInfos = albumOptionsFragment.selectedLoadInfos;
                    ArrayList oldLoaderWrappers = albumOptionsFragment.loaderWrappers;
                    SessionClient sessionClient = albumOptionsFragment.client;
                    sessionClient.getClass();
                    // Reopens the session connection on a fresh message channel and clears the
                    // session id, timeline flag and keep-alive monitor. An IO failure here is
                    // recorded as a playback exception, but the wrapper rebuild below still runs.
                    try {
                        sessionClient.close();
                        Object sharedState = MessageChannel.sharedState;
                        ChannelListener channelListener = new ChannelListener(sessionClient);
                        MessageChannel messageChannel = new MessageChannel(channelListener);
                        sessionClient.messageChannel = messageChannel;
                        messageChannel.open(sessionClient.openSocket(sessionClient.uri));
                        sessionClient.sessionId = null;
                        sessionClient.hasUpdatedTimeline = false;
                        sessionClient.keepAliveMonitor = null;
                    } catch (IOException e) {
                        TaggedDelegate playbackListener = sessionClient.playbackListener;
                        RtspMediaSource$RtspPlaybackException playbackException = new RtspMediaSource$RtspPlaybackException(e);
                        ((AlbumOptionsFragment) playbackListener.delegate).playbackException = playbackException;
                    }
                    SocketProvider fallbackFactory = albumOptionsFragment.dataChannelFactory.createFallbackFactory();
                    // Without a fallback factory, no wrappers are replaced; only the exception is
                    // set. usingRtpTcp is still set to true below.
                    if (fallbackFactory == null) {
                        albumOptionsFragment.playbackException = new RtspMediaSource$RtspPlaybackException("No fallback data channel factory for TCP retry");
                    } else {
                        int wrapperCount = oldLoaderWrappers.size();
                        ArrayList newLoaderWrappers = new ArrayList(wrapperCount);
                        int selectedCount = selectedLoadInfos.size();
                        ArrayList newSelectedLoadInfos = new ArrayList(selectedCount);
                        // Each live wrapper is rebuilt at the same index on the fallback factory
                        // and started at once. Canceled wrappers are carried over as they are. The
                        // selection is remapped so that it refers to the new LoadInfo objects.
                        for (int index = 0; index < oldLoaderWrappers.size(); index++) {
                            LoaderWrapper loaderWrapper = (LoaderWrapper) oldLoaderWrappers.get(index);
                            LoadInfo loadInfo = loaderWrapper.loadInfo;
                            if (!loaderWrapper.canceled) {
                                MediaTrack mediaTrack = loadInfo.mediaTrack;
                                LoaderWrapper newLoaderWrapper = new LoaderWrapper(albumOptionsFragment, mediaTrack, index, fallbackFactory);
                                LoadInfo newLoadInfo = newLoaderWrapper.loadInfo;
                                newLoaderWrappers.add(newLoaderWrapper);
                                newLoaderWrapper.loader.startLoading(newLoadInfo.loadable, albumOptionsFragment.internalListener, 0);
                                if (selectedLoadInfos.contains(loadInfo)) {
                                    newSelectedLoadInfos.add(newLoadInfo);
                                }
                            } else {
                                newLoaderWrappers.add(loaderWrapper);
                            }
                        }
                        // The old list is snapshotted before the shared lists are swapped in
                        // place, so other holders of these lists see the new contents. Every old
                        // wrapper is canceled only after the swap, including those carried over.
                        RecordDeletionAdapter previousWrappers = RecordDeletionAdapter.copyOf(oldLoaderWrappers);
                        oldLoaderWrappers.clear();
                        oldLoaderWrappers.addAll(newLoaderWrappers);
                        selectedLoadInfos.clear();
                        selectedLoadInfos.addAll(newSelectedLoadInfos);
                        for (int index = 0; index < previousWrappers.size(); index++) {
                            ((LoaderWrapper) previousWrappers.get(index)).cancelLoad();
                        }
                    }
                    albumOptionsFragment.usingRtpTcp = true;
                    return;
                }
        }
    }

    @Override
    public final void scheduleRefresh() {
        AlbumOptionsFragment albumOptionsFragment = (AlbumOptionsFragment) this.delegate;
        // The refresh and the reload run on the fragment's handler thread, not on the caller's
        // thread.
        albumOptionsFragment.handler.post(new PeriodTask(albumOptionsFragment, 1));
    }

    public final Object fromJsonElement(JsonElement jsonElement, Class cls) {
        com.google.gson.Gson gson = ((TreeTypeAdapter) this.delegate).c;
        gson.getClass();
        TypeToken typeToken = TypeToken.get(cls);
        // A null element gives null rather than a converted value.
        if (jsonElement == null) {
            return null;
        }
        return gson.fromJson(new com.google.gson.internal.bind.JsonTreeReader(jsonElement), typeToken);
    }

    public final List parseCaptionPackets(RequestParams requestParams) {
        List formats = (List) this.delegate;
        TagAlbum tagAlbum = new TagAlbum((byte[]) requestParams.data);
        while (tagAlbum.bytesLeft() > 0) {
            int descriptorTag = tagAlbum.readUnsignedByte();
            // The descriptor length is read first, so the position is reset to the next descriptor
            // even if the body was parsed only in part.
            int nextDescriptorPosition = tagAlbum.readUnsignedByte() + tagAlbum.position;
            // caption service descriptor
            if (descriptorTag == 134) {
                ArrayList captionFormats = new ArrayList();
                // The service count is held in the low 5 bits, so a descriptor lists at most 31
                // services.
                int serviceCount = tagAlbum.readUnsignedByte() & 31;
                for (int index = 0; index < serviceCount; index++) {
                    String language = tagAlbum.readString(3, StandardCharsets.UTF_8);
                    int serviceFlags = tagAlbum.readUnsignedByte();
                    // The top flag bit selects a digital caption service. Its channel then comes
                    // from the low 6 bits; otherwise the channel is fixed at 1.
                    boolean digitalCaption = (serviceFlags & 128) != 0;
                    int accessibilityChannel = digitalCaption ? serviceFlags & 63 : 1;
                    String mimeType = digitalCaption ? "application/cea-708" : "application/cea-608";
                    byte flags = (byte) tagAlbum.readUnsignedByte();
                    tagAlbum.skipBytes(1);
                    List initializationData;
                    if (digitalCaption) {
                        byte[] defaultData = ByteArrays.defaultData;
                        // Only digital services get initialization data: one byte set to 1 when
                        // bit 64 of the next flag byte is set, otherwise 0.
                        byte[] wideAspectFlag = (flags & 64) != 0 ? new byte[]{1} : new byte[]{0};
                        initializationData = Collections.singletonList(wideAspectFlag);
                    } else {
                        initializationData = null;
                    }
                    format.TaskHandler formatBuilder = new format.TaskHandler();
                    formatBuilder.sampleMimeType = format.MimeTypes.normalizeMimeType(mimeType);
                    formatBuilder.language = language;
                    formatBuilder.accessibilityChannel = accessibilityChannel;
                    formatBuilder.initializationData = initializationData;
                    captionFormats.add(new format.ContentView(formatBuilder));
                }
                formats = captionFormats;
            }
            tagAlbum.setPosition(nextDescriptorPosition);
        }
        return formats;
    }

    public final Set getUnmodifiableSet() {
        Set unmodifiableSet;
        // The view is created while holding the set's lock. It stays a live view, so later reads
        // are not locked.
        synchronized ((HashSet) this.delegate) {
            unmodifiableSet = Collections.unmodifiableSet((HashSet) this.delegate);
        }
        return unmodifiableSet;
    }

    @Override
    public final void onLoadCanceled(Loadable mediaLoadable, long elapsedRealtimeMs, long loadDurationMs, boolean released) {
        switch (this.kind) {
            case 6:
                ParsingLoadable parsedLoadable = (ParsingLoadable) mediaLoadable;
                ((dash.AdLoader) this.delegate).onManifestLoadCanceled(parsedLoadable);
                return;
            default:
                ConstraintResult constraintResult = (ConstraintResult) mediaLoadable;
                return;
        }
    }

    @Override
    public final Object u() {
        Class cls = (Class) this.delegate;
        try {
            return com.google.gson.internal.v_2.a.a(cls);
        } catch (Exception e) {
            // Any failure while creating an instance is rethrown unchecked, with a message naming
            // the class.
            throw new RuntimeException("Unable to create instance of " + cls + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
        }
    }

    @Override
    public final p onLoadError(Loadable mediaLoadable, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount) {
        p action;
        switch (this.kind) {
            case 6:
                ParsingLoadable parsedLoadable = (ParsingLoadable) mediaLoadable;
                dash.AdLoader dashMediaSource = (dash.AdLoader) this.delegate;
                Object idSource = LoadEventInfo.idSource;
                long loadTaskId = parsedLoadable.loadTaskId;
                StatsDataSource statsDataSource = parsedLoadable.dataSource;
                Uri uri = statsDataSource.lastOpenedUri;
                Map map = statsDataSource.lastResponseHeaders;
                LoadEventInfo loadEventInfo = new LoadEventInfo(map);
                int type = parsedLoadable.type;
                dashMediaSource.loadErrorHandlingPolicy.getClass();
                long retryDelayMs = -9223372036854775807L;
                // Parse errors, missing files, blocked cleartext and unexpected loader errors are
                // never retried; they keep the unset sentinel.
                if (!(error instanceof ParserException) && !(error instanceof FileNotFoundException) && !(error instanceof HttpDataSource$CleartextNotPermittedException) && !(error instanceof Loader$UnexpectedLoaderException)) {
                    int reason = DataSourceException.POSITION_OUT_OF_RANGE;
                    Throwable cause = error;
                    // Walks the cause chain. A DataSourceException with reason 2008 anywhere in
                    // the chain stops retries. Otherwise the delay is (errorCount - 1) s, capped
                    // at 5 s: errorCount 1 retries at once, and errorCount 3 waits 2000 ms.
                    while (true) {
                        if (cause == null) {
                            retryDelayMs = Math.min((errorCount - 1) * 1000, 5000);
                            break;
                        } else if ((cause instanceof DataSourceException) && ((DataSourceException) cause).reason == 2008) {
                            break;
                        } else {
                            cause = cause.getCause();
                        }
                    }
                }
                if (retryDelayMs == -9223372036854775807L) {
                    action = Loader.DONT_RETRY_FATAL;
                } else {
                    action = new p(0, retryDelayMs, 8);
                }
                // The error is reported as canceled-not-fatal only when the chosen action allows a
                // retry.
                dashMediaSource.manifestEventDispatcher.j(loadEventInfo, type, error, !action.d());
                return action;
            default:
                ConstraintResult constraintResult = (ConstraintResult) mediaLoadable;
                AlbumOptionsFragment albumOptionsFragment = (AlbumOptionsFragment) this.delegate;
                // Before preparation, any error is stored as a preparation error. Afterwards, only
                // a bind failure is retried, at most 3 times (the count runs 0, 1, 2), and the
                // error count is reset each time. Every other error becomes a playback exception.
                if (!albumOptionsFragment.prepared) {
                    albumOptionsFragment.preparationError = error;
                } else if (!(error.getCause() instanceof BindException)) {
                    albumOptionsFragment.playbackException = new RtspMediaSource$RtspPlaybackException(constraintResult.track.uri.toString(), error);
                } else if (albumOptionsFragment.portBindingRetryCount++ < 3) {
                    return Loader.RETRY_RESET_ERROR_COUNT;
                }
                return Loader.DONT_RETRY;
        }
    }

    @Override
    public final void scheduleReload() {
        AlbumOptionsFragment albumOptionsFragment = (AlbumOptionsFragment) this.delegate;
        albumOptionsFragment.handler.post(new PeriodTask(albumOptionsFragment, 0));
    }

    @Override
    public final void z(String name, int code, String message, boolean flag) {
        fy listener = ((adsession.AdConfig) this.delegate).listener;
        if (listener != null) {
            listener.n0();
        }
    }

    /**
     * This constructor leaves the delegate null.
     */
    public TaggedDelegate(int kind, boolean unused) {
        this.kind = kind;
    }

    public TaggedDelegate(int kind) {
        this.kind = kind;
        // Creates the delegate that each kind expects. Any kind not listed gets a HashSet.
        switch (kind) {
            case 11:
                this.delegate = new SparseArray();
                return;
            case 13:
                this.delegate = new TagAlbum();
                return;
            case 19:
                this.delegate = new TokenStore(6, GenericGF.defaultField);
                return;
            case 25:
                this.delegate = new LinkedHashSet();
                return;
            default:
                this.delegate = new HashSet();
                return;
        }
    }
}
}
