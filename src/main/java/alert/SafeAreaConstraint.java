/*
 * Pins a view to the bottom of the host AlertController's safe-area guide. topInset is the gap for
 * the bottom and both sides, and bottomInset is the height. With topInset 16 and bottomInset 50,
 * the bottom gets -16, left +16, right an inset of 16 and height 50. It returns Unit.
 */
package alert;

import app.ui.ConstraintMaker;

public final class SafeAreaConstraint implements kotlin.jvm.functions.Function1 {
    public final AlertController host;
    public final int topInset;
    public final int bottomInset;

    public SafeAreaConstraint(AlertController alertController, int topInset, int bottomInset) {
        host = alertController;
        this.topInset = topInset;
        this.bottomInset = bottomInset;
    }

    @Override
    public final Object invoke(Object obj) {
        ConstraintMaker constraintMaker = (ConstraintMaker) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker, "make");
        constraintMaker.bottom.connectSideTo(host.getContentView().getSafeAreaLayoutGuide()).offset(-topInset);
        constraintMaker.left.connectSideToParent().offset(topInset);
        constraintMaker.right.connectSideToParent().inset(topInset);
        constraintMaker.height.setMargin((float) bottomInset);
        return kotlin.Unit.INSTANCE;
    }
}
