/*
 * Bundles several one-argument callbacks for a VipCard into one Function1, and the kind fixed at
 * construction chooses which body invoke runs. Kinds 0 and 5 take a ViewStyleBinding and launch a
 * suspend action in a fresh SelectionScope. Every other kind takes a ConstraintMaker and sets
 * anchors and margins against the card's labels and progress views. The argument must match the
 * type the kind expects, or the cast throws ClassCastException, and every branch returns Unit.
 */
package app.jobs;

import cn.evnemex.pv.vip.VipCard;

import com.bumptech.glide.d_2;

import kotlin.Unit;
import app.util.MathUtils;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.ui.ConstraintMaker;
import app.ui.UiSuspendLambda;
import app.ui.ViewConstraint;
import app.ui3.BlockingDispatcher;
import app.ui3.SelectionScope;
import app.ui3.ViewStyleBinding;

public final class VipCardAction implements Function1 {
    /**
     * Read on every invoke; values 0 to 7 have their own case, and any other value takes the
     * default layout.
     */
    public final int kind;
    public final VipCard card;

    public VipCardAction(VipCard card, int kind) {
        this.kind = kind;
        this.card = card;
    }

    /**
     * Each branch casts value to its own type and then rejects null through checkNotNullParameter;
     * the string given there only names the parameter in the exception message.
     */
    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        VipCard card = this.card;

        switch (kind) {
            case 0: {
                ViewStyleBinding binding = (ViewStyleBinding) value;
                int initState = VipCard.initState;
                Intrinsics.checkNotNullParameter(binding, "notification");

                ThreadLocal threadLocal = BlockingDispatcher.inRunBlocking;
                // A new SelectionScope is created on each call, so repeated invocations start
                // independent actions; the binding and the card both go to BranchedSuspendAction.
                SelectionScope.launchInScope(new SelectionScope(), new BranchedSuspendAction(binding, card, null, 0));

                return unit;
            }
            case 1: {
                ConstraintMaker maker = (ConstraintMaker) value;
                int initState = VipCard.initState;
                Intrinsics.checkNotNullParameter(maker, "maker");

                // Sets a 16 dp start, a top 11 dp from subTitleLabel1's top, and -29 dp on the end
                // side.
                maker.startAnchor.getSide().setMargin(MathUtils.dp(16));
                maker.topAnchor.connect((ViewConstraint) d_2.x(card.subTitleLabel1).top).setMargin(MathUtils.dp(11));
                maker.endAnchor.getSide().setMargin(-MathUtils.dp(29));

                return unit;
            }
            case 2: {
                ConstraintMaker maker = (ConstraintMaker) value;
                int initState = VipCard.initState;
                Intrinsics.checkNotNullParameter(maker, "maker");

                maker.centerX.connectFrom(card.progressView); // mid-bar: labelUse ends and labelFileSynced starts there (3 and 4 mirror)
                // A width margin of 1 plus centering on progressView gives a one-unit-wide view at
                // the bar's middle, with its top tied to progressView.
                maker.widthAnchor.setMargin(1);
                maker.topAnchor.connectTo(card.progressView);

                return unit;
            }
            case 3: {
                ConstraintMaker maker = (ConstraintMaker) value;
                int initState = VipCard.initState;
                Intrinsics.checkNotNullParameter(maker, "maker");

                maker.startAnchor.getSide().setMargin(MathUtils.dp(12)); // 4's end inset mirrored (a top inset put the label before the card)
                // Cases 3 and 4 share this bottom, 7 dp up from progressView's bottom, and a
                // height margin of -2; they differ only in which side is inset 12 dp and which
                // side meets progressSnpHelper.
                maker.bottomAnchor.connect((ViewConstraint) d_2.x(card.progressView).bottom).setMargin(-MathUtils.dp(7));
                maker.endAnchor.connectTo(card.progressSnpHelper);
                maker.heightAnchor.setMargin(-2);
                return unit;
            }
            case 4: {
                ConstraintMaker maker = (ConstraintMaker) value;
                int initState = VipCard.initState;
                Intrinsics.checkNotNullParameter(maker, "maker");

                maker.endAnchor.getSide().setMargin(-MathUtils.dp(12));
                maker.bottomAnchor.connect((ViewConstraint) d_2.x(card.progressView).bottom).setMargin(-MathUtils.dp(7));
                maker.startAnchor.connectTo(card.progressSnpHelper); // 3's end mirrored
                maker.heightAnchor.setMargin(-2);
                return unit;
            }
            case 5: {
                ViewStyleBinding binding = (ViewStyleBinding) value;
                int initState = VipCard.initState;
                Intrinsics.checkNotNullParameter(binding, "notification");

                ThreadLocal threadLocal = BlockingDispatcher.inRunBlocking;
                // Follows the same launch pattern as kind 0, but the binding is only null-checked
                // and not passed on; UiSuspendLambda receives the card and 20.
                SelectionScope.launchInScope(new SelectionScope(), new UiSuspendLambda(card, null, 20));

                return unit;
            }
            case 6: {
                ConstraintMaker maker = (ConstraintMaker) value;
                int initState = VipCard.initState;
                Intrinsics.checkNotNullParameter(maker, "maker");

                maker.topAnchor.getSide();
                // Ends 8 dp before the start of the crown title's label and clears the bottom;
                // kind 7 repeats this at 16 by 18 dp instead of 22 by 13 dp.
                maker.endAnchor.connect((ViewConstraint) d_2.x(card.titleLabelWithCrown.getLabel()).start).setMargin(-MathUtils.dp(8));
                maker.bottom.clear();
                maker.widthAnchor.setMargin(MathUtils.dp(22));
                maker.heightAnchor.setMargin(MathUtils.dp(13));

                return unit;
            }
            case 7: {
                ConstraintMaker maker = (ConstraintMaker) value;
                int initState = VipCard.initState;
                Intrinsics.checkNotNullParameter(maker, "maker");

                maker.topAnchor.getSide();
                maker.endAnchor.connect((ViewConstraint) d_2.x(card.titleLabelWithCrown.getLabel()).start).setMargin(-MathUtils.dp(8));
                maker.bottom.clear();
                maker.widthAnchor.setMargin(MathUtils.dp(16));
                maker.heightAnchor.setMargin(MathUtils.dp(18));

                return unit;
            }
            // Any kind not listed above lands here and sits 26 dp below titleLabel.
            default: {
                ConstraintMaker maker = (ConstraintMaker) value;
                int initState = VipCard.initState;
                Intrinsics.checkNotNullParameter(maker, "maker");

                maker.startAnchor.getSide().setMargin(MathUtils.dp(16)); // top/start read swapped here (as 3 and 4's first lines)
                // Uses the same 16 dp start and -29 dp end as case 1; only the top reference
                // differs, titleLabel's bottom instead of subTitleLabel1's top.
                maker.topAnchor.connect((ViewConstraint) d_2.x(card.titleLabel).bottom).setMargin(MathUtils.dp(26));
                maker.endAnchor.getSide().setMargin(-MathUtils.dp(29));

                return unit;
            }
        }
    }
}
