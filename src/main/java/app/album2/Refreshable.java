/*
 * A single refresh operation that takes no arguments and returns nothing.
 */
package app.album2;

public interface Refreshable {
    void refresh();
}
