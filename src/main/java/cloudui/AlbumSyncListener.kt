package cloudui

/** Hears the end of an album's sync to a drive. */
interface AlbumSyncListener
