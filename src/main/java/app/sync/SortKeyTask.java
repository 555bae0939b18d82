/*
 * Turns a list of sort keys into album order updates and writes them all in one database
 * transaction, returning Unit for a Kotlin caller.
 */
package app.sync;

import app.vault.DBManager;
import app.vault2.AlbumOrderUpdate;
import app.vault2.SortKey;
import app.vault2.VaultDaoImpl;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Work over a list of sort keys, run on the sync dispatcher. Kind 3 (ReorderTouchCallback, after a drag): writes each
 * moved album's order and order key in one transaction (VaultAlbum's partial update, change adapter 11).
 */
public final class SortKeyTask implements Function0<Unit> {
    private final int kind;
    private final List keys;

    public SortKeyTask(int kind, List keys) {
        this.kind = kind;
        this.keys = keys;
    }

    @Override
    public Unit invoke() {
        // The shared DBManager instance supplies both the database and its DAO.
        DBManager db = DBManager.instance;
        ArrayList updates = new ArrayList();
        // Each element must be a SortKey; otherwise the cast throws before anything is written.
        for (Object o : keys) {
            SortKey key = (SortKey) o;
            // Copies id, order and order key string into one update per key; for example, three
            // moved albums give three updates.
            updates.add(new AlbumOrderUpdate(key.id, key.order, key.orderKeyStr));
        }
        // handleMultiple runs inside the database's transaction so the whole batch is written
        // together. The DAO must be a VaultDaoImpl or the cast throws.
        db.database.runInTransaction(() -> ((VaultDaoImpl) db.dao).albumOrderUpdate.handleMultiple(updates));
        return Unit.INSTANCE;
    }
}
