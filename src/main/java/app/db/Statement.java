package app.db;

import java.io.Closeable;

/**
 * Represents a set of bindable variables to be executed on a database connection.
 */
public interface Statement extends Closeable {

    /**
     * Bind null to the given SQL index.
     *
     * @param index The SQL index
     */
    void bindNull(int index);

    /**
     * Bind a String to the given SQL index.
     *
     * @param index The SQL index
     * @param value The value to bind
     */
    void bindString(int index, String value);

    /**
     * Bind a double to the given SQL index.
     *
     * @param index The SQL index
     * @param value The value to bind
     */
    void bindDouble(int index, double value);

    /**
     * Bind a long to the given SQL index.
     *
     * @param index The SQL index
     * @param value The value to bind
     */
    void bindLong(int index, long value);

    /**
     * Bind a byte[] to the given SQL index
     * @param index The SQL index
     * @param value The value to bind
     */
    void bindBlob(int index, byte[] value);
}
