/*
 * Two wrapped integer styles. ActionSheetFragment puts PRIMARY specs in its top row and every
 * other style in its bottom stack.
 */
package app.ui2;

import app.ui3.ValueWrapper;

public final class ButtonStyle extends ValueWrapper {
    public static final ButtonStyle PRIMARY = new ButtonStyle(0);
    public static final ButtonStyle SECONDARY = new ButtonStyle(1);

    public ButtonStyle(int i) {
        super(i);
    }
}
