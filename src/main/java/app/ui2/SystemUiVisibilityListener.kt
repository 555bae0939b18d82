/*
 * Logs each system UI visibility change.
 */
package app.ui2

import android.util.Log
import android.view.View

/** The viewer's decor-view listener: it captures nothing, so it only records each system bar visibility change. */
class SystemUiVisibilityListener : View.OnSystemUiVisibilityChangeListener {
    override fun onSystemUiVisibilityChange(visibility: Int) {
        // Infix and binds tighter than ==, so the status bar counts as shown when the fullscreen
        // bit is clear.
        Log.d("VaultAssetPageVC", "system ui visibility = $visibility, status bar shown = ${visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0}")
    }
}
