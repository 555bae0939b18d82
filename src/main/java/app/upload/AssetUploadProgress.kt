package app.upload

/** Progress of an asset upload: bytes sent so far, total bytes. */
typealias AssetUploadProgress = (Long, Long) -> Unit
