package app.cloud.drive

/** One page of a drive folder: its items and the next page's marker (null: the last page). */
typealias FolderPage = ListResult<vault2.CloudItem>
