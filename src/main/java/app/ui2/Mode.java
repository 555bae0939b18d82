/*
 * Mode wraps an integer through ValueWrapper; NORMAL holds 0, ALTERNATE holds 1.
 */
package app.ui2;

import app.ui3.ValueWrapper;

public final class Mode extends ValueWrapper {

    public static final Mode NORMAL = new Mode(0);

    public static final Mode ALTERNATE = new Mode(1);

    static {
        new Mode(2);
    }

    public Mode(int i) {
        super(i);
    }
}
