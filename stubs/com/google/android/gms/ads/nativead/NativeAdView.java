// Stand-in for Google Mobile Ads' NativeAdView: the frame that holds a native ad's views; it keeps
// the registered asset views and, for a placeholder ad, fills the media view.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private View headlineView, callToActionView;
    private MediaView mediaView;
    private AdChoicesView adChoicesView;
    private NativeAd nativeAd;

    public NativeAdView(Context context) { super(context); }
    public NativeAdView(Context context, AttributeSet attrs) { super(context, attrs); }

    public View getHeadlineView() { return headlineView; }
    public void setHeadlineView(View view) { headlineView = view; }
    public View getCallToActionView() { return callToActionView; }
    public void setCallToActionView(View view) { callToActionView = view; }
    public MediaView getMediaView() { return mediaView; }
    public void setMediaView(MediaView view) { mediaView = view; }
    public AdChoicesView getAdChoicesView() { return adChoicesView; }
    public void setAdChoicesView(AdChoicesView view) { adChoicesView = view; }

    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
        // Only fills an empty media view; the real view also tracks clicks and impressions on the
        // registered asset views.
        if (ad != null && mediaView != null && mediaView.getMediaContent() == null) {
            mediaView.setMediaContent(ad.getMediaContent());
        }
    }

    public NativeAd getNativeAd() { return nativeAd; }
}
