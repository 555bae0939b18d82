/*
 * A Java-callable wrapper over findViewById that searches the view and its descendants and returns
 * null when no view has the id.
 */
package views

import android.view.View

/** Finds a view in a layout by id. */
object ViewLookup {
    @JvmStatic fun findChild(view: View, id: Int): View? = view.findViewById(id)
}
