package app.live

/** Progress of a live photo's video upload: bytes sent so far, total bytes. */
typealias LiveUploadProgress = (Long, Long) -> Unit
