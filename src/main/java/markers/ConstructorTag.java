package markers;

/**
 * Marks the second constructor of {@code app.upnp.av.ControlPointHolderAlt} (the holder ignores
 * it); the cast screen passes its default filter there.
 */
public interface ConstructorTag {
}
