/*
 * ViewFactory attaches case 0 to the quiz checkbox button and case 1 to the Get Started button.
 * Both cases read and write the same hasPendingClose field on the fragment, so the flag left by
 * checkbox taps is the value the finishing click sends.
 */
package app.belbevel;

import android.view.View;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIButton;

import app.editor2.ViewUtils;

// Case 0 toggles the checkbox; any other case reports the checkbox state to the host.
public final class ClickHandler implements View.OnClickListener {
    public final int caseIndex;
    public final OptionsFragment screen;

    public ClickHandler(OptionsFragment optionsFragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.screen = optionsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.caseIndex) {
            case 0:
                OptionsFragment optionsFragment = this.screen;
                boolean z = !optionsFragment.hasPendingClose;
                optionsFragment.hasPendingClose = z;
                // The image is set on the view behind backButton$delegate, not on the clicked
                // view: a filled square when the flag is now true, an empty square otherwise.
                ViewUtils.setImageFromId(z ? R.drawable.checkmark_square_fill : R.drawable.square, (UIButton) optionsFragment.backButton$delegate.getValue());
                return;
            default:
                this.screen.$host.complete(this.screen.hasPendingClose);
                return;
        }
    }
}
