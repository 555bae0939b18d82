/*
 * Leaf of a PathTrie: display name, full path and a flag set by flagSystemAlbums.
 */
package app.zalterel;

public final class PathLeaf {
    public String name;
    public String path;
    public boolean systemAlbum;
}
