// Stand-in for media3-transformer's Transformer (not served). It exports the input's audio track
// into an MP4 file by copying the encoded samples (the program asks for AAC audio, which is what
// its inputs carry); an input without AAC audio fails with ERROR_CODE_ENCODING_FORMAT_UNSUPPORTED.
// Listeners are called on the thread that called start (its Looper, else the main one).
package androidx.media3.transformer;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.Looper;
import androidx.media3.common.MediaItem;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class Transformer {
    public interface Listener {
        default void onCompleted(Composition composition, ExportResult exportResult) {
        }

        default void onError(Composition composition, ExportResult exportResult, ExportException exportException) {
        }
    }

    public static final class Builder {
        private String audioMimeType = "audio/mp4a-latm";
        private final List<Listener> listeners = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder setAudioMimeType(String mimeType) { audioMimeType = mimeType; return this; }
        public Builder addListener(Listener listener) { listeners.add(listener); return this; }
        public Transformer build() { return new Transformer(audioMimeType, listeners); }
    }

    private final String audioMimeType;
    private final List<Listener> listeners;

    private Transformer(String audioMimeType, List<Listener> listeners) {
        this.audioMimeType = audioMimeType;
        this.listeners = new ArrayList<>(listeners);
    }

    public void start(MediaItem mediaItem, String path) {
        // Any thread may call start here. media3's Transformer instead throws when start runs off
        // the thread of the Looper it was built with.
        Looper looper = Looper.myLooper();
        Handler handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        Composition composition = new Composition(mediaItem);
        new Thread(() -> {
            try {
                long durationMs = export(mediaItem.localConfiguration.uri.getPath(), path);
                ExportResult result = new ExportResult(durationMs, new File(path).length());
                handler.post(() -> { for (Listener l : listeners) l.onCompleted(composition, result); });
            } catch (ExportException e) {
                handler.post(() -> { for (Listener l : listeners) l.onError(composition, new ExportResult(0, 0), e); });
            } catch (Exception e) {
                ExportException error = new ExportException("Export failed", e, ExportException.ERROR_CODE_IO_UNSPECIFIED, 0);
                handler.post(() -> { for (Listener l : listeners) l.onError(composition, new ExportResult(0, 0), error); });
            }
        }, "Transformer").start();
    }

    private long export(String input, String output) throws Exception {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(input);
            int track = -1;
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                // Only a track already in audioMimeType is taken, the last one found. Nothing is
                // re-encoded and any video track is left out, whereas media3's Transformer
                // transcodes other audio to the requested type.
                if (audioMimeType.equals(extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME))) track = i;
            }
            if (track < 0) {
                throw new ExportException("No " + audioMimeType + " audio in " + input, null,
                        ExportException.ERROR_CODE_ENCODING_FORMAT_UNSUPPORTED, 0);
            }
            extractor.selectTrack(track);
            MediaFormat format = extractor.getTrackFormat(track);
            MediaMuxer muxer = new MediaMuxer(output, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            long lastUs = 0;
            try {
                int outTrack = muxer.addTrack(format);
                muxer.start();
                ByteBuffer buffer = ByteBuffer.allocate(1 << 20);
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                for (int size; (size = extractor.readSampleData(buffer, 0)) >= 0; extractor.advance()) {
                    info.set(0, size, extractor.getSampleTime(), extractor.getSampleFlags());
                    muxer.writeSampleData(outTrack, buffer, info);
                    lastUs = Math.max(lastUs, info.presentationTimeUs);
                }
                muxer.stop();
            } finally {
                muxer.release();
            }
            return lastUs / 1000;
        } finally {
            extractor.release();
        }
    }
}
