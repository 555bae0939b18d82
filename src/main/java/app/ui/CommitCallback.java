/*
 * A single no-argument hook; the step to run next goes in commit.
 */
package app.ui;

/** What AlbumListTask's last body calls once the cloud list's collection view holds the new items. */
public interface CommitCallback {
    void commit();
}
