package app.transfer

/** The lock that paces a drive upload's parts, under the name the drive clients pass it by. */
typealias TransferObserver = app.progress.ProgressCallback
