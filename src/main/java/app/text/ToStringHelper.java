/*
 * Collects name=value pairs after the owner's simple class name; toString adds the closing brace.
 */
package app.text;

/** Builds "Name{key=value, ...}" for a value class's toString (RangeBucket); add takes the value first. */
public final class ToStringHelper {
    private final StringBuilder out;
    private boolean first = true;

    public ToStringHelper(Object owner) {
        out = new StringBuilder(owner.getClass().getSimpleName()).append('{');
    }

    public ToStringHelper add(Object value, String name) {
        // There is no separator before the first pair and ", " before each later one. For example,
        // add(3, "a").add(4, "b") gives "Name{a=3, b=4}".
        out.append(first ? "" : ", ").append(name).append('=').append(value);
        first = false;
        return this;
    }

    @Override
    public String toString() {
        // Leaves the builder unchanged, so more pairs can be added afterwards.
        return out + "}";
    }
}
