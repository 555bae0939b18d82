/*
 * Three check states, with mixed available besides checked and unchecked.
 */
package app.ui2;

public enum CheckState {
    unchecked,
    checked,
    mixed;

    CheckState() {}
}
