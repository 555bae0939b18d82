// ViewUtils.requireAll (checks five values through app.common.Validator): nothing in the program
// calls it, and app.common.Validator stands nowhere. Moved here unchanged from ViewUtils.java, with
// the import only it used. This file stays out of the build (see the README).
package app.editor2;

import app.common.Validator;

final class ViewUtilsUncalledCases {
    /**
     * Checks i through i5 in argument order, one requireValid call each; if a call throws, the
     * values after it are not checked.
     */
    public static void requireAll(int i, int i2, int i3, int i4, int i5) {
        Validator.requireValid(i);
        Validator.requireValid(i2);
        Validator.requireValid(i3);
        Validator.requireValid(i4);
        Validator.requireValid(i5);
    }
}
