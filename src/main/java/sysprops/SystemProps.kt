/*
 * Reads a system property by reflection on android.os.SystemProperties.get. An empty value and any
 * failed lookup both give null.
 */
package sysprops

/** Reads an Android system property (android.os.SystemProperties, hidden API); null if absent or unreadable. */
object SystemProps {
    @JvmStatic
    fun get(key: String): String? = try {
        val value = Class.forName("android.os.SystemProperties").getMethod("get", String::class.java).invoke(null, key) as String?
        if (value.isNullOrEmpty()) null else value
    } catch (e: Exception) {
        null
    }
}
