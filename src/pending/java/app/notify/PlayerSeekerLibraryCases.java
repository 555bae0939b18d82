package app.notify;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Surface;
import animation.AnimatableValue;
import ads.AdRequestData;
import app.core.AppComponents;
import async.PendingResult;
import binary.ByteReader;
import kotlin.jvm.internal.Intrinsics;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.internal.ads.sv;
import org.fourthline.cling.model.types.Datatype;
import imaging.TimestampSource;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.math.BigDecimal;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import keyframe.Keyframe;
import loading.DataLoader;
import loading.DataOpener;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import logging.AppLogger;
import measurement.ComponentConfig;
import measurement.ComponentHost;
import measurement.ComponentLog;
import measurement.ComponentRegistry;
import measurement.HostedComponent;
import media.FrameInfo;
import media.FrameQueue;
import media.InputFormat;
import com.google.android.exoplayer2.util.Util;
import org.fourthline.cling.model.types.InvalidValueException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import player.PlayerImpl;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Timeline.Window;
import pooling.Poolable;
import support.CallbackHolder;
import text.HexChars;
import timing.TimeSource;
import video.FrameRenderer;
import video.FrameSink;
import video.SinkListener;

// PlayerSeeker's library roles: R8 merged into this one abstract class ExoPlayer's BasePlayer (seekTo,
// seekToNext/Previous, seekBy, window queries, setMediaItem, on ExoPlayerImpl), the ads SDK's AdRequest
// builder (custom parameters, network extras, content URLs), Cling's AbstractDatatype (isValidValue,
// formatValue), a Firebase measurement component host, a media3 video frame sink, an object pool, Glide's
// model-loader factory, Lottie's keyframe check (isStatic) and their constructors and abstract members.
// Nothing in the program creates a PlayerSeeker or calls these (the program's ExoPlayer is the library's;
// the Lottie keyframe factories that extend it are uncreated copies). The lines stand here as they were,
// unchanged, in a class of the same name; this file stays out of the build.
final class PlayerSeekerLibraryCases {
public abstract class PlayerSeeker implements AnimatableValue, Datatype, FrameSink, ModelLoaderFactory, ComponentHost, Player {

    int type;

    Object value;

    @Override
    public void setFrameInfo(FrameInfo frameInfo) {}

    @Override
    public boolean isStatic() {
        List keyframes = (List) this.value;
        // An empty list counts as static. One keyframe defers to that keyframe. Two or more are
        // never static.
        return keyframes.isEmpty() || keyframes.size() == 1 && ((Keyframe) keyframes.get(0)).isStatic();
    }

    public void addCustomParameter(String key, String parameterValue) {
        // A comma only triggers a warning. The value is still stored unchanged.
        if (!TextUtils.isEmpty(parameterValue) && parameterValue.contains(",")) {
            int length = parameterValue.length();
            AppLogger.warn(new StringBuilder(length + 108).append("Value ").append(parameterValue)
                    .append(" contains invalid character ',' (comma). The server will parse it as a list of comma-separated values.")
                    .toString());
        }
        ((Bundle) ((AdRequestData) this.value).customParameters).putString(key, parameterValue);
    }

    public PlayerSeeker addNetworkExtrasBundle(Bundle bundle) {
        AdRequestData requestData = (AdRequestData) this.value;
        ((Bundle) requestData.networkExtras).putBundle(AdMobAdapter.class.getName(), bundle);
        // The class comparison is always true, so only the _emulatorLiveAds flag decides. The hash
        // removed is the one the type-15 constructor adds.
        if (AdMobAdapter.class.equals(AdMobAdapter.class) && bundle.getBoolean("_emulatorLiveAds")) {
            ((HashSet) requestData.testDeviceHashes).remove("B3EEABB8EE11C2BE770B684D95219ECB");
        }
        return self();
    }

    @Override
    public HostedComponent getComponent() {
        throw null;
    }

    @Override
    public TimeSource getTimeSource() {
        throw null;
    }

    public long getContentDuration() {
        PlayerImpl player = (PlayerImpl) this;
        Timeline timeline = player.getCurrentTimeline();
        if (timeline.isEmpty()) {
            // Long.MIN_VALUE + 1 marks an unknown duration. seekBy tests for the same value.
            return -9223372036854775807L;
        }
        return Util.usToMs(timeline.getWindow(player.getCurrentWindowIndex(), (Window) this.value, 0L).durationUs);
    }

    public Surface getInputSurface() {
        throw new UnsupportedOperationException();
    }

    public Class getGenericClass() {
        // Works only when the direct superclass is declared with a concrete type argument.
        // Otherwise getGenericSuperclass returns a plain Class and the cast throws
        // ClassCastException.
        return (Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public boolean isCommandAvailable(int command) {
        PlayerImpl player = (PlayerImpl) this;
        player.verifyThread();
        return player.availableCommands.flags.bits.get(command);
    }

    @Override
    public String formatValue(Object obj) {
        if (obj == null) {
            // Null formats as the empty string. Any other value must pass isValidValue or
            // InvalidValueException is thrown.
            return "";
        }
        if (!isValidValue(obj)) {
            throw new InvalidValueException("Value is not valid: " + obj);
        }
        return obj.toString();
    }

    public boolean isCurrentWindowDynamic() {
        PlayerImpl player = (PlayerImpl) this;
        Timeline timeline = player.getCurrentTimeline();
        return !timeline.isEmpty() && timeline.getWindow(player.getCurrentWindowIndex(), (Window) this.value, 0L).isDynamic;
    }

    public boolean isCurrentWindowLive() {
        PlayerImpl player = (PlayerImpl) this;
        Timeline timeline = player.getCurrentTimeline();
        return !timeline.isEmpty() && timeline.getWindow(player.getCurrentWindowIndex(), (Window) this.value, 0L).isLive();
    }

    @Override
    public ComponentLog getLog() {
        throw null;
    }

    public boolean isCurrentWindowSeekable() {
        PlayerImpl player = (PlayerImpl) this;
        Timeline timeline = player.getCurrentTimeline();
        return !timeline.isEmpty() && timeline.getWindow(player.getCurrentWindowIndex(), (Window) this.value, 0L).isSeekable;
    }

    // Keeps at most 20 items for reuse.
    public void recycle(Poolable item) {
        ArrayDeque pool = (ArrayDeque) this.value;
        if (pool.size() < 20) {
            pool.offer(item);
        }
    }

    @Override
    public boolean isValidValue(Object v) {
        // Null is always valid. Other values must be instances of the generic type argument.
        return v == null || getGenericClass().isAssignableFrom(v.getClass());
    }

    public void queueBitmap(Bitmap bitmap, InputFormat format, TimestampSource timestamps) {
        throw new UnsupportedOperationException();
    }

    public void setFramePosition(int frameIndex, long positionUs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ComponentConfig getConfig() {
        throw null;
    }

    public void registerInput(InputFormat format) {
        throw new UnsupportedOperationException();
    }

    public void seekTo(long positionMs) {
        PlayerImpl player = (PlayerImpl) this;
        player.seekToWindow(player.getCurrentWindowIndex(), positionMs);
    }

    public void seekToNext() {
        PlayerImpl player = (PlayerImpl) this;
        if (!player.getCurrentTimeline().isEmpty() && !player.isPlayingAd()) {
            Timeline timeline = player.getCurrentTimeline();
            int nextIndex;
            if (timeline.isEmpty()) {
                nextIndex = -1;
            } else {
                int windowIndex = player.getCurrentWindowIndex();
                player.verifyThread();
                int repeatMode = player.repeatMode;
                // Repeat mode 1 is treated as 0 when choosing the next window.
                int mode = repeatMode == 1 ? 0 : repeatMode;
                player.verifyThread();
                nextIndex = timeline.getNextWindowIndex(windowIndex, player.shuffleModeEnabled, mode);
            }
            if (nextIndex != -1) {
                Timeline currentTimeline = player.getCurrentTimeline();
                int index;
                if (currentTimeline.isEmpty()) {
                    index = -1;
                } else {
                    int windowIndex = player.getCurrentWindowIndex();
                    player.verifyThread();
                    int repeatMode = player.repeatMode;
                    int mode = repeatMode != 1 ? repeatMode : 0;
                    player.verifyThread();
                    index = currentTimeline.getNextWindowIndex(windowIndex, player.shuffleModeEnabled, mode);
                }
                if (index != -1) {
                    // The unset sentinel is passed as the position rather than a time.
                    player.seekToWindow(index, -9223372036854775807L);
                    return;
                }
            } else if (isCurrentWindowLive() && isCurrentWindowDynamic()) {
                player.seekToWindow(player.getCurrentWindowIndex(), -9223372036854775807L);
            }
        }
    }

    // Moves the position by the offset, kept between 0 and the duration when it is known.
    public void seekBy(long offsetMs) {
        PlayerImpl player = (PlayerImpl) this;
        // Example: at 10000 ms with offset -15000 the target is -5000, clamped to 0. With duration
        // 60000 and offset +70000 the target is 80000, clamped to 60000.
        long target = player.getCurrentPosition() + offsetMs;
        long duration = player.getDuration();
        seekTo(Math.max(duration != -9223372036854775807L ? Math.min(target, duration) : target, 0L));
    }

    @Override
    public Context getContext() {
        throw null;
    }

    public void seekToPrevious() {
        PlayerImpl player = (PlayerImpl) this;
        if (!player.getCurrentTimeline().isEmpty() && !player.isPlayingAd()) {
            Timeline timeline = player.getCurrentTimeline();
            int previousIndex;
            if (timeline.isEmpty()) {
                previousIndex = -1;
            } else {
                int windowIndex = player.getCurrentWindowIndex();
                player.verifyThread();
                int repeatMode = player.repeatMode;
                int mode = repeatMode == 1 ? 0 : repeatMode;
                player.verifyThread();
                previousIndex = timeline.getPreviousWindowIndex(windowIndex, player.shuffleModeEnabled, mode);
            }
            boolean hasPrevious = previousIndex != -1;
            // A live window that cannot be seeked never restarts. It can only move to a previous
            // window, and does nothing if there is none.
            if (isCurrentWindowLive() && !isCurrentWindowSeekable()) {
                if (hasPrevious) {
                    Timeline currentTimeline = player.getCurrentTimeline();
                    int index;
                    if (currentTimeline.isEmpty()) {
                        index = -1;
                    } else {
                        int windowIndex = player.getCurrentWindowIndex();
                        player.verifyThread();
                        int repeatMode = player.repeatMode;
                        int mode = repeatMode != 1 ? repeatMode : 0;
                        player.verifyThread();
                        index = currentTimeline.getPreviousWindowIndex(windowIndex, player.shuffleModeEnabled, mode);
                    }
                    if (index != -1) {
                        player.seekToWindow(index, -9223372036854775807L);
                        return;
                    }
                }
            } else {
                if (hasPrevious) {
                    long position = player.getCurrentPosition();
                    player.verifyThread();
                    // Near the start, go to the previous window instead of restarting this one.
                    if (position <= 3000L) {
                        Timeline currentTimeline = player.getCurrentTimeline();
                        int index;
                        if (currentTimeline.isEmpty()) {
                            index = -1;
                        } else {
                            int windowIndex = player.getCurrentWindowIndex();
                            player.verifyThread();
                            int repeatMode = player.repeatMode;
                            int mode = repeatMode != 1 ? repeatMode : 0;
                            player.verifyThread();
                            index = currentTimeline.getPreviousWindowIndex(windowIndex, player.shuffleModeEnabled, mode);
                        }
                        if (index != -1) {
                            player.seekToWindow(index, -9223372036854775807L);
                            return;
                        }
                        // No previous index found means nothing happens, not a restart.
                        return;
                    }
                }
                // Reached when there is no previous window, or when past 3000 ms. Both cases
                // restart the current window.
                seekTo(0L);
            }
        }
    }

    public void setContentUrl(String contentUrl) {
        Intrinsics.checkNotNull(contentUrl, "Content URL must be non-null.");
        if (android.text.TextUtils.isEmpty(contentUrl)) throw new IllegalArgumentException("Content URL must be non-empty.");
        int length = contentUrl.length();
        Object[] formatArgs = {512, contentUrl.length()};
        // Accepts 1 to 512 characters. 513 throws. Null and empty are rejected by the checks
        // above.
        if (length > 512) {
            throw new IllegalArgumentException(String.format("Content URL must not exceed %d in length.  Provided length was %d.",
                    formatArgs));
        }
        ((AdRequestData) this.value).contentUrl = contentUrl;
    }

    public void configure(InputFormat format, boolean flag) {}

    @Override
    public ModelLoader build(MultiModelLoaderFactory registry) {
        return new DataLoader(2, (DataOpener) this.value);
    }

    public void setMediaItem(MediaItem mediaItem) {
        // A single item goes through the list path, so it replaces all current media sources.
        List items = Collections.singletonList(mediaItem);
        PlayerImpl player = (PlayerImpl) this;
        player.verifyThread();
        ArrayList sources = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            MediaItem item = (MediaItem) items.get(i);
            sources.add(player.mediaSourceFactory.createMediaSource(item));
        }
        player.setMediaSources(sources);
    }

    public void setNeighboringContentUrls(ArrayList list) {
        ArrayList urls = (ArrayList) ((AdRequestData) this.value).neighboringContentUrls;
        // Cleared first, so each call replaces the earlier list. Null or empty entries are skipped
        // with a warning.
        urls.clear();
        for (String url : (ArrayList<String>) list) {
            if (TextUtils.isEmpty(url)) {
                AppLogger.warn("neighboring content URL should not be null or empty");
                continue;
            }
            urls.add(url);
        }
    }

    public void setFrameRenderer(FrameRenderer renderer) {
        throw new UnsupportedOperationException();
    }

    public PendingResult toPendingResult() {
        return sv.a.a((CallbackHolder) this.value);
    }

    public void activateComponent() {
        HostedComponent component = ((ComponentRegistry) this.value).component;
        ComponentRegistry.checkInitialized(component);
        component.activate();
    }

    /**
     * Type 7 holds a FrameQueue, 9 a pool of at most 20 items, 13 a Window and 15 an
     * AdRequestData. Any other type holds a CallbackHolder that refers back to this instance.
     */
    public PlayerSeeker(int type) {
        this.type = type;
        switch (type) {
            case 7:
                this.value = new FrameQueue();
                return;
            case 9:
                {
                    char[] hexDigits = HexChars.DIGITS;
                    this.value = new ArrayDeque<>(20);
                    return;
                }
            case 13:
                this.value = new Window();
                return;
            case 15:
                {
                    AdRequestData requestData = new AdRequestData();
                    this.value = requestData;
                    ((HashSet) requestData.testDeviceHashes).add("B3EEABB8EE11C2BE770B684D95219ECB");
                    return;
                }
            default:
                this.value = new CallbackHolder(21, this);
                return;
        }
    }

    public PlayerSeeker(ComponentRegistry registry) {
        this.type = 12;
        Intrinsics.checkNotNull(registry);
        this.value = registry;
    }

    public PlayerSeeker(BigDecimal value) {
        this.type = 5;
        Intrinsics.checkNotNullParameter(value, "value");
        this.value = value;
    }

    public PlayerSeeker(ByteReader reader) throws IOException {
        this.type = 4;
        // The read and the 6-byte skip happen in this order between begin and end. An IOException
        // leaves the constructor without a value.
        reader.begin();
        this.value = reader.read(4);
        reader.skip(6L);
        reader.end();
    }

    public abstract void apply(AppComponents components);

    public abstract String getTemplateType();

    public abstract int getKind();

    public abstract void clear();

    public abstract PlayerSeeker self();

    public abstract void setListener(SinkListener listener);

    public abstract void finish();

    public abstract void refresh();
}
}
