/*
 * Shows a title label over a subtitle label inside a view that wraps its content. The title is
 * size 16 medium and the subtitle size 12 regular, both centered and in the label color. Both
 * labels are added first and then constrained: the title through a handler given the subtitle
 * text, and the subtitle through one given this view.
 */
package app.garvito;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import app.settings.SettingClassificationHandler;
import app.jobs.ConstraintActionHandler;
import app.ui3.FontWeight;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;

import cn.evnemex.pv.utilities.UILabel;
import cn.evnemex.pv.utilities.UIView;

import com.bumptech.glide.MiscUtils;

import kotlin.jvm.internal.Intrinsics;

public final class TitleSubtitleView extends UIView {

    public final UILabel titleLabel;

    public final UILabel subtitleLabel;

    public TitleSubtitleView(Context context, String str, String str2) {
        super(context);
        // Only the title is checked, and a null title throws. The subtitle string is passed on as
        // given, including to the title's constraint handler.
        Intrinsics.checkNotNullParameter(str, "title");
        this.titleLabel = new UILabel(context);
        this.subtitleLabel = new UILabel(context);
        WeightedLabel weightedLabel = new WeightedLabel(Float.valueOf(16.0f), FontWeight.MEDIUM);
        WeightedLabel weightedLabel2 = new WeightedLabel(Float.valueOf(12.0f), FontWeight.REGULAR);
        this.titleLabel.setFont(weightedLabel);
        this.titleLabel.setTextColor(UiColor.label);
        this.titleLabel.setText(str);
        this.titleLabel.setGravity(Gravity.CENTER);
        this.subtitleLabel.setFont(weightedLabel2);
        this.subtitleLabel.setTextColor(UiColor.label);
        this.subtitleLabel.setText(str2);
        this.subtitleLabel.setGravity(Gravity.CENTER);
        // The view wraps its two labels rather than filling its parent.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewExtensions.addViewDetached(this, this.titleLabel);
        ViewExtensions.addViewDetached(this, this.subtitleLabel);
        // The constraints are made only after both labels have been added to this view.
        MiscUtils.createEdgeAnchors(this.titleLabel).makeConstraints(new SettingClassificationHandler(str2, 1));
        MiscUtils.createEdgeAnchors(this.subtitleLabel).makeConstraints(new ConstraintActionHandler(20, this));
    }

    /**
     * The labels are exposed so callers can change their text or style after construction.
     */
    public final UILabel getSubtitleLabel() {
        return this.subtitleLabel;
    }

    public final UILabel getTitleLabel() {
        return this.titleLabel;
    }
}
