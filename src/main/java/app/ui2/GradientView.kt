/*
 * Holds gradient colours and stop positions in two untyped lists, both empty at first; it paints
 * nothing by itself.
 */
package app.ui2

import android.content.Context
import android.view.View

/**
 * A view painted with a linear gradient (the photo information's shade over the media): it keeps its
 * colours and stops, which its screen applies through ViewExtensions' gradient helper.
 */
class GradientView(context: Context) : View(context) {
    @JvmField var colors: List<*> = emptyList<Any>()
    @JvmField var locations: List<*> = emptyList<Any>()
}
