/*
 * Handles the import screen's taps, with the action code chosen when the listener is created.
 * Action 0 sends a back press to the activity. Action 1 starts importing the pending files once,
 * showing the activity indicator and an "Adding..." label. It passes a MakerSetupAction with
 * action 3 to receive the result. Any other action opens a passcode-dependent screen, or the
 * import dialog when no passcode is set.
 */
package app.importer;

import app.ui.TransitionFragment;

import android.view.View;

import androidx.activity.ComponentActivity;

import app.settings.AppIcon;

import app.prefs.AppPrefs;

import app.ui3.Localizer;
import app.ui3.ViewExtensions;

public final class ButtonClickListener implements View.OnClickListener {
    public final int action;
    public final ImportFragment fragment;

    public ButtonClickListener(ImportFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        ImportFragment fragment = this.fragment;
        switch (action) {
            case 0: {
                ComponentActivity activity = fragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }

                return;
            }
            case 1:
                // albumIndex of -1 means no import has started; setting it to 0 before importFiles
                // makes a second tap do nothing.
                if (fragment.albumIndex == -1) {
                    // The file container is hidden and the activity indicator shown before the
                    // import begins, so the user sees progress rather than the previews.
                    ViewExtensions.setInvisible(fragment.getContainerView(), true);
                    fragment.albumIndex = 0;
                    ViewExtensions.setInvisible(fragment.getActivityIndicator(), false);
                    fragment.getResultLabel().setText(Localizer.localize("Adding..."));
                    // Action 3 routes the import's final result, an error or null, into an
                    // AlbumListTask.
                    fragment.importFiles(new MakerSetupAction(fragment, 3));
                }

                return;
            default: {
                String passcode = AppPrefs.getRealPasscode();
                ImportFragment fragRef = this.fragment;
                // A stored passcode decides between presenting a screen and showing the import
                // dialog; the app theme then picks SyncStatus for Calculator and MoveSkipAction
                // for any other theme.
                if (passcode != null) {
                    if (AppPrefs.getTheme() == AppIcon.Calculator) {
                        TransitionFragment.presentFragment(fragRef, new SyncStatus(), null, null, null, 62);
                    } else {
                        TransitionFragment.presentFragment(fragRef, new MoveSkipAction(), null, null, null, 62);
                    }
                } else {
                    fragRef.showImportDialog();
                }

                return;
            }
        }
    }
}
