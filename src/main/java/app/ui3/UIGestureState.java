/*
 * Gives gesture code UIKit-style names for the very FillMode instances, so a state compares equal
 * under either name; the private constructor prevents instances.
 */
package app.ui3;

/** The gesture states under UIKit's name (the same values as FillMode). */
public final class UIGestureState {
    public static final FillMode NONE = FillMode.NONE;
    public static final FillMode BEGAN = FillMode.BEGAN;
    public static final FillMode CHANGED = FillMode.CHANGED;
    public static final FillMode ENDED = FillMode.ENDED;
    public static final FillMode CANCELLED = FillMode.CANCELLED;
    public static final FillMode FAILED = FillMode.FAILED;

    private UIGestureState() {
    }
}
