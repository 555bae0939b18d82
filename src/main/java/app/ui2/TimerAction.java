/*
 * Zero-argument callback that runs the action of one ButtonSpec and returns Unit.
 * ButtonClickListener passes it to dismiss. Mode 0 and every other mode behave the same, calling
 * item.action once on each invoke.
 */
package app.ui2;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class TimerAction implements Function0 {
    public final int mode;

    public final ButtonSpec item;

    public TimerAction(ButtonSpec item, int i) {
        this.mode = i;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        ButtonSpec buttonSpec = this.item;

        switch (mode) {
            case 0: {
                int i = ActionSheetFragment.DEFAULT_MODE;
                buttonSpec.action.invoke();
                return unit;
            }
            default: {
                int i = ActionSheetFragment.DEFAULT_MODE;
                buttonSpec.action.invoke();
                return unit;
            }
        }
    }
}
