/*
 * Receives a multiple-permission result map and acts on it by kind. Kind 3 calls exportSelected on
 * the PhotoSearchFragment only when the map is non-empty and every value is true.
 */
package common

import androidx.activity.result.ActivityResultCallback
import app.vault.ui.PhotoSearchFragment

/**
 * Permission answers handed to their screen, by kind. 3: the search screen's storage permissions
 * for an export; the export starts once every one is granted.
 */
class ResultCallback(private val kind: Int, private val owner: Any) : ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
        when (kind) {
            // The isNotEmpty check matters because all() is true for an empty map, such as a
            // cancelled request, and without it that case would start the export.
            3 -> if (result.isNotEmpty() && result.values.all { it }) (owner as PhotoSearchFragment).exportSelected()
        }
    }
}
