package app.ui;

/**
 * A parent fragment that holds the calculator lock screen as its child; the calculator keeps a
 * weak reference to such a parent.
 */
public interface CalculatorHost {
}
