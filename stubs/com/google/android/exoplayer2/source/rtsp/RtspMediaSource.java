// Stand-in for ExoPlayer's RtspMediaSource (exoplayer-rtsp 2.19.1 is not served): the program
// keeps its own RTSP code and uses only the playback exception from here.
package com.google.android.exoplayer2.source.rtsp;

import java.io.IOException;

public final class RtspMediaSource {
    private RtspMediaSource() {
    }

    public static final class RtspPlaybackException extends IOException {
        public RtspPlaybackException(String message) { super(message); }
        public RtspPlaybackException(Throwable cause) { super(cause); }
        public RtspPlaybackException(String message, Throwable cause) { super(message, cause); }
    }
}
