/*
 * Holds one list row made of a wrapping description label and an accent-tinted button, both added
 * to the row's item view in the constructor. Fonts and the row height are shared statics computed
 * once when the class loads. applyLayout attaches the constraint blocks, and taps on the button go
 * through a ClickRouter bound to this holder.
 */
package app.settings;

import android.content.Context;
import android.view.ViewGroup;

import app.util.MathUtils;
import collection.CellHolder;
import app.ui.ActionLambda2;
import app.ui.ClickRouter;
import app.ui3.FontWeight;
import app.ui3.Localizer;
import app.ui3.ThemeMode;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIButton;
import cn.evnemex.pv.utilities.UILabel;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

public final class ButtonRowHolder extends CellHolder {
    /**
     * These fonts are built in the static block below, so they stay fixed for the life of the
     * process.
     */
    public static final WeightedLabel titleFont;
    public static final WeightedLabel buttonFont;
    public static final int rowHeight;
    public WeakReference ownerRef;
    public final UILabel descLabel;
    public final UIButton actionButton;

    static {
        float size = MathUtils.scaleDp(13.0f);
        titleFont = new WeightedLabel(Float.valueOf(size), FontWeight.REGULAR);
        // The button font uses a fixed 15 without scaleDp, unlike the scaled 13 of the description
        // font.
        buttonFont = new WeightedLabel(Float.valueOf(15.0f), FontWeight.MEDIUM);
        rowHeight = MathUtils.dpToPx(29);
    }

    /** The description's font and its side inset, under the names its layout (ActionLambda2 15) reads. */
    public static final WeightedLabel FONT = titleFont;
    public static final int MARGIN = MathUtils.dpToPx(16);
    /** The button's title: when it has text, the description ends at its leading edge. */
    public final UILabel detailLabel;

    public ButtonRowHolder(ViewGroup parent) {
        super(parent);
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        this.descLabel = new UILabel(context);
        Context context2 = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        this.actionButton = new UIButton(context2, ThemeMode.custom);
        this.detailLabel = this.actionButton.getTitleLabel();
        ViewExtensions.addViewDetached((ViewGroup) itemView, this.descLabel);
        ViewExtensions.addViewDetached((ViewGroup) itemView, this.actionButton);
        this.descLabel.setFont(titleFont);
        var primaryColor = UiColor.PRIMARY;
        var colorOf = Localizer.colorOf(R.color.AppTextSecond);
        this.descLabel.setTextColor(colorOf);
        this.descLabel.setNumberOfLines(0);
        Double alpha = 0.6;
        var fillAlpha = new UiColor("#3C3C43").withAlpha(alpha);
        var textAlpha = UiColor.DEFAULT_TEXT.withAlpha(alpha);
        // Pairs two 0.6-alpha colours into one UiColor: a fixed grey and the default text colour.
        // It replaces the AppTextSecond colour set just before.
        var color = new UiColor(fillAlpha, textAlpha);
        this.descLabel.setTextColor(color);
        this.actionButton.getTitleLabel().setFont(buttonFont);
        var accentColor = Localizer.colorOf(R.color.colorAccent);
        this.actionButton.setTintColor(accentColor);
        // The router is given this holder, so the tap handling can reach the row it belongs to.
        ClickRouter router = new ClickRouter(9, this);
        this.actionButton.setOnClickListener(router);
        // Called last, after both views are children of itemView, because the layout blocks
        // position them inside it.
        applyLayout();
    }

    public final void applyLayout() {
        // The description's block gets the holder itself, through which it reads FONT, MARGIN and
        // detailLabel.
        com.bumptech.glide.d_2.x(this.descLabel).B((kotlin.jvm.functions.Function1) new ActionLambda2(15, this));
        UIButton button = this.actionButton;
        com.bumptech.glide.d_2.x(button).B(new SettingsActionHandler(13));
        com.bumptech.glide.d_2.x(button.getTitleLabel()).B(new SettingsActionHandler(14));
    }
}
