/*
 * Builds a list cell showing the mosaic-eraser icon: a container inside the root holds a rounded
 * card carrying the image view, and a second layout beside it serves as the selection ring. The
 * constructor creates the views, attaches them parent-first, then applies the layout blocks and
 * styling. Callers reach the ring through getSelectedView.
 */
package app.editor3;

import app.sortoptions.ConstraintBlock;

import android.content.Context;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIImageView;

import app.util.MathUtils;

import app.theme.ThemeDefaults;

import kotlin.jvm.internal.Intrinsics;

import app.ui3.CroppedBitmap;
import app.ui3.Level2;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;

import app.jobs.ConstraintActionHandler;
import app.jobs.PlanStyleAction;

import collection.CellHolder;

public final class MosaicEraserViewHolder extends CellHolder {
    public static final int PLACEHOLDER_ID = 0;
    /** The same value under the name the cell styles (PlanStyleAction) read. */
    public static final int typeTag = PLACEHOLDER_ID;
    public final ConstraintLayout container;
    public final ConstraintLayout labelLayout;

    public MosaicEraserViewHolder(ViewGroup viewGroup) {
        // super needs the root view before any field can be set, so the root comes from a static
        // helper and the rest of the tree is added to itemView afterwards.
        super(createRootLayout(viewGroup));
        Context context = viewGroup.getContext();
        ConstraintLayout constraintLayout = new ConstraintLayout(context);
        // Each view gets an id before it is attached, because ConstraintLayout relations refer to
        // views by id.
        ViewExtensions.ensureViewId(constraintLayout);
        this.container = constraintLayout;
        Context context2 = viewGroup.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        UIImageView uIImageView = new UIImageView(context2);
        CardView cardView = new CardView(viewGroup.getContext(), null);
        ViewExtensions.ensureViewId(cardView);
        Context context3 = viewGroup.getContext();
        ConstraintLayout constraintLayout2 = new ConstraintLayout(context3);
        ViewExtensions.ensureViewId(constraintLayout2);
        this.labelLayout = constraintLayout2;
        Integer.valueOf(0).floatValue();
        // Attach order: the container goes into the root, the card into the container, the image
        // into the card, and the ring layout into the container beside the card.
        ViewExtensions.addViewDetached((ViewGroup) this.itemView, constraintLayout);
        ViewExtensions.addViewDetached(constraintLayout, cardView);
        ViewExtensions.addViewDetached(cardView, uIImageView);
        ViewExtensions.addViewDetached(constraintLayout, constraintLayout2);
        // PlanStyleAction 24 configures this container; the photo holder uses 23 and the
        // placeholder holder uses 25.
        com.bumptech.glide.d_2.x(constraintLayout).apply(new PlanStyleAction(24));
        com.bumptech.glide.d_2.x(cardView).apply((kotlin.jvm.functions.Function1) new ConstraintActionHandler(2, this));
        Integer num = -1;
        ViewExtensions.setSizeDp(uIImageView, num, num);
        // Ring size: (3 × 2 + 47) − 2 = 51. It is passed to the ring's layout block and is halved
        // below for the ring's corner radius.
        float f = ((3.0f * 2.0f) + 47.0f) - 2.0f;
        com.bumptech.glide.d_2.x(constraintLayout2).apply(new ConstraintBlock(f, this, 4));
        uIImageView.setContentMode(Level2.XLARGE);
        // 47 / 2 = 23.5, and the int cast makes it 23 dp before conversion to pixels, so the
        // card's corners are half of a 47-unit side, rounded down.
        cardView.setRadius(MathUtils.dpToPx((int) (47.0f / 2.0f)));
        // Equal red, green and blue components with alpha 1 give an opaque grey behind the icon.
        ViewExtensions.setBackgroundTint(uIImageView, new UiColor(Double.valueOf(0.9254901960784314d), Double.valueOf(0.9254901960784314d), Double.valueOf(0.9254901960784314d), 1));
        uIImageView.setImage(new CroppedBitmap(R.drawable.photoeditormosaiceraser));
        // Radius f / 2 = 25.5 is half the ring's 51. Three separate wrapInHolder calls set the
        // radius, an elevation of 3 and the light-blue tint.
        ViewExtensions.wrapInHolder(constraintLayout2).setRadius(f / 2.0f);
        ViewExtensions.wrapInHolder(constraintLayout2).setElevation(3.0f);
        ViewExtensions.wrapInHolder(constraintLayout2).setTint(ThemeDefaults.lightBlueColor);
    }

    private static ConstraintLayout createRootLayout(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        Context context = viewGroup.getContext();
        ConstraintLayout constraintLayout = new ConstraintLayout(context);
        ViewExtensions.ensureViewId(constraintLayout);
        return constraintLayout;
    }

    /** The ring around the eraser, shown while it is selected. */
    public final ConstraintLayout getSelectedView() {
        return labelLayout;
    }
}
