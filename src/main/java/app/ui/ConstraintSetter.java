/*
 * Holds one host view record and an integer selector, and when invoked with a ConstraintMaker
 * applies one fixed set of edge, size and centering constraints chosen by that selector. The
 * host's safe-area layout guide, the edge anchors built from it or from the host, or the host
 * itself serve as the reference for the edges. Each branch checks the maker for null, sets its
 * constraints and returns Unit.INSTANCE. A selector with no matching case, such as 3, 4, 10 or 24,
 * runs the default block, which repeats case 26.
 */
package app.ui;

import app.ui2.ViewHolderRecord;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/** Layout constraint blocks for several views; {@link #variant} selects the block that runs. */
public final class ConstraintSetter implements Function1 {

    /**
     * Set once in the constructor and never changed, so every invoke on the same instance runs the
     * same branch.
     */
    public final int variant;
    /**
     * Reference for the constraints: a branch uses its getSafeAreaLayoutGuide() result, the edge
     * anchors built from it, or the record itself. invoke does not null-check it.
     */
    public final app.ui2.ViewHolderRecord hostView;

    /**
     * The host comes first and the selector second, the reverse of the field order. No range check
     * is made, so an unknown selector is accepted here and later handled by the default branch.
     */
    public ConstraintSetter(app.ui2.ViewHolderRecord hostview, int variant) {
        this.variant = variant;
        this.hostView = hostview;
    }

    @Override
    public final Object invoke(Object obj) {
        // Both fields are copied into locals before the switch, and the branches read only these
        // locals.
        int variant = this.variant;
        ViewHolderRecord hostview = this.hostView;
        // The cast happens before the null check. A non-ConstraintMaker argument throws
        // ClassCastException here, while null passes the cast and is rejected by
        // checkNotNullParameter inside the branch.
        ConstraintMaker maker = (ConstraintMaker) obj;
        // Selectors 3, 4, 10 and 24 have no case and go to default. For example, a variant of 10
        // produces the same constraints as 26.
        switch (variant) {
            case 0:
                {
                    Intrinsics.checkNotNullParameter(maker, "make");
                    // Centered box of dp(250) by dp(200), with its top offset by dp(70) from the
                    // safe-area guide. Both sizes are set through setMargin on the size
                    // constraints, not derived from the edges.
                    maker.centering.centerInParent();
                    maker.width.setMargin(app.util.MathUtils.dp(250));
                    maker.height.setMargin(app.util.MathUtils.dp(200));
                    maker.top.alignToView(hostview.getSafeAreaLayoutGuide()).setOffset(app.util.MathUtils.dp(70));
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Intrinsics.checkNotNullParameter(maker, "make");
                    // The bottom is tied to the safe-area guide with a negated offset, -dp(60).
                    // Only a minimum height of dp(56) is given, so this branch sets no fixed
                    // height.
                    maker.bottom.alignToView(hostview.getSafeAreaLayoutGuide()).setOffset(-app.util.MathUtils.dp(60));
                    maker.centering.centerInParent();
                    maker.minHeight.setMargin(app.util.MathUtils.dp(56));
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Intrinsics.checkNotNullParameter(maker, "make");
                    // Sides connect to the parent, the height is fixed at dp(150), and the top is
                    // offset dp(100) from the safe-area guide. No bottom constraint is set.
                    maker.leading.connectSideToParent();
                    maker.trailing.connectSideToParent();
                    maker.height.setMargin(app.util.MathUtils.dp(150));
                    maker.top.alignToView(hostview.getSafeAreaLayoutGuide()).setOffset(app.util.MathUtils.dp(100));
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    int viewType = app.album.AlbumsLayoutFragment.INIT_MARKER;
                    Intrinsics.checkNotNullParameter(maker, "maker");
                    // The offset is the raw value 3, not passed through dp like the offsets in the
                    // other branches.
                    maker.top.alignToView(hostview.getSafeAreaLayoutGuide()).setOffset(3);
                    // With the top line this pins all four edges: top to the safe-area guide,
                    // bottom, leading and trailing to the parent.
                    maker.bottom.connectSideToParent();
                    maker.leading.connectSideToParent();
                    maker.trailing.connectSideToParent();
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    int viewType = app.settings.DeleteAccountFragment.INIT_MARKER;
                    Intrinsics.checkNotNullParameter(maker, "maker");
                    maker.width.setMargin(app.util.MathUtils.dp(250));
                    maker.height.setMargin(app.util.MathUtils.dp(40));
                    maker.centering.centerInParent();
                    // The bottom aligns to the bottom anchor that createEdgeAnchors builds from
                    // the safe-area guide, cast to ViewConstraint. Other branches instead pass the
                    // guide itself to alignToView.
                    maker.bottom.alignToAnchor((ViewConstraint) com.bumptech.glide.MiscUtils.createEdgeAnchors(hostview.getSafeAreaLayoutGuide()).bottom)
                            .setOffset(-app.util.MathUtils.dp(20));
                    return Unit.INSTANCE;
                }
            case 7:
                {
                    Object state = app.settings.DeveloperSettingsFragment.companion;
                    Intrinsics.checkNotNullParameter(maker, "maker");
                    maker.leading.connectSideToParent();
                    maker.trailing.connectSideToParent();
                    // No offset is set here, so the top sits directly on the safe-area guide while
                    // the other three sides follow the parent.
                    maker.top.alignToView(hostview.getSafeAreaLayoutGuide());
                    maker.bottom.connectSideToParent();
                    return Unit.INSTANCE;
                }
            case 8:
                {
                    Intrinsics.checkNotNullParameter(maker, "maker");
                    ViewConstraint height = maker.height;
                    int viewType = editor.ToolPanelView.viewType;
                    // Uses the float overload with 80.0f rather than a dp value. The local height
                    // is the same object as maker.height.
                    height.setMargin(80.0f);
                    // createEdgeAnchors is called on the host record itself, not its safe-area
                    // guide. It is called again for the trailing side, so two anchor sets are
                    // created.
                    maker.leading.alignToAnchor((ViewConstraint) com.bumptech.glide.MiscUtils.createEdgeAnchors(hostview).leading);
                    maker.trailing.alignToAnchor((ViewConstraint) com.bumptech.glide.MiscUtils.createEdgeAnchors(hostview).trailing);
                    maker.bottom.alignToView(hostview.getSafeAreaLayoutGuide());
                    return Unit.INSTANCE;
                }
            case 9:
                {
                    Intrinsics.checkNotNullParameter(maker, "maker");
                    // Height is set to 0. The sides align to the host record and the top to the
                    // safe-area guide, and no bottom is set.
                    maker.height.setMargin(0);
                    maker.leading.alignToView(hostview);
                    maker.trailing.alignToView(hostview);
                    maker.top.alignToView(hostview.getSafeAreaLayoutGuide());
                    return Unit.INSTANCE;
                }
            case 11:
                {
                    Intrinsics.checkNotNullParameter(maker, "make");
                    maker.leading.connectSideToParent();
                    maker.trailing.connectSideToParent();
                    maker.top.alignToView(hostview.getSafeAreaLayoutGuide());
                    // Same sides and top as case 7, but with a fixed dp(68) height in place of a
                    // bottom edge.
                    maker.height.setMargin(app.util.MathUtils.dp(68));
                    return Unit.INSTANCE;
                }
            case 12:
                {
                    Intrinsics.checkNotNullParameter(maker, "make");
                    // Width uses connectToParent, unlike connectSideToParent, which the other
                    // branches use on single edges. The block then sets a dp(103) height, puts the
                    // top on the safe-area guide and centers the view.
                    maker.width.connectToParent();
                    maker.height.setMargin(app.util.MathUtils.dp(103));
                    maker.top.alignToView(hostview.getSafeAreaLayoutGuide());
                    maker.centering.centerInParent();
                    return Unit.INSTANCE;
                }
            case 13:
                {
                    Intrinsics.checkNotNullParameter(maker, "make");
                    maker.width.setMargin(app.util.MathUtils.dp(250));
                    maker.height.setMargin(app.util.MathUtils.dp(40));
                    // Cases 13 and 17 set the same four constraints in a different order: a
                    // dp(250) by dp(40) box, centered, with its bottom at -dp(38) from the
                    // safe-area guide.
                    maker.bottom.alignToView(hostview.getSafeAreaLayoutGuide()).setOffset(-app.util.MathUtils.dp(38));
                    maker.centering.centerInParent();
                    return Unit.INSTANCE;
                }
            case 14:
                {
                    int viewType = app.cloud.ui.CloudItemListFragment.companionId;
                    Intrinsics.checkNotNullParameter(maker, "make");
                    maker.leading.connectSideToParent();
                    // Top and bottom both align to the safe-area guide and the sides to the
                    // parent. Case 15 makes the same four calls in another order.
                    maker.top.alignToView(hostview.getSafeAreaLayoutGuide());
                    maker.trailing.connectSideToParent();
                    maker.bottom.alignToView(hostview.getSafeAreaLayoutGuide());
                    return Unit.INSTANCE;
                }
            case 15:
                {
                    Intrinsics.checkNotNullParameter(maker, "maker");
                    maker.leading.connectSideToParent();
                    maker.top.alignToView(hostview.getSafeAreaLayoutGuide());
                    maker.bottom.alignToView(hostview.getSafeAreaLayoutGuide());
                    maker.trailing.connectSideToParent();
                    return Unit.INSTANCE;
                }
            case 16:
                {
                    List items = app.settings3.SlideShowFragment.INTERVALS;
                    Intrinsics.checkNotNullParameter(maker, "maker");
                    maker.top.alignToView(hostview.getSafeAreaLayoutGuide());
                    // Width takes the raw -2 rather than a dp value, and case 23 passes the same
                    // -2 to height.
                    maker.width.setMargin(-2);
                    maker.height.setMargin(app.util.MathUtils.dp(44));
                    maker.centering.centerInParent();
                    return Unit.INSTANCE;
                }
            case 17:
                {
                    List items = app.settings3.SlideShowFragment.INTERVALS;
                    Intrinsics.checkNotNullParameter(maker, "maker");
                    maker.centering.centerInParent();
                    maker.width.setMargin(app.util.MathUtils.dp(250));
                    maker.height.setMargin(app.util.MathUtils.dp(40));
                    maker.bottom.alignToView(hostview.getSafeAreaLayoutGuide()).setOffset(-app.util.MathUtils.dp(38));
                    return Unit.INSTANCE;
                }
            case 18:
                {
                    int viewType = app.ui2.BaseViewController.viewType;
                    Intrinsics.checkNotNullParameter(maker, "make");
                    maker.top.alignToView(hostview.getSafeAreaLayoutGuide());
                    // Top, leading and trailing follow the safe-area guide, while the bottom
                    // connects to the parent side.
                    maker.leading.alignToView(hostview.getSafeAreaLayoutGuide());
                    maker.bottom.connectSideToParent();
                    maker.trailing.alignToView(hostview.getSafeAreaLayoutGuide());
                    return Unit.INSTANCE;
                }
            case 19:
                {
                    int viewType = app.ui2.CornerButtonView.viewType;
                    Intrinsics.checkNotNullParameter(maker, "make");
                    maker.top.alignToView(hostview.getSafeAreaLayoutGuide()).setOffset(app.util.MathUtils.dp(12));
                    // connectSideToParent returns an object that accepts setOffset, here dp(12),
                    // matching the dp(12) top offset of this dp(36) square.
                    maker.leading.connectSideToParent().setOffset(app.util.MathUtils.dp(12));
                    maker.width.setMargin(app.util.MathUtils.dp(36));
                    maker.height.setMargin(app.util.MathUtils.dp(36));
                    return Unit.INSTANCE;
                }
            case 20:
                {
                    Intrinsics.checkNotNullParameter(maker, "maker");
                    maker.width.setMargin(app.util.MathUtils.dp(250));
                    maker.height.setMargin(app.util.MathUtils.dp(40));
                    maker.centering.centerInParent();
                    // Same as case 6 except that the offset is -dp(60) instead of -dp(20).
                    maker.bottom.alignToAnchor((ViewConstraint) com.bumptech.glide.MiscUtils.createEdgeAnchors(hostview.getSafeAreaLayoutGuide()).bottom)
                            .setOffset(-app.util.MathUtils.dp(60));
                    return Unit.INSTANCE;
                }
            case 21:
                {
                    int viewType = app.feedback.FeedbackFragment.NO_VALUE;
                    Intrinsics.checkNotNullParameter(maker, "maker");
                    maker.top.alignToView(hostview.getSafeAreaLayoutGuide()).setOffset(app.util.MathUtils.dp(10));
                    // The sides align to the host record itself with +dp(12) and -dp(12), and the
                    // top to the safe-area guide with dp(10). Case 22 is identical.
                    maker.leading.alignToView(hostview).setOffset(app.util.MathUtils.dp(12));
                    maker.trailing.alignToView(hostview).setOffset(-app.util.MathUtils.dp(12));
                    maker.height.setMargin(app.util.MathUtils.dp(16));
                    return Unit.INSTANCE;
                }
            case 22:
                {
                    int viewType = app.feedback.FeedbackEmailFragment.STABLE;
                    Intrinsics.checkNotNullParameter(maker, "maker");
                    maker.top.alignToView(hostview.getSafeAreaLayoutGuide()).setOffset(app.util.MathUtils.dp(10));
                    maker.leading.alignToView(hostview).setOffset(app.util.MathUtils.dp(12));
                    maker.trailing.alignToView(hostview).setOffset(-app.util.MathUtils.dp(12));
                    maker.height.setMargin(app.util.MathUtils.dp(16));
                    return Unit.INSTANCE;
                }
            case 23:
                {
                    Intrinsics.checkNotNullParameter(maker, "maker");
                    maker.bottom.alignToView(hostview.getSafeAreaLayoutGuide());
                    maker.leading.connectSideToParent();
                    maker.trailing.connectSideToParent();
                    // Height is -2, with the bottom on the safe-area guide and the sides on the
                    // parent. No top is set.
                    maker.height.setMargin(-2);
                    return Unit.INSTANCE;
                }
            case 25:
                {
                    Intrinsics.checkNotNullParameter(maker, "maker");
                    maker.width.setMargin(app.util.MathUtils.dp(250));
                    maker.height.setMargin(app.util.MathUtils.dp(40));
                    maker.centering.centerInParent();
                    // Unlike cases 6 and 20, the bottom anchor comes from the host record, not its
                    // safe-area guide.
                    maker.bottom.alignToAnchor((ViewConstraint) com.bumptech.glide.MiscUtils.createEdgeAnchors(hostview).bottom)
                            .setOffset(-app.util.MathUtils.dp(60));
                    return Unit.INSTANCE;
                }
            case 26:
                {
                    int viewType = app.albumlist.AlbumListFragment.DEFAULT_INT;
                    Intrinsics.checkNotNullParameter(maker, "maker");
                    // Top uses the host record's anchors and bottom the record itself, while
                    // leading and trailing use anchors built from the safe-area guide.
                    maker.top.alignToAnchor((ViewConstraint) com.bumptech.glide.MiscUtils.createEdgeAnchors(hostview).top);
                    maker.bottom.alignToView(hostview);
                    maker.leading.alignToAnchor((ViewConstraint) com.bumptech.glide.MiscUtils.createEdgeAnchors(hostview.getSafeAreaLayoutGuide()).leading);
                    maker.trailing.alignToAnchor((ViewConstraint) com.bumptech.glide.MiscUtils.createEdgeAnchors(hostview.getSafeAreaLayoutGuide()).trailing);
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Repeats case 26 line for line. Changing one without the other makes the
                    // unmatched selectors behave differently from 26.
                    int viewType = app.albumlist.AlbumListFragment.DEFAULT_INT;
                    Intrinsics.checkNotNullParameter(maker, "maker");
                    maker.top.alignToAnchor((ViewConstraint) com.bumptech.glide.MiscUtils.createEdgeAnchors(hostview).top);
                    maker.bottom.alignToView(hostview);
                    maker.leading.alignToAnchor((ViewConstraint) com.bumptech.glide.MiscUtils.createEdgeAnchors(hostview.getSafeAreaLayoutGuide()).leading);
                    maker.trailing.alignToAnchor((ViewConstraint) com.bumptech.glide.MiscUtils.createEdgeAnchors(hostview.getSafeAreaLayoutGuide()).trailing);
                    return Unit.INSTANCE;
                }
        }
    }
}
