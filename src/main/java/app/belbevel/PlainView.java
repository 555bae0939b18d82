/*
 * A UIView subclass that adds nothing beyond its Context constructor.
 */
package app.belbevel;

import android.content.Context;

import cn.evnemex.pv.utilities.UIView;

public final class PlainView extends UIView {
    public PlainView(Context context) {
        super(context);
    }
}
