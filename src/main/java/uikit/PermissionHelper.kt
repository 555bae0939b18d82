/*
 * Checks and requests the storage permissions that StringUtils.permissions lists, and answers
 * through a callback with whether all of them are granted. check only reads the current state;
 * request asks for the missing ones through the visible activity's result registry.
 */
package uikit

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.MainActivity
import app.ui3.checkPermissions
import app.util.StringUtils

/** The media pickers' storage permissions (StringUtils.permissions) as the album list checks them on appearing. */
object PermissionHelper {
    /** Tells [callback] whether every one of them is granted (the album list then reloads). */
    @JvmStatic
    fun check(callback: (Boolean) -> Any?) {
        callback(checkPermissions(com.bumptech.glide.AppContext.get(), StringUtils.permissions).isEmpty())
    }

    /** Asks the user for the missing ones (none missing, or no activity shown: no prompt), then tells [callback] if all are granted. */
    @JvmStatic
    fun request(callback: (Boolean) -> Any?) {
        // The result holds the permissions still missing, so an empty list means all are granted.
        val missing = checkPermissions(com.bumptech.glide.AppContext.get(), StringUtils.permissions)
        val activity = MainActivity.activityRef?.get()
        if (missing.isEmpty() || activity == null) { callback(missing.isEmpty()); return }
        var launcher: ActivityResultLauncher<Array<String>>? = null
        // A fixed key registers one launcher per request. Its result callback unregisters it
        // first, then reports true only if every permission asked for came back granted.
        launcher = activity.activityResultRegistry.register("uikit.PermissionHelper", ActivityResultContracts.RequestMultiplePermissions()) {
            launcher?.unregister()
            callback(it.values.all { granted -> granted })
        }
        launcher.launch(missing.toTypedArray())
    }
}
