// The cases of app.cast.ConstraintBlock that nothing in the program creates (only kinds 0, ButtonActionListener's
// alert button, and 2, the route picker's result, are made): layout blocks of another version of the player, on
// views the Kotlin VideoPlayerFragment does not have (progress/trailing/title/header views, the safe-area container).
// The lines stand here as they were, unchanged; this file stays out of the build.
package app.cast;
import alert2.ButtonConfig;
import com.bumptech.glide.d_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;
import app.util.MathUtils;
import org.fourthline.cling.model.meta.RemoteDevice;

final class ConstraintBlockUncalledCases {
    public final int caseId;
    public final VideoPlayerFragment fragment;

    public ConstraintBlockUncalledCases(VideoPlayerFragment videoPlayerFragment, int i) {
        this.caseId = i;
        this.fragment = videoPlayerFragment;
    }

    public final Object invoke(Object p) {
        Unit unit = Unit.INSTANCE;
        VideoPlayerFragment videoPlayerFragment = this.fragment;
        switch (caseId) {
            case 1:
                {
                    ConstraintMaker constraintMaker = (ConstraintMaker) p;
                    Intrinsics.checkNotNullParameter(constraintMaker, "make");
                    constraintMaker.top.connectSides((ViewConstraint) d_2.x(videoPlayerFragment.getProgressView()).bottom);
                    constraintMaker.bottom.connectSides((ViewConstraint) d_2.x(videoPlayerFragment.getBottomPanel()).top);
                    constraintMaker.start.connectSideToParent();
                    constraintMaker.end.connectSideToParent();
                    return unit;
                }
            case 3:
                {
                    ConstraintMaker constraintMaker = (ConstraintMaker) p;
                    // Square 44 by 44, aligned to the trailing view's end and vertical centre.
                    Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                    constraintMaker.end.connectTo(videoPlayerFragment.getTrailingView());
                    constraintMaker.centerY.attachView(videoPlayerFragment.getTrailingView());
                    ViewConstraint width = constraintMaker.width;
                    float f = 44;
                    width.setMargin(f);
                    constraintMaker.height.setMargin(f);
                    return unit;
                }
            case 4:
                {
                    ConstraintMaker constraintMaker = (ConstraintMaker) p;
                    Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                    // Square 44 by 44, sitting 8 to the left of the forward button's start. A
                    // negative offset on an end edge moves it toward the start.
                    constraintMaker.end.connectSides((ViewConstraint) d_2.x(videoPlayerFragment.getForwardButton()).start).setOffset(-8);
                    constraintMaker.centerY.attachView(videoPlayerFragment.getForwardButton());
                    ViewConstraint width = constraintMaker.width;
                    float f = 44;
                    width.setMargin(f);
                    constraintMaker.height.setMargin(f);
                    return unit;
                }
            case 5:
                {
                    ConstraintMaker constraintMaker = (ConstraintMaker) p;
                    Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                    // Same sizing as case 4, placed 8 before the backward button, so the buttons
                    // chain leftward from one another.
                    constraintMaker.end.connectSides((ViewConstraint) d_2.x(videoPlayerFragment.getBackwardButton()).start).setOffset(-8);
                    constraintMaker.centerY.attachView(videoPlayerFragment.getBackwardButton());
                    ViewConstraint width = constraintMaker.width;
                    float f = 44;
                    width.setMargin(f);
                    constraintMaker.height.setMargin(f);
                    return unit;
                }
            case 6:
                {
                    ConstraintMaker constraintMaker = (ConstraintMaker) p;
                    Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                    // Fixed box 100 wide by 44 high, ending flush against the title button's start
                    // with no gap.
                    constraintMaker.width.setMargin(100);
                    constraintMaker.height.setMargin(44);
                    constraintMaker.end.connectSides((ViewConstraint) d_2.x(videoPlayerFragment.getTitleButton()).start);
                    constraintMaker.centerY.attachView(videoPlayerFragment.getTitleButton());
                    return unit;
                }
            case 7:
                {
                    ConstraintMaker constraintMaker = (ConstraintMaker) p;
                    Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                    ViewConstraint width = constraintMaker.width;
                    float f = 44;
                    width.setMargin(f);
                    constraintMaker.height.setMargin(f);
                    // Vertically centred in the parent and inset 8 from the safe area's start, so
                    // it stays clear of cutouts and system bars.
                    constraintMaker.centerY.centerInParent();
                    constraintMaker.start.connectTo(videoPlayerFragment.getContainerView().getSafeAreaLayoutGuide()).setOffset(8);
                    return unit;
                }
            case 8:
                {
                    ConstraintMaker constraintMaker = (ConstraintMaker) p;
                    Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                    // Spans the safe area with 8 of inset on both sides and sits 8 above the
                    // safe-area bottom. The -8 values pull the end and bottom edges inward.
                    constraintMaker.start.connectTo(videoPlayerFragment.getContainerView().getSafeAreaLayoutGuide()).setOffset(8);
                    constraintMaker.end.connectTo(videoPlayerFragment.getContainerView().getSafeAreaLayoutGuide()).setOffset(-8);
                    constraintMaker.height.setMargin(-2);
                    constraintMaker.bottom.connectTo(videoPlayerFragment.getContainerView().getSafeAreaLayoutGuide()).setOffset(-8);
                    return unit;
                }
            case 9:
                {
                    ConstraintMaker constraintMaker = (ConstraintMaker) p;
                    Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                    // Inset 10 from each parent side, 28 high, with its bottom 10 above the top
                    // bar's bottom.
                    constraintMaker.start.connectSideToParent().setOffset(10);
                    constraintMaker.end.connectSideToParent().setOffset(-10);
                    constraintMaker.height.setMargin(28);
                    constraintMaker.bottom.connectSides((ViewConstraint) d_2.x(videoPlayerFragment.getTopBar()).bottom).setOffset(-10);
                    return unit;
                }
            case 10:
                {
                    ConstraintMaker constraintMaker = (ConstraintMaker) p;
                    Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                    // Pinned 16 from the parent start, with its bottom directly on the toolbar's
                    // top (offset 0). Cases 10 and 11 mirror each other: this one is
                    // start-anchored, the next is end-anchored with -16.
                    constraintMaker.start.connectSideToParent().setOffset(16);
                    ViewConstraint width = constraintMaker.width;
                    float f = -2;
                    width.setMargin(f);
                    constraintMaker.height.setMargin(f);
                    constraintMaker.bottom.connectSides((ViewConstraint) d_2.x(videoPlayerFragment.getPauseButton()).top).setOffset(0);
                    return unit;
                }
            case 11:
                {
                    ConstraintMaker constraintMaker = (ConstraintMaker) p;
                    Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                    constraintMaker.end.connectSideToParent().setOffset(-16);
                    ViewConstraint width = constraintMaker.width;
                    float f = -2;
                    width.setMargin(f);
                    constraintMaker.height.setMargin(f);
                    constraintMaker.bottom.connectSides((ViewConstraint) d_2.x(videoPlayerFragment.getPauseButton()).top).setOffset(0);
                    return unit;
                }
            case 12:
                {
                    ConstraintMaker constraintMaker = (ConstraintMaker) p;
                    Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                    ViewConstraint width = constraintMaker.width;
                    float f = 44;
                    width.setMargin(f);
                    constraintMaker.height.setMargin(f);
                    // Cases 12 and 13 flank the toolbar: this one is 8 before its start, the next
                    // is 8 after its end. Both are centred on it vertically.
                    constraintMaker.centerY.attachView(videoPlayerFragment.getPauseButton());
                    constraintMaker.end.connectSides((ViewConstraint) d_2.x(videoPlayerFragment.getPauseButton()).start).setOffset(-8);
                    return unit;
                }
            case 13:
                {
                    ConstraintMaker constraintMaker = (ConstraintMaker) p;
                    Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                    ViewConstraint width = constraintMaker.width;
                    float f = 44;
                    width.setMargin(f);
                    constraintMaker.height.setMargin(f);
                    constraintMaker.centerY.attachView(videoPlayerFragment.getPauseButton());
                    constraintMaker.start.connectSides((ViewConstraint) d_2.x(videoPlayerFragment.getPauseButton()).end).setOffset(8);
                    return unit;
                }
            case 14:
                {
                    ConstraintMaker constraintMaker = (ConstraintMaker) p;
                    Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                    // Cases 14 and 15 take the outer slots on the toolbar row, 8 from the parent
                    // start and 8 from the parent end.
                    constraintMaker.start.connectSideToParent().setOffset(8);
                    constraintMaker.centerY.attachView(videoPlayerFragment.getPauseButton());
                    ViewConstraint width = constraintMaker.width;
                    float f = 44;
                    width.setMargin(f);
                    constraintMaker.height.setMargin(f);
                    return unit;
                }
            case 15:
                {
                    ConstraintMaker constraintMaker = (ConstraintMaker) p;
                    Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                    ViewConstraint width = constraintMaker.width;
                    float f = 44;
                    width.setMargin(f);
                    constraintMaker.height.setMargin(f);
                    constraintMaker.centerY.attachView(videoPlayerFragment.getPauseButton());
                    constraintMaker.end.connectSideToParent().setOffset(-8);
                    return unit;
                }
            case 16:
                {
                    ConstraintMaker constraintMaker = (ConstraintMaker) p;
                    Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                    ViewConstraint width = constraintMaker.width;
                    float f = 44;
                    width.setMargin(f);
                    constraintMaker.height.setMargin(f);
                    // Cases 16 and 17 have identical placement, 8 after the options button's end.
                    // If both views are shown in the same parent, they overlap.
                    constraintMaker.start.connectSides((ViewConstraint) d_2.x(videoPlayerFragment.getPlaylistButton()).end).setOffset(8);
                    constraintMaker.centerY.attachView(videoPlayerFragment.getPlaylistButton());
                    return unit;
                }
            case 17:
                {
                    ConstraintMaker constraintMaker = (ConstraintMaker) p;
                    Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                    ViewConstraint width = constraintMaker.width;
                    float f = 44;
                    width.setMargin(f);
                    constraintMaker.height.setMargin(f);
                    constraintMaker.start.connectSides((ViewConstraint) d_2.x(videoPlayerFragment.getPlaylistButton()).end).setOffset(8);
                    constraintMaker.centerY.attachView(videoPlayerFragment.getPlaylistButton());
                    return unit;
                }
            case 18:
                {
                    ConstraintMaker constraintMaker = (ConstraintMaker) p;
                    Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                    ViewConstraint width = constraintMaker.width;
                    float f = 44;
                    width.setMargin(f);
                    constraintMaker.height.setMargin(f);
                    constraintMaker.centerY.attachView(videoPlayerFragment.getPauseButton());
                    // Same constraints as case 13, placed 8 after the toolbar's end.
                    constraintMaker.start.connectSides((ViewConstraint) d_2.x(videoPlayerFragment.getPauseButton()).end).setOffset(8);
                    return unit;
                }
            case 19:
                {
                    ConstraintMaker constraintMaker = (ConstraintMaker) p;
                    Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                    // 44 by 44, placed 8 before the play button and vertically centred on it.
                    constraintMaker.end.connectSides((ViewConstraint) d_2.x(videoPlayerFragment.getPlayButton()).start).setOffset(-8);
                    constraintMaker.centerY.attachView(videoPlayerFragment.getPlayButton());
                    ViewConstraint width = constraintMaker.width;
                    float f = 44;
                    width.setMargin(f);
                    constraintMaker.height.setMargin(f);
                    return unit;
                }
            case 20:
                {
                    ConstraintMaker constraintMaker = (ConstraintMaker) p;
                    Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                    // Cases 20 and 21 mirror each other: one starts at the left button's end, the
                    // other ends at the right button's start, both with no gap and a height of 44.
                    constraintMaker.start.connectSides((ViewConstraint) d_2.x(videoPlayerFragment.getLeftButton()).end);
                    constraintMaker.centerY.attachView(videoPlayerFragment.getLeftButton());
                    constraintMaker.width.setMargin(-2);
                    constraintMaker.height.setMargin(44);
                    return unit;
                }
            case 21:
                {
                    ConstraintMaker constraintMaker = (ConstraintMaker) p;
                    Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                    constraintMaker.end.connectSides((ViewConstraint) d_2.x(videoPlayerFragment.getRightButton()).start);
                    constraintMaker.centerY.attachView(videoPlayerFragment.getRightButton());
                    constraintMaker.width.setMargin(-2);
                    constraintMaker.height.setMargin(44);
                    return unit;
                }
            case 22:
                {
                    ConstraintMaker constraintMaker = (ConstraintMaker) p;
                    Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                    // Fills the space between the top bar's end and the top bar end view's start,
                    // with 8 of gap on each side, at 44 high.
                    constraintMaker.start.connectSides((ViewConstraint) d_2.x(videoPlayerFragment.getTopBar()).end).setOffset(8);
                    constraintMaker.end.connectSides((ViewConstraint) d_2.x(videoPlayerFragment.getTopBarEndView()).start).setOffset(-8);
                    constraintMaker.centerY.attachView(videoPlayerFragment.getTopBar());
                    constraintMaker.height.setMargin(44);
                    return unit;
                }
            case 23:
                {
                    ConstraintMaker constraintMaker = (ConstraintMaker) p;
                    Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                    constraintMaker.start.connectTo(videoPlayerFragment.getContainerView().getSafeAreaLayoutGuide()).setOffset(8);
                    // 44 by 44 in the top-start corner of the safe area, inset 8 from the start
                    // and 4 from the top.
                    constraintMaker.top.connectTo(videoPlayerFragment.getContainerView().getSafeAreaLayoutGuide()).setOffset(4);
                    ViewConstraint width = constraintMaker.width;
                    float f = 44;
                    width.setMargin(f);
                    constraintMaker.height.setMargin(f);
                    return unit;
                }
            default:
                {
                    ConstraintMaker constraintMaker = (ConstraintMaker) p;
                    Intrinsics.checkNotNullParameter(constraintMaker, "make");
                    // The default branch handles every caseId not listed above. dpToPx converts
                    // the 100 and 150 so spacing scales with screen density, unlike the raw values
                    // in the other cases.
                    constraintMaker.top.connectSides((ViewConstraint) d_2.x(videoPlayerFragment.getHeaderView()).bottom).setOffset(MathUtils.dpToPx(100));
                    constraintMaker.height.setMargin(MathUtils.dpToPx(150));
                    constraintMaker.start.connectSideToParent();
                    constraintMaker.end.connectSideToParent();
                    return unit;
                }
        }
    }
}
