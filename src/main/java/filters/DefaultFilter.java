package filters;

import markers.ConstructorTag;

/**
 * The cast screen's default filter: the tag it passes to ControlPointHolderAlt's second
 * constructor (the holder keeps only the control point).
 */
public final class DefaultFilter implements ConstructorTag {
}
