package alert2;

import java.lang.ref.WeakReference;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ButtonConfig {
    public final String title;
    public final Function1 listener;
    public WeakReference owner;
    public final int hashKey;
    /** The action's id (its hashKey), by which an alert removes it. */
    public final int id;
    public boolean visible = true;
    public ButtonStyle buttonStyle;
    public ButtonVariant style;
    public boolean enabled = true;
    /** Whether a tap closes the alert before the handler runs (the text dialogs' Save closes it itself, with the text). */
    public boolean dismissesAlert = true;

    @Override
    public final int hashCode() {
        // Combines title and style name only, so two configs with equal title and style share a
        // hash whatever their listener.
        return (this.title != null ? this.title.hashCode() : 0) * 31 + getButtonStyle().name().hashCode();
    }

    /**
     * Bit 2 drops the title and bit 16 drops the listener, whatever was passed in.
     */
    public ButtonConfig(ButtonStyle buttonStyle2, String title2, Function1 listener2, int i) {
        // Bits of i mark which optional arguments were left out.
        if ((i & 2) != 0) {
            title2 = null;
        }
        // Bit 8 set means the tap closes the alert (the flag's default), unlike the other bits, which
        // clear an argument; with bit 8 clear the handler closes it (the restore dialog's Login).
        boolean enabled2 = (i & 8) != 0;
        if ((i & 16) != 0) {
            listener2 = null;
        }
        Intrinsics.checkNotNullParameter(buttonStyle2, "buttonStyle");
        this.buttonStyle = buttonStyle2;
        this.title = title2;
        // Runs before owner is set, so no controller is notified here.
        setVisible(true);
        this.dismissesAlert = enabled2;
        this.listener = listener2;

        if (this.buttonStyle == ButtonStyle.Filled) {
            setStyle(ButtonVariant.FILLED);

        } else if (this.buttonStyle == ButtonStyle.TopRightClose) {
            setStyle(ButtonVariant.TOP_RIGHT_CLOSE);

        } else if (this.buttonStyle == ButtonStyle.Cancel) {
            setStyle(ButtonVariant.CANCEL);

        } else if (this.buttonStyle == ButtonStyle.Pro) {
            setStyle(ButtonVariant.PRO);

        } else if (this.buttonStyle == ButtonStyle.Delete) {
            setStyle(ButtonVariant.DELETE);

        } else if (this.buttonStyle == ButtonStyle.Circled) {
            setStyle(ButtonVariant.CIRCLED);

        } else if (this.buttonStyle == ButtonStyle.CancelBottomOutside) {
            setStyle(ButtonVariant.CANCEL_BOTTOM_OUTSIDE);

        } else {
            setStyle(ButtonVariant.CIRCLED);
        }
        // Taken once at construction; later setButtonStyle or setStyle calls do not update
        // hashKey.
        this.hashKey = hashCode();
        this.id = this.hashKey;
    }

    /** A button with all three given, enabled. */
    public ButtonConfig(ButtonStyle buttonStyle2, String title2, Function1 listener2) {
        this(buttonStyle2, title2, listener2, 8);
    }

    public final ButtonStyle getButtonStyle() {
        ButtonStyle buttonStyle2 = this.buttonStyle;
        if (buttonStyle2 != null) {
            return buttonStyle2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("buttonStyle");
        throw null;
    }

    public final void setButtonStyle(ButtonStyle buttonStyle2) {
        Intrinsics.checkNotNullParameter(buttonStyle2, "<set-?>");
        this.buttonStyle = buttonStyle2;
    }

    public final ButtonVariant getStyle() {
        ButtonVariant buttonVariant = this.style;
        if (buttonVariant != null) {
            return buttonVariant;
        }
        Intrinsics.throwUninitializedPropertyAccessException("style");
        throw null;
    }

    /**
     * The owner is held weakly; once the controller is collected, visibility changes are only
     * stored, not pushed.
     */
    public final void setEnabled(boolean value) {
        this.enabled = value;
        AlertViewController alertViewController = this.owner != null ? (AlertViewController) this.owner.get() : null;
        if (alertViewController != null) alertViewController.updateButtonState(this, value); // the shown button greys or wakes
    }

    /** Whether taps count (and, as the alert's buttons work, close the alert before the handler runs). */
    public final boolean isEnabled() {
        return this.enabled;
    }

    public final boolean getDismissesAlert() {
        return this.dismissesAlert;
    }

    /** The tap handler (the listener). */
    public final Function1 getHandler() {
        return this.listener;
    }

    public final void setVisible(boolean value) {
        this.visible = value;
        WeakReference weakReference = this.owner;
        AlertViewController alertViewController = weakReference != null ? (AlertViewController) weakReference.get() : null;
        if (alertViewController != null) {
            alertViewController.updateActionStyle(this, value);
        }
    }

    public final void setStyle(ButtonVariant buttonVariant) {
        Intrinsics.checkNotNullParameter(buttonVariant, "<set-?>");
        this.style = buttonVariant;
    }

    /**
     * A variant with no matching branch, such as PLAIN, leaves buttonStyle unset, and
     * getButtonStyle then throws, including in the hashCode call at the end.
     */
    public ButtonConfig(String str, ButtonVariant buttonVariant, boolean enabled, Function1 function1) {
        Intrinsics.checkNotNullParameter(buttonVariant, "style");
        this.visible = true;
        this.enabled = true;
        this.title = str;
        if (buttonVariant.equals(ButtonVariant.FILLED)) {
            setButtonStyle(ButtonStyle.Filled);
        } else if (buttonVariant.equals(ButtonVariant.TOP_RIGHT_CLOSE)) {
            setButtonStyle(ButtonStyle.TopRightClose);
        } else if (buttonVariant.equals(ButtonVariant.CANCEL)) {
            setButtonStyle(ButtonStyle.Cancel);
        } else if (buttonVariant.equals(ButtonVariant.PRO)) {
            setButtonStyle(ButtonStyle.Pro);
        } else if (buttonVariant.equals(ButtonVariant.DELETE)) {
            setButtonStyle(ButtonStyle.Delete);
        } else if (buttonVariant.equals(ButtonVariant.CIRCLED)) {
            setButtonStyle(ButtonStyle.Circled);
        } else if (buttonVariant.equals(ButtonVariant.CANCEL_BOTTOM_OUTSIDE)) {
            setButtonStyle(ButtonStyle.CancelBottomOutside);
        } else if (buttonVariant.equals(ButtonVariant.PLAIN)) {
            setButtonStyle(ButtonStyle.Normal); // a plain text button (the reward alert's free-use line)
        }
        this.style = buttonVariant;
        this.dismissesAlert = enabled; // the close-first flag; a button starts enabled (a text field's callback greys Save)
        this.listener = function1;
        this.hashKey = hashCode();
        this.id = this.hashKey;
    }
}
