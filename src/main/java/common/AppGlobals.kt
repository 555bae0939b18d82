/*
 * Returns the application context on each read; the !! throws if the application instance has not
 * been set yet.
 */
package common

import android.content.Context
import cn.evnemex.pv.PVApplication

/** The application's context, for code that has no screen at hand. */
object AppGlobals {
    @JvmStatic
    val appContext: Context get() = PVApplication.instance!!.applicationContext
}
