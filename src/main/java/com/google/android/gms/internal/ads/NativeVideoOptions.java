/*
 * Mutable holder of video options, whose only setting starts as muted.
 */
package com.google.android.gms.internal.ads;

/** Video options of a native ad request; startMuted: whether the video starts muted. */
public final class NativeVideoOptions {
    public boolean startMuted = true;
}
