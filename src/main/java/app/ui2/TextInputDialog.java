package app.ui2;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonVariant;
import app.cloud.drive.MultiActionLambda;
import app.ui.menu.NumericInputTask;
import app.ui3.Localizer;
import kotlin.jvm.internal.Intrinsics;

/**
 * Single-field dialog with Save and a top-right Cancel; Save is enabled only when starting text is
 * non-empty.
 */
public final class TextInputDialog extends AlertViewController {

    public static final int DEFAULT_INDEX = 0;
    public static final int stability = 0;

    public TextInputDialog(String title, String placeHolder, String text) {
        super(title, null, 2);
        Intrinsics.checkNotNullParameter(placeHolder, "placeHolder");
        ButtonConfig buttonConfig = new ButtonConfig(Localizer.localize("Save"), ButtonVariant.FILLED, false, new SaveClickHandler(this, 0));
        ButtonConfig buttonConfig2 = new ButtonConfig(Localizer.localize("Cancel"), ButtonVariant.TOP_RIGHT_CLOSE, false, new SaveClickHandler(this, 1));
        addTextField(text, placeHolder, new MultiActionLambda(18, this, buttonConfig), new NumericInputTask(this, 1));
        addAction(buttonConfig);
        addAction(buttonConfig2);
        // Null or empty text starts with Save disabled.
        setActionEnabled(buttonConfig, text != null && text.length() > 0);
    }

    public TextInputDialog(String title, String placeHolder, String text, int flags) {
        // Flag 2 forces an empty placeholder and flag 4 drops the text, so Save starts disabled.
        this(title, (flags & 2) != 0 ? "" : placeHolder, (flags & 4) != 0 ? null : text);
    }

    /** The dialog's text field (its first one). */
    public final app.ui3.ClearableTextField getInputField() {
        return firstTextField();
    }

    public final app.ui3.ClearableTextField getFirstInputField() {
        return firstTextField();
    }

    /** Closes the dialog with the typed text as its result, as Save does (the keyboard's Done). */
    public final void confirm(boolean animated, String text, boolean ifPop, kotlin.jvm.functions.Function0 completion) {
        dismissInternal(animated, text, ifPop, completion);
    }

    /**
     * Shows the dialog over the screen: onShown runs once it is up (the numeric keyboard, say);
     * onResult gets the text it closes with (null when cancelled).
     */
    public final void show(app.ui.TransitionFragment host, kotlin.jvm.functions.Function0 onShown, kotlin.jvm.functions.Function1 onResult) {
        presentFadeWithListener(host, () -> {
            if (onShown != null) onShown.invoke(); // callers without a step of their own pass null
            return kotlin.Unit.INSTANCE;
        }, result -> {
            onResult.invoke(result);
            return kotlin.Unit.INSTANCE;
        });
    }
}
