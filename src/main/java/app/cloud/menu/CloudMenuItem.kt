/*
 * Describes one row of the cloud accounts menu: title, icon, badge, tint and whether it can
 * expand.
 */
package app.cloud.menu

import app.ui3.UiColor

/**
 * A row of the cloud accounts menu: "Add Cloud Account" (expandable) or one drive to log in to.
 * [key] tells the rows apart; [expanded] is the add row's open state.
 */
class CloudMenuItem(
    val title: String,
    val icon_res: Int,
    val showBadge: Boolean,
    val key: String,
    val tint: UiColor?,
    val expandable: Boolean,
) {
    /**
     * Every row starts collapsed.
     */
    var expanded: Boolean = false
}
