/*
 * A constraint block over ConstraintMaker. It connects the maker's pickerConstraint sides to the
 * given FontPickerView and aligns pickerSide with it, returning Unit as a Kotlin function.
 */
package app.editor.tools;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.ui.ConstraintMaker;

public final class FontPickerAction implements Function1 {

    // Selects which of the layout blocks this instance applies
    public final int kind;
    public final FontPickerView fontPicker;

    @Override
    public final Object invoke(Object obj) {
        ConstraintMaker maker = (ConstraintMaker) obj;
        // Both branches apply the same two constraints, so kind does not change the result.
        switch (this.kind) {
            case 0:
                // checkNotNullParameter throws if the block receives null instead of a maker.
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.pickerConstraint.connectSides(this.fontPicker);
                maker.pickerSide.alignWith(this.fontPicker);
                return Unit.INSTANCE;
            default:
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.pickerConstraint.connectSides(this.fontPicker);
                maker.pickerSide.alignWith(this.fontPicker);
                return Unit.INSTANCE;
        }
    }

    public FontPickerAction(FontPickerView fontPickerView, int i) {
        this.kind = i;
        this.fontPicker = fontPickerView;
    }
}
