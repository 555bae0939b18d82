/*
 * Turns taps on the page's buttons into actions: action 0 runs the page's onFinished callback, and
 * any other action dismisses the page's headerSpec.
 */
package app.belbevel;

import android.view.View;

import app.ui.Dismissible;

public final class OptionClickListener implements View.OnClickListener {
    public final int actionId;
    public final StorageInfoPage page;

    public OptionClickListener(StorageInfoPage storageInfoPage, int actionId) {
        this.actionId = actionId;
        this.page = storageInfoPage;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                this.page.onFinished.invoke();
                return;
            // With no headerSpec a tap here does nothing, which is why the back button built with
            // action 1 is hidden in that case.
            default:
                Dismissible headerSpec = this.page.headerSpec;
                if (headerSpec != null) {
                    headerSpec.dismiss();
                }
                return;
        }
    }
}
