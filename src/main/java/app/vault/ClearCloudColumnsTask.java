/*
 * Either clears cloud-related data from the vault database or reports a stored success flag,
 * depending on the case index fixed at construction. Case 0 runs three update/delete statements in
 * a fixed order: tags, then geo locations, then all cloud info. It records in the shared
 * BooleanRef whether all three finished. Any other index only returns that ref's current value as
 * a Boolean. To get the outcome of a clear, invoke a case 0 instance and then read the same ref,
 * directly or through a second instance built on it.
 */
package app.vault;

import app.settings.DeveloperSettingsFragment;

import app.ui3.CommonUtilKt;

import app.vault2.VaultDao;

import app.vault2.VaultDaoImpl;

public final class ClearCloudColumnsTask implements kotlin.jvm.functions.Function0 {
    /**
     * Selects the branch in invoke: 0 clears, and every other value only reads the flag.
     */
    public final int caseIndex;
    public final kotlin.jvm.internal.Ref.BooleanRef result;

    public ClearCloudColumnsTask(kotlin.jvm.internal.Ref.BooleanRef booleanRef, int index) {
        this.caseIndex = index;
        this.result = booleanRef;
    }

    @Override
    public final Object invoke() {
        int index = this.caseIndex;
        kotlin.jvm.internal.Ref.BooleanRef booleanRef = this.result;
        switch (index) {
            case 0:
                VaultDao vaultDao = (VaultDao) VaultRepository.dbManager.dao;
                CommonUtilKt.logDebug("VaultRepo", "try clearAllCloudColumn");
                // Starts true, so the flag ends up false only when one of the three statements
                // throws.
                boolean cleared = true;
                try {
                    // Each clear statement runs in its own transaction.
                    VaultDaoImpl vaultDaoImpl = (VaultDaoImpl) vaultDao;
                    androidx.room.RoomDatabase roomDatabase = vaultDaoImpl.__db;
                    // Every statement follows the same pattern: check that no suspending
                    // transaction is active, acquire a pooled statement, run it inside a
                    // transaction and mark it successful. The finally block then ends the
                    // transaction and returns the statement to the pool, so neither is left open
                    // when execution throws.
                    roomDatabase.assertNotSuspendingTransaction();
                    app.vault2.VaultStatement tagsStatementPool = vaultDaoImpl.__preparedStmtOfClearTags;
                    androidx.sqlite.db.SupportSQLiteStatement tagsStatement = tagsStatementPool.acquire();
                    roomDatabase.beginTransaction();
                    try {
                        tagsStatement.executeUpdateDelete();
                        roomDatabase.setTransactionSuccessful();
                    } finally {
                        roomDatabase.endTransaction();
                        tagsStatementPool.release(tagsStatement);
                    }
                    VaultDaoImpl vaultDaoImpl2 = (VaultDaoImpl) vaultDao;
                    androidx.room.RoomDatabase roomDatabase2 = vaultDaoImpl2.__db;
                    roomDatabase2.assertNotSuspendingTransaction();
                    app.vault2.VaultStatement geoStatementPool = vaultDaoImpl2.__preparedStmtOfClearGeoLocations;
                    androidx.sqlite.db.SupportSQLiteStatement geoStatement = geoStatementPool.acquire();
                    roomDatabase2.beginTransaction();
                    try {
                        geoStatement.executeUpdateDelete();
                        roomDatabase2.setTransactionSuccessful();
                    } finally {
                        roomDatabase2.endTransaction();
                        geoStatementPool.release(geoStatement);
                    }
                    VaultDaoImpl vaultDaoImpl3 = (VaultDaoImpl) vaultDao;
                    androidx.room.RoomDatabase roomDatabase3 = vaultDaoImpl3.__db;
                    roomDatabase3.assertNotSuspendingTransaction();
                    app.vault2.VaultStatement cloudInfoStatementPool = vaultDaoImpl3.__preparedStmtOfClearAllCloudInfo;
                    androidx.sqlite.db.SupportSQLiteStatement cloudInfoStatement = cloudInfoStatementPool.acquire();
                    roomDatabase3.beginTransaction();
                    try {
                        cloudInfoStatement.executeUpdateDelete();
                        roomDatabase3.setTransactionSuccessful();
                    } finally {
                        roomDatabase3.endTransaction();
                        cloudInfoStatementPool.release(cloudInfoStatement);
                    }
                } catch (Throwable e) {
                    CommonUtilKt.logDebug("VaultDao", "clearAllCloudColumn fail");
                    cleared = false;
                }
                booleanRef.element = cleared;
                break;
            case 1:
                preview.PreviewStore companion = DeveloperSettingsFragment.companion;
                return Boolean.valueOf(booleanRef.element);
            default:
                preview.PreviewStore companion2 = DeveloperSettingsFragment.companion;
                return Boolean.valueOf(booleanRef.element);
        }
        return kotlin.Unit.INSTANCE;
    }
}
