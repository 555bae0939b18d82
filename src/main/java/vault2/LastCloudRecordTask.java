/*
 * Deletes a batch of record rows from the vault database on the calling thread, choosing the DAO
 * deletion handler by kind, and returns Unit.
 */
package vault2;

import app.vault.DBManager;
import java.util.List;

import app.vault.VaultRepository;
import app.vault2.RepositoryHolder;
import app.vault2.VaultDao;
import app.vault2.VaultDaoImpl;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import androidx.room.RoomDatabase;
import kotlin.Unit;

/**
 * kind 0 deletes the records through uploadTaskDeletion; any other kind uses lastTaskRecordDeletion. Each batch
 * runs in one transaction.
 */
public final class LastCloudRecordTask implements Function0 {
    public final int kind;
    public final VaultRepository database;
    /**
     * Handed as a whole to handleMultiple; its element types are not checked here.
     */
    public final List records;

    public LastCloudRecordTask(VaultRepository database, List list, int i) {
        this.kind = i;
        this.database = database;
        this.records = list;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                final List list = this.records;
                this.database.getClass();
                final DBManager dbManager = VaultRepository.dbManager;
                Intrinsics.checkNotNullParameter(dbManager, "<this>");
                final VaultDaoImpl daoImpl = (VaultDaoImpl) ((VaultDao) dbManager.target);
                RoomDatabase db = daoImpl.database;
                // Room throws here on the main thread, so invoke must run on a background thread.
                db.assertNotMainThread();
                db.beginTransaction();
                // If any deletion in the batch throws, setTransactionSuccessful is skipped and
                // endTransaction rolls back the whole batch, so no row is removed.
                try {
                    daoImpl.uploadTaskDeletion.handleMultiple(list);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                break;
            }
            default: {
                this.database.getClass();
                final DBManager dbManager2 = VaultRepository.dbManager;
                Intrinsics.checkNotNullParameter(dbManager2, "<this>");
                final List lastCloudRecords = this.records;
                // Only this branch checks the list for null before use; kind 0 passes it straight
                // to its handler.
                Intrinsics.checkNotNullParameter(lastCloudRecords, "lastCloudRecords");
                VaultDao dao = (VaultDao) dbManager2.target;
                final VaultDaoImpl daoImpl2 = (VaultDaoImpl) dao;
                RoomDatabase db2 = daoImpl2.database;
                // Same threading rule and all-or-nothing batch as kind 0, against the
                // last-task-record handler.
                db2.assertNotMainThread();
                db2.beginTransaction();
                try {
                    daoImpl2.lastTaskRecordDeletion.handleMultiple(lastCloudRecords);
                    db2.setTransactionSuccessful();
                } finally {
                    db2.endTransaction();
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
