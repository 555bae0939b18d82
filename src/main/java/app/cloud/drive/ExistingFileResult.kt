package app.cloud.drive

/**
 * Where a Box upload goes when the folder already holds a file of its name: the id of a file with
 * the same content to reuse ([existingId]), or else the free name to upload under ([newName]).
 */
class ExistingFileResult(@JvmField val existingId: String?, @JvmField val newName: String?)
