/*
 * Is either a log rotation policy or a video track's metadata, depending on which constructor
 * built it. The kind constructor sets the track fields to zero or null, and b and c stay zero
 * until callers set them. The three-argument constructor sets kind to -1. shouldRotate, maxBackups
 * and backupName read only b and c.
 */
package com.google.android.gms.internal.ads;

import java.io.File;

/**
 * One class, two cases. p(5) is the log file's size-based rotation (PVApplication): a file longer
 * than c bytes is rotated, at most b backups are kept (0 keeps every one), and backup n of "name" is
 * "name.bak.n". p(frameCount, duration, mimeType) is a video track's metadata (also named
 * VideoTrackInfo): frame count, duration in ms and mime type, as app.support.Text reads them.
 * (Elsewhere the same minified name stands for ExoPlayer's Loader.LoadErrorAction and
 * LoadErrorHandlingPolicy.FallbackSelection, which those callers take from the library.)
 */
public final class p implements app.logging.RotationPolicy {
    public final int kind;
    public int b;
    public long c;
    public final int frameCount;
    public final long duration;
    public final String mimeType;

    public p(int kind) {
        this.kind = kind;
        this.frameCount = 0;
        this.duration = 0;
        this.mimeType = null;
    }

    public p(int frameCount, long duration, String mimeType) {
        this.kind = -1;
        this.frameCount = frameCount;
        this.duration = duration;
        this.mimeType = mimeType;
    }

    public boolean shouldRotate(File file) {
        // The test is strictly greater: with c at 1000, a 1000-byte file stays and a 1001-byte one
        // rotates. A missing file reports length 0 and so never rotates.
        return file.length() > c;
    }

    public int maxBackups() {
        return b;
    }

    public String backupName(int index, String name) {
        // Index 2 for app.log gives app.log.bak.2, and the index is appended exactly as given.
        return name + ".bak." + index;
    }
}
