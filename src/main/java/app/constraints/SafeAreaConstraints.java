/*
 * Hands a ConstraintMaker one of several layouts when invoked, always returning Unit.INSTANCE.
 * When insets are set, all four edges are pinned to the parent, inset by those pixel values scaled
 * to the display. Otherwise kind picks one of four placements measured from the host view's
 * safe-area layout guide. The insets check comes first, so kind only matters for objects built
 * with a host and no insets.
 */
package app.constraints;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import android.graphics.drawable.Icon;

import com.bumptech.glide.d_2;

import kotlin.jvm.functions.Function1;

import app.ui2.AssetPageView;

import app.cast.VideoPlayerFragment;

import app.util.MathUtils;

import kotlin.Unit;

import insets.SafeAreaInsets;

public final class SafeAreaConstraints implements Function1 {
    /**
     * Selects the branch of the switch in invoke. It is ignored whenever insets is non-null.
     */
    public final int kind;
    /**
     * Every switch branch calls getSafeAreaLayoutGuide on host. The insets constructors leave host
     * null, so they depend on non-null insets taking the early return first.
     */
    public final AssetPageView host;

    public SafeAreaConstraints(AssetPageView assetPageView, int i) {
        this.kind = i;
        this.host = assetPageView;
    }

    /** A safe-area guide's own edges (the video player's kinds 3, 4, 5): its parent less these insets (px). */
    public SafeAreaInsets insets;

    public SafeAreaConstraints(SafeAreaInsets insets, int i) {
        this.kind = i;
        this.host = null;
        this.insets = insets;
    }

    /** The album list's bottom bar: while it shows, the guide ends 52 above the parent's bottom (as the import menu's). */
    public cn.evnemex.pv.BottomToolbar toolbar;

    /** The album list's collection guide (kind 0): its parent less the insets, above a visible bottom bar. */
    public SafeAreaConstraints(SafeAreaInsets insets, Object screen, cn.evnemex.pv.BottomToolbar toolbar, int i) {
        // Leaves host null. The screen argument is not stored anywhere.
        this(insets, i);
        this.toolbar = toolbar;
    }

    /**
     * Always returns Unit.a. Any kind other than 0, 1 or 2 falls to the last layout.
     */
    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        AssetPageView assetPageView = this.host;
        ConstraintMaker constraintMaker = (ConstraintMaker) obj;
        if (insets != null) {
            // Insets are held in pixels and divided by the system display density. For example, a
            // top of 84 px at density 3.0 becomes an inset of 28.
            float density = android.content.res.Resources.getSystem().getDisplayMetrics().density;
            constraintMaker.top.equalToParent().inset(insets.top() / density);
            constraintMaker.left.equalToParent().inset(insets.getLeft() / density);
            // Any toolbar that is not GONE counts as showing, whether it is VISIBLE or INVISIBLE,
            // and then the bottom inset is the fixed 52. A null toolbar always uses the scaled
            // bottom inset.
            constraintMaker.bottom.equalToParent().inset(toolbar != null && toolbar.getVisibility() != android.view.View.GONE ? 52 : insets.bottom() / density);
            constraintMaker.right.equalToParent().inset(insets.getRight() / density);
            // The early return keeps the kind switch from running, so host is never touched on
            // this path.
            return unit;
        }
        switch (i) {
            case 0:
                int i2 = AssetMetadataFragment.DEFAULT_INDEX;
                constraintMaker.top.setConstant(-2);
                constraintMaker.bottom.setConstant(-2);
                // The start offset goes through MathUtils.dp, unlike the raw 44, 28 and 15 used by
                // the other branches.
                constraintMaker.start.equalToParent().offset(MathUtils.dp(16));
                constraintMaker.safeArea.equalTo(assetPageView.getSafeAreaLayoutGuide());
                return unit;
            case 1:
                ConstraintMaker constraintMaker2 = (ConstraintMaker) obj;
                Icon icon = VideoPlayerFragment.rewindPipIcon;
                constraintMaker2.spacing.setConstant(1);
                // The centre is connected to the result taken from the safe-area guide and shifted
                // by a fixed 44.
                constraintMaker2.center.connectSides((ViewConstraint) d_2.x(assetPageView.getSafeAreaLayoutGuide()).b).offset(44);
                constraintMaker2.size.build();
                return unit;
            case 2:
                ConstraintMaker constraintMaker3 = (ConstraintMaker) obj;
                constraintMaker3.top.equalTo(assetPageView.getSafeAreaLayoutGuide());
                constraintMaker3.start.equalToParent();
                constraintMaker3.end.equalToParent();
                constraintMaker3.height.setConstant(40);
                return unit;
            default:
                ConstraintMaker constraintMaker5 = (ConstraintMaker) obj;
                // The bottom sits 28 above the safe-area guide. Start and end are held 15 in from
                // the parent's edges.
                constraintMaker5.bottom.equalTo(assetPageView.getSafeAreaLayoutGuide()).offset(-28);
                constraintMaker5.centerX.build();
                constraintMaker5.start.equalToParent().offset(15);
                constraintMaker5.end.equalToParent().offset(-15);
                constraintMaker5.height.setConstant(-2);
                return unit;
        }
    }
}
