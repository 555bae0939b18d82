/*
 * headers starts null and is typed Any?, so readers must cast it.
 */
package rtsp

/**
 * The headers of an RTSP request being built (TokenStore 16 makes one, TokenStore.addHeader fills
 * it): each header name with its values, made with the first header added.
 */
class HeaderBuilder(val kind: Int) {
    var headers: Any? = null
}
