/*
 * Turns colour and string resources into the kit's types, reading each colour twice so it follows
 * the theme.
 */
package app.ui3

import androidx.core.content.ContextCompat
import cn.evnemex.pv.PVApplication
import com.bumptech.glide.AppContext

/** Reads app resources into the kit's value types. */
object ResourceUtils {
    /** The colour resource with its light and its dark (night) value, so it follows the theme. */
    @JvmStatic fun colorFromResource(id: Int): UiColor {
        // When a themed context is null, AppContext resolves the colour instead, so light and dark
        // may then come out equal.
        val light = ContextCompat.getColor(PVApplication.lightThemeContext ?: AppContext.get(), id)
        val dark = ContextCompat.getColor(PVApplication.darkThemeContext ?: AppContext.get(), id)
        return UiColor(light, dark)
    }

    @JvmStatic fun localizedString(key: String): String = Localizer.localize(key)
}
