/*
 * A page view that sets its own background tint and adds one inner AssetPageView, giving it a view
 * id first and applying StyleLambda(28) to it. getContentView returns that inner page, and the
 * one-argument constructor passes a StyleHolder built from Spacing.HUGE.
 */
package app.ui2;

import android.content.Context;
import app.cells.StyleLambda;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;

public final class ContentContainer extends AssetPageView {

    public final AssetPageView content;

    public ContentContainer(Context context, StyleHolder styleHolder) {
        super(context);
        AssetPageView pageView = new AssetPageView(context);
        ViewExtensions.ensureViewId(pageView);
        this.content = pageView;
        ViewExtensions.setBackgroundTint(this, new UiColor(Long.valueOf(4281874488L)).withAlpha(0.8d));
        ViewExtensions.addViewDetached(this, this.content);
        com.bumptech.glide.d_2.x(this.content).apply(new StyleLambda(28));
    }

    /** The player's backdrop: the heavy blur style. */
    public ContentContainer(Context context) {
        this(context, new StyleHolder(Spacing.HUGE));
    }

    public final AssetPageView getContentView() {
        return this.content;
    }
}
