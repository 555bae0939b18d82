package app.ui3

import androidx.core.content.ContextCompat
import cn.evnemex.pv.PVApplication
import com.bumptech.glide.c_2

/** Reads app resources into the kit's value types. */
object ResourceUtils {
    /** The colour resource with its light and its dark (night) value, so it follows the theme. */
    @JvmStatic fun colorFromResource(id: Int): UiColor {
        val light = ContextCompat.getColor(PVApplication.lightThemeContext ?: c_2.i(), id)
        val dark = ContextCompat.getColor(PVApplication.darkThemeContext ?: c_2.i(), id)
        return UiColor(light, dark)
    }

    @JvmStatic fun localizedString(key: String): String = Localizer.localize(key)
}
