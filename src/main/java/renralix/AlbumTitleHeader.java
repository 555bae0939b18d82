/*
 * Builds a header holding an ActionButton and a subtitle label. The button shows the
 * album_title_stack_button image and a 16-size medium title. The label is centered, in a 12-size
 * regular font, tinted with the theme text color. Both children are added as subviews before their
 * layout blocks are attached, and the header's own size is then set to -2 by 40.
 */
package renralix;

import android.content.Context;
import android.view.Gravity;

import app.ui.ActionLambda;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UILabel;
import cn.evnemex.pv.utilities.UIView;

import app.ui3.ActionButton;
import app.ui3.CroppedBitmap;
import app.ui3.FloatOffset;
import app.ui3.FontWeight;
import app.ui3.ThemeMode;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;

public final class AlbumTitleHeader extends UIView {
    public final ActionButton button;
    public final UILabel subtitleLabel;

    public final ActionButton getButton() {
        return this.button;
    }

    public final UILabel getSubtitleLabel() {
        return this.subtitleLabel;
    }

    public AlbumTitleHeader(Context context) {
        super(context);
        this.button = new ActionButton(context, ThemeMode.custom);
        this.subtitleLabel = new UILabel(context);
        ViewExtensions.addSubview(this, this.button);
        ViewExtensions.addSubview(this, this.subtitleLabel);
        com.bumptech.glide.d_2.x(this.button).z(new ActionLambda(22));
        this.button.setImage(new CroppedBitmap(R.drawable.album_title_stack_button));
        com.bumptech.glide.d_2.x(this.button.getTitleLabel()).B(new ActionLambda(23));
        com.bumptech.glide.d_2.x(this.button.getImageView()).B(new RenraLixViewStyler(this, 0));
        UILabel titleLabel = this.button.getTitleLabel();
        Float titleSize = 16.0F;
        titleLabel.setFont(new WeightedLabel(titleSize, FontWeight.MEDIUM));
        // The same RenraLixViewStyler class lays out the button image and the subtitle, told apart
        // only by its second argument.
        com.bumptech.glide.d_2.x(this.subtitleLabel).z(new RenraLixViewStyler(this, 1));
        Float subtitleSize = 12.0F;
        this.subtitleLabel.setFont(new WeightedLabel(subtitleSize, FontWeight.REGULAR));
        // At alpha 0.8 the subtitle is drawn at 80% of the full text color, so it reads fainter
        // than the button title.
        this.subtitleLabel.setTextColor(UiColor.TEXT.withAlpha(Double.valueOf(0.8)));
        this.subtitleLabel.setGravity(Gravity.CENTER);
        ViewExtensions.setSize(this, new FloatOffset(-2, 40));
    }
}
