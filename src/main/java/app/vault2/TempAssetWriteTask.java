/*
 * Writes or clears the IdFilterMap rows that a TempAssetFetchedResults owns, blocking until the
 * database work ends. Mode 0 deletes the rows for the owner's albumId. Any other mode
 * (prepareTempAssets passes 1) inserts one row pairing albumId with each of the owner's asset ids.
 * Each runs in its own Room transaction and returns Unit.
 */
package app.vault2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TempAssetWriteTask implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final TempAssetFetchedResults owner;

    public TempAssetWriteTask(TempAssetFetchedResults tempAssetFetchedResults, int i) {
        this.mode = i;
        this.owner = tempAssetFetchedResults;
    }

    @Override
    public final Object invoke() {
        // The default branch comes first, but the switch still sends mode 0 to case 0, so only
        // other values land here.
        switch (this.mode) {
            default:
                TempAssetFetchedResults tempAssetFetchedResults = this.owner;
                VaultDao vaultDao = tempAssetFetchedResults.managedObjectContext;
                List<Number> assetIds = tempAssetFetchedResults.assetIds;
                long albumId = tempAssetFetchedResults.albumId;
                // Presized to the id count, since assetIds is a Collection; the 10 applies only to
                // other iterables.
                ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(assetIds, 10));
                Iterator<Number> it = assetIds.iterator();
                while (it.hasNext()) {
                    // An empty id list still opens and commits a transaction with no inserts.
                    final long longValue = it.next().longValue();
                    arrayList.add(new IdFilterMap(albumId, longValue));
                }
                VaultDaoImpl vaultDaoImpl = (VaultDaoImpl) vaultDao;
                androidx.room.RoomDatabase roomDatabase = vaultDaoImpl.database;
                // Order matters here: the check runs before the transaction begins. Success is
                // marked last, so anything thrown before it rolls back every insert.
                roomDatabase.assertNotSuspendingTransaction();
                roomDatabase.beginTransaction();
                try {
                    VaultInsertAdapter insertion = vaultDaoImpl.idFilterInsertion;
                    // One compiled insert statement is acquired from the adapter and re-bound for
                    // each row. It is handed back in the finally even when an insert throws.
                    androidx.sqlite.db.SupportSQLiteStatement sqliteStatementA = insertion.acquire();
                    try {
                        Iterator it2 = arrayList.iterator();
                        while (it2.hasNext()) {
                            insertion.bind(sqliteStatementA, it2.next());
                            sqliteStatementA.executeInsert();
                        }
                    } finally {
                        insertion.release(sqliteStatementA);
                    }
                    roomDatabase.setTransactionSuccessful();
                } finally {
                    roomDatabase.endTransaction();
                }
                break;
            case 0:
                TempAssetFetchedResults tempAssetFetchedResults2 = this.owner;
                VaultDao vaultDao2 = tempAssetFetchedResults2.managedObjectContext;
                long albumId2 = tempAssetFetchedResults2.albumId;
                VaultDaoImpl vaultDaoImpl2 = (VaultDaoImpl) vaultDao2;
                androidx.room.RoomDatabase roomDatabase2 = vaultDaoImpl2.database;
                roomDatabase2.assertNotSuspendingTransaction();
                VaultStatement statementPool = vaultDaoImpl2.clearIdFilterStatement;
                androidx.sqlite.db.SupportSQLiteStatement sqliteStatementA2 = statementPool.acquire();
                // albumId is bound to the delete statement's first parameter before the
                // transaction opens. Because the statement is acquired outside the try, a failed
                // acquire never reaches endTransaction.
                sqliteStatementA2.bindLong(1, albumId2);
                roomDatabase2.beginTransaction();
                try {
                    sqliteStatementA2.executeUpdateDelete();
                    roomDatabase2.setTransactionSuccessful();
                } finally {
                    roomDatabase2.endTransaction();
                    // The pooled statement is released after the transaction ends, whether the
                    // delete succeeded or failed.
                    statementPool.release(sqliteStatementA2);
                }
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
