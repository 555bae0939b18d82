package app.db;

import java.io.Closeable;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Interface to configure a database connection.
 */
public interface Database extends Closeable {

    /**
     * Set whether write ahead logging (WAL) is enabled on the database.
     *
     * @param enabled <code>true</code> if WAL is enabled, <code>false</code> if disabled
     */
    void setWriteAheadLoggingEnabled(boolean enabled);

    /**
     * Get writable database.
     */
    SupportSQLiteDatabase getWritableDatabase();

    /**
     * Get readable database.
     */
    SupportSQLiteDatabase getReadableDatabase();
}
