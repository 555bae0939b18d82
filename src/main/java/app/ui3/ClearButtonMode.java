/*
 * ClearableTextField shows its clear button only under always, and only with text present.
 */
package app.ui3;

public enum ClearButtonMode {
   never,
   whileEditing,
   unlessEditing,
   always;
}
