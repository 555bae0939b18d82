/*
 * Immutable triple of an order number, an id and that id's order key string.
 */
package app.vault2;

public final class SortKey {
    public final int order;
    public final String orderKeyStr;
    public final long id;

    public SortKey(int i, long j, String orderKeyStr) {
        this.id = j;
        this.order = i;
        this.orderKeyStr = orderKeyStr;
    }
}
