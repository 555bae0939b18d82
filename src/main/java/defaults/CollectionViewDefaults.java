/*
 * Exposes the inherited static defaults under this class name; it has no instances.
 */
package defaults;

/** The collection-view defaults under the name these callers use. */
public final class CollectionViewDefaults extends defaults.CollectionDefaults {
    private CollectionViewDefaults() {
    }
}
