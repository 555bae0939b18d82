/*
 * Holds only a constant; it has no state or behaviour.
 */
package app.ui2;

/** The 36 dp round button in a screen's top-left corner (placed by ConstraintSetter case 19); viewType is its class marker. */
public final class CornerButtonView {
    public static final int viewType = 0;
}
