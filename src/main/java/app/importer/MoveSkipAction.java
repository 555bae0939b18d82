package app.importer;

/**
 * The import's delete question under the icons other than the calculator (ButtonClickListener picks
 * by the app icon): move the originals into the vault (TRUE) or skip deleting them (FALSE).
 */
public final class MoveSkipAction extends SyncStatus {
}
