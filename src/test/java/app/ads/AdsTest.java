/*
 * Checks where ads appear for a user without membership, and that a member sees none, under
 * Robolectric. The settings banner is found through adViewRef, the album list's native ad through
 * an album of AdAlbum type, and the rate prompt through its title after two deletes in the photo
 * viewer. viewerOfTrip and deleteShown carry the shared steps, and the rating tests rest on the
 * rate_time and rate_prompt_time preferences. memberSeesNone starts a local backend and drive
 * server and sets a test purchase, and undoes both in finally so later tests run without them.
 */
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
import testutil.AlbumSteps;
import testutil.SettingsSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Ads for a user without membership (the ad SDK's stand-in gives placeholder ads): the settings' banner, the album list's
 * native cell, and the star-rating prompt that takes an interstitial's turn (AdManager's rotation No, RateOrAd, No, Ad: the
 * viewer's delete asks for an interstitial, so the second delete of a process asks for stars).
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest extends SettingsSteps {
    private static boolean hasAdAlbum(AlbumListFragment list) {
        // The ad cell is detected from the view model's albums, so a null list before loading
        // counts as no ad.
        List<VaultAlbum> albums = list.getViewModel().getAlbums().getValue();
        if (albums == null) return false;
        for (VaultAlbum album : albums) if (AlbumType.AdAlbum.rawValue.equals(album.getType())) return true;
        return false;
    }

    @Test
    public void settingsShowABanner() {
        MainActivity activity = unlocked("PV");
        SettingsViewController settings = openSettings(activity);
        // Both the ref and what it holds are checked, since the ref can exist while holding no
        // view.
        waitFor(() -> settings.adViewRef != null && settings.adViewRef.get() != null);
        View banner = (View) settings.adViewRef.get();
        assertTrue(describe(activity), banner.isAttachedToWindow());
        waitFor(() -> banner.getHeight() > 0); // the placeholder shows, as high as its ad
    }

    @Test
    public void albumListShowsANativeAdCell() {
        AlbumSteps.album("Trip", null);
        MainActivity activity = unlocked("PV");
        AlbumListFragment list = fragment(activity, AlbumListFragment.class);
        waitFor(() -> hasAdAlbum(list));
        idle(600);
        // its cell holds the placeholder native ad ("Ad", "Open")
        waitText(activity, "Open");
        assertNotNull(list.getAd());
        // The content is the parent of the "AD" text and the bar sits two levels above "Open";
        // these depths follow the ad cell's layout, so a change there breaks the lookups.
        View content = (View) text(activity.getWindow().getDecorView(), "AD").getParent(), bar = (View) text(activity.getWindow().getDecorView(), "Open").getParent().getParent();
        View adView = (View) bar.getParent().getParent();
        // The ad view must be exactly as tall as its parent, and the content must lie between the
        // cell's top and the top of the bar.
        assertTrue("the ad fills its cell, its content above the Open bar", adView.getHeight() == ((View) adView.getParent()).getHeight() && content.getTop() >= 0 && content.getBottom() <= bar.getTop());
    }

    /** A member (the Play store's stand-in owns the permanent product, checked at the start) gets no ads. */
    @Test
    public void memberSeesNone() throws Exception {
        example.backend.PvBackendServer backend = new example.backend.PvBackendServer();
        example.drives.DriveServer drives = new example.drives.DriveServer();
        try {
            // The member flag is reset first, so membership can come only from the test purchase
            // checked at the start.
            app.billing.MembershipInfo.INSTANCE.isPermanentMember = false;
            // commit writes the endpoints synchronously, before the app starts and reads them.
            testutil.AppStart.prefs().edit().putString("SERVER_ENDPOINT_PREFIX", backend.startServer())
                    .putString("CLOUD_DRIVE_SERVER", drives.startServer()).commit();
            mirror();
            online();
            com.android.billingclient.api.BillingClient.setTestPurchases(java.util.Collections.singletonList(new com.android.billingclient.api.Purchase(
                    "{\"productId\":\"com.camerasideas.evnemex.membership.permanent\",\"purchaseState\":1,\"purchaseToken\":\"t1\",\"acknowledged\":true}", "")));
            AlbumSteps.album("Trip", null);
            MainActivity activity = unlocked("PV");
            // The test waits for the premium flag before opening settings, so the ad checks run
            // against the member state.
            waitFor(app.photo.util.AppFlags::isPremiumUnlocked);
            AlbumListFragment list = fragment(activity, AlbumListFragment.class);
            SettingsViewController settings = openSettings(activity);
            // Two idle seconds give a banner or an ad album time to appear if it were going to,
            // before the checks that none did.
            idle(2000);
            assertNull(settings.adViewRef == null ? null : settings.adViewRef.get());
            assertFalse(hasAdAlbum(list));
        } finally {
            // The purchase list is emptied and both servers are stopped even when an assertion
            // above fails.
            com.android.billingclient.api.BillingClient.setTestPurchases(java.util.Collections.emptyList());
            backend.stop();
            drives.stop();
        }
    }

    private static final String RATE_TITLE = "If you like this app, please give us 5 stars.";

    /** The album "Trip" with three photos, opened, and its first photo shown full screen. */
    private static MainActivity viewerOfTrip() {
        // a phone has an id (the ad rollout buckets it); Robolectric's has none
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(), "android_id", "3f2a9c");
        VaultAlbum trip = AlbumSteps.album("Trip", null);
        // The colors step by 0x202020, giving 0x336699, 0x5386B9 and 0x73A6D9, so no two photos
        // are duplicates.
        for (int i = 0; i < 3; i++) AlbumSteps.photo(trip, 0x336699 + i * 0x202020);
        MainActivity activity = unlocked("PV");
        tapText(activity, "Trip");
        waitFor(() -> fragment(activity, app.album2.AlbumDetailFragment.class) != null);
        app.album2.AlbumDetailFragment detail = fragment(activity, app.album2.AlbumDetailFragment.class);
        // The wait covers both the data source and all 3 photos in the photos section, so the tap
        // below hits a loaded cell.
        waitFor(() -> detail.hasDataSource() && detail.collectionView().getItemCountInSection(detail.photosSectionIndex) == 3);
        idle(600);
        app.ui2.ViewPhotoTest.tapPhoto(detail, 0);
        waitFor(() -> fragment(activity, app.ui2.VaultAssetPageViewController.class) != null
                && fragment(activity, app.ui2.VaultAssetPageViewController.class).getCurrentPageController() != null);
        idle(600);
        return activity;
    }

    /** The viewer's DELETE, confirmed: the shown photo goes to Recently Deleted. */
    private static void deleteShown(MainActivity activity) {
        app.ui2.VaultAssetPageViewController viewer = fragment(activity, app.ui2.VaultAssetPageViewController.class);
        // The page count is read before the delete, so the wait below can confirm one page went,
        // for example 3 pages becoming 2.
        int before = viewer.getViewPager().getAdapter().getItemCount();
        tapText(activity, "DELETE");
        waitFor(() -> fragment(activity, alert2.AlertViewController.class) != null);
        idle(300);
        View button = lastText(activity.getWindow().getDecorView(), "Delete", null); // the button (the title comes first)
        while (!button.isClickable()) button = (View) button.getParent();
        button.performClick();
        waitFor(() -> viewer.getViewPager().getAdapter().getItemCount() == before - 1);
        idle(600);
    }

    @Test
    public void secondDeleteAsksForStarsAndSubmitOpensTheStore() {
        MainActivity activity = viewerOfTrip();
        deleteShown(activity); // the rotation's first turn: no interstitial
        assertNull(text(activity.getWindow().getDecorView(), RATE_TITLE));
        deleteShown(activity); // its second: never rated, so the rate prompt
        waitText(activity, RATE_TITLE);
        // rate_prompt_time is set once the prompt shows, and ratedYesterdayIsNotAskedAgain checks
        // this same key.
        assertTrue(prefs().getLong("rate_prompt_time", 0) > 0);
        app.ads.StarRatingView stars = (app.ads.StarRatingView) find(activity.getWindow().getDecorView(), app.ads.StarRatingView.class);
        // Tapping the fourth star must leave getStars at 4, which the next line checks.
        stars.star4.performClick();
        assertEquals(4, stars.getStars());
        shadowOf(activity).clearNextStartedActivities();
        tapText(activity, "Submit");
        waitFor(() -> prefs().getLong("rate_time", 0) > 0); // the button's handling runs once the alert's dismissal ends
        android.content.Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_VIEW, store.getAction());
        // The rating intent is a VIEW aimed at the Play Store package.
        assertEquals("com.android.vending", store.getPackage());
    }

    /** Rated, and asked a day ago: the prompt's turn passes without asking (not before six days). */
    @Test
    public void ratedYesterdayIsNotAskedAgain() {
        // A day in milliseconds is 24 × 3600 × 1000 = 86,400,000, and the L suffix keeps the
        // product in long arithmetic.
        long yesterday = System.currentTimeMillis() - 24L * 3600 * 1000;
        // Both times are written before the app starts, so the app reads them when the prompt's
        // turn comes.
        testutil.AppStart.prefs().edit().putLong("rate_time", yesterday).putLong("rate_prompt_time", yesterday).commit();
        mirror();
        MainActivity activity = viewerOfTrip();
        deleteShown(activity);
        deleteShown(activity);
        idle(1000);
        assertNull(text(activity.getWindow().getDecorView(), RATE_TITLE));
        // An unchanged rate_prompt_time shows that the prompt was never recorded as shown.
        assertEquals(yesterday, prefs().getLong("rate_prompt_time", 0));
    }

    private static View lastText(View view, String shown, View found) {
        // A later shown match overwrites found, so the result is the last match in depth-first
        // order, which puts the button after the dialog's title.
        if (view instanceof android.widget.TextView && shown.contentEquals(((android.widget.TextView) view).getText()) && view.isShown()) found = view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) found = lastText(((android.view.ViewGroup) view).getChildAt(i), shown, found);
        }
        return found;
    }

    private static View find(View view, Class<?> type) {
        // Unlike lastText, find returns the first match in depth-first order and stops searching
        // there.
        if (type.isInstance(view)) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
