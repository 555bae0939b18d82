package app.cloud.drive

/** One page of a drive folder's listing (items and the next page's marker). */
typealias FolderPage = ListResult
