package app.ui;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Layout blocks that place a view in its container. Case 3: the alert's view that follows the
 * keyboard fills the container; the keyboard callbacks then move its bottom edge.
 */
public final class ContainerLayoutBlock implements Function1 {
    public final View container;
    public final int kind;

    public ContainerLayoutBlock(View container, int kind) {
        this.container = container;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        ConstraintMaker make = (ConstraintMaker) arg;
        make.top.equalToSuperview();
        make.left.equalToSuperview();
        make.right.equalToSuperview();
        make.bottom.equalToSuperview();
        return Unit.INSTANCE;
    }
}
