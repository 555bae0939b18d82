/*
 * Checked base exception for album-name errors, carrying only a message.
 */
package cn.evnemex.pv.pvbloc;

public class AlbumNameError extends Exception {
    public AlbumNameError(String message) {
        super(message);
    }
}
