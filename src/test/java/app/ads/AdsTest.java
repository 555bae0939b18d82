package app.ads;

import android.view.View;
import app.albumlist.AlbumListFragment;
import app.settings.SettingsViewController;
import app.ui.MainActivity;
import app.vault2.AlbumType;
import app.vault2.VaultAlbum;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testutil.DSteps;
import testutil.HSteps;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J21: ads for a user without membership (the ad SDK's stand-in gives placeholder ads): the settings' banner, the album list's native cell. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest extends HSteps {
    private static boolean hasAdAlbum(AlbumListFragment list) {
        List<VaultAlbum> albums = list.getViewModel().getAlbums().getValue();
        if (albums == null) return false;
        for (VaultAlbum album : albums) if (AlbumType.AdAlbum.rawValue.equals(album.getType())) return true;
        return false;
    }

    @Test
    public void settingsShowABanner() {
        MainActivity activity = unlocked("PV");
        SettingsViewController settings = openSettings(activity);
        waitFor(() -> settings.adViewRef != null && settings.adViewRef.get() != null);
        View banner = (View) settings.adViewRef.get();
        assertTrue(describe(activity), banner.isAttachedToWindow());
    }

    @Test
    public void albumListShowsANativeAdCell() {
        DSteps.album("Trip", null);
        MainActivity activity = unlocked("PV");
        AlbumListFragment list = fragment(activity, AlbumListFragment.class);
        waitFor(() -> hasAdAlbum(list));
        idle(600);
        // its cell holds the placeholder native ad ("Ad", "Open")
        waitText(activity, "Open");
        assertNotNull(list.getAd());
    }

    /** A member (the Play store's stand-in owns the permanent product, checked at the start) gets no ads. */
    @Test
    public void memberSeesNone() throws Exception {
        example.backend.PvBackendServer backend = new example.backend.PvBackendServer();
        example.drives.DriveServer drives = new example.drives.DriveServer();
        try {
            app.billing.MembershipInfo.INSTANCE.isPermanentMember = false;
            testutil.AppStart.prefs().edit().putString("SERVER_ENDPOINT_PREFIX", backend.startServer())
                    .putString("CLOUD_DRIVE_SERVER", drives.startServer()).commit();
            mirror();
            online();
            com.android.billingclient.api.BillingClient.setTestPurchases(java.util.Collections.singletonList(new com.android.billingclient.api.Purchase(
                    "{\"productId\":\"com.camerasideas.evnemex.membership.permanent\",\"purchaseState\":1,\"purchaseToken\":\"t1\",\"acknowledged\":true}", "")));
            DSteps.album("Trip", null);
            MainActivity activity = unlocked("PV");
            waitFor(app.photo.util.AppFlags::isPremiumUnlocked);
            AlbumListFragment list = fragment(activity, AlbumListFragment.class);
            SettingsViewController settings = openSettings(activity);
            idle(2000);
            assertNull(settings.adViewRef == null ? null : settings.adViewRef.get());
            assertFalse(hasAdAlbum(list));
        } finally {
            com.android.billingclient.api.BillingClient.setTestPurchases(java.util.Collections.emptyList());
            backend.stop();
            drives.stop();
        }
    }
}
