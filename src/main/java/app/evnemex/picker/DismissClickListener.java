/*
 * A click listener for the picker screen. Both variants call checkImportAndStart on the host
 * controller, so the variant number does not change what a click does.
 */
package app.evnemex.picker;

import android.view.View;

import kotlinx.coroutines.CoroutineScope;

public final class DismissClickListener implements View.OnClickListener {

    public final int variant;
    public final PHPickerMomentsViewController $host;

    public DismissClickListener(PHPickerMomentsViewController pHPickerMomentsViewController, int i) {
        this.variant = i;
        this.$host = pHPickerMomentsViewController;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.variant;
        // The host is the only state used; both branches also read the shared dispatcher into an
        // unused local.
        PHPickerMomentsViewController host = this.$host;
        switch (i) {
            case 0:
                CoroutineScope dispatcher = PHPickerMomentsViewController.sharedDispatcher;
                host.checkImportAndStart();
                break;
            default:
                CoroutineScope dispatcher2 = PHPickerMomentsViewController.sharedDispatcher;
                host.checkImportAndStart();
                break;
        }
    }
}
