package app.vault2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Room's pooled statements of the vault DAO, one class chosen by kind. Kind 2 clears the id list
 * kept under a query key (TempAssetWriteTask binds the key); the DAO builds kinds 0-5 but nothing
 * in the program runs the others, so they have no statement.
 */
public final class VaultStatement extends SharedSQLiteStatement {
    public final int kind;

    public VaultStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        if (kind == 2) {
            return "DELETE FROM IdFilterMap WHERE queryKey = ?";
        }
        throw new IllegalStateException("no statement of kind " + kind);
    }

    // The callers' (minified) names of acquire and release.
    public final androidx.sqlite.db.SupportSQLiteStatement a() {
        return acquire();
    }

    public final void h(androidx.sqlite.db.SupportSQLiteStatement statement) {
        release(statement);
    }
}
