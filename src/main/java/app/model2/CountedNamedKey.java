/*
 * A NamedKey with a mutable count. Equality still compares only the exact class and the name.
 */
package app.model2;

public final class CountedNamedKey extends NamedKey {
    public int count;

    public CountedNamedKey(int count, long key, String name) {
        super(key, name);
        this.count = count;
    }
}
