/*
 * Performs a single write for one UserSession against the vault database on the calling thread and
 * returns Unit; nothing is handed back through a holder.
 */
package vault2;

import app.vault.DBManager;
import app.cloud.CloudCompat;
import app.vault.VaultRepository;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import androidx.room.RoomDatabase;
import kotlin.Unit;

import app.vault2.RepositoryHolder;
import app.vault2.UserSession;
import app.vault2.VaultDao;
import app.vault2.VaultDaoImpl;

/**
 * kind 0 inserts the session as a cloud account. Any other kind passes it to cloudAccountDeletion inside one
 * transaction.
 */
public final class CloudDeleteTask implements Function0 {
    public final int kind;
    public final VaultRepository database;
    public final UserSession entity;

    public CloudDeleteTask(VaultRepository database, UserSession entity, int kind) {
        this.kind = kind;
        this.database = database;
        this.entity = entity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                this.database.getClass();
                final DBManager dbManager = VaultRepository.dbManager;
                // Kind 0 hands the static DBManager and the session to CloudCompat; no transaction
                // is opened in this class for it.
                CloudCompat.insertCloudAccount(dbManager, entity);
                break;
            }
            default: {
                final UserSession userSession = entity;
                this.database.getClass();
                DBManager dbManager2 = VaultRepository.dbManager;
                Intrinsics.checkNotNullParameter(dbManager2, "<this>");
                final VaultDaoImpl daoImpl = (VaultDaoImpl) ((VaultDao) dbManager2.target);
                RoomDatabase db = daoImpl.database;
                // Room refuses this on the main thread, so kinds other than 0 must be invoked from
                // a background thread.
                db.assertNotMainThread();
                db.beginTransaction();
                // A throw from the deletion handler skips setTransactionSuccessful, so
                // endTransaction rolls the delete back and the exception propagates to the caller.
                try {
                    daoImpl.cloudAccountDeletion.handle(userSession);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
