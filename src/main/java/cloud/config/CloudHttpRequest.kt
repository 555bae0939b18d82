package cloud.config

import app.ui3.HttpMethod

/** One request of a drive transfer (a block's ranged GET): where, how and with which headers. */
class CloudHttpRequest(
    @JvmField val url: String,
    @JvmField val method: HttpMethod,
    @JvmField val headers: HashMap<String, String>,
)
