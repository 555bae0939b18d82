/*
 * Static wrappers around platform APIs for typefaces, audio, keystore key specs, precomputed text,
 * WebView, job scheduling and display cutouts. No method keeps state, and each makes a single
 * platform call, adding fixed arguments where the call needs them.
 */
package app.ui;

import android.app.job.JobInfo;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.security.keystore.KeyGenParameterSpec;
import android.text.PrecomputedText;
import android.text.TextPaint;
import android.view.DisplayCutout;
import android.view.WindowManager;
import android.webkit.WebView;

public abstract class DisplayCompat {
    /**
     * Uses the three-argument Typeface.create, so i is a weight rather than a style, with italic
     * turned off; for example 700 asks for a bold sans-serif face.
     */
    public static Typeface createSansSerif(int i) {
        return Typeface.create(Typeface.SANS_SERIF, i, false);
    }

    public static int minVolume(AudioManager audioManager) {
        return audioManager.getStreamMinVolume(3);
    }

    /**
     * Same weight-based call as createSansSerif but with a null family, which gives the default
     * typeface at weight i.
     */
    public static Typeface createTypeface(int i) {
        return Typeface.create((Typeface) null, i, false);
    }

    public static KeyGenParameterSpec.Builder strongBoxBacked(KeyGenParameterSpec.Builder builder) {
        return builder.setIsStrongBoxBacked(true);
    }

    public static PrecomputedText.Params.Builder newParamsBuilder(TextPaint textPaint) {
        return new PrecomputedText.Params.Builder(textPaint);
    }

    public static void useAuthDataDirectory() {
        // Gives WebView data in this process a separate directory suffix; the platform accepts
        // this only before any WebView is first used in the process.
        WebView.setDataDirectorySuffix("auth");
    }

    public static void importantWhileForeground(JobInfo.Builder builder) {
        builder.setImportantWhileForeground(true);
    }

    public static void buildParams(PrecomputedText.Params.Builder builder) {
        builder.build();
    }

    public static void safeInsetBottom(DisplayCutout displayCutout) {
        displayCutout.getSafeInsetBottom();
    }

    public static void layoutInCutout(WindowManager.LayoutParams layoutParams) {
        layoutParams.layoutInDisplayCutoutMode = 3;
    }

    public static void setCutoutMode(WindowManager.LayoutParams layoutParams, int i) {
        layoutParams.layoutInDisplayCutoutMode = i;
    }
}
