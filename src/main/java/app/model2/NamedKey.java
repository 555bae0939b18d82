/*
 * Pairs a long key with a name. Equality and hash use only the name and the exact runtime class,
 * so two entries with the same name but different keys count as equal.
 */
package app.model2;

import java.util.Objects;

public class NamedKey {
    public final String name;
    public final long key;

    public NamedKey(long key, String name) {
        this.name = name;
        this.key = key;
    }

    @Override
    public final boolean equals(Object other) {
        return other != null && getClass().equals(other.getClass()) && Objects.equals(((NamedKey) other).name, name);
    }

    @Override
    public final int hashCode() {
        return name.hashCode();
    }
}
