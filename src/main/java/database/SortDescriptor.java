/*
 * Renders a column and a direction as an SQL ORDER BY term. The key is inserted as given, without
 * quoting.
 */
package database;

/** One ORDER BY term of a query: a column and its direction (false = descending, newest first). */
public final class SortDescriptor {
    public final String key;
    public final boolean ascending;

    public SortDescriptor(String key, boolean ascending) {
        this.key = key;
        this.ascending = ascending;
    }

    /** The SQL form, e.g. "importDate DESC". */
    @Override
    public String toString() {
        // For example, key "name" with ascending true gives "name ASC".
        return key + (ascending ? " ASC" : " DESC");
    }
}
