/*
 * Deferred visibility change for one option button, which ImportOptionsMenu runs through
 * launchDelayedBlock: mode 0 shows the button and every other mode hides it.
 */
package app.album3;

import app.ui3.ViewExtensions;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class ButtonVisibilityAction implements Function0 {

    /**
     * Only 0 means show; collapse and updateButtonVisibility pass 1 to hide.
     */
    public final int mode;
    public final TitledIconButton button;

    public ButtonVisibilityAction(TitledIconButton titledIconButton, int i) {
        this.mode = i;
        this.button = titledIconButton;
    }

    @Override
    public final Object invoke() {
        TitledIconButton titledIconButton = this.button;
        Unit unit = Unit.INSTANCE;
        switch (mode) {
            case 0:
                ViewExtensions.setInvisible(titledIconButton, false);
                return unit;
            default:
                ViewExtensions.setInvisible(titledIconButton, true);
                return unit;
        }
    }
}
