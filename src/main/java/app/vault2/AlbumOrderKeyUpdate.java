/*
 * Carries an album id and its new orderKeyStr; the adapter binds the id twice, in SET and WHERE.
 */
package app.vault2;

/** Room partial update of an album's order key (VaultChangeAdapter kind 10). */
public final class AlbumOrderKeyUpdate {
    public final long id;
    public final String orderKeyStr;
    public AlbumOrderKeyUpdate(long id, String orderKeyStr) {
        this.id = id;
        this.orderKeyStr = orderKeyStr;
    }
}
