/*
 * A one-method contract: the implementer is handed a view through bind.
 */
package app.view

import android.view.View

/** Something that binds itself to a view. */
interface ViewBinder {
    fun bind(view: View)
}
