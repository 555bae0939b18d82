/*
 * Handles the result of a multiple-permission request according to kind. Kind 5 ignores which
 * permissions were granted and just reloads the picker's selected album.
 */
package rf;

import androidx.activity.result.ActivityResultCallback;

import app.evnemex.picker.PHPickerMomentsViewController;

/**
 * Permission request results (permission to granted) handed to their screen, by kind. Kind 5: the photo picker's media permission
 * request; once answered, the picker loads the chosen album again with what it may now read.
 */
public final class ActivityResultHandler implements ActivityResultCallback<java.util.Map<String, Boolean>> {
    public final int kind;
    public final Object owner;

    public ActivityResultHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onActivityResult(java.util.Map<String, Boolean> result) {
        switch (kind) {
            case 5: {
                PHPickerMomentsViewController picker = (PHPickerMomentsViewController) owner;
                // A result that arrives after the picker has left its activity is dropped.
                if (picker.isAdded()) picker.loadAssets(picker.getSelectedAlbum());
                break;
            }
            default:
                // Any other kind throws, so an unhandled kind shows up at once.
                throw new IllegalStateException("no activity result handler of kind " + kind);
        }
    }
}
