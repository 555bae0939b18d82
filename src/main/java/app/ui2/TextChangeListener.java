/*
 * Reacts to text changes in an AlertViewController's input and sets the action button from them,
 * choosing by kind. Kind 0 ignores the text it receives and reads the alert's first input field,
 * showing the button only while that field holds at least one character. Every other kind enables
 * or disables the button through the alert, based on the text passed in. owner and actionButton
 * are fixed at construction and shared by both branches.
 */
package app.ui2;

import alert2.AlertViewController;
import alert2.ButtonConfig;

import app.ui3.ClearableTextField;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class TextChangeListener implements Function1 {
    public final int kind;
    public final AlertViewController owner;
    public final ButtonConfig actionButton;

    public TextChangeListener(final AlertViewController owner, final ButtonConfig actionButton, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.actionButton = actionButton;
    }

    @Override
    public final Object invoke(Object arg) {
        int length;
        switch (this.kind) {
            case 0: {
                String it = (String)arg;
                Intrinsics.checkNotNullParameter(it, "it");
                ClearableTextField clearableTextField = this.owner.getFirstInputField();
                CharSequence text;
                String textString;
                // A missing field, null text or null string all count as length 0, which hides the
                // button.
                if (clearableTextField != null && (text = clearableTextField.getText()) != null && (textString = text.toString()) != null) {
                    length = textString.length();
                }
                else {
                    length = 0;
                }
                if (length > 0) {
                    // Kind 0 changes visibility, while the default branch changes only whether the
                    // button is enabled.
                    this.actionButton.setVisible(true);
                }
                else {
                    this.actionButton.setVisible(false);
                }
                return Unit.INSTANCE;
            }
            default: {
                String text = (String)arg;
                Intrinsics.checkNotNullParameter(text, "text");
                AlertViewController alert = this.owner;
                ButtonConfig actionButton = this.actionButton;
                boolean editEmpty;
                // Despite its name, editEmpty is true when the text has at least one character,
                // and that value enables the action.
                if (text.length() > 0) {
                    editEmpty = true;
                } else {
                    editEmpty = false;
                }
                alert.setActionEnabled(actionButton, editEmpty);
                return Unit.INSTANCE;
            }
        }
    }
}
