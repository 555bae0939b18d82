// Stand-in for Google Mobile Ads' AdChoicesView (an empty frame: placeholder ads have no AdChoices).
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

public class AdChoicesView extends FrameLayout {
    public AdChoicesView(Context context) { super(context); }
}
