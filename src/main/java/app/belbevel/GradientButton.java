/*
 * Button in the custom theme mode whose background is a left-to-right gradient of the given
 * colours. Colour stops at 0 and 1 place the first and last colours at the two ends.
 */
package app.belbevel;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import cn.evnemex.pv.utilities.UIButton;

import java.util.List;

import app.ui3.ThemeMode;
import app.ui3.ViewExtensions;

import kotlin.collections.CollectionsKt;

public final class GradientButton extends UIButton {
    public GradientButton(Context context, List list) {
        super(context, ThemeMode.custom);
        ViewExtensions.setGradientColors(this, list, CollectionsKt.listOf(new Float[]{Float.valueOf(0.0f), Float.valueOf(1.0f)}), GradientDrawable.Orientation.LEFT_RIGHT);
    }
}
