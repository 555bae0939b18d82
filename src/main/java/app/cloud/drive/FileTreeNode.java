/*
 * Holds a name and depth with a list of children that starts empty and, unlike the other fields,
 * can be replaced.
 */
package app.cloud.drive;

import java.util.ArrayList;
import java.util.List;

public final class FileTreeNode {

    public List<Object> children;

    public final String name;

    public final int depth;

    public FileTreeNode(String name, int depth) {
        List<Object> children = new ArrayList<>();
        this.name = name;
        this.depth = depth;
        this.children = children;
    }
}
