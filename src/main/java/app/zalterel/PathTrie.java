/*
 * Builds a tree of path segments in which each node maps segment strings to child nodes and leaf
 * ids to PathLeaf records. insert walks a segment list from the root, creating children through
 * getChild, and stores the leaf at the last node; findNode walks the same way but never creates
 * anything. flagSystemAlbums runs over the finished tree and marks qualifying pairs of leaves.
 */
package app.zalterel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.ui3.CommonUtilKt;
import app.ui3.ValueKind;

import kotlin.jvm.internal.Intrinsics;

public final class PathTrie {
    public boolean systemAlbumsFound;
    public final HashMap leaves = new HashMap<>();
    public final HashMap children = new HashMap<>();
    public String element = "";

    /**
     * Consumes list from the front, so the caller's list is empty afterwards. For example
     * insert("x", [a, b]) creates child a, then b under it, and stores leaf "x" with path "x" and
     * an empty name at b.
     */
    public final void insert(String id, ArrayList list) {
        if (list.size() == 0) {
            PathLeaf leaf = new PathLeaf();
            leaf.name = "";
            leaf.path = id;
            this.leaves.put(id, leaf);
            return;
        }
        Object obj = list.get(0);
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        PathTrie trie = getChild((String) obj, true);
        Intrinsics.checkNotNull(trie);
        list.remove(0);
        trie.insert(id, list);
    }

    /**
     * Only a node with no children, holding exactly two leaves of which one is keyed by this
     * node's own segment, qualifies. Both paths are lowercased; the own-segment leaf must map to
     * FIRST and the other to SECOND through getMediaTypeByName. A match flags both leaves and sets
     * systemAlbumsFound on that node only, not on the root.
     */
    public final void flagSystemAlbums() {
        HashMap children = this.children;
        if (children.size() == 0) {
            HashMap leaves = this.leaves;
            if (leaves.size() == 2 && leaves.containsKey(element)) {
                String[] defaultAlbums = {"", ""};
                for (Map.Entry entry : (Set<Map.Entry>) leaves.entrySet()) {
                    if (((PathLeaf) entry.getValue()).path.equals(element)) {
                        String strLowerCase = element.toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(strLowerCase, "toLowerCase(...)");
                        defaultAlbums[0] = strLowerCase;
                        continue;
                    }
                    String strLowerCase2 = ((PathLeaf) entry.getValue()).path.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(strLowerCase2, "toLowerCase(...)");
                    defaultAlbums[1] = strLowerCase2;
                }
                ValueKind kind = ValueKind.FIRST;
                if (Intrinsics.areEqual(CommonUtilKt.getMediaTypeByName(defaultAlbums[0]), kind) && Intrinsics.areEqual(CommonUtilKt.getMediaTypeByName(defaultAlbums[1]), ValueKind.SECOND)) {
                    Iterator it2 = leaves.entrySet().iterator();
                    while (it2.hasNext()) {
                        ((PathLeaf) ((Map.Entry) it2.next()).getValue()).systemAlbum = true;
                    }
                    systemAlbumsFound = true;
                }
            }
        }
        // Recursion always continues into the children; for a childless node this loop does
        // nothing.
        for (Map.Entry entry : (Set<Map.Entry>) children.entrySet()) {
            ((PathTrie) entry.getValue()).flagSystemAlbums();
        }
    }

    /**
     * Returns the existing child for str; when it is missing, z false gives null and z true
     * creates and stores a child whose element is str.
     */
    public final PathTrie getChild(String str, boolean z) {
        HashMap children = this.children;
        if (children.containsKey(str)) {
            return (PathTrie) children.get(str);
        }
        if (z) {
            PathTrie trie = new PathTrie();
            trie.element = str;
            children.put(str, trie);
            return trie;
        }
        return null;
    }

    /**
     * Like insert, consumes parts; returns the node reached only if it holds a leaf keyed by path,
     * otherwise null.
     */
    public final PathTrie findNode(String path, ArrayList parts) {
        if (parts.size() == 0) {
            if (leaves.containsKey(path)) {
                return this;
            }
        } else {
            Object obj = parts.get(0);
            Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
            PathTrie trie = getChild((String) obj, false);
            if (trie != null) {
                parts.remove(0);
                return trie.findNode(path, parts);
            }
        }
        return null;
    }
}
