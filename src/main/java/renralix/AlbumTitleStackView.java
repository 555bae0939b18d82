/*
 * Builds a fixed-height title view that holds a single custom-theme ActionButton. The button shows
 * the album-title-stack drawable as a cropped image, and its title label uses a 17-point semi-bold
 * font. The constructor adds the button as a subview, then attaches layout blocks to the button,
 * its title label and its image view, then sizes the whole view.
 */
package renralix;

import android.content.Context;

import app.ui.ActionLambda2;
import app.ui3.ActionButton;
import app.ui3.CroppedBitmap;
import app.ui3.FloatOffset;
import app.ui3.FontWeight;
import app.ui3.ThemeMode;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UILabel;
import cn.evnemex.pv.utilities.UIView;

public final class AlbumTitleStackView extends UIView {
    public final ActionButton button;
    /** The button under the name the layout block (ActionLambda2 5) reads. */
    public final ActionButton titleView;

    public AlbumTitleStackView(Context context) {
        super(context);
        this.button = new ActionButton(context, ThemeMode.custom);
        // button and titleView point to the same instance, so code using either name reaches the
        // one subview.
        this.titleView = this.button;
        ActionButton actionButton = this.button;
        ViewExtensions.addSubview(this, actionButton);
        com.bumptech.glide.d_2.x(actionButton).z(new LayoutLambda(2));
        actionButton.setImage(new CroppedBitmap(R.drawable.album_title_stack_button));
        com.bumptech.glide.d_2.x(actionButton.getTitleLabel()).B(new LayoutLambda(3));
        // This block is given the whole view rather than the button, so it can reach titleView
        // through it.
        com.bumptech.glide.d_2.x(actionButton.getImageView()).B((kotlin.jvm.functions.Function1) new ActionLambda2(5, this));
        UILabel titleLabel = actionButton.getTitleLabel();
        Float fontSize = 17.0f;
        FontWeight fontWeight = FontWeight.SEMI_BOLD;
        titleLabel.setFont(new WeightedLabel(fontSize, fontWeight));
        // The height is fixed at 40, and the width argument is passed to setSize as written.
        ViewExtensions.setSize(this, new FloatOffset(-2, 40));
    }

    public final ActionButton getButton() {
        return this.button;
    }
}
