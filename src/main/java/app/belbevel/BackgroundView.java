/*
 * Builds a backdrop view holding one image view that shows the backgroundoldpv drawable clipped to
 * its bounds; the ViewStyler case 3 block attached to that image view pins all four of its edges
 * to this view.
 */
package app.belbevel;

import android.content.Context;

import app.ui3.Level2;
import app.ui3.ViewExtensions;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UIView;

import com.bumptech.glide.d_2;

import com.google.android.gms.internal.measurement.t_2;

public final class BackgroundView extends UIView {
    public BackgroundView(Context context) {
        super(context);
        UIImageView imageView = new UIImageView(context);
        t_2.q(R.drawable.backgroundoldpv, imageView);
        imageView.setContentMode(Level2.SMALL);
        imageView.setClipsToBounds(true);
        ViewExtensions.addViewDetached(this, imageView);
        d_2.x(imageView).z(new ViewStyler(3));
    }
}
