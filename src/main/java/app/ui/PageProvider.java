/*
 * Returns the AssetLargeViewFragment to show at a given page position.
 */
package app.ui;

public interface PageProvider {
    AssetLargeViewFragment getPage(int position);
}
