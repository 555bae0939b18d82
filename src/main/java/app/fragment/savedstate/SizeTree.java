/*
 * Immutable node pairing a non-null key with a total size and a sub-tree value. Equality, hashing
 * and the text form all combine these three fields, so trees built from equal parts compare and
 * hash alike.
 */
package app.fragment.savedstate;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.util.StringUtils;

public final class SizeTree {
    public final Object subTrees;
    public final String key;
    public final int totalSize;

    public SizeTree(String key, int totalSize, List subTrees) {
        // A null key throws here, and equals and hashCode rely on it being set.
        Intrinsics.checkNotNullParameter(key, "key");
        this.key = key;
        this.totalSize = totalSize;
        this.subTrees = subTrees;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof SizeTree)) {
                return false;
            }
            SizeTree sizeTree = (SizeTree) obj;
            if (!Intrinsics.areEqual(this.key, sizeTree.key) || this.totalSize != sizeTree.totalSize || !this.subTrees.equals(sizeTree.subTrees)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int size = this.totalSize;
        int keyHash = this.key.hashCode();
        // Example: a key hash of 1 and a size of 2 give ((1*31)+2)*31 = 1023, plus the sub-tree
        // hash.
        return this.subTrees.hashCode() + ((keyHash * 31) + size) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SizeTree(key=");
        sb.append(this.key);
        sb.append(", totalSize=");
        sb.append(this.totalSize);
        sb.append(", subTrees=");
        return StringUtils.appendAndBuild(sb, this.subTrees, ")");
    }
}
