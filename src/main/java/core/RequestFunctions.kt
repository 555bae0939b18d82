package core

import okhttp3.Request
import okhttp3.RequestBody

/** A POST of the body to the url (the PV Cloud calls). */
fun postRequest(url: String, body: RequestBody): Request = Requests.post(url, body)
