// Stand-in for Google Mobile Ads' AdView (the name the program's banner loader imports); see BaseBannerView.
package adkit;

import android.content.Context;

public final class BannerView extends BaseBannerView {
    public BannerView(Context context) { super(context); }
}
