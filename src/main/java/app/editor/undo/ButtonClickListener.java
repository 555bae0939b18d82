/*
 * Click handler shared by both action bar buttons: id 0 forwards the tap to the delegate's
 * onConfirm and any other id to onCancel. The delegate is looked up on every click, so a delegate
 * set or collected after construction takes effect, and taps with no delegate do nothing.
 */
package app.editor.undo;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final int id;
    public final ActionBarView owner;

    public ButtonClickListener(ActionBarView owner, int id) {
        this.id = id;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (id) {
            case 0:
                {
                    ActionListener delegate = owner.getDelegate();
                    if (delegate != null) {
                        delegate.onConfirm();
                    }
                    return;
                }
            default:
                {
                    ActionListener delegate = owner.getDelegate();
                    if (delegate != null) {
                        delegate.onCancel();
                    }
                    return;
                }
        }
    }
}
