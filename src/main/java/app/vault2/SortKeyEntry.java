/*
 * Immutable pair of an id and its order key string.
 */
package app.vault2;

public final class SortKeyEntry {
    public final String orderKeyStr;
    public final long id;

    public SortKeyEntry(long j, String orderKeyStr) {
        this.id = j;
        this.orderKeyStr = orderKeyStr;
    }
}
