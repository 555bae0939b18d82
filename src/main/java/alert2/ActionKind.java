/*
 * Re-exports the six ButtonVariant constants from another class. Each field is the same enum
 * value, so comparisons with ButtonVariant hold; the class has no instances.
 */
package alert2;

/** The alert action styles under the name the alert's layout code uses (the ButtonVariant values). */
public final class ActionKind {
    public static final ButtonVariant FILLED = ButtonVariant.FILLED;
    public static final ButtonVariant CIRCLED = ButtonVariant.CIRCLED;
    public static final ButtonVariant DELETE = ButtonVariant.DELETE;
    public static final ButtonVariant CANCEL = ButtonVariant.CANCEL;
    public static final ButtonVariant PRO = ButtonVariant.PRO;
    public static final ButtonVariant PLAIN = ButtonVariant.PLAIN;

    private ActionKind() {
    }
}
