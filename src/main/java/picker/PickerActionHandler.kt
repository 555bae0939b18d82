/*
 * Runs one photo-access sheet button, and only the kind decides what happens.
 */
package picker

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.evnemex.picker.PHPickerMomentsViewController

/**
 * The photo-access sheet's actions (partial access, API 34+): 4 asks again for the photos to share
 * (the system's selection), 5 opens the app's settings page, where access to all photos is given.
 */
class PickerActionHandler(private val vc: PHPickerMomentsViewController, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(action: Any?) {
        // Any kind other than 4, not only 5, opens the settings page.
        if (kind == 4) {
            vc.activityResultLauncher.launch(arrayOf(android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED))
        } else {
            val context = vc.requireContext()
            // fromParts builds the package URI that the details-settings action needs to show this
            // app's own page.
            context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null)))
        }
    }
}
