/*
 * When invoked with a ConstraintMaker, places a view relative to a ViewHolderRecord and the
 * fragment's toolbar container. The top goes to the container's secondaryEdge, and the width and
 * anchors follow the record. The two constructors differ only in argument order, which sets the
 * kind and so the left edge's target.
 */
package app.editor2;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;
import app.ui2.ViewHolderRecord;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ToolbarConstraintsApplier implements Function1 {
    public final int kind;
    public final AlbumFragment fragment;
    public final ViewHolderRecord record;

    /**
     * The (fragment, record) order gives kind 0, which attaches the left edge to the primaryEdge
     * obtained from the fragment's top view.
     */
    public ToolbarConstraintsApplier(AlbumFragment albumFragment, ViewHolderRecord viewHolderRecord) {
        this.kind = 0;
        this.fragment = albumFragment;
        this.record = viewHolderRecord;
    }

    @Override
    public final Object invoke(Object obj) {
        ConstraintMaker constraintMaker = (ConstraintMaker) obj;
        // The kind can only be 0 or 1, since only the two constructors set it and each uses a
        // fixed value.
        switch (this.kind) {
            case 0: {
                AlbumFragment albumFragment = this.fragment;
                constraintMaker.left.connectTo((ViewConstraint) com.bumptech.glide.d_2.x(albumFragment.getTopView()).primaryEdge);
                ConstraintLayout toolBarContainer = albumFragment.toolBarContainer;
                constraintMaker.top.connectTo((ViewConstraint) com.bumptech.glide.d_2.x(toolBarContainer).secondaryEdge);
                ViewHolderRecord record = this.record;
                constraintMaker.width.equalTo(record);
                constraintMaker.anchors.alignTo(record);
                break;
            }
            default: {
                ViewHolderRecord record = this.record;
                constraintMaker.left.connectSideTo(record.getSafeAreaLayoutGuide());
                ConstraintLayout toolBarContainer = this.fragment.toolBarContainer;
                constraintMaker.top.connectTo((ViewConstraint) com.bumptech.glide.d_2.x(toolBarContainer).secondaryEdge);
                constraintMaker.width.equalTo(record);
                constraintMaker.anchors.alignTo(record);
                break;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * The (record, fragment) order gives kind 1, which the default branch handles by attaching the
     * left edge to the record's safe-area guide instead.
     */
    public ToolbarConstraintsApplier(ViewHolderRecord viewHolderRecord, AlbumFragment albumFragment) {
        this.kind = 1;
        this.record = viewHolderRecord;
        this.fragment = albumFragment;
    }
}
