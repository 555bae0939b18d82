/*
 * Gathers many small callbacks into one Function1 class, and caseId chooses the branch that invoke
 * runs. Most branches take a ConstraintMaker and set one view's size and position relative to its
 * parent. Kinds 17 and 19 instead cancel the shared NearDropManager, creating it first if needed.
 * Ids outside 0 to 28 take a ButtonConfig and do nothing with it. Each branch casts its argument
 * before anything else, so the caller must pass the type that matches the id, and every branch
 * returns Unit.
 */
package app.cast;

import android.view.View;

import alert2.ButtonConfig;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;
import logging.Logger2;
import app.util.MathUtils;
import app.garvito.NearDropManager;

public final class ReceiveLayoutBlock implements Function1<Object, Unit> {
    /**
     * Fixed by the constructor. It decides both the branch and the argument type invoke needs:
     * View for 19, ButtonConfig for 17 and for unlisted ids, and ConstraintMaker for the rest.
     */
    public final int caseId;

    public ReceiveLayoutBlock(int i) {
        this.caseId = i;
    }

    /**
     * Body of kind 19. It null-checks the touched View, logs the touch at priority 3 under the
     * receive-fragment tag, then cancels the shared manager. The view is not otherwise used.
     */
    private final Unit onCloseTouched(Object p) {
        View view = (View) p;
        Intrinsics.checkNotNullParameter(view, "it");
        Logger2.getLogger("NearDropReceiveFragment").getPrinter().log(3, "close button touched");
        // Lazily creates the shared manager.
        if (NearDropManager.sharedInstance == null) {
            // The unlocked test avoids locking once an instance exists. The second test inside the
            // lock stops two threads that both saw null from each constructing a manager here.
            synchronized (NearDropManager.class) {
                if (NearDropManager.sharedInstance == null) {
                    NearDropManager.sharedInstance = new NearDropManager();
                }
            }
        }
        NearDropManager nearDropManager = NearDropManager.sharedInstance;
        // Throws if the field still reads null after the creation block.
        Intrinsics.checkNotNull(nearDropManager);
        nearDropManager.cancel();
        return Unit.INSTANCE;
    }

    @Override
    public final Unit invoke(Object p) {
        switch (this.caseId) {
            case 0:
                {
                    ConstraintMaker constraintMaker = (ConstraintMaker) p;
                    Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                    ViewConstraint width = constraintMaker.width;
                    // One variable feeds both width and height, so changing it changes both sides
                    // of the 44 by 44 box together.
                    float f1 = 44;
                    width.setMargin(f1);
                    constraintMaker.height.setMargin(f1);
                    constraintMaker.bottom.connectSideToParent();
                    // Pinned to the parent's bottom and end. As in kind 27, the negative offset
                    // moves the end 8 inward from the parent's end edge.
                    constraintMaker.end.connectSideToParent().setOffset(-8);
                    break;
                }
            case 1:
                {
                    ConstraintMaker constraintMaker = (ConstraintMaker) p;
                    Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                    // Size follows the parent, scaled by the factor, and the view is centered.
                    // This factor, 0.90909094, is the largest used here.
                    constraintMaker.size.matchParent().multipliedBy(0.90909094F);
                    constraintMaker.center.alignToParent();
                    break;
                }
            case 2:
                {
                    ConstraintMaker constraintMaker = (ConstraintMaker) p;
                    Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                    // Kinds 2, 3, 5 and 7 each repeat the literal 0.59090906 separately, so
                    // editing one leaves the others unchanged.
                    constraintMaker.size.matchParent().multipliedBy(0.59090906F);
                    constraintMaker.center.alignToParent();
                    break;
                }
            case 3:
                {
                    ConstraintMaker constraintMaker = (ConstraintMaker) p;
                    Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                    constraintMaker.size.matchParent().multipliedBy(0.59090906F);
                    constraintMaker.center.alignToParent();
                    break;
                }
            case 4:
                {
                    ConstraintMaker constraintMaker = (ConstraintMaker) p;
                    Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                    // Kind 4 uses 0.4090909, between kind 2's 0.59090906 and kind 10's 0.3181818.
                    constraintMaker.size.matchParent().multipliedBy(0.4090909F);
                    constraintMaker.center.alignToParent();
                    break;
                }
            case 5:
                {
                    ConstraintMaker constraintMaker = (ConstraintMaker) p;
                    Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                    constraintMaker.size.matchParent().multipliedBy(0.59090906F);
                    constraintMaker.center.alignToParent();
                    break;
                }
            case 6:
                {
                    ConstraintMaker constraintMaker = (ConstraintMaker) p;
                    Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                    // Kinds 6 and 8 center before sizing. Kinds 9, 11, 16, 18 and 28 make the same
                    // two calls in the opposite order.
                    constraintMaker.center.alignToParent();
                    constraintMaker.size.matchParent();
                    break;
                }
            case 7:
                {
                    ConstraintMaker constraintMaker = (ConstraintMaker) p;
                    Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                    constraintMaker.size.matchParent().multipliedBy(0.59090906F);
                    constraintMaker.center.alignToParent();
                    break;
                }
            case 8:
                {
                    ConstraintMaker constraintMaker = (ConstraintMaker) p;
                    Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                    constraintMaker.center.alignToParent();
                    constraintMaker.size.matchParent();
                    break;
                }
            case 9:
                {
                    ConstraintMaker constraintMaker = (ConstraintMaker) p;
                    Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                    constraintMaker.size.matchParent();
                    constraintMaker.center.alignToParent();
                    break;
                }
            case 10:
                {
                    ConstraintMaker constraintMaker = (ConstraintMaker) p;
                    Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                    // At 0.3181818, this is the smallest scale factor of the matchParent kinds.
                    constraintMaker.size.matchParent().multipliedBy(0.3181818F);
                    constraintMaker.center.alignToParent();
                    break;
                }
            case 11:
                {
                    ConstraintMaker constraintMaker = (ConstraintMaker) p;
                    Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                    constraintMaker.size.matchParent();
                    constraintMaker.center.alignToParent();
                    break;
                }
            case 12:
                {
                    ConstraintMaker constraintMaker = (ConstraintMaker) p;
                    // The "make" label only changes the parameter name shown if the null check
                    // fails. Kind 21 repeats this edges-only layout.
                    Intrinsics.checkNotNullParameter(constraintMaker, "make");
                    constraintMaker.edges.alignToParent();
                    break;
                }
            case 13:
                {
                    ConstraintMaker constraintMaker = (ConstraintMaker) p;
                    Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                    // Centered horizontally, full width and attached to the top. No height
                    // constraint is set here.
                    constraintMaker.centerX.centerInParent();
                    constraintMaker.width.matchParent();
                    constraintMaker.top.connectSideToParent();
                    break;
                }
            case 14:
                {
                    ConstraintMaker constraintMaker = (ConstraintMaker) p;
                    Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                    // Full width and height, attached to the bottom and centered horizontally.
                    constraintMaker.width.matchParent();
                    constraintMaker.bottom.connectSideToParent();
                    constraintMaker.height.matchParent();
                    constraintMaker.centerX.centerInParent();
                    break;
                }
            case 15:
                {
                    ConstraintMaker constraintMaker = (ConstraintMaker) p;
                    Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                    ViewConstraint width = constraintMaker.width;
                    // Shared by width and height like kind 0, but 50 instead of 44, and the box is
                    // centered rather than pinned to a corner.
                    float f1 = 50;
                    width.setMargin(f1);
                    constraintMaker.height.setMargin(f1);
                    constraintMaker.center.alignToParent();
                    break;
                }
            case 16:
                {
                    ConstraintMaker constraintMaker = (ConstraintMaker) p;
                    Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                    constraintMaker.size.matchParent();
                    constraintMaker.center.alignToParent();
                    break;
                }
            case 17:
                {
                    // Same cancellation as kind 19, but it takes a ButtonConfig and writes no log
                    // line. The button is only null-checked.
                    ButtonConfig buttonConfig = (ButtonConfig) p;
                    Intrinsics.checkNotNullParameter(buttonConfig, "it");
                    // Same double-checked creation as in onCloseTouched. Changes to how the
                    // manager is obtained must be made in both places.
                    if (NearDropManager.sharedInstance == null) {
                        synchronized (NearDropManager.class) {
                            if (NearDropManager.sharedInstance == null) {
                                NearDropManager.sharedInstance = new NearDropManager();
                            }
                        }
                    }
                    NearDropManager nearDropManager = NearDropManager.sharedInstance;
                    Intrinsics.checkNotNull(nearDropManager);
                    nearDropManager.cancel();
                    break;
                }
            case 18:
                {
                    ConstraintMaker constraintMaker = (ConstraintMaker) p;
                    Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                    constraintMaker.size.matchParent();
                    constraintMaker.center.alignToParent();
                    break;
                }
            case 19:
                // Returns directly because onCloseTouched already yields Unit. All other branches
                // break to the shared return at the end.
                return onCloseTouched(p);
            case 20:
                {
                    ConstraintMaker constraintMaker = (ConstraintMaker) p;
                    Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                    constraintMaker.width.matchParent();
                    // Full width, and only the height is scaled, to 0.32 of the parent. The view
                    // is attached to the bottom and centered horizontally.
                    constraintMaker.height.matchParent().multipliedBy(0.32F);
                    constraintMaker.bottom.connectSideToParent();
                    constraintMaker.centerX.centerInParent();
                    break;
                }
            case 21:
                {
                    ConstraintMaker constraintMaker = (ConstraintMaker) p;
                    Intrinsics.checkNotNullParameter(constraintMaker, "make");
                    constraintMaker.edges.alignToParent();
                    break;
                }
            case 22:
                {
                    ConstraintMaker constraintMaker = (ConstraintMaker) p;
                    Intrinsics.checkNotNullParameter(constraintMaker, "make");
                    constraintMaker.center.alignToParent();
                    // The offsets +16 at the start and -16 at the end inset both sides equally
                    // while the view stays centered.
                    constraintMaker.start.connectSideToParent().setOffset(16);
                    constraintMaker.end.connectSideToParent().setOffset(-16);
                    break;
                }
            case 23:
                {
                    ConstraintMaker constraintMaker = (ConstraintMaker) p;
                    Intrinsics.checkNotNullParameter(constraintMaker, "make");
                    constraintMaker.center.alignToParent();
                    // The 30 passes through unconverted, unlike kinds 24 to 26, which pass their
                    // dp values through MathUtils.dpToPx first.
                    constraintMaker.size.setMargin(30);
                    break;
                }
            case 24:
                {
                    ConstraintMaker constraintMaker = (ConstraintMaker) p;
                    Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                    constraintMaker.center.alignToParent();
                    // Kinds 24 and 25 are identical: centered, with both dimensions set from 35 dp
                    // converted to pixels.
                    constraintMaker.size.setMargin(MathUtils.dpToPx(35));
                    break;
                }
            case 25:
                {
                    ConstraintMaker constraintMaker = (ConstraintMaker) p;
                    Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                    constraintMaker.center.alignToParent();
                    constraintMaker.size.setMargin(MathUtils.dpToPx(35));
                    break;
                }
            case 26:
                {
                    ConstraintMaker constraintMaker = (ConstraintMaker) p;
                    Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                    constraintMaker.center.alignToParent();
                    // Like kind 24, but from 14 dp.
                    constraintMaker.size.setMargin(MathUtils.dpToPx(14));
                    break;
                }
            case 27:
                {
                    ConstraintMaker constraintMaker = (ConstraintMaker) p;
                    Intrinsics.checkNotNullParameter(constraintMaker, "make");
                    // Only vertically centered, so the horizontal position comes from the end
                    // constraint below.
                    constraintMaker.centerY.centerInParent();
                    // The end constraint is inset by 17 from the parent's end edge.
                    constraintMaker.end.connectSideToParent().setOffset(-17);
                    // The size value here is negative, -2, and is passed straight to setMargin.
                    constraintMaker.size.setMargin(-2);
                    break;
                }
            case 28:
                {
                    ConstraintMaker constraintMaker = (ConstraintMaker) p;
                    Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                    constraintMaker.size.matchParent();
                    constraintMaker.center.alignToParent();
                    break;
                }
            default:
                {
                    // Any unlisted id lands here, negative ones included. The argument must still
                    // be a non-null ButtonConfig, and then nothing else happens.
                    ButtonConfig buttonConfig = (ButtonConfig) p;
                    Intrinsics.checkNotNullParameter(buttonConfig, "it");
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
