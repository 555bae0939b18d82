/*
 * A button action that does nothing and returns Unit, leaving the alert to dismiss itself.
 */
package app.dialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The action of an alert button that only closes the alert (the alert dismisses itself): kind 12
 * is "No" on "Discard Changes?" (editing goes on), 13 and 14 are "Cancel" on the live-photo and
 * animated-photo overwrite warnings (the photo stays as it is).
 */
public final class ButtonActionHandler implements Function1 {
    public final int kind;

    public ButtonActionHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object button) {
        // The same for every kind and every button: nothing happens beyond returning Unit.
        return Unit.INSTANCE;
    }
}
