package uikit

import app.ui3.checkPermissions
import app.util.StringUtils

/** The media pickers' storage permissions (StringUtils.permissions) as the album list checks them on appearing. */
object PermissionHelper {
    /** Tells [callback] whether every one of them is granted (the album list then reloads). */
    @JvmStatic
    fun check(callback: (Boolean) -> Any?) {
        callback(checkPermissions(com.bumptech.glide.c_2.i(), StringUtils.permissions).isEmpty())
    }
}
