/*
 * Builds a list cell with a "Color" title and a grid of tappable swatches, one per ColorPalette
 * entry and seven per row. Each swatch is a button holding a coloured circle, and a check image
 * sits inside that circle. colorViews and checkViews are filled in palette order, so entry i
 * belongs to palette index i. setSelectedColor relies on this order to resize each swatch through
 * ColorCellUpdater and to show the check only where the colour matches. The owning screen sets
 * colorListener to receive choices.
 */
package app.model2;

import android.content.Context;
import android.view.ViewGroup;

import app.cloud.drive.MultiActionLambda;
import app.editor2.ViewUtils;
import app.util.MathUtils;
import app.ui.ClickRouter;
import app.ui2.AnimationStep;
import app.ui2.ItemViewHolder;
import app.ui3.CommonUtilKt;
import app.ui3.CroppedBitmap;
import app.ui3.FontWeight;
import app.ui3.Localizer;
import app.ui3.ThemeMode;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIButton;
import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;
import cn.evnemex.pv.utilities.UIView;

import java.util.ArrayList;

public final class ColorGridCell extends ItemViewHolder {
    /** Read by other classes as a class touch; the value is not used. */
    public static final int $stable = 0;
    /**
     * Set by the owning screen on each bind (TagSettingsFragment uses TagSettingsHandler kind 0).
     * It stays null until then.
     */
    public TagSettingsHandler colorListener;
    public final UILabel titleLabel;
    /**
     * Swatch views in palette order. setSelectedColor indexes this list by palette position.
     */
    public final ArrayList colorViews;
    /**
     * Check images in the same order as colorViews, one inside each swatch.
     */
    public final ArrayList checkViews;
    /**
     * Radius of an unselected swatch. dp(7) gives a dp(14) circle.
     */
    public final float smallSpacing;
    /**
     * Radius of the selected swatch. dp(9) gives a dp(18) circle.
     */
    public final float largeSpacing;
    /** The title label's leading margin (ColorDialogHandler 0): the holder's inset. */
    public final float margin = this.inset;

    public ColorGridCell(ViewGroup parent) {
        super(parent);
        Context context = parent.getContext();
        titleLabel = new UILabel(context);
        colorViews = new ArrayList<>();
        checkViews = new ArrayList<>();
        smallSpacing = MathUtils.dp(7.0F);
        largeSpacing = MathUtils.dp(9.0F);
        ViewExtensions.addSubview(contentView, titleLabel);
        titleLabel.setText(Localizer.localize("Color"));
        Float fontSize = MathUtils.dp(17.0F);
        FontWeight weight = FontWeight.regular;
        titleLabel.setFont(new WeightedLabel(fontSize, weight));
        titleLabel.setTextColor(UiColor.primaryText);
        com.bumptech.glide.d_2.x(titleLabel).makeConstraints(new ColorDialogHandler(this, 0));
        // Seven colors per row
        int rowCount = (CommonUtilKt.count(ColorPalette.INSTANCE.colors) - 1) / 7 + 1;
        // Row count is a ceiling division by seven: 21 colours give (21 - 1) / 7 + 1 = 3 rows, and
        // 22 would give 4. previousRow holds the row view added last, and the same reference is
        // passed to every row's constraint block.
        kotlin.jvm.internal.Ref.ObjectRef previousRow = new kotlin.jvm.internal.Ref.ObjectRef();
        for (int row = 0; row < rowCount; row++) {
            Context rowContext = parent.getContext();
            UIView rowView = new UIView(rowContext);
            ViewExtensions.addSubview(contentView, rowView);
            com.bumptech.glide.d_2.x(rowView).makeConstraints((kotlin.jvm.functions.Function1) new MultiActionLambda(23, this, previousRow));
            previousRow.element = rowView;
            // A new holder for each row, so the first button of every row starts with no previous
            // button.
            kotlin.jvm.internal.Ref.ObjectRef previousButton = new kotlin.jvm.internal.Ref.ObjectRef();
            for (int column = 0; column < 7; column++) {
                // Palette index for this slot. For example, row 2, column 3 gives 2 * 7 + 3 = 17.
                int index = row * 7 + column;
                ColorPalette palette = ColorPalette.INSTANCE;
                // Only the last row can run out of colours. With 21 colours every row is full, so
                // this break never fires.
                if (index >= CommonUtilKt.count(palette.colors)) {
                    break;
                }
                Context buttonContext = parent.getContext();
                ThemeMode custom = ThemeMode.custom;
                UIButton button = new UIButton(buttonContext, custom);
                ViewExtensions.addSubview(rowView, button);
                Context colorContext = parent.getContext();
                UIView colorView = new UIView(colorContext);
                ViewExtensions.addSubview(button, colorView);
                com.bumptech.glide.d_2.x(button).makeConstraints((kotlin.jvm.functions.Function1) new MultiActionLambda(24, previousButton, rowView));
                previousButton.element = button;
                // ClickRouter is handed only the cell, so the palette index travels on the button
                // as its tag.
                button.setTag(Integer.valueOf(index));
                button.setOnClickListener(new ClickRouter(22, this));
                com.bumptech.glide.d_2.x(colorView).makeConstraints(new ColorDialogHandler(this, 1));
                // Matches the dp(14) size from ColorDialogHandler kind 1, so each swatch is drawn
                // as an unselected circle until setSelectedColor runs.
                ViewExtensions.layer(colorView).setCornerRadius(smallSpacing);
                Number color = (Number) palette.colors.get(index);
                ViewExtensions.setBackgroundColor(colorView, new UiColor(color));
                // The colour view and the check image both take no touches, so taps reach the
                // button underneath.
                ViewExtensions.setUserInteractionEnabled(colorView, false);
                CommonUtilKt.append(colorViews, colorView);
                Context imageContext = parent.getContext();
                CroppedBitmap checkImage = ViewUtils.loadImage(R.drawable.pvcheck, imageContext, "getContext(...)");
                UIImageView checkView = new UIImageView(imageContext, checkImage);
                ViewExtensions.addSubview(colorView, checkView);
                ViewExtensions.setUserInteractionEnabled(checkView, false);
                checkView.setTintColor(Localizer.tintColor());
                com.bumptech.glide.d_2.x(checkView).makeConstraints(new AnimationStep(15));
                CommonUtilKt.append(checkViews, checkView);
            }
        }
    }

    /** The title label, read as the row's icon by the swatch rows' layout (MultiActionLambda 23: rows start after it). */
    public final UILabel getIconView() {
        return this.titleLabel;
    }

    /** The colour listener under the name the swatch taps use (ClickRouter case 22). */
    public final TagSettingsHandler getOnColorSelected() {
        return colorListener;
    }

    /**
     * Expects colorViews and checkViews to hold one entry per palette colour, which the
     * constructor guarantees. Constraints are remade on every call. If the colour is not in the
     * palette, every check is hidden and every swatch stays small.
     */
    public final void setSelectedColor(long color) {
        int size = ColorPalette.INSTANCE.colors.size();
        for (int i = 0; i < size; i++) {
            UIView colorView = (UIView) colorViews.get(i);
            com.bumptech.glide.d_2.x(colorView).remakeConstraints(new ColorCellUpdater(i, color, this, colorView));
            UIImageView checkView = (UIImageView) checkViews.get(i);
            ViewExtensions.setHidden(checkView, ((Number) ColorPalette.INSTANCE.colors.get(i)).longValue() != color);
        }
    }
}
