/*
 * Holds two values of any type plus a string tag in final fields, set by a constructor that takes
 * the tag last.
 */
package app.sortoptions;

public final class TaggedPair {
    public final String tag;
    public final Object first;
    public final Object second;

    public TaggedPair(
        Object first,
        Object second,
        String tag
    ) {
        this.tag = tag;
        this.first = first;
        this.second = second;
    }
}
