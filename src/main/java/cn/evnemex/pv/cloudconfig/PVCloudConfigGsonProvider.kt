package cn.evnemex.pv.cloudconfig

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * Supplies the Gson for gsonLazy; the registered adapter handles PVCloudConfig in both directions.
 */
object PVCloudConfigGsonProvider : Function0<Gson> {
    override fun invoke(): Gson {
        val gsonBuilder = GsonBuilder()
        gsonBuilder.registerTypeAdapter(
            PVCloudConfig::class.java,
            PVCloudConfig.PVCloudConfigTypeAdapter()
        )
        return gsonBuilder.create()
    }
}
