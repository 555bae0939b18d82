/*
 * Button handler for TextInputDialog. Mode 0, the dialog's Save, closes the dialog with the first
 * field's text; any other mode, its Cancel, closes it with a null result.
 */
package app.ui2;

import alert2.ButtonConfig;
import app.startup.StartupProvider;
import app.ui.TransitionFragment;
import app.ui3.ClearableTextField;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SaveClickHandler implements Function1 {

    public final int mode;

    public final TextInputDialog dialog;

    public SaveClickHandler(TextInputDialog textInputDialog, int mode) {
        this.mode = mode;
        this.dialog = textInputDialog;
    }

    @Override
    public final Object invoke(Object arg) {
        int mode = this.mode;
        ButtonConfig buttonConfig = (ButtonConfig) arg;
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(buttonConfig, "it");
                ClearableTextField firstInputField = this.dialog.getFirstInputField();
                // Stays null when the dialog has no first field or the field has no text, so Save
                // can also close with null.
                String inputText = null;
                if (firstInputField != null) {
                    CharSequence text = firstInputField.getText();
                    if (text != null) {
                        inputText = text.toString();
                    }
                }
                this.dialog.dismissInternal(true, inputText, false, new StartupProvider(3));
                break;
            default:
                Intrinsics.checkNotNullParameter(buttonConfig, "it");
                // Cancel ignores any text that was typed.
                TransitionFragment.dismissWithResult(this.dialog, null, 7);
                break;
        }
        return Unit.INSTANCE;
    }
}
