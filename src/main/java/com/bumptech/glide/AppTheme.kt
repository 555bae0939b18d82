/*
 * Decides light or dark from PVApplication's stored UI mode, or the system configuration when none
 * is stored, and derives the navigation bar colour from that.
 */
package com.bumptech.glide

import android.content.res.Configuration
import android.content.res.Resources
import cn.evnemex.pv.PVApplication

/** The app's light or dark appearance, as PVApplication last set it (else the system's). */
object AppTheme {
    @JvmStatic fun isDarkMode(): Boolean {
        val mode = PVApplication.currentUIMode ?: Resources.getSystem().configuration.uiMode
        // Only the night bits count: uiMode 0x21 masks to 0x20, UI_MODE_NIGHT_YES, which is dark;
        // 0x11 masks to 0x10, which is light.
        return (mode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

    /** The navigation bar takes the screen background: black in dark mode, else white. */
    @JvmStatic fun navigationBarColor(): Int = if (isDarkMode()) 0xFF000000.toInt() else 0xFFFFFFFF.toInt()
}
