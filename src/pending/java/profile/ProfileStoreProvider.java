/*
 * Returns a ProfileStore that is created on first use and then kept in ConstraintSide.instance,
 * throwing when the profile feature is not supported.
 */
package profile;

import androidx.webkit.ProfileStore;

import app.dispatch.ConstraintSide;
import app.dispatch.ContentView;
import app.dispatch.DownloadJob;

public abstract class ProfileStoreProvider {
    public static ProfileStore getProfileStore() {
        if (!DownloadJob.profileFeature.isSupported()) {
            throw DownloadJob.unsupportedOperationException();
        }
        // Built once from the provider's store; later calls return the same cached object.
        if (ConstraintSide.instance == null) {
            ConstraintSide.instance = new ConstraintSide(ContentView.provider.getProfileStore());
        }
        return ConstraintSide.instance;
    }
}
