// ActionCallback's kind 13 (a toast over the calculator): nothing in the program creates it (no `ActionCallback(13)`).
// Its switch case and the import only it uses stand here unchanged from ActionCallback.java. This file stays out of
// the build.

import app.calculatorui.CalculatorFragmentCompanion;
import app.toast.ToastFragment;

            /**
             * Handles three action kinds. Kind 13 shows a new toast that fades in at the top of
             * the screen. Kinds 8 and 10 each run one shared statement of the vault DAO,
             * resetStatement or clearStatement, inside a database transaction. Both database cases
             * reach the DAO through VaultBloc.dbManager and cast it to VaultDaoImpl. Every case
             * returns Unit.
             */
            case 13:
                {
                    CalculatorFragmentCompanion companion = CalculatorFragment.Companion;
                    // A new ToastFragment is made on every run, so repeated actions each show
                    // their own toast.
                    AlertViewController.show$default(new ToastFragment(), TransitionType.Fade, Alignment.Top, null, 8);
                    return Unit.INSTANCE;
                }

// Kinds 8 and 10 (a reset and a clear run through the DAO's shared statements resetStatement/clearStatement):
// nothing in the program creates them (no `ActionCallback(8)` / `ActionCallback(10)`). Cases and their imports unchanged:
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.vault2.VaultDaoImpl;

            case 8:
                {
                    // The cast exposes the database and its shared statements. It throws
                    // ClassCastException if dao holds another implementation.
                    VaultDaoImpl vaultDaoImpl = (VaultDaoImpl) VaultBloc.dbManager.dao;
                    androidx.room.RoomDatabase database = vaultDaoImpl.database;
                    // Throws when called on the main thread, so this action must run on a
                    // background thread.
                    database.assertNotMainThread();
                    SharedSQLiteStatement sharedStatement = vaultDaoImpl.resetStatement;
                    // The shared statement is released in finally, after the transaction ends. The
                    // transaction is marked successful only when the update does not throw.
                    SupportSQLiteStatement statement = sharedStatement.acquire();
                    database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        database.setTransactionSuccessful();
                    } finally {
                        // endTransaction commits only if setTransactionSuccessful has run;
                        // otherwise the update is rolled back, and any exception still propagates
                        // after the statement is released.
                        database.endTransaction();
                        // Releasing hands the statement back to the shared slot so the next
                        // acquire can reuse it.
                        sharedStatement.release(statement);
                    }
                    return Unit.INSTANCE;
                }
            case 10:
                {
                    // Same steps as case 8, but with clearStatement. The main-thread check and the
                    // transaction rules are identical.
                    VaultDaoImpl vaultDaoImpl = (VaultDaoImpl) VaultBloc.dbManager.dao;
                    androidx.room.RoomDatabase database = vaultDaoImpl.database;
                    database.assertNotMainThread();
                    SharedSQLiteStatement sharedStatement = vaultDaoImpl.clearStatement;
                    SupportSQLiteStatement statement = sharedStatement.acquire();
                    database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                        sharedStatement.release(statement);
                    }
                    return Unit.INSTANCE;
                }
