/*
 * Makes framework Icon objects from the app's drawables.
 */
package icons

import android.graphics.drawable.Icon
import cn.evnemex.pv.R

/** Framework icons of the app's own drawables (the picture-in-picture buttons). */
object Icons {
    @JvmStatic
    fun fromResource(resId: Int): Icon = Icon.createWithResource(R::class.java.`package`!!.name, resId)
}
