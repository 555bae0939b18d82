package app.db;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Creates an access object for performing actions on a database.
 */
public interface OpenHelperFactory {

    /**
     * Creates a new {@link Database}.
     */
    Database create(SupportSQLiteOpenHelper.Configuration context);
}
