/*
 * Small Android helpers: measuring a parcelled bundle, making a locale-specific context, and
 * player-screen utilities.
 */
package helpers

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcel
import java.util.Locale
import android.view.MotionEvent
import app.ui3.CroppedBitmap
import cn.evnemex.pv.utilities.UIButton

/** The number of bytes the bundle takes when parcelled. */
fun bundleSize(bundle: Bundle): Int {
    // Taken from the platform's parcel pool, so it must be recycled.
    val parcel = Parcel.obtain()
    try {
        parcel.writeBundle(bundle)
        // The size is read after writing, and finally recycles the parcel even when writing
        // throws.
        return parcel.dataSize()
    } finally {
        parcel.recycle()
    }
}

/** A context whose resources use locale. */
fun Context.wrapContext(locale: Locale): Context {
    // Copies the configuration so the original context's resources stay unchanged.
    val config = Configuration(resources.configuration)
    config.setLocale(locale)
    return createConfigurationContext(config)
}

/** Small helpers of the player screen: logging, button images, touch coordinates. */
object Helpers {
    /** Logs prefix + message under the tag, at error level. */
    @JvmStatic fun logError(prefix: String, message: String?, tag: String) = app.ui3.logError(tag, prefix + message)
    /** Shows the drawable as the button's image. */
    @JvmStatic fun setImageResource(resId: Int, button: UIButton) = button.setImage(CroppedBitmap(resId))
    /** The touch's y, rounded (as t_2.h gives x). */
    @JvmStatic fun touchY(event: MotionEvent): Float = Math.round(event.y).toFloat()
}
