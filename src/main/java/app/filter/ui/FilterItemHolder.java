/*
 * Builds one filter-list cell in code: a root ConstraintLayout holds a card with rounded corners.
 * Inside the card, a full-size container holds the thumbnail, a check mark laid over the thumbnail
 * and a name label beneath. Each child is attached to its parent before its constraints are made,
 * and the check mark is constrained after the thumbnail whose size and centre it copies.
 */
package app.filter.ui;

import android.view.ViewGroup;
import android.view.Gravity;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;

import app.ui3.FontWeight;
import app.ui3.Level2;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;
import app.ui3.CroppedBitmap;

import app.sortoptions.ConstraintBinder;
import app.theme.ThemeDefaults;

import collection.CellHolder;

import app.util.MathUtils;

public final class FilterItemHolder extends CellHolder {
    public static final int ITEM_KIND;
    public int position;
    public final ConstraintLayout container;
    public final UIImageView thumbnail;
    public final UIImageView checkMark;
    public final UILabel label;

    static {
        ITEM_KIND = 0;
    }

    public FilterItemHolder(ViewGroup parent) {
        // Java requires super to be the first call, so the root layout is built in a static helper
        // and passed to the private constructor, which hands it to super.
        this(parent, newRootLayout(parent));
    }

    private FilterItemHolder(ViewGroup parent, ConstraintLayout layout) {
        super(layout);
        ConstraintLayout containerLayout = new ConstraintLayout(parent.getContext());
        ViewExtensions.addDefaultViewId(containerLayout);
        this.container = containerLayout;
        this.thumbnail = new UIImageView(parent.getContext());
        this.checkMark = new UIImageView(parent.getContext());
        this.label = new UILabel(parent.getContext());
        CardView cardView = new CardView(parent.getContext(), null);
        ViewExtensions.addDefaultViewId(cardView);
        ViewExtensions.addViewDetached(layout, cardView);
        com.bumptech.glide.d_2.x(cardView).makeConstraints(new ConstraintBinder(8, layout));
        cardView.setRadius(MathUtils.dpToPx(5));
        ViewExtensions.addViewDetached(cardView, this.container);
        ViewExtensions.setSize(this.container, -1, -1);
        ViewExtensions.addViewDetached(this.container, this.thumbnail);
        ViewExtensions.addViewDetached(this.container, this.checkMark);
        ViewExtensions.addViewDetached(this.container, this.label);
        com.bumptech.glide.d_2.x(this.thumbnail).makeConstraints(new ItemConstraintsAction(this, 0));
        com.bumptech.glide.d_2.x(this.checkMark).makeConstraints(new ItemConstraintsAction(this, 1));
        // The check mark is given its image and content mode now and starts invisible.
        this.checkMark.setImage(new CroppedBitmap(R.drawable.photoeditorfiltercheckmark));
        this.checkMark.setContentMode(Level2.XLARGE);
        ViewExtensions.setInvisible(this.checkMark, true);
        // The label is constrained last, at the container's bottom-left corner. With a 60-high
        // thumbnail at the top and a 15-high label at the bottom, the container needs 75 of height
        // for them not to overlap.
        com.bumptech.glide.d_2.x(this.label).makeConstraints(new ItemConstraintsAction(this, 2));
        this.label.setGravity(Gravity.CENTER);
        this.label.setTextColor(ThemeDefaults.defaultAccentColor);
        this.label.setFont(new WeightedLabel(Float.valueOf(11.0f), FontWeight.REGULAR));
    }

    private static ConstraintLayout newRootLayout(ViewGroup parent) {
        ConstraintLayout layout = new ConstraintLayout(parent.getContext());
        ViewExtensions.addDefaultViewId(layout);
        return layout;
    }
}
