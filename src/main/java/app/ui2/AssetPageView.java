/*
 * Adds an invisible child view that serves as a safe-area guide. Other code sets the guide's
 * bounds; for example, AssetPageFragment.onShow calls setBoundsRect on it. getSafeAreaInsets then
 * reads the insets back as the gaps between the guide and this view.
 */
package app.ui2;

import android.content.Context;
import android.view.View;

import app.cells.StyleLambda;
import app.ui3.CgRect;
import app.ui3.Insets2;
import app.ui3.ViewExtensions;

import cn.evnemex.pv.utilities.UIView;

public class AssetPageView extends UIView {
    public final View safeAreaGuide;
    public AssetPageView(Context context) {
        super(context);
        this.safeAreaGuide = new View(context);
        ViewExtensions.ensureViewId(this.safeAreaGuide);
        ViewExtensions.addViewDetached(this, this.safeAreaGuide);
        com.bumptech.glide.d_2.x(this.safeAreaGuide).constrain(new StyleLambda(12));
    }

    public final Insets2 getSafeAreaInsets() {
        CgRect guideRect = ViewExtensions.getBoundsRect(this.safeAreaGuide);
        // The insets are passed as the guide's y, the guide's x, the gap below the guide and the
        // gap to its right. Example: this view is 400 x 800 and the guide is at (10, 20) with size
        // 380 x 760. Then maxX is 390 and maxY is 780, which gives 20, 10, 20, 10.
        return new Insets2(guideRect.y, guideRect.x, ViewExtensions.getBoundsRect(this).height - guideRect.maxY(), ViewExtensions.getBoundsRect(this).width - guideRect.maxX());
    }

    public final View getSafeAreaLayoutGuide() {
        return this.safeAreaGuide;
    }
}
