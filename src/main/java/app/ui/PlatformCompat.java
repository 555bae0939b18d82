/*
 * Static pass-throughs to Android framework APIs for playback metrics, package checksums,
 * render-node blur effects and context-bound media recording. Each method forwards its arguments
 * to one platform call and adds only the fixed values shown.
 */
package app.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.graphics.Shader;
import android.media.MediaRecorder;
import android.media.metrics.PlaybackMetrics;

import android.content.pm.PackageManager.OnChecksumsReadyListener;

import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;

public abstract class PlatformCompat {
    public static void setPlayedFrames(PlaybackMetrics.Builder builder, int i) {
        builder.setVideoFramesPlayed(i);
    }

    /**
     * Requests checksums for the named package without its split APKs, using the fixed
     * required-type mask 8 and the given trusted-installer list. Results arrive later through the
     * listener, not as a return value, and an unknown package throws NameNotFoundException.
     */
    public static void requestPackageChecksums(PackageManager packageManager, String str, ArrayList arrayList, OnChecksumsReadyListener listener)
            throws PackageManager.NameNotFoundException, CertificateEncodingException {
        packageManager.requestChecksums(str, false, 8, arrayList, listener);
    }

    /**
     * CLAMP repeats edge pixels wherever the blur samples beyond the bounds, so the edges do not
     * fade to transparent.
     */
    public static RenderEffect createBlurEffect(float f, float f2) {
        return RenderEffect.createBlurEffect(f, f2, Shader.TileMode.CLAMP);
    }

    public static MediaRecorder createMediaRecorder(Context context) {
        return new MediaRecorder(context);
    }

    /**
     * Returns the builder, so this call can be chained with the other metrics setters.
     */
    public static PlaybackMetrics.Builder withPlayerVersion(PlaybackMetrics.Builder builder) {
        return builder.setPlayerVersion("1.9.0-beta01");
    }

    /**
     * Same call, with the same fixed arguments, as requestPackageChecksums.
     */
    public static void requestPackageChecksumsSecond(PackageManager packageManager, String str, ArrayList arrayList, OnChecksumsReadyListener listener)
            throws PackageManager.NameNotFoundException, CertificateEncodingException {
        packageManager.requestChecksums(str, false, 8, arrayList, listener);
    }

    public static void applyRenderEffect(RenderNode renderNode, RenderEffect renderEffect) {
        renderNode.setRenderEffect(renderEffect);
    }

    public static void setDroppedFrames(PlaybackMetrics.Builder builder, int i) {
        builder.setVideoFramesDropped(i);
    }

    /**
     * Also identical to requestPackageChecksums in both its arguments and its behaviour.
     */
    public static void requestPackageChecksumsThird(PackageManager packageManager, String str, ArrayList arrayList, OnChecksumsReadyListener listener)
            throws PackageManager.NameNotFoundException, CertificateEncodingException {
        packageManager.requestChecksums(str, false, 8, arrayList, listener);
    }
}
