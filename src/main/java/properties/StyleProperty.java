/*
 * An immutable name/value pair. Both fields are fixed at construction and may be null.
 */
package properties;

/** A map layer property: its style name and value (a constant or an expression). */
public final class StyleProperty {
    public final String name;
    public final Object value;

    public StyleProperty(String name, Object value) {
        this.name = name;
        this.value = value;
    }
}
