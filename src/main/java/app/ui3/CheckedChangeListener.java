/*
 * Adapts a CompoundButton checked-state listener to a Kotlin one-argument callback, which receives
 * the TintedSwitch given at construction rather than the new checked value.
 */
package app.ui3;

import android.widget.CompoundButton;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Function1 callback;
    public final TintedSwitch item;

    public CheckedChangeListener(Function1 callback, TintedSwitch item) {
        this.callback = callback;
        this.item = item;
    }

    @Override
    public final void onCheckedChanged(CompoundButton view, boolean checked) {
        Intrinsics.checkNotNullParameter(view, "buttonView");
        // Only changes made while the user presses the button reach the callback, so setChecked
        // calls from code with no press active are ignored.
        if (view.isPressed()) {
            callback.invoke(item);
        }
    }
}
