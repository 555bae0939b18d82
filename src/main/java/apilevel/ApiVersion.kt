/*
 * Reads Build.VERSION.SDK_INT on each access, boxed as a nullable Int that is never null.
 */
package apilevel

import android.os.Build

/** The device's API level. */
object ApiVersion {
    @JvmStatic
    val sdkInt: Int? get() = Build.VERSION.SDK_INT
}
