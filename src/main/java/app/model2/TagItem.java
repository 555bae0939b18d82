/*
 * Holds one add-tag choice; equality and hashing use only the name, so items named "trip" with
 * data 3 and with null count as one in sets and maps.
 */
package app.model2;

import java.util.Objects;

/** A tag offered on the add-tag screen: its name and data, the id of its tag album (null for a new one). */
public final class TagItem {
    public final String name;
    public final Long data;

    public TagItem(String name, Long data) {
        this.name = name;
        this.data = data;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TagItem && Objects.equals(((TagItem) other).name, name);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(name);
    }
}
