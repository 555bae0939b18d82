/*
 * Calls getOAID by reflection on a new instance of a system class.
 */
package phoneid

import android.content.Context
import app.ids.DeviceIdProvider

/** Xiaomi/Redmi's OAID, from MIUI's IdProviderImpl (a system class reached by reflection). */
class XiaomiIdProvider(val kind: Int) : DeviceIdProvider {
    override fun getOaid(context: Context): String? = try {
        val impl = Class.forName("com.android.id.impl.IdProviderImpl")
        impl.getMethod("getOAID", Context::class.java).invoke(impl.newInstance(), context) as String?
    } catch (e: Exception) {
        // Any failure gives null, including the class being absent on other devices or the call
        // returning a non-String.
        null
    }
}
