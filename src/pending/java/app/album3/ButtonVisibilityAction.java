package app.album3;

import app.ui3.ViewExtensions;

import callbacks.Callback0;

import results.VoidResult;

public final class ButtonVisibilityAction implements Callback0 {

    public final int mode;
    public final TitledIconButton button;

    public ButtonVisibilityAction(TitledIconButton titledIconButton, int i) {
        this.mode = i;
        this.button = titledIconButton;
    }

    @Override
    public final Object invoke() {
        TitledIconButton titledIconButton = this.button;
        VoidResult unit = VoidResult.INSTANCE;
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
