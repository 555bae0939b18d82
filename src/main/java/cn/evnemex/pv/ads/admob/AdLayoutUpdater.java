/*
 * Restyles the views of one native ad cell for either the compact look (style.compact == 1) or the
 * card look, then calls the NativeAdRenderer so that fonts, corner radius and media constraints
 * are recomputed for that look. Both branches set the same properties on the same views, so each
 * call fully overwrites whatever style was applied before. The views and the renderer are supplied
 * by whoever builds this updater and are shared with it.
 */
package cn.evnemex.pv.ads.admob;

import androidx.constraintlayout.widget.ConstraintLayout;

import renralix.ViewStyleAction;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIButton;
import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;
import cn.evnemex.pv.utilities.UIView;

import app.ui.ActionLambda2;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import app.ui3.ControlSize;
import app.ui3.Localizer;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;

import app.util.MathUtils;

import app.ui2.BlurView;

public final class AdLayoutUpdater implements Function0 {
    public final ControlSize style;
    public final ConstraintLayout rootLayout;
    public final UIImageView imageView;
    public final BlurView config;
    public final UILabel headlineLabel;
    public final UIButton actionButton;
    public final UILabel bodyLabel;
    public final UIView divider;
    public final UIButton secondaryButton;
    public final NativeAdRenderer adRenderer;

    public AdLayoutUpdater(ControlSize style, ConstraintLayout rootLayout, UIImageView imageView, BlurView config, UILabel headlineLabel, UIButton actionButton, UILabel bodyLabel, UIView divider, UIButton secondaryButton, NativeAdRenderer adRenderer) {
        this.style = style;
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.config = config;
        this.headlineLabel = headlineLabel;
        this.actionButton = actionButton;
        this.bodyLabel = bodyLabel;
        this.divider = divider;
        this.secondaryButton = secondaryButton;
        this.adRenderer = adRenderer;
    }

    @Override
    public final Object invoke() {
        // Compact look: no elevation, image and blur views made visible, a 5% alpha tint of the
        // compact text color behind the cell, and a 15dp corner radius on the secondary button.
        if (this.style.compact == 1) {
            this.rootLayout.setElevation(0.0f);
            ViewExtensions.setInvisible(this.imageView, false);
            ViewExtensions.setInvisible(this.config, false);
            ViewExtensions.setBackgroundTint(this.rootLayout, UiColor.COMPACT_TEXT.withAlpha(0.05d));
            this.headlineLabel.setTextColor(UiColor.COMPACT_TEXT);
            this.actionButton.setTintColor(new UiColor("#CDCBC9"));
            this.bodyLabel.setTextColor(UiColor.SECONDARY_TEXT);
            com.bumptech.glide.d_2.x(this.divider).makeConstraints(new ViewStyleAction(21));
            com.bumptech.glide.d_2.x(this.secondaryButton).makeConstraints(new ViewStyleAction(22));
            ViewExtensions.setBackgroundTint(this.secondaryButton, Localizer.fromResource(R.color.colorAccent));
            ViewExtensions.getOrCreateLayoutParams(this.secondaryButton).setRadius(MathUtils.dpToPxFloat(15.0f));
        } else {
            this.rootLayout.setElevation(MathUtils.dpIntToPxFloat(4));
            ViewExtensions.setInvisible(this.imageView, true);
            ViewExtensions.setInvisible(this.config, true);
            ViewExtensions.setBackgroundTint(this.rootLayout, UiColor.CARD_BACKGROUND);
            this.headlineLabel.setTextColor(UiColor.PRIMARY_TEXT);
            this.actionButton.setTintColor(Localizer.tintColor());
            // The body text color and the secondary button's accent tint are the same as in the
            // compact branch; only the other properties differ between the looks.
            this.bodyLabel.setTextColor(UiColor.SECONDARY_TEXT);
            com.bumptech.glide.d_2.x(this.divider).makeConstraints((kotlin.jvm.functions.Function1) new ActionLambda2(9, this.style));
            com.bumptech.glide.d_2.x(this.secondaryButton).makeConstraints(new ViewStyleAction(23));
            ViewExtensions.setBackgroundTint(this.secondaryButton, Localizer.fromResource(R.color.colorAccent));
            ViewExtensions.getOrCreateLayoutParams(this.secondaryButton).setRadius(MathUtils.dpToPxFloat(16.0f));
        }
        // Runs last so that the renderer's font sizes and root corner radius, which depend on its
        // own style's compact value, are applied over the freshly restyled views.
        this.adRenderer.invoke();
        return Unit.INSTANCE;
    }

    /** Lays the cell out for the current style (the presenter's name for invoke). */
    public final void applyStyle() {
        invoke();
    }
}
