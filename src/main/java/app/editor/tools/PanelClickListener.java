/*
 * Handles taps on a TextEditPanel's buttons by reaching the panel's delegate, which must be an
 * AlbumFragment. It hides the keyboard, clears focus from the active text element's view and
 * animates the panel from its current height to 146 with an EditorActionTask. Kind 0 and the other
 * kind differ in two ways: the other kind first rebuilds the text view from its element, and they
 * pass different task kinds (2 versus 0).
 */
package app.editor.tools;

import android.view.View;

import app.editor2.AlbumFragment;
import app.editor2.EditorActionTask;

import kotlin.jvm.internal.Intrinsics;

import app.ui3.CommonUtilKt;

public final class PanelClickListener implements View.OnClickListener {

    // Selects which of the button actions this listener runs
    public final int kind;
    public final TextEditPanel panel;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // A null delegate, including one whose referent was collected, makes the tap do
                // nothing.
                ConstraintFlags delegate = this.panel.getDelegate();
                if (delegate != null) {
                    // This cast throws ClassCastException for any delegate that is not an
                    // AlbumFragment.
                    AlbumFragment delegateFragment = (AlbumFragment) delegate;
                    CommonUtilKt.hideKeyboard(delegateFragment);
                    TextElementView moveSkipAction = delegateFragment.activeTextElement;
                    // activeTextElement must be set when the button is tapped; checkNotNull throws
                    // otherwise.
                    Intrinsics.checkNotNull(moveSkipAction);
                    moveSkipAction.getTextView().clearFocus();
                    AlbumFragment.animatePanel(delegateFragment, delegateFragment.getPanelHeight(), 146.0f, new EditorActionTask(delegateFragment, 2), 4);
                }
                break;
            default:
                ConstraintFlags delegate2 = this.panel.getDelegate();
                if (delegate2 != null) {
                    AlbumFragment delegateFragment2 = (AlbumFragment) delegate2;
                    TextElementView moveSkipAction2 = delegateFragment2.activeTextElement;
                    Intrinsics.checkNotNull(moveSkipAction2);
                    // Rebuilds the text view from the element returned by getElement, before the
                    // keyboard is hidden and focus is cleared.
                    moveSkipAction2.setupTextViewFromElement(moveSkipAction2.getElement());
                    CommonUtilKt.hideKeyboard(delegateFragment2);
                    TextElementView moveSkipAction3 = delegateFragment2.activeTextElement;
                    Intrinsics.checkNotNull(moveSkipAction3);
                    moveSkipAction3.getTextView().clearFocus();
                    AlbumFragment.animatePanel(delegateFragment2, delegateFragment2.getPanelHeight(), 146.0f, new EditorActionTask(delegateFragment2, 0), 4);
                }
                break;
        }
    }

    public PanelClickListener(TextEditPanel panel, int i) {
        this.kind = i;
        this.panel = panel;
    }
}
