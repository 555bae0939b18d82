/*
 * Interface with no methods, so any class can implement it without adding code.
 */
package app.ui2;

public interface Callback {
}
