package vaultcore

/** What an album sync to a drive carries along (the drive clients pass it back with their answer). */
interface SyncContext
