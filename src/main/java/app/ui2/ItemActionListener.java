/*
 * Callbacks to delete, open, rename or toggle an item, each one identified by its ItemStyle.
 */
package app.ui2;

public interface ItemActionListener {
    void onDelete(ItemStyle style);

    void onOpen(ItemStyle style);

    void onRename(ItemStyle style, String name);

    void onToggle(ItemStyle style, boolean enabled);
}
