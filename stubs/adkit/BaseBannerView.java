// Stand-in for Google Mobile Ads' BaseAdView (the name the program's banner loader imports). There
// is no ad network: load() fills the view with a placeholder banner (a grey box saying "Ad") and
// reports it loaded on the next main-loop turn; destroy() empties it and drops the listener.
package adkit;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BaseBannerView extends FrameLayout {
    private BannerSize adSize;
    private String adUnitId;
    private AdEvents listener;

    public BaseBannerView(Context context) { super(context); }

    public BannerSize getAdSize() { return adSize; }
    public void setAdSize(BannerSize size) { adSize = size; }
    public String getAdUnitId() { return adUnitId; }
    public void setAdUnitId(String unitId) { adUnitId = unitId; }
    public void setAdListener(AdEvents events) { listener = events; }

    public void load(LoadRequest request) {
        removeAllViews();
        TextView label = new TextView(getContext());
        label.setText("Ad");
        label.setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // the main loop's handler: a view's own post() waits until the view is attached, and a banner is attached once loaded
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdLoaded();
        });
    }

    public void destroy() {
        removeAllViews();
        listener = null;
    }
}
