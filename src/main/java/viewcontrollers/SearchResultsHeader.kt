/*
 * A list header cell built in code: a horizontal row with the album title and its count. Tapping
 * the cell runs albumAction with the album that was bound last.
 */
package viewcontrollers

import android.view.ViewGroup
import android.widget.LinearLayout
import app.ui3.Localizer
import app.vault2.VaultAlbum
import cn.evnemex.pv.utilities.UILabel
import collection.CellHolder

/** The header of one album's group of search results: the album's name and how many it holds. */
class SearchResultsHeader(parent: ViewGroup) : CellHolder(LinearLayout(parent.context)) {
    /** Run with the album when the header is tapped (opens it). */
    var albumAction: ((Any?) -> Any?)? = null
    val titleLabel = UILabel(parent.context)
    val countLabel = UILabel(parent.context)
    private var album: VaultAlbum? = null

    init {
        (itemView as LinearLayout).apply {
            // Width 0 with weight 1 makes the title fill whatever width the count label, at its
            // natural width, leaves over.
            addView(titleLabel, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(countLabel)
        }
        // A tap before bind passes null, and nothing runs while albumAction is unset.
        itemView.setOnClickListener { albumAction?.invoke(album) }
    }

    fun bind(album: VaultAlbum, count: Int) {
        this.album = album
        // Only the Recently Deleted album's name goes through localisation; other album names show
        // exactly as stored.
        titleLabel.text = if (album.isRecentlyDeleted) Localizer.localized(album.name) else album.name
        countLabel.text = count.toString()
    }
}
