/*
 * A layout block that gives a view a fixed width of 230 and a height that wraps its content.
 */
package albumview;

import androidx.constraintlayout.widget.ConstraintSet;
import app.ui.ConstraintMaker;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * AlbumPasswordFragment's title block (kind 27; the first commit names app.ui.VaultVideoListener, a player
 * listener here): the title, now on several lines, is 230 wide (the width its text is measured at) and
 * as high as its text.
 */
public final class PasswordTitleLayout implements Function1<ConstraintMaker, Unit> {
    public final int kind;
    public final AlbumPasswordFragment fragment;

    public PasswordTitleLayout(int kind, AlbumPasswordFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(ConstraintMaker maker) {
        // The width goes through the maker, while the height is set on the underlying
        // ConstraintSet by the view's id, so the view needs an id.
        maker.width.setMargin(230);
        maker.constraintSet.constrainHeight(maker.view.getId(), ConstraintSet.WRAP_CONTENT);
        return Unit.INSTANCE;
    }
}
