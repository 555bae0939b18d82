/*
 * Holds one constant and no instance state.
 */
package app.scroll;

/** The album list's scrolling content (its album and collections views, placed by ConstraintSetter 26 and 27 in the list's layout); viewType is its class marker. */
public final class ScrollContainerView {
    public static final int viewType = 0;
}
