/*
 * Carries an album id with its new order and orderKeyStr; a null key is stored as NULL.
 */
package app.vault2;

/** Room partial update of an album's order and order key (VaultChangeAdapter kind 11). */
public final class AlbumOrderUpdate {
    public final long id;
    public final int order;
    public final String orderKeyStr;
    public AlbumOrderUpdate(long id, int order, String orderKeyStr) {
        this.id = id;
        this.order = order;
        this.orderKeyStr = orderKeyStr;
    }
}
