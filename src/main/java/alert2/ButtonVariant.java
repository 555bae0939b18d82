package alert2;

import app.ui3.ValueWrapper;

/**
 * Each constant wraps a distinct int; ButtonConfig matches them with equals, so a new variant
 * needs its own value and a branch in both ButtonConfig constructors.
 */
public final class ButtonVariant extends ValueWrapper {
    public static final ButtonVariant FILLED = new ButtonVariant(0);
    public static final ButtonVariant CIRCLED = new ButtonVariant(1);
    public static final ButtonVariant DELETE = new ButtonVariant(2);
    public static final ButtonVariant CANCEL = new ButtonVariant(3);
    public static final ButtonVariant TOP_RIGHT_CLOSE = new ButtonVariant(4);
    public static final ButtonVariant CANCEL_BOTTOM_OUTSIDE = new ButtonVariant(5);
    public static final ButtonVariant PRO = new ButtonVariant(6);
    public static final ButtonVariant PLAIN = new ButtonVariant(7);
    /** The plain OK button of the progress alerts: the default (filled) style. */
    public static final ButtonVariant DEFAULT = FILLED;
    /** The same styles under the rename alert's and the recorder's names. */
    public static final ButtonVariant NORMAL = FILLED, primary = FILLED, cancel = CANCEL;

    public ButtonVariant(int obj) {
        super(obj);
    }
}
