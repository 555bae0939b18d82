/*
 * Lists the three layer types a caller can pick from.
 */
package app.support.tasks;

public enum LayerType {
    AUTOMATIC,
    HARDWARE,
    SOFTWARE
}
