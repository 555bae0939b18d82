/*
 * Each invoke builds a new ItemStyle wired to SearchVcAction code 2, 3 or 6; any variant other
 * than 0 or 1 gives the select-all item.
 */
package app.vault.ui

import app.ui2.ItemStyle
import app.ui3.Localizer
import cn.evnemex.pv.R

/** Builds the search screen's toolbar items: 0 select, 1 cancel selection, 2 select all. */
class SearchToolbarItemFactory(val fragment: PhotoSearchFragment, val variant: Int) : () -> ItemStyle {
    override fun invoke(): ItemStyle = when (variant) {
        0 -> ItemStyle(R.drawable.topbarselect, null, SearchVcAction(fragment, 2))
        1 -> ItemStyle(null, Localizer.localize("Cancel"), SearchVcAction(fragment, 3))
        else -> ItemStyle(null, Localizer.localize("Select All"), SearchVcAction(fragment, 6))
    }
}
