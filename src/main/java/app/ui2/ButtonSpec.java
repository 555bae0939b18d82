/*
 * Immutable bundle of a button's style, label text, text resource id and no-argument callback; the
 * constructor only stores the four values.
 */
package app.ui2;

public final class ButtonSpec {
    public final ButtonStyle buttonStyle;

    public final String text;

    public final int textResId;

    public final kotlin.jvm.functions.Function0 action;

    public ButtonSpec(ButtonStyle buttonStyle, String str, int i, kotlin.jvm.functions.Function0 callback0) {
        this.buttonStyle = buttonStyle;
        this.text = str;
        this.textResId = i;
        this.action = callback0;
    }
}
