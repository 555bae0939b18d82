package m8

/**
 * The owner of one system-albums fetch: the gallery picker makes one per load and hands it to the
 * fetch coroutine (SuspendWork 11) beside the [MediaStoreQuery] that does the reading; the fetch
 * keeps it for the load's life and reads nothing from it.
 */
class MediaStoreReader
