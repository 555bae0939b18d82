/*
 * Mutable state holding a callback, a scale that starts at 1, an alignment that starts at
 * CgPoint.ZERO and a fill mode that starts at NONE. getState and setState read and write the same
 * fill mode field as setFillMode.
 */
package app.ui3;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ViewState {
    public final kotlin.jvm.internal.FunctionReferenceImpl callback;
    public float scale;
    public CgPoint alignment;
    public FillMode fillMode = FillMode.NONE;

    public ViewState(Function1 cb) {
        // The callback must be a FunctionReferenceImpl, such as a Kotlin function reference, or
        // the cast throws ClassCastException.
        this.callback = (kotlin.jvm.internal.FunctionReferenceImpl) cb;
        this.scale = 1.0f;
        this.alignment = CgPoint.ZERO;
    }

    /** The recognizer's state (the fill mode field). */
    public final FillMode getState() {
        return fillMode;
    }

    public final void setState(FillMode value) {
        setFillMode(value);
    }

    public final void setFillMode(FillMode value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        fillMode = value;
    }
}
