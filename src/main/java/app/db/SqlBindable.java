package app.db;

/**
 * Supplies a SQL string and binds its "?" placeholders to a statement.
 */
public interface SqlBindable {

    /**
     * A Sql string with binding parameters represented as "?".
     */
    String getSql();

    /**
     * Accept a {@link Statement} to bind variables of given sql.
     */
    void bindTo(Statement statement);
}
