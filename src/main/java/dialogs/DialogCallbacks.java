/*
 * A no-argument callback that does nothing for every kind and returns Unit, so a dialog can take
 * it wherever a follow-up action is required.
 */
package dialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Dialog callbacks that capture nothing, by kind: nothing more to do once the dialog is shown or closed. 23: the
 * restore's loading alert, once shown; 20 (VideoCellClickHandler's ContentLoader): the thumb picker, once dismissed.
 */
public final class DialogCallbacks implements Function0<Unit> {
    private final int kind;

    public DialogCallbacks(int kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
