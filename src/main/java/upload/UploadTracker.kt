package upload

/**
 * Progress of an asset upload as the older drive-client member `uploadAsset(..., tracker)` takes it:
 * the same thing as [app.upload.AssetUploadProgress] (bytes sent so far, total bytes).
 */
typealias UploadTracker = app.upload.AssetUploadProgress
