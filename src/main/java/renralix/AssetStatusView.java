package renralix;

import app.ui3.ActionButton;

/**
 * A view that exposes a button and shows a SelectionState on it.
 */
public interface AssetStatusView {
   ActionButton getButton();

   void setStatus(SelectionState status);

   /** The button and the state under the names the album list (AlbumRenraLixController) uses. */
   default ActionButton getSelectionButton() {
      return getButton();
   }

   default void setSelectionState(SelectionState state) {
      setStatus(state);
   }
}
