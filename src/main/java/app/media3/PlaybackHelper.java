/*
 * Collects small callbacks that the player, network and crash-report libraries call into. Two
 * static methods decide load errors: retryPolicy picks a fallback for certain HTTP failures, and
 * getRetryDelayMs picks a retry delay for the rest. The SampleStream and SubtitleParser.Factory
 * parts act as an empty stream and a factory that supports no formats. The two binders feed a
 * ByteBuffer to MediaExtractor or MediaMetadataRetriever through EncryptedMediaDataSource. The
 * password-fragment factories and the OAID lookup share no state with the others, and kind is read
 * only by mapLevel.
 */
package app.media3;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.util.Log;

import app.ids.DeviceIdProvider;

import app.ids.IdentifierManagerProxy;

import app.passcode.PasscodeMode;

import app.passcode.PasswordFragment;

import app.vault.crypto.EncryptedMediaDataSource;

import app.video.DataSourceBinder;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.upstream.DataSourceException;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.Loader;
import com.google.android.gms.internal.ads.p;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy.FallbackOptions;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.Callback;
import okhttp3.ResponseBody;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;


import com.google.firebase.crashlytics.internal.settings.Settings;

import androidx.media3.common.Format;

import org.json.JSONObject;

import com.google.firebase.crashlytics.internal.common.CurrentTimeProvider;

import com.google.firebase.crashlytics.internal.settings.SettingsJsonTransform;

import androidx.media3.exoplayer.source.SampleStream;

import com.google.common.collect.UnmodifiableListIterator;
import com.google.common.collect.ImmutableList;

public final class PlaybackHelper implements DataSourceBinder, DeviceIdProvider, Callback, SettingsJsonTransform, SampleStream, androidx.media3.extractor.text.SubtitleParser.Factory, com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy
{
    /**
     * Chooses the branch in mapLevel; the no-argument constructor sets it to 5.
     */
    public final int kind;
    
    public PlaybackHelper(final int kind) {
        this.kind = kind;
    }
    
    /**
     * Builds fixed crash-report settings that expire 3600000 ms (one hour) after the current
     * system time. timeProvider is not consulted, so calls differ only in that expiry.
     */
    public static Settings createDefaultConfig(final CurrentTimeProvider timeProvider) {
        return new Settings(System.currentTimeMillis() + 3600000L, new Settings.SessionData(8, 9), new Settings.FeatureFlagData(true, false), 10.0, 1.2, 60);
    }
    
    /**
     * Casts the error to IOException and reacts only to HTTP status 403, 404, 410, 416, 500 and
     * 503. For those it prefers excluding the location for 300000 ms (5 minutes), then the track
     * for 60000 ms (1 minute). It returns null, meaning no fallback, for any other error or when
     * neither fallback is available.
     */
    public static com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy.FallbackSelection retryPolicy(final FallbackOptions fallbackOptions, final com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy.LoadErrorInfo loadErrorInfo) {
        final IOException ex = (IOException)loadErrorInfo.exception;
        if (ex instanceof HttpDataSource.InvalidResponseCodeException) {
            final int c = ((HttpDataSource.InvalidResponseCodeException)ex).responseCode;
            if (c == 403 || c == 404 || c == 410 || c == 416 || c == 500 || c == 503) {
                if (fallbackOptions.isFallbackAvailable(com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy.FALLBACK_TYPE_LOCATION)) {
                    return new com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy.FallbackSelection(com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy.FALLBACK_TYPE_LOCATION, 300000L);
                }
                if (fallbackOptions.isFallbackAvailable(com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy.FALLBACK_TYPE_TRACK)) {
                    return new com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy.FallbackSelection(com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy.FALLBACK_TYPE_TRACK, 60000L);
                }
            }
        }
        return null;
    }
    
    /**
     * Returns C.TIME_UNSET, which the load error policy reads as "do not retry", for parser
     * errors, missing files, blocked cleartext traffic, unexpected loader errors and a
     * position-out-of-range reason (2008). Otherwise the delay grows by one second for each
     * earlier failure and caps at five seconds: errorCount 1 gives 0 ms, 3 gives 2000 ms and 8
     * gives 5000 ms.
     */
    public static long getRetryDelayMs(final com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy.LoadErrorInfo loadErrorInfo) {
        final IOException ex = (IOException)loadErrorInfo.exception;
        if (ex instanceof ParserException || ex instanceof FileNotFoundException || ex instanceof HttpDataSource.CleartextNotPermittedException || ex instanceof Loader.UnexpectedLoaderException) {
            return -9223372036854775807L;
        }
        final int b = DataSourceException.POSITION_OUT_OF_RANGE;
        Throwable cause;
        // Walks the whole cause chain, so a position error wrapped inside another exception also
        // stops retries.
        for (cause = ex; cause != null; cause = cause.getCause()) {
            if (cause instanceof DataSourceException && ((DataSourceException)cause).reason == 2008) {
                return -9223372036854775807L;
            }
        }
        return Math.min((loadErrorInfo.errorCount - 1) * 1000, 5000);
    }
    
    /**
     * Writes every option into the fragment arguments and also sets the matching fields directly,
     * so the values are available from the fields now and from the saved arguments later. A null
     * mode throws at the Kotlin null check before anything is built.
     */
    public static PasswordFragment newPasswordFragment(final PasscodeMode passcodeMode, final boolean isLanding, final boolean isFake, final boolean needResult) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(passcodeMode, "mode");
        final PasswordFragment passwordFragment = new PasswordFragment();
        final Bundle arguments = new Bundle();
        arguments.putInt("PASSWORD_FRAGMENT_PARAM_MODE", passcodeMode.getValue());
        arguments.putBoolean("PASSWORD_FRAGMENT_PARAM_IS_LANDING", isLanding);
        arguments.putBoolean("PASSWORD_FRAGMENT_PARAM_FAKE", isFake);
        arguments.putBoolean("PASSWORD_FRAGMENT_PARAM_NEED_RESULT", needResult);
        passwordFragment.setArguments(arguments);
        passwordFragment.mode = passcodeMode;
        passwordFragment.isLandingDelegate.set(PasswordFragment.PROPERTIES[0], isLanding);
        passwordFragment.isFakeDelegate.set(PasswordFragment.PROPERTIES[1], isFake);
        passwordFragment.needResult = needResult;
        return passwordFragment;
    }
    
    public static PasswordFragment newPasswordFragmentFor(final PlaybackHelper playbackHelper, final PasscodeMode passcodeMode, final boolean isLanding, final boolean isFake) {
        // getClass acts as the null check on playbackHelper: a null helper throws
        // NullPointerException before any fragment is made. needResult is always false on this
        // path.
        playbackHelper.getClass();
        return newPasswordFragment(passcodeMode, isLanding, isFake, false);
    }
    
    /**
     * Every read reports end of stream with no data, so whatever consumes this stream finishes at
     * once.
     */
    @Override
    public final int readData(final androidx.media3.exoplayer.FormatHolder formatHolder, final androidx.media3.decoder.DecoderInputBuffer buffer, final int flags) {
        buffer.setFlags(androidx.media3.common.C.BUFFER_FLAG_END_OF_STREAM);
        return androidx.media3.common.C.RESULT_BUFFER_READ;
    }

    /** The empty stream is always ready: its only read is the end of stream. */
    @Override
    public final boolean isReady() {
        return true;
    }

    /**
     * Nothing is ever skipped, since the stream holds no samples.
     */
    @Override
    public final int skipData(final long positionUs) {
        return 0;
    }
    
    @Override
    public final void maybeThrowError() {
    }
    
    @Override
    public final int getCueReplacementBehavior(final Format format) {
        return 1;
    }
    
    /**
     * The object must be a ByteBuffer or the cast throws ClassCastException; the extractor then
     * reads the media through EncryptedMediaDataSource.
     */
    @Override
    public final void bindExtractor(final MediaExtractor mediaExtractor, final Object o) throws IOException {
        mediaExtractor.setDataSource(new EncryptedMediaDataSource((ByteBuffer)o));
    }
    
    /**
     * Always throws; supportsFormat is false for every format, so callers that check it first
     * never get here.
     */
    @Override
    public final androidx.media3.extractor.text.SubtitleParser create(final Format format) {
        throw new IllegalStateException("This SubtitleParser.Factory doesn't support any formats.");
    }
    
    /**
     * The JSON is ignored; the result is the same as createDefaultConfig.
     */
    @Override
    public final Settings buildFromJson(final CurrentTimeProvider timeProvider, final JSONObject jsonObject) {
        return createDefaultConfig(timeProvider);
    }
    
    /**
     * Traces of up to 1024 frames come back as they are. Longer traces keep the first 512 and the
     * last 512 frames, so 2000 frames keep indices 0–511 and 1488–1999.
     */
    @Override
    public final StackTraceElement[] getTrimmedStackTrace(final StackTraceElement[] array) {
        if (array.length <= 1024) {
            return array;
        }
        final StackTraceElement[] trimmed = new StackTraceElement[1024];
        System.arraycopy(array, 0, trimmed, 0, 512);
        System.arraycopy(array, array.length - 512, trimmed, 512, 512);
        return trimmed;
    }
    
    /**
     * Same ByteBuffer contract as bindExtractor, used for metadata reads.
     */
    @Override
    public final void bindRetriever(final MediaMetadataRetriever mediaMetadataRetriever, final Object o) {
        mediaMetadataRetriever.setDataSource(new EncryptedMediaDataSource((ByteBuffer)o));
    }
    
    /**
     * Both branches give the same result whatever kind is: 7 maps to 6 and every other value maps
     * to 3.
     */
    public final int mapLevel(final int n) {
        switch (this.kind) {
            case 2: {
                return n == 7 ? 6 : 3;
            }
            default: {
                return n == 7 ? 6 : 3;
            }
        }
    }
    
    /**
     * A failed request is only printed; nothing is retried here.
     */
    @Override
    public final void onFailure(final Call call, final IOException ex) {
        ex.printStackTrace();
    }
    
    /**
     * Returns null when there is no context, when the proxy's class or manager has not been set,
     * or when the reflective call returns null or throws (the exception is logged). A non-null
     * result is cast to String.
     */
    @Override
    public final String getOaid(final Context context) {
        if (context == null) {
            return null;
        }
        if (IdentifierManagerProxy.managerClass == null || IdentifierManagerProxy.manager == null) {
            return null;
        }
        final Method oaidMethod = IdentifierManagerProxy.oaidMethod;
        final Object manager = IdentifierManagerProxy.manager;
        if (manager != null && oaidMethod != null) {
            try {
                final Object invoke = oaidMethod.invoke(manager, context);
                if (invoke != null) {
                    return (String)invoke;
                }
            }
            catch (Exception ex) {
                Log.e("IdentifierManager", "invoke exception!", ex);
            }
        }
        return null;
    }
    
    @Override
    public final boolean supportsFormat(final Format format) {
        return false;
    }
    
    /**
     * Closes the body, when there is one, to release the connection; the content is never read.
     */
    @Override
    public final void onResponse(final Call call, final Response response) {
        final ResponseBody body = response.body();
        if (body != null) {
            body.close();
        }
    }

    public PlaybackHelper() {
        kind = 5;
        final UnmodifiableListIterator dispatcher = ImmutableList.of().listIterator();
        final ImmutableList shared = ImmutableList.of();
    }
}
