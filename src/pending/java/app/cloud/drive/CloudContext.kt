package app.cloud.drive

/** The drive clients' base under the name the Box client and the accounts screen use. */
typealias CloudContext = CloudDriveService
