/*
 * For kind 1, reads the target as a ButtonConfig and calls its listener with that button; any
 * other kind does nothing.
 */
package alert;

import alert2.ButtonConfig;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * A deferred button action; kind 1: an alert button that dismisses its alert runs its handler
 * (the button's listener, given the button) once the alert has closed.
 */
public final class ButtonHandlerAction implements Function0<Unit> {
    private final Object target;
    private final int kind;

    public ButtonHandlerAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        if (kind == 1) {
            ButtonConfig button = (ButtonConfig) target;
            // The listener is read at call time, so one set after construction is used; a null
            // listener makes the call a no-op.
            Function1 listener = button.listener;
            if (listener != null) {
                listener.invoke(button);
            }
        }
        return Unit.INSTANCE;
    }
}
