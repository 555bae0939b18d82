/*
 * OkHttp callback for the config download: failures are only logged, and onSuccess runs only after
 * a successful body has been written to the file.
 */
package app.common

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.File
import java.io.IOException

/** The cloud config download's answer: a successful body is saved as pv_setting.json in the files dir, then [onSuccess] runs. */
class ConfigCallback(private val onSuccess: () -> Unit) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        android.util.Log.w("ConfigCallback", "cloud config download failed", e)
    }

    override fun onResponse(call: Call, response: Response) {
        response.use {
            if (!it.isSuccessful) return
            // A missing body ends onResponse without a write and without onSuccess, because use is
            // inline and the return leaves the whole method.
            val text = it.body?.string() ?: return
            File(com.bumptech.glide.AppContext.get().filesDir, "pv_setting.json").writeText(text, Charsets.UTF_8)
        }
        onSuccess()
    }
}
