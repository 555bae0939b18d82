/*
 * A constants-only holder for the list screen's cell view type, fixed at 0.
 */
package app.lists;

/** The list screen's cell view type (read by ConstraintSetter's list blocks). */
public final class ListScreenView {
    public static final int viewType = 0;
}
