/*
 * Runs a Room query that yields one number and returns the first column of its first row as an
 * Integer, or null when there is no row or that cell is SQL NULL. The query runs on the given
 * DAO's database, and the cursor is closed on every path. The query object is released only when
 * the task itself is finalized.
 */
package app.vault2;

import android.database.Cursor;

import java.util.concurrent.Callable;

public final class ScalarQueryTask implements Callable {
    public final int mode;
    public final VaultDaoImpl dao;
    public final androidx.room.RoomSQLiteQuery statement;

    public ScalarQueryTask(VaultDaoImpl vaultDaoImpl, androidx.room.RoomSQLiteQuery roomSQLiteQuery, int i) {
        this.mode = i;
        this.dao = vaultDaoImpl;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        Object value = null;
        // Both modes run the same query in the same way.
        switch (this.mode) {
            case 0:
                Cursor queryResultCursor2 = androidx.room.util.DBUtil.query(this.dao.database, this.statement, false, null);
                try {
                    if (queryResultCursor2.moveToFirst() && !queryResultCursor2.isNull(0)) {
                        value = Integer.valueOf(queryResultCursor2.getInt(0));
                    }
                    return value;
                } finally {
                    queryResultCursor2.close();
                }
            default:
                Cursor queryResultCursor = androidx.room.util.DBUtil.query(this.dao.database, this.statement, false, null);
                try {
                    if (queryResultCursor.moveToFirst() && !queryResultCursor.isNull(0)) {
                        value = Integer.valueOf(queryResultCursor.getInt(0));
                    }
                    return value;
                } finally {
                    queryResultCursor.close();
                }
        }
    }

    @Override
    public final void finalize() {
        switch (this.mode) {
            case 0:
                // release returns the RoomSQLiteQuery to Room's shared pool, so the statement must
                // not be run after this.
                this.statement.release();
                break;
            default:
                this.statement.release();
                break;
        }
    }
}
