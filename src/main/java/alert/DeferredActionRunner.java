/*
 * Runs one deferred action, chosen by kind, on a list captured at construction. Kind 0 fires the
 * applier of the first StyleBinding in the list. Kinds 1, 2, 3 and 5 pass the list to
 * VaultRepository.dbManager.updateItems, and kind 4 and unknown kinds pass it to insertItems. Kind
 * 6 writes it through the DAO's assetFeatureDataUpdate inside one Room transaction. Every kind
 * returns Unit.
 */
package alert;

import app.vault.VaultRepository;

import app.vault2.RepositoryHolder;
import app.vault2.VaultDao;
import app.vault2.VaultDaoImpl;

import java.util.ArrayList;

public final class DeferredActionRunner implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final ArrayList items;

    public DeferredActionRunner(int kind, ArrayList list) {
        this.kind = kind;
        items = list;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                ArrayList bindings = items;
                // Only element 0 is used; an empty list makes get(0) throw
                // IndexOutOfBoundsException.
                kotlin.jvm.functions.Function1 applier = ((StyleBinding) bindings.get(0)).applier;
                if (applier != null) {
                    applier.invoke(bindings.get(0));
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                VaultRepository.dbManager.updateItems(items);
                break;
            case 2:
                VaultRepository.dbManager.updateItems(items);
                break;
            case 3:
                VaultRepository.dbManager.updateItems(items);
                break;
            case 4:
                VaultRepository.dbManager.insertItems(items);
                break;
            case 5:
                VaultRepository.dbManager.updateItems(items);
                break;
            case 6:
                ArrayList pending = items;
                app.vault.DBManager holder = VaultRepository.dbManager;
                VaultDaoImpl daoImpl = (VaultDaoImpl) ((VaultDao) holder.dao);
                androidx.room.RoomDatabase database = daoImpl.database;
                // Room rejects this blocking call inside a suspending transaction. If
                // handleMultiple throws, setTransactionSuccessful is skipped and endTransaction
                // rolls the whole batch back.
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    daoImpl.assetFeatureDataUpdate.handleMultiple(pending);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                break;
            default:
                VaultRepository.dbManager.insertItems(items);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
