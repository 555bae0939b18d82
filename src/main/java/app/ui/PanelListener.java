/*
 * Callbacks for a panel's host; ToggleClickListener calls onClose through a weak reference.
 */
package app.ui;

public interface PanelListener {
   void onClose();

   void onRefresh();
}
