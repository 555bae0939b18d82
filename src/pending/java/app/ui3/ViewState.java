package app.ui3;

import kp.Function1;
import lp.Intrinsics;

public final class ViewState {
    public final lp.i_2 callback;
    public float scale;
    public CgPoint alignment;
    public FillMode fillMode = FillMode.NONE;

    /**
     * The constructor starts with a scale of 1, zero alignment and fill mode NONE.
     */
    public ViewState(Function1 cb) {
        this.callback = (lp.i_2) cb;
        this.scale = 1.0f;
        this.alignment = CgPoint.ZERO;
    }

    public final void setFillMode(FillMode value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        fillMode = value;
    }
}
