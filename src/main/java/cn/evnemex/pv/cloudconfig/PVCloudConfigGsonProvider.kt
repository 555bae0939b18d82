package cn.evnemex.pv.cloudconfig

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import app.startup.InterstitialConfig

/**
 * Supplies the Gson for gsonLazy; the registered adapter handles InterstitialConfig in both directions.
 */
object PVCloudConfigGsonProvider : Function0<Gson> {
    override fun invoke(): Gson {
        val gsonBuilder = GsonBuilder()
        gsonBuilder.registerTypeAdapter(
            InterstitialConfig::class.java,
            PVCloudConfig.PVCloudConfigTypeAdapter()
        )
        return gsonBuilder.create()
    }
}
