// Stand-in for Google Mobile Ads' NativeAd: a placeholder ad (headline, call to action, icon,
// media) built by the program's stand-in loaders; there is no ad network here.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import com.google.android.gms.ads.MediaContent;

public class NativeAd {
    /** Told each native ad a loader delivers. */
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    public static class Image {
        private final Drawable drawable;
        public Image(Drawable drawable) { this.drawable = drawable; }
        public Drawable getDrawable() { return drawable; }
    }

    public static class AdChoicesInfo {
        public CharSequence getText() { return "AdChoices"; }
    }

    private final String headline, callToAction;
    private final Image icon;
    private final MediaContent mediaContent;
    private boolean destroyed;

    public NativeAd(String headline, String callToAction, Image icon, MediaContent mediaContent) {
        this.headline = headline;
        this.callToAction = callToAction;
        this.icon = icon;
        this.mediaContent = mediaContent;
    }

    public String getHeadline() { return headline; }
    public String getCallToAction() { return callToAction; }
    public Image getIcon() { return icon; }
    public MediaContent getMediaContent() { return mediaContent; }
    /** Placeholder ads carry no AdChoices info. */
    public AdChoicesInfo getAdChoicesInfo() { return null; }
    /**
     * Only sets a flag; the real destroy releases the ad's resources.
     */
    public void destroy() { destroyed = true; }
    public boolean isDestroyed() { return destroyed; }
}
