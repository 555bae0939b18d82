/*
 * Picks one of two placements by kind when a constraint block is run with a ConstraintMaker, and
 * always returns Unit.
 */
package app.ui;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Layout blocks that place a view in its container. Case 3: the alert's view that follows the
 * keyboard fills the container; the keyboard callbacks then move its bottom edge. Case 4: the
 * search screen's field, a 30 dp pill (corner radius 15) across the top of the content's safe area, 16 dp
 * from its sides; the results sit under it.
 */
public final class ContainerLayoutBlock implements Function1 {
    public final View container;
    /**
     * Only 4 is tested. Every other value, 3 among them, takes the fill branch.
     */
    public final int kind;

    public ContainerLayoutBlock(View container, int kind) {
        this.container = container;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        ConstraintMaker make = (ConstraintMaker) arg;
        if (kind == 4) {
            // Only kind 4 needs the container to be a ViewHolderRecord. Its top sits 8 below that
            // record's safe-area guide, not below the parent's top.
            make.top.equalTo(((app.ui2.ViewHolderRecord) container).getSafeAreaLayoutGuide()).offset(8.0f);
            make.left.equalToSuperview().inset(16.0f);
            make.right.equalToSuperview().inset(16.0f);
            // A fixed height of 30 with both sides inset 16, so the width comes only from the two
            // edge links.
            make.height(30.0f);
            return Unit.INSTANCE;
        }
        // All four edges equal the parent's, so the view covers the container exactly until the
        // keyboard callbacks move its bottom.
        make.top.equalToSuperview();
        make.left.equalToSuperview();
        make.right.equalToSuperview();
        make.bottom.equalToSuperview();
        return Unit.INSTANCE;
    }
}
