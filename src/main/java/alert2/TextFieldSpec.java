/*
 * An immutable pair of strings set once in the constructor; either may be null.
 */
package alert2;

/** A text field an alert shows: its initial text and its hint. */
public final class TextFieldSpec {
    public final String text;
    public final String hint;

    public TextFieldSpec(String text, String hint) {
        this.text = text;
        this.hint = hint;
    }
}
