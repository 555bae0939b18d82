/*
 * A GridLayoutManager that exposes its span lookup as N. It also adds a helper that sends a
 * selected flag to a cell's select or deselect with the same animation flag.
 */
package androidx.recyclerview.widget

import android.content.Context
import app.cells.SelectableCell

/** A grid layout for a collection view; N is its span lookup (set by the collection view). */
open class UICollectionGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {
    var N: SpanSizeLookup
        get() = spanSizeLookup
        set(value) { spanSizeLookup = value }
}

/** Shows a cell selected or not (select/deselect of the album list's cells). */
fun SelectableCell.setCellSelected(selected: Boolean, animated: Boolean) = if (selected) select(animated) else deselect(animated)
