package app.cloud2

/** The B2 download's chunk writers and finisher under the names CloudSyncManager's download gives them. */
typealias PhotoChunkWriter = DownloadWriter
typealias VideoChunkWriter = DownloadWriteHandler
typealias VideoDownloadFinisher = DownloadCompletionHandler
