/*
 * Immutable pair of boolean flags, both fixed at construction.
 */
package app.ui4;

/**
 * 保存两个布尔值
 */
public final class BooleanPair {
    public final boolean second;
    public final boolean first;

    public BooleanPair(boolean first, boolean second) {
        this.first = first;
        this.second = second;
    }
}
