/*
 * Restores the standard capitalisation of RTSP header names.
 */
package headers

/**
 * RTSP header names (TokenStore.addHeader, the RTSP request headers): a name that matches a
 * standard RTSP header without regard to case takes its standard spelling ("cseq" -> "CSeq");
 * any other name stays as given.
 */
object HeaderNames {
    /**
     * Holds the returned spellings. No two entries differ only by case, so their order does not
     * change the result.
     */
    private val standard = listOf(
        "Accept", "Allow", "Authorization", "Bandwidth", "Blocksize", "Cache-Control", "Connection",
        "Content-Base", "Content-Encoding", "Content-Language", "Content-Length", "Content-Location",
        "Content-Type", "CSeq", "Date", "Expires", "Location", "Proxy-Authenticate", "Proxy-Require",
        "Public", "Range", "RTP-Info", "RTCP-Interval", "Scale", "Session", "Speed", "Supported",
        "Timestamp", "Transport", "User-Agent", "Via", "WWW-Authenticate"
    )

    /**
     * Linear, case-insensitive scan: "content-length" becomes "Content-Length", while "X-Custom"
     * is returned unchanged.
     */
    @JvmStatic
    fun normalize(name: String): String = standard.firstOrNull { it.equals(name, ignoreCase = true) } ?: name
}
