package renralix;

import app.ui3.ActionButton;

/**
 * A view that exposes a button and shows a SelectionState on it.
 */
public interface AssetStatusView {
   ActionButton getButton();

   void setStatus(SelectionState status);
}
