/*
 * Contract for a host that reports whether it is ready.
 */
package app.ui;

public interface ActionHost {
    boolean isReady();
}
