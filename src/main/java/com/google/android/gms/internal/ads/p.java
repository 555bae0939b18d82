package com.google.android.gms.internal.ads;

import java.io.File;

/**
 * The log file's size-based rotation (PVApplication's p(5)): a file longer than c bytes is rotated,
 * at most b backups are kept (0 keeps every one), and backup n of "name" is "name.bak.n". (Elsewhere
 * the same minified name stands for ExoPlayer's Loader.LoadErrorAction and
 * LoadErrorHandlingPolicy.FallbackSelection, which those callers take from the library.)
 */
public final class p {
    public final int kind;
    public int b;
    public long c;

    public p(int kind) {
        this.kind = kind;
    }

    public boolean shouldRotate(File file) {
        return file.length() > c;
    }

    public int maxBackups() {
        return b;
    }

    public String backupName(int index, String name) {
        return name + ".bak." + index;
    }
}
