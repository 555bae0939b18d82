/*
 * Integer-backed axis value with two predefined constants: horizontal as 0 and vertical as 1.
 */
package app.ui2;

import app.ui3.ValueWrapper;

public final class ScrollAxis extends ValueWrapper {
    public static final ScrollAxis HORIZONTAL = new ScrollAxis(0);

    public static final ScrollAxis VERTICAL = new ScrollAxis(1);

    public ScrollAxis(int value) {
        super(value);
    }
}
