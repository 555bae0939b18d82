package app.zalterel

/**
 * In this package `HashMap` is a route response's header map (names to values): the Wi-Fi Sync
 * routes write their CORS headers through `resp.e as HashMap`.
 */
typealias HashMap = java.util.HashMap<String, String>
