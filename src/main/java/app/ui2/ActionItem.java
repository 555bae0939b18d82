/*
 * Immutable value that pairs a nullable Integer icon and a title with a one-argument action
 * callback; it has no behaviour of its own.
 */
package app.ui2;

import kotlin.jvm.functions.Function1;

public final class ActionItem {

    public final Integer icon;

    public final String title;

    public final Function1 action;

    public ActionItem(Integer icon, String title, Function1 action) {
        this.icon = icon;
        this.title = title;
        this.action = action;
    }
}
