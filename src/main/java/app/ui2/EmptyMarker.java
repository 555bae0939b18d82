/*
 * Class with no fields or methods, so its instances carry no state.
 */
package app.ui2;

public final class EmptyMarker {
}
