// Stand-in for Google Mobile Ads' native ad loader service (the name the program's native ad loader
// imports). There is no ad network: load() hands a placeholder native ad ("Ad", "Open", a grey image)
// to the native listener on the next main-loop turn; isLoading() is true until then.
package adclient;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.internal.ads.NativeAdOptionsParcel;
import com.google.android.gms.internal.ads.NativeAdLoadedListenerWrapper;

public final class LoaderService {
    private NativeAdLoadedListenerWrapper nativeListener;
    /**
     * Stored and never read: the placeholder ad is the same whatever options are set, unlike the
     * Google Mobile Ads SDK, which applies native ad options to the request.
     */
    private NativeAdOptionsParcel options;
    private boolean loading;

    public void addNativeListener(NativeAdLoadedListenerWrapper listener) { nativeListener = listener; }

    public void setNativeOptions(NativeAdOptionsParcel options) { this.options = options; }

    public boolean isLoading() { return loading; }

    public void load(RequestSnapshot request) {
        loading = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            NativeAd ad = new NativeAd("Ad", "Open", new NativeAd.Image(new ColorDrawable(Color.GRAY)),
                    new MediaContent(new ColorDrawable(Color.LTGRAY), 16f / 9f));
            if (nativeListener != null) nativeListener.listener.onNativeAdLoaded(ad);
        });
    }
}
