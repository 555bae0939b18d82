/*
 * Static wrappers over AppCompatResources.getDrawable: one for resources that must exist, and one
 * that leaves a missing result to the caller.
 */
package drawables

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources

/** Loads drawables by resource id; `get` throws when the resource can't be loaded. */
object Drawables {
    @JvmStatic
    fun get(context: Context, id: Int): Drawable =
        AppCompatResources.getDrawable(context, id) ?: throw IllegalStateException("drawable $id not found")

    @JvmStatic
    fun load(context: Context, id: Int): Drawable? = AppCompatResources.getDrawable(context, id)
}
