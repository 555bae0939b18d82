package app.cloud.ui;

import alert2.AlertViewController;
import app.photo.util.AppFlags;
import app.ui.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testutil.CloudSteps;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** J43: a vault photo backed up to a cloud drive (members only). */
@RunWith(RobolectricTestRunner.class)
public class CloudUploadTest extends CloudSteps {
    /** Without a membership, Upload offers the membership instead of the drives. */
    @Test
    public void membersOnly() throws Exception {
        startBackend();
        online();
        MainActivity activity = settingsRow("Upload");
        assertFalse(AppFlags.isPremiumUnlocked());
        waitFor(() -> fragment(activity, AlertViewController.class) != null);
        assertNotNull(text(activity.getWindow().getDecorView(), "Get Pro"));
        assertNotNull(text(activity.getWindow().getDecorView(), "Uploading photos to the third party cloud is a privilege of members, please get the membership to use this feature."));
        assertNull(fragment(activity, CloudAccountsFragment.class));
    }
}
