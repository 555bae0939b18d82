/*
 * One pooled statement class for the vault DAO: the kind is stored at construction and fixes the
 * SQL that Room compiles. Kind 2 takes one parameter, the query key, which the caller binds before
 * running it. The other kinds take no parameters and act on whole tables.
 */
package app.vault2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Room's pooled statements of the vault DAO, one class chosen by kind. Kind 2 clears the id list
 * kept under a query key (TempAssetWriteTask binds the key); kinds 5, 0 and 3 are the developer
 * setting's "clear all cloud columns" (the tags' cloud ids, the stored place names, the assets'
 * cloud ids). Nothing in the program runs kinds 1 and 4, so they have no statement.
 */
public final class VaultStatement extends SharedSQLiteStatement {
    public final int kind;

    public VaultStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                return "DELETE FROM LocationInfo";
            case 2:
                return "DELETE FROM IdFilterMap WHERE queryKey = ?";
            case 3:
                return "UPDATE VaultAsset SET cloudId = NULL, cloudUserId = NULL, ossETag = NULL, ossDirty = 0";
            case 5:
                return "UPDATE TagAlbum SET cloudId = NULL, cloudUserId = NULL";
            default:
                break;
        }
        // Reached for every kind outside 0, 2, 3 and 5, so acquiring such a statement fails at
        // once rather than running empty SQL.
        throw new IllegalStateException("no statement of kind " + kind);
    }
}
