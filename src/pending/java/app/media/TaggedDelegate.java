package app.media;

import accessibility.MoveSkipAction;

import adsinit.AdapterEntry;
import adsinit.AdsRegistry;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Insets;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.util.JsonWriter;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.webkit.WebView;

import androidx.viewpager2.widget.ViewPager2;

import app.core.AppComponents;
import app.editor.FilterSpec;
import app.storage.paths.ResourcePaths;
import app.ui.ObjectHolder;
import app.ui.TaskContinuation;
import app.ui3.BlockingDispatcher;
import app.ui3.CroppedBitmap;
import app.ui3.FontStateFlow;

import appcompat.DelegateImpl;

import vault2.CloudItem;
import billing.PurchaseResult;

import bytes.ByteArrays;
import bytes.Checks;
import androidx.media3.common.util.Consumer;
import bytes.TagAlbum;
import bytes.Util;

import cn.evnemex.pv.PVApplication;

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

import com.google.android.exoplayer2.extractor.TrackOutput;

import kotlin.jvm.functions.Function1;

import com.google.zxing.common.reedsolomon.GenericGF;

import gpufilters.BlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3TextureSamplingFilter;
import gpufilters.ThresholdFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;
import gpufilters.UniformFilter;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import imagefilters.AlphaMaskFilter;
import imagefilters.BloomFilter;
import imagefilters.ColorAdjustFilter;
import imagefilters.HighPassFilter;
import effects.MotionBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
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

import mathutil.Interpolation;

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

import tasks.FilterTask;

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

/**
 * Shared implementation of several callback interfaces; {@link #kind} selects which one an instance serves.
 */
public final class TaggedDelegate implements core.Delegate, Factory, MoveSkipAction,
        com.bumptech.glide.integration.webp.c_2, ObjectConstructor, com.google.gson.JsonSerializationContext, JsonDeserializationContext, subtitle.AdListener,
        com.google.android.exoplayer2.extractor.ExtractorOutput, FormatChangeListener, Loader.Callback, menu.CloudMainViewController,
        adbase.BaseAd, az, adrequest.AdListener, webview.ProviderFactory, AlbumOption {
    public static volatile TaggedDelegate sInstance;
    /** The Kotlin companion that the filter bar reads before it makes a filter task (FilterBar); it holds nothing. */
    public static final Companion Companion = new Companion();

    public static final class Companion {
    }
    public final int kind;
    public Object delegate;

    public TaggedDelegate(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    public int getTopInset() {
        // From API 35 the inset comes from the combined system bar insets. Older versions use the
        // deprecated system window inset.
        if (Build.VERSION.SDK_INT >= 35) {
            return getSystemBarInsets().top;
        }
        return ((WindowInsets) this.delegate).getSystemWindowInsetTop();
    }

    @Override
    public final TrackOutput track(int id, int type) {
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

    public final void launchImageFilter(CroppedBitmap croppedBitmap, Function1 block) {
        Intrinsics.checkNotNullParameter(croppedBitmap, "image");
        BlockingDispatcher.launch(FontStateFlow.scope, new TaskContinuation(this, croppedBitmap, block, null, 13));
    }

    public final CroppedBitmap applyFilter(CroppedBitmap image, Float f) {
        CroppedBitmap croppedBitmap = image;
        Intrinsics.checkNotNullParameter(image, "image");
        // The filter named "Original" returns the input unchanged. An unrecognised name also
        // returns the input.
        if (!Intrinsics.areEqual(((FilterSpec) this.delegate).name, "Original")) {
            float width = image.getSize().width;
            float height = image.getSize().height;
            // Half the image diagonal scales blur sizes to the image. For a 300x400 image it is
            // 250.
            double halfDiagonal = Math.sqrt((height * height) + (width * width)) / 2;
            String filterName = ((FilterSpec) this.delegate).name;
            float intensity = ((FilterSpec) this.delegate).intensity;
            // A non-null argument overrides the filter's stored intensity.
            if (f != null) {
                intensity = f.floatValue();
            }
            if (Intrinsics.areEqual(filterName, "YUCIColorLookup")) {
                String lookupFileName = ((FilterSpec) this.delegate).lookupFileName;
                Intrinsics.checkNotNull(lookupFileName);
                File file = new File(ResourcePaths.filterLookupsDir, lookupFileName);
                PVApplication application = PVApplication.instance;
                Context context = com.bumptech.glide.c_2.i();
                GPUImage gpuImage = new GPUImage(context);
                BlendFilter lookupFilter = new BlendFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                lookupFilter.mix = intensity;
                lookupFilter.setFloat(lookupFilter.mixLocation, intensity);
                gpuImage.setFilter(lookupFilter);
                gpuImage.setImage(image.bitmap);
                Bitmap result = gpuImage.getBitmapWithFilterApplied(gpuImage.currentBitmap);
                Intrinsics.checkNotNullExpressionValue(result, "getBitmapWithFilterApplied(...)");
                return new CroppedBitmap(result);
            }
            if (Intrinsics.areEqual(filterName, "CIPhotoEffectTonal")) {
                PVApplication application2 = PVApplication.instance;
                Context context2 = com.bumptech.glide.c_2.i();
                GPUImage gpuImage2 = new GPUImage(context2);
                ColorAdjustFilter toneFilter = new ColorAdjustFilter(4);
                // The intensity is remapped into the tone filter's amount range.
                float amount = Interpolation.remap(1.0f, intensity, 1.0f, 0.0f);
                toneFilter.amount = amount;
                toneFilter.setFloat(toneFilter.amountLocation, amount);
                gpuImage2.setFilter(toneFilter);
                gpuImage2.setImage(image.bitmap);
                Bitmap result2 = gpuImage2.getBitmapWithFilterApplied(gpuImage2.currentBitmap);
                Intrinsics.checkNotNullExpressionValue(result2, "getBitmapWithFilterApplied(...)");
                return new CroppedBitmap(result2);
            }
            if (Intrinsics.areEqual(filterName, "YUCIHighPassSkinSmoothing")) {
                // The smoothing strength is 70% of the intensity. It is used both as the mix
                // amount and, times 0.6, as the sharpness.
                float smoothing = intensity * 0.7f;
                Bitmap bitmap = image.bitmap;
                Intrinsics.checkNotNull(bitmap);
                PVApplication application3 = PVApplication.instance;
                Context context3 = com.bumptech.glide.c_2.i();
                GPUImage gpuImage3 = new GPUImage(context3);
                // The skin-smoothing pipeline runs in this order: darken; build an overlay from
                // the green and blue channels; high-pass it; apply a hard-light mask; brighten the
                // original with a tone curve; mix it with the original; use the mask as alpha over
                // the original; blend that over the mix; sharpen.
                ColorAdjustFilter exposureFilter = new ColorAdjustFilter(1);
                exposureFilter.amount = -1.0f;
                exposureFilter.setFloat(exposureFilter.amountLocation, -1.0f);
                gpuImage3.setFilter(exposureFilter);
                gpuImage3.setImage(bitmap);
                Bitmap darkened = gpuImage3.getBitmapWithFilterApplied(gpuImage3.currentBitmap);
                Context context4 = com.bumptech.glide.c_2.i();
                GPUImage gpuImage4 = new GPUImage(context4);
                gpuImage4.setFilter(new imagefilters.AdLoader("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", "varying vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\nvoid main()\n{\n  vec4 image = texture2D(inputImageTexture, textureCoordinate);\n  vec4 base = vec4(image.g,image.g,image.g,1.0);\n  vec4 overlay = vec4(image.b,image.b,image.b,1.0);\n  float ba = 2.0 * overlay.b * base.b + overlay.b * (1.0 - base.a) + base.b * (1.0 - overlay.a);\n  gl_FragColor = vec4(ba,ba,ba,1.0);\n}"));
                gpuImage4.setImage(darkened);
                Bitmap overlaid = gpuImage4.getBitmapWithFilterApplied(gpuImage4.currentBitmap);
                Context context5 = com.bumptech.glide.c_2.i();
                GPUImage gpuImage5 = new GPUImage(context5);
                HighPassFilter highPassFilter = new HighPassFilter(" varying highp vec2 textureCoordinate;\n varying highp vec2 textureCoordinate2;\n\n uniform sampler2D inputImageTexture;\n uniform sampler2D inputImageTexture2;\n \nvoid main()\n{\n   vec4 image = texture2D(inputImageTexture, textureCoordinate);\n   vec4 blurredImage = texture2D(inputImageTexture2, textureCoordinate2);\n  gl_FragColor = vec4(vec3(image.rgb - blurredImage.rgb + vec3(0.5,0.5,0.5)), image.a);\n}");
                highPassFilter.radius = 8.0f;
                // The second image is set twice. The last call, with the overlay, decides which
                // image the high-pass filter uses.
                highPassFilter.setSecondImage(highPassFilter.secondImage);
                highPassFilter.setSecondImage(overlaid);
                gpuImage5.setFilter(highPassFilter);
                gpuImage5.setImage(overlaid);
                Bitmap highPassed = gpuImage5.getBitmapWithFilterApplied(gpuImage5.currentBitmap);
                Context context6 = com.bumptech.glide.c_2.i();
                GPUImage gpuImage6 = new GPUImage(context6);
                gpuImage6.setFilter(new imagefilters.AdLoader("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", "varying vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\nvoid main()\n{\n  vec4 image = texture2D(inputImageTexture, textureCoordinate);\n  float ba = 0.0;\n  vec4 hardLightColor = vec4(vec3(image.b), 1.0);\n  for (int i =0; i < 3; i++) {\n      if (hardLightColor.b < 0.5) {\n          ba = hardLightColor.b  * hardLightColor.b * 2.;\n      } else {\n          ba = 1. - (1. - hardLightColor.b) * (1. - hardLightColor.b) * 2.;\n      }\n      hardLightColor = vec4(vec3(ba), 1.0);\n  }\n  float k = 255.0 / (164.0 - 75.0);\n  hardLightColor.r = (hardLightColor.r - 75.0 / 255.0) * k;\n  hardLightColor.g = (hardLightColor.g - 75.0 / 255.0) * k;\n  hardLightColor.b = (hardLightColor.b - 75.0 / 255.0) * k;\n  gl_FragColor = hardLightColor;\n}"));
                gpuImage6.setImage(highPassed);
                Bitmap mask = gpuImage6.getBitmapWithFilterApplied(gpuImage6.currentBitmap);
                Intrinsics.checkNotNullExpressionValue(mask, "getBitmapWithFilterApplied(...)");
                Context context7 = com.bumptech.glide.c_2.i();
                GPUImage gpuImage7 = new GPUImage(context7);
                GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();
                // The tone curve lifts the midtones: input 0.47 maps to about 0.57, and the end
                // points stay fixed.
                toneCurveFilter.controlPoints = new PointF[]{new PointF(0.0f, 0.0f), new PointF(0.47058824f, 0.57254905f), new PointF(1.0f, 1.0f)};
                toneCurveFilter.curve = GPUImageToneCurveFilter.createCurve(toneCurveFilter.controlPoints);
                toneCurveFilter.runOnDraw(new FilterTask(14, toneCurveFilter));
                gpuImage7.setFilter(toneCurveFilter);
                gpuImage7.setImage(bitmap);
                Bitmap brightened = gpuImage7.getBitmapWithFilterApplied(gpuImage7.currentBitmap);
                Context context8 = com.bumptech.glide.c_2.i();
                GPUImage gpuImage8 = new GPUImage(context8);
                BlendFilter mixFilter = new BlendFilter(0.5f, 0);
                mixFilter.mix = smoothing;
                mixFilter.setFloat(mixFilter.mixLocation, smoothing);
                mixFilter.setBitmap(brightened);
                gpuImage8.setFilter(mixFilter);
                gpuImage8.setImage(bitmap);
                Bitmap mixed = gpuImage8.getBitmapWithFilterApplied(gpuImage8.currentBitmap);
                Context context9 = com.bumptech.glide.c_2.i();
                GPUImage gpuImage9 = new GPUImage(context9);
                GPUImageTwoInputFilter alphaMaskFilter = new AlphaMaskFilter(" varying highp vec2 textureCoordinate;\n varying highp vec2 textureCoordinate2;\n uniform sampler2D inputImageTexture;\n uniform sampler2D inputImageTexture2;\n void main()\n {\n     lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n     lowp vec4 textureColor2 = texture2D(inputImageTexture2, textureCoordinate2);\n     lowp float newAlpha = dot(textureColor2.rgb, vec3(.33333334, .33333334, .33333334)) * textureColor2.a;\n     gl_FragColor = vec4(textureColor.xyz, newAlpha);\n }\n");
                alphaMaskFilter.setBitmap(mask);
                gpuImage9.setFilter(alphaMaskFilter);
                gpuImage9.setImage(bitmap);
                Bitmap masked = gpuImage9.getBitmapWithFilterApplied(gpuImage9.currentBitmap);
                Intrinsics.checkNotNullExpressionValue(masked, "getBitmapWithFilterApplied(...)");
                Context context10 = com.bumptech.glide.c_2.i();
                GPUImage gpuImage10 = new GPUImage(context10);
                GPUImageTwoInputFilter blendFilter = new BlendFilter(1.0f, 0);
                blendFilter.setBitmap(masked);
                gpuImage10.setFilter(blendFilter);
                gpuImage10.setImage(mixed);
                Bitmap smoothed = gpuImage10.getBitmapWithFilterApplied(gpuImage10.currentBitmap);
                double sharpness = (double) 0.6f * smoothing;
                // Sharpening is skipped when the smoothing is zero or negative.
                if (sharpness > 0.0d) {
                    Context context11 = com.bumptech.glide.c_2.i();
                    GPUImage gpuImage11 = new GPUImage(context11);
                    GPUImageSharpenFilter sharpenFilter = new GPUImageSharpenFilter();
                    float sharpnessValue = (float) sharpness;
                    sharpenFilter.sharpness = sharpnessValue;
                    sharpenFilter.setFloat(sharpenFilter.sharpnessLocation, sharpnessValue);
                    gpuImage11.setFilter(sharpenFilter);
                    gpuImage11.setImage(smoothed);
                    smoothed = gpuImage11.getBitmapWithFilterApplied(gpuImage11.currentBitmap);
                    Intrinsics.checkNotNullExpressionValue(smoothed, "getBitmapWithFilterApplied(...)");
                } else {
                    Intrinsics.checkNotNull(smoothed);
                }
                return new CroppedBitmap(smoothed);
            }
            if (Intrinsics.areEqual(filterName, "CIBloom")) {
                ObjectHolder objectHolder = new ObjectHolder(4);
                // The bloom blur is a tenth of the half diagonal: 25 for a 300x400 image. The
                // blend mix is the inverse of the intensity.
                float blurSize = (float) (halfDiagonal / 10);
                BloomFilter bloomFilter = (BloomFilter) objectHolder.blurFilter;
                bloomFilter.horizontalPass.setBlurSize(blurSize);
                bloomFilter.verticalPass.setBlurSize(blurSize);
                BlendFilter bloomBlend = (BlendFilter) objectHolder.blendFilter;
                float mix = 1.0f - intensity;
                bloomBlend.mix = mix;
                bloomBlend.setFloat(bloomBlend.mixLocation, mix);
                Bitmap bitmap2 = image.bitmap;
                Intrinsics.checkNotNull(bitmap2);
                return objectHolder.applyTo(bitmap2);
            }
            if (Intrinsics.areEqual(filterName, "CIEdges")) {
                PVApplication application4 = PVApplication.instance;
                Context context12 = com.bumptech.glide.c_2.i();
                GPUImage gpuImage12 = new GPUImage(context12);
                GPUImageFilterGroup edgeGroup = new GPUImageFilterGroup(0);
                ((GPUImage3x3TextureSamplingFilter) edgeGroup.filters.get(1)).setLineSize((1.0f * intensity) + 0.0f);
                gpuImage12.setFilter(edgeGroup);
                gpuImage12.setImage(image.bitmap);
                Bitmap edges = gpuImage12.getBitmapWithFilterApplied(gpuImage12.currentBitmap);
                Intrinsics.checkNotNullExpressionValue(edges, "getBitmapWithFilterApplied(...)");
                return new CroppedBitmap(edges);
            }
            if (Intrinsics.areEqual(filterName, "CILineOverlay")) {
                PVApplication application5 = PVApplication.instance;
                Context context13 = com.bumptech.glide.c_2.i();
                GPUImage gpuImage13 = new GPUImage(context13);
                GPUImageFilterGroup lineGroup = new GPUImageFilterGroup(1);
                List filters = lineGroup.filters;
                ((GPUImage3x3TextureSamplingFilter) filters.get(1)).setLineSize((3.0f * intensity) + 0.0f);
                ThresholdFilter thresholdFilter = (ThresholdFilter) filters.get(1);
                thresholdFilter.threshold = 0.9f;
                thresholdFilter.setFloat(thresholdFilter.thresholdLocation, 0.9f);
                gpuImage13.setFilter(lineGroup);
                gpuImage13.setImage(image.bitmap);
                Bitmap lines = gpuImage13.getBitmapWithFilterApplied(gpuImage13.currentBitmap);
                Intrinsics.checkNotNullExpressionValue(lines, "getBitmapWithFilterApplied(...)");
                return new CroppedBitmap(lines);
            }
            if (Intrinsics.areEqual(filterName, "CIMotionBlur")) {
                PVApplication application6 = PVApplication.instance;
                Context context14 = com.bumptech.glide.c_2.i();
                GPUImage gpuImage14 = new GPUImage(context14);
                MotionBlurFilter motionBlurFilter = new MotionBlurFilter();
                // The motion blur is intensity times the half diagonal divided by 20. Intensity 1
                // on a 300x400 image gives 12.5.
                motionBlurFilter.setBlurSize((float) ((intensity * halfDiagonal) / 20));
                gpuImage14.setFilter(motionBlurFilter);
                gpuImage14.setImage(image.bitmap);
                Bitmap blurred = gpuImage14.getBitmapWithFilterApplied(gpuImage14.currentBitmap);
                Intrinsics.checkNotNullExpressionValue(blurred, "getBitmapWithFilterApplied(...)");
                return new CroppedBitmap(blurred);
            }
            if (Intrinsics.areEqual(filterName, "CIZoomBlur")) {
                PVApplication application7 = PVApplication.instance;
                Context context15 = com.bumptech.glide.c_2.i();
                GPUImage gpuImage15 = new GPUImage(context15);
                UniformFilter zoomBlurFilter = new UniformFilter(1);
                PointF center = new PointF(0.5f, 0.5f);
                zoomBlurFilter.value = center;
                zoomBlurFilter.runOnDraw(new androidx.activity.d_2(zoomBlurFilter, center, zoomBlurFilter.valueLocation, 8));
                // The zoom blur is centred on the image, and its strength is three times the
                // intensity.
                float strength = intensity * 3.0f;
                zoomBlurFilter.strength = strength;
                zoomBlurFilter.setFloat(zoomBlurFilter.strengthLocation, strength);
                gpuImage15.setFilter(zoomBlurFilter);
                gpuImage15.setImage(image.bitmap);
                Bitmap zoomed = gpuImage15.getBitmapWithFilterApplied(gpuImage15.currentBitmap);
                Intrinsics.checkNotNullExpressionValue(zoomed, "getBitmapWithFilterApplied(...)");
                return new CroppedBitmap(zoomed);
            }
            if (Intrinsics.areEqual(filterName, "TikTok")) {
                // The image is drawn onto a blank bitmap of the same size, offset right by a
                // fiftieth of the width; for example, 6 px for a width of 300. The color matrix
                // keeps only red and alpha from that copy, which is then combined with the
                // original.
                Bitmap createBitmap = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);
                Intrinsics.checkNotNullExpressionValue(createBitmap, "createBitmap(...)");
                Canvas canvas = new Canvas(createBitmap);
                Bitmap bitmap3 = image.bitmap;
                Intrinsics.checkNotNull(bitmap3);
                canvas.drawBitmap(bitmap3, width / 50, 0.0f, null);
                PVApplication application8 = PVApplication.instance;
                Context context16 = com.bumptech.glide.c_2.i();
                GPUImage gpuImage16 = new GPUImage(context16);
                UniformFilter colorMatrixFilter = new UniformFilter(0);
                float[] colorMatrix = {1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f};
                colorMatrixFilter.value = colorMatrix;
                colorMatrixFilter.runOnDraw(new androidx.activity.d_2(colorMatrixFilter, colorMatrixFilter.valueLocation, colorMatrix, 9));
                gpuImage16.setFilter(colorMatrixFilter);
                gpuImage16.setImage(createBitmap);
                Bitmap redChannel = gpuImage16.getBitmapWithFilterApplied(gpuImage16.currentBitmap);
                Context context17 = com.bumptech.glide.c_2.i();
                GPUImage gpuImage17 = new GPUImage(context17);
                GPUImageTwoInputFilter overlayFilter = new AlphaMaskFilter();
                overlayFilter.setBitmap(redChannel);
                gpuImage17.setFilter(overlayFilter);
                gpuImage17.setImage(image.bitmap);
                Bitmap shifted = gpuImage17.getBitmapWithFilterApplied(gpuImage17.currentBitmap);
                Intrinsics.checkNotNullExpressionValue(shifted, "getBitmapWithFilterApplied(...)");
                return new CroppedBitmap(shifted);
            }
            return croppedBitmap;
        }
        return image;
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
    public final void parseWebVtt(byte[] data, int offset, int length, androidx.media3.extractor.text.SubtitleParser.OutputOptions outputOptions, Consumer output) {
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
    public final void onLoadCompleted(Loadable mediaLoadable, long elapsedRealtimeMs, long loadDurationMs) {
        switch (this.kind) {
            case 6:
                ParsingLoadable parsedLoadable = (ParsingLoadable) mediaLoadable;
                dash.AdLoader dashMediaSource = (dash.AdLoader) this.delegate;
                Object idSource = LoadEventInfo.idSource;
                long loadTaskId = parsedLoadable.loadTaskId;
                StatsDataSource vaultRepository = parsedLoadable.dataSource;
                Uri uri = vaultRepository.lastOpenedUri;
                Map map = vaultRepository.lastResponseHeaders;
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
    public final void endTracks() {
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

    public Insets getSystemBarInsets() {
        WindowInsets windowInsets = (WindowInsets) this.delegate;
        Insets insets = windowInsets.getInsets(WindowInsets.Type.statusBars());
        Intrinsics.checkNotNullExpressionValue(insets, "getInsets(...)");
        Insets insets2 = windowInsets.getInsets(WindowInsets.Type.navigationBars());
        Intrinsics.checkNotNullExpressionValue(insets2, "getInsets(...)");
        // Combines the status bar and navigation bar insets by taking the larger value on each
        // side.
        Insets combined = Insets.of(Math.max(insets.left, insets2.left), Math.max(insets.top, insets2.top), Math.max(insets.right, insets2.right), Math.max(insets.bottom, insets2.bottom));
        Intrinsics.checkNotNullExpressionValue(combined, "of(...)");
        return combined;
    }

    public int getBottomInset() {
        if (Build.VERSION.SDK_INT >= 35) {
            return getSystemBarInsets().bottom;
        }
        return ((WindowInsets) this.delegate).getSystemWindowInsetBottom();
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
    public final Object construct() {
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
    public final Loader.LoadErrorAction onLoadError(Loadable mediaLoadable, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount) {
        Loader.LoadErrorAction action;
        switch (this.kind) {
            case 6:
                ParsingLoadable parsedLoadable = (ParsingLoadable) mediaLoadable;
                dash.AdLoader dashMediaSource = (dash.AdLoader) this.delegate;
                Object idSource = LoadEventInfo.idSource;
                long loadTaskId = parsedLoadable.loadTaskId;
                StatsDataSource vaultRepository = parsedLoadable.dataSource;
                Uri uri = vaultRepository.lastOpenedUri;
                Map map = vaultRepository.lastResponseHeaders;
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
                    action = Loader.createRetryAction(false, retryDelayMs);
                }
                // The error is reported as canceled-not-fatal only when the chosen action allows a
                // retry.
                dashMediaSource.manifestEventDispatcher.j(loadEventInfo, type, error, !action.isRetry());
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

    public int getLeftInset() {
        if (Build.VERSION.SDK_INT >= 35) {
            return getSystemBarInsets().left;
        }
        return ((WindowInsets) this.delegate).getSystemWindowInsetLeft();
    }

    public int getRightInset() {
        if (Build.VERSION.SDK_INT >= 35) {
            return getSystemBarInsets().right;
        }
        return ((WindowInsets) this.delegate).getSystemWindowInsetRight();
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

    public TaggedDelegate(String name, FilterSpec filterSpec) {
        this.kind = 4;
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(filterSpec, "filter");
        this.delegate = filterSpec;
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
