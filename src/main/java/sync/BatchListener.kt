package sync

/** Listener of a drive's batch of items (CloudDriveService.processItems); nothing calls a member of it yet. */
interface BatchListener
