/*
 * A constraint block run with a ConstraintMaker. It fixes the button's size and vertical centre,
 * and takes its right edge from the hidden flag captured at construction.
 */
package app.ads;

import app.album2.AlbumHeaderView;
import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;
import com.bumptech.glide.d_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The album header's selection button once the collapse button is hidden or shown: 44 square,
 * centred vertically, at the trailing edge when the collapse button is hidden, else left of it
 * (as the header first places it, FolderActionHandler case 23).
 */
public final class ToggleVisibilityAction implements Function1 {
    public final boolean hidden;
    public final AlbumHeaderView headerView;

    public ToggleVisibilityAction(boolean hidden, AlbumHeaderView headerView) {
        this.hidden = hidden;
        this.headerView = headerView;
    }

    @Override
    public final Object invoke(Object arg) {
        ConstraintMaker maker = (ConstraintMaker) arg;
        maker.size.equalToConstant(44);
        if (hidden) {
            maker.right.equalToSuperview();
        } else {
            // collapseButton is read when the block runs, not when it is made.
            maker.right.equalTo((ViewConstraint) d_2.x(headerView.collapseButton).e);
        }
        maker.centerY.centerInSuperview();
        return Unit.INSTANCE;
    }
}
