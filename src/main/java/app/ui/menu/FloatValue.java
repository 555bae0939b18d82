/*
 * Mutable single-float holder; ActionItem keeps one as its alpha.
 */
package app.ui.menu;

public final class FloatValue {
    public float value;
}
