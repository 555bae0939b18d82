/*
 * The card builds itself fully in the constructor: a white, rounded GradientDrawable as its
 * background, elevation for the shadow, and outline clipping so that children are cut to the
 * rounded corners.
 */
package widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/** A card: a constraint layout on a rounded plain background (corner radius px) lifted by a shadow (elevation px). */
public class BaseCard extends ConstraintLayout {
    public BaseCard(Context context, float cornerRadius, int shadow) {
        super(context);
        // An id is assigned only when none is set, so sibling constraints can refer to the card.
        if (getId() == View.NO_ID) setId(View.generateViewId());
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(cornerRadius);
        setBackground(background);
        setElevation(shadow);
        setClipToOutline(true);
    }
}
