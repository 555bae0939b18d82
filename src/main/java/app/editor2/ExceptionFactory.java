/*
 * Builds the exception for an entity that has no binding; the caller throws it.
 */
package app.editor2;

/** The error for an entity that a statement adapter has no binding for. */
public final class ExceptionFactory {
    private ExceptionFactory() {}

    public static IllegalStateException create(Object entity) {
        // The entity is rendered with its toString, or as "null".
        return new IllegalStateException("No binding for entity " + entity);
    }
}
