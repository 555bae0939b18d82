package app.cloud

/** The drive kind (Dropbox, Box, Google Drive, OneDrive, Baidu), as the drive clients name it. */
typealias CloudType = app.cloud.callbacks.IndexedState
