/*
 * A row of five tappable star images holding a rating from 1 to 5, starting at 5 with all stars
 * filled. Each star's click goes through a ClickRouter with this view. Each star's layout is built
 * by an AdRateFunction whose kind is the star's index. setStars clamps the value, redraws filled
 * and empty stars, and reports the new count to callback. The submit path of AdRateFunction reads
 * the count through getStars.
 */
package app.ads;

import android.content.Context;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.ClickRouter;
import app.ui.ContinuationStep;
import app.ui3.ViewExtensions;
import cn.evnemex.pv.R;

public final class StarRatingView extends ConstraintLayout {

    public final ImageView star4;
    public final ImageView star5;
    public final ImageView star3;
    public final ImageView star1;
    public final ImageView[] stars;
    public final ImageView star2;
    public final ContinuationStep callback;
    public int starCount;

    public StarRatingView(Context ctx, ContinuationStep callback) {
        super(ctx);
        this.callback = callback;
        this.star1 = new ImageView(ctx);
        this.star2 = new ImageView(ctx);
        this.star3 = new ImageView(ctx);
        this.star4 = new ImageView(ctx);
        this.star5 = new ImageView(ctx);
        this.stars = new ImageView[]{this.star1, this.star2, this.star3, this.star4, this.star5};
        this.addView(this.star1);
        this.addView(this.star2);
        this.addView(this.star3);
        this.addView(this.star4);
        this.addView(this.star5);
        // Each star is tagged with its 1-based rating value.
        for (int i = 1, idx2 = 0; idx2 < stars.length; idx2++, i++) {
            var star = stars[idx2];
            // Ids are assigned before the layout calls below, since ConstraintSet addresses views
            // by id.
            ViewExtensions.ensureViewId(star);
            star.setTag(i);
            star.setImageResource(R.drawable.ic_rate_star_filled);
            star.setOnClickListener(new ClickRouter(7, this));
        }
        for (int idx = 0; idx < stars.length; idx++) {
            com.bumptech.glide.d_2.A(stars[idx], this, new AdRateFunction(this, idx));
        }
        this.starCount = 5;
    }

    public final int getStars() {
        return this.starCount;
    }

    public final void setStars(int stars) {
        // Example: 9 becomes 5 and 0 becomes 1. When the count is unchanged, nothing is redrawn
        // and callback is not invoked.
        if (stars > 5) {
            stars = 5;
        } else if (stars < 1) {
            stars = 1;
        }
        if (this.starCount != stars) {
            this.starCount = stars;
            // Stars whose index is below the count are filled. For 3, stars one to three are
            // filled and stars four and five are empty.
            for (int i = 0, idx = 0; idx < this.stars.length; idx++, i++) {
                if (i < this.starCount) {
                    this.stars[i].setImageResource(R.drawable.ic_rate_star_filled);
                } else {
                    this.stars[i].setImageResource(R.drawable.ic_rate_star_empty);
                }
            }
            callback.invoke(this.starCount);
        }
    }
}
