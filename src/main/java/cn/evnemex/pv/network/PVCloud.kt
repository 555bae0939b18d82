/*
 * Logs a device in to a remote service with an email address and a verification code, and
 * describes the devices the server can return. login builds a JSON map of the credentials, this
 * device's name, model and Android ID, and any current session token. It posts the map through
 * NetworkClient and returns at once. OkHttp later calls back on its own thread, and every result
 * is moved to the main thread through MainScope before the caller's callback runs. DeviceInfo
 * carries one device entry from the server's reply and can be passed between components as a
 * Parcelable.
 */
package cn.evnemex.pv.network

import android.annotation.SuppressLint
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.provider.Settings

import cn.evnemex.pv.PVApplication

import com.google.gson.Gson

import common.NetworkClient
import app.ui.AsyncUtils
import common.Session

import net.JsonMediaType

import java.io.IOException

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import app.ui3.Localizer

import logging.LogTags
import logging.AppLogger

import okhttp3.Call
import okhttp3.Callback
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

import org.json.JSONException
import org.json.JSONObject

object PVCloud {

    /**
     * One device from the list that login returns when the server answers "over devices"; the same
     * four values are also handed to the devices.DeviceJson constructor.
     */
    class DeviceInfo(
        val deviceName: String,
        val deviceType: String,
        val osName: String,
        val uuid: String,
    ) : devices.DeviceJson(deviceName, deviceType, osName, uuid), Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The order of these writes is the contract with createFromParcel, which reads the four
         * strings back in the same order; swapping two lines would silently exchange those fields.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(deviceName)
            out.writeString(deviceType)
            out.writeString(osName)
            out.writeString(uuid)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<DeviceInfo> {

                // The !! assertions hold because writeToParcel only ever writes the four non-null
                // String properties.
                override fun createFromParcel(parcel: Parcel): DeviceInfo {
                    return DeviceInfo(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                    )
                }

                override fun newArray(size: Int): Array<DeviceInfo?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Each call of the callback fills at most one of its three arguments: an error message, a
     * token for "ok", or a device array for "over devices".
     */
    @SuppressLint("HardwareIds")
    fun login(email: String, verificationCode: String, callback: (errorMessage: String?, jwt: String?, devices: Array<DeviceInfo>?) -> Unit) {
        val request = HashMap<String, Any?>()

        val contentResolver = PVApplication.context.contentResolver
        // The device name comes from the first of these that is not null: the secure
        // "bluetooth_name" setting, the global "device_name" setting, or Build.DEVICE.
        val btName = Settings.Secure.getString(contentResolver, "bluetooth_name") ?: (Settings.Global.getString(contentResolver, "device_name") ?: Build.DEVICE)
        // If Settings returns null here, the "uuid" entry stays null, and Gson drops map entries
        // that hold null unless it is set to serialize nulls.
        val androidId = Settings.Secure.getString(contentResolver, "android_id")

        request["email"] = email
        request["validCode"] = verificationCode
        request["device_name"] = btName
        request["device_type"] = Build.MODEL
        request["device_system"] = "ANDROID"
        request["uuid"] = androidId
        request["createAccount"] = true
        // The existing session token is sent only when Session holds one; otherwise the "jwt" key
        // is absent from the request.
        if (Session.jwt() != null) {
            request["jwt"] = Session.jwt()!!
        }
        // The setting VERIFY_AUTH_URL (prefs "config") points the log-in at another server.
        val url = PVApplication.context.getSharedPreferences("config", 0).getString("VERIFY_AUTH_URL", null) ?: "https://fc.service.example/2016-08-15/proxy/guide-hello_world.current/verifyAuth/"
        // Gson turns the map into the JSON body. enqueue returns at once, and the callback below
        // runs on an OkHttp worker thread rather than on the caller's thread.
        val req = NetworkClient.newCall(
            AsyncUtils.post(
                url,
                Gson().toJson(request).toRequestBody(JsonMediaType.JSON)
            )
        )
        req.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                AppLogger(LogTags.config("PVNetwork")).log(6, "postJsonRequest: onFailure, e = $e")
                AppLogger(LogTags.config("PVNetwork")).log(6, "postJsonRequest: onFailure, request = ${call.request()}")
                // MainScope dispatches on the main thread, so the caller can update the UI from
                // its callback.
                MainScope().launch {
                    callback(if (e != null) e.localizedMessage else Localizer.localized("Invalid response"), null, null)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // The whole body is read as one string, and the HTTP status code is never checked,
                // so an error status with a JSON body is parsed the same way as a success.
                val jsonString = response.body?.string()
                if (jsonString != null) {
                    try {
                        MainScope().launch {
                            if (jsonString == null) {
                                callback(Localizer.localized("Invalid response"), null, null)
                                return@launch
                            }
                            // A body that is not a JSON object (a gateway's HTML page, say) has no
                            // errorMessage to fall back on, so it ends as an invalid response.
                            val data = try { JSONObject(jsonString) } catch (_: JSONException) {
                                callback(Localizer.localized("Invalid response"), null, null)
                                return@launch
                            }
                            // A missing "result" key, or "ok" with no "jwt", makes getString
                            // throw. That sends control to the errorMessage lookup below. For
                            // example, {"errorMessage":"bad code"} gives callback("bad code",
                            // null, null).
                            try {
                                val result = data.getString("result")
                                if (result == "ok") {
                                    val jwt = data.getString("jwt")
                                    callback(null, jwt, null)
                                    return@launch
                                } else if (result == "over devices") {
                                    val devices = ArrayList<DeviceInfo>()
                                    val array = data.getJSONArray("data")
                                    val deviceCount = array.length()
                                    // An "over devices" reply whose device list is empty is
                                    // treated as an invalid response.
                                    if (deviceCount <= 0) {
                                        callback(Localizer.localized("Invalid response"), null, null)
                                        return@launch
                                    }
                                    // A device object missing any one of its four keys throws, and
                                    // the whole list is discarded rather than returned in part.
                                    try {
                                        for (i in 0 until deviceCount) {
                                            val deviceObject = array.getJSONObject(i)
                                            val deviceName = deviceObject.getString("device_name")
                                            val deviceType = deviceObject.getString("device_type")
                                            val osName = deviceObject.getString("device_system")
                                            val uuid = deviceObject.getString("uuid")
                                            devices.add(DeviceInfo(deviceName, deviceType, osName, uuid))
                                        }
                                        callback(null, null, devices.toTypedArray())
                                        return@launch
                                    } catch (_: JSONException) {
                                        callback(Localizer.localized("Invalid response"), null, null)
                                        return@launch
                                    }
                                }
                                // Any other "result" value ends here, even if the body has an
                                // errorMessage. For example, {"result":"fail","errorMessage":"x"}
                                // yields "Invalid response" and not "x".
                                callback(Localizer.localized("Invalid response"), null, null)
                                return@launch
                            } catch (_: JSONException) {
                                try {
                                    val errorMessage = data.getString("errorMessage")
                                    callback(errorMessage, null, null)
                                    return@launch
                                } catch (_: JSONException) {
                                    callback(Localizer.localized("Invalid response"), null, null)
                                    return@launch
                                }
                            }
                        }
                    } catch (e: Exception) {
                        val fromJson: Exception? = e
                        AppLogger(LogTags.config("PVNetwork")).log(6, "postJsonRequest: onResponse, fromJson, e = $fromJson")
                        AppLogger(LogTags.config("PVNetwork")).log(6, "postJsonRequest: onResponse, fromJson, request = ${call.request()}")
                        AppLogger(LogTags.config("PVNetwork")).log(6, "postJsonRequest: onResponse, fromJson, response = $response")
                        // The body may carry a token, so only its length is logged
                        AppLogger(LogTags.config("PVNetwork")).log(6, "postJsonRequest: onResponse, fromJson, jsonString length = ${jsonString.length}")
                        MainScope().launch {
                            callback(if (fromJson != null) fromJson.localizedMessage else Localizer.localized("Invalid response"), null, null)
                        }
                    }
                } else {
                    // A response with no body is logged with its request and reported to the
                    // callback as an invalid response.
                    AppLogger(LogTags.config("PVNetwork")).log(6, "postJsonRequest: onResponse, jsonString is null")
                    AppLogger(LogTags.config("PVNetwork")).log(6, "postJsonRequest: onResponse, request = ${call.request()}")
                    AppLogger(LogTags.config("PVNetwork")).log(6, "postJsonRequest: onResponse, response = $response")
                    MainScope().launch {
                        callback(Exception(Localizer.localized("Invalid response")).localizedMessage, null, null)
                    }
                }
            }
        })
    }

}
