package com.google.android.gms.internal.ads;

/** A video track's metadata: frame count, duration (ms) and mime type (e.g. of a live photo's video). */
public final class VideoTrackInfo {
    public final int frameCount;
    public final long duration;
    public final String mimeType;

    public VideoTrackInfo(int frameCount, long duration, String mimeType) {
        this.frameCount = frameCount;
        this.duration = duration;
        this.mimeType = mimeType;
    }
}
