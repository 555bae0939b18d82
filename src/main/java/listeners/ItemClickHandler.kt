/*
 * Handles a cell tap by the kind given at construction; only kind 5 acts, and in that branch
 * owner, item and list are cast to the mosaic types.
 */
package listeners

import android.view.View
import androidx.recyclerview.widget.UICollectionView
import app.editor3.MosaicToolsView
import app.mosaic.MosaicTool

/** Taps on list cells, by kind. 5: a mosaic tool's cell selects that tool (the only one selected) and the tool list redraws. */
class ItemClickHandler(private val item: Any?, private val owner: Any?, private val list: Any?, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            5 -> {
                val tools = (owner as MosaicToolsView).mosaicTools ?: return
                // Clearing every tool first leaves the tapped one as the only selection; with no
                // tool sections the tap changes nothing.
                for (section in tools) for (tool in section) tool.selected = false
                (item as MosaicTool).selected = true
                (list as UICollectionView).G0()
                // The delegate hears of the choice after the list update; with no delegate, nobody
                // is told.
                owner.delegate?.onMosaicToolSelected(item)
            }
        }
    }
}
