/*
 * Resolves the method once, when the object first loads, and shares the result.
 */
package reflectcompat

import java.lang.reflect.Method

/** Throwable.addSuppressed looked up by reflection, for platforms that don't expose it; null where absent. */
object SuppressedCompat {
    @JvmField
    val addSuppressedMethod: Method? = try {
        Throwable::class.java.getMethod("addSuppressed", Throwable::class.java)
    } catch (e: Exception) {
        // Any lookup failure leaves null, so callers must check before invoking.
        null
    }
}
