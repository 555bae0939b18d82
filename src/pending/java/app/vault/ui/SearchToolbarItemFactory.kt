package app.vault.ui

import app.ui2.ActionItem
import app.ui3.Localizer
import cn.evnemex.pv.R

/** Builds the search screen's toolbar items: 0 select, 1 cancel selection, 2 select all. */
class SearchToolbarItemFactory(val fragment: PhotoSearchFragment, val variant: Int) : () -> ActionItem {
    override fun invoke(): ActionItem = when (variant) {
        0 -> ActionItem(R.drawable.topbarselect, null, SearchVcAction(fragment, 2))
        1 -> ActionItem(null, Localizer.localize("Cancel"), SearchVcAction(fragment, 3))
        else -> ActionItem(null, Localizer.localize("Select All"), SearchVcAction(fragment, 6))
    }
}
