/*
 * Gives the same defaults under this name. Inside CollectionDefaults, the imported
 * app.util.StringUtils shadows it.
 */
package defaults;

/** The collection-view defaults under the name these callers use. */
public final class StringUtils extends defaults.CollectionDefaults {
    private StringUtils() {
    }
}
