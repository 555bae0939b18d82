/*
 * Checks the general rows of the settings screen. Each test unlocks the app, opens the settings
 * through SettingsSteps and finds a row by its title, then asserts both the stored preference and
 * its visible effect. The screenshot test follows FLAG_SECURE on the window as the switch goes on
 * and off. The language test also checks the membership card's layout before choosing a language,
 * and the sub-album test checks that making a choice closes its page.
 */
package app.settings;

import android.view.View;
import android.view.WindowManager;
import app.ui.MainActivity;
import app.ui3.TintedSwitch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testutil.SettingsSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The settings screen and its general preferences. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest extends SettingsSteps {
    @Test
    public void allowScreenshotsLiftsTheScreenBlock() {
        MainActivity activity = unlocked("PV");
        // The window starts with FLAG_SECURE set, so screenshots are blocked by default.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        SettingsViewController settings = openSettings(activity);
        TintedSwitch allow = rowSwitch(activity, settings.getCollectionView(), "Allow screenshots");
        assertFalse(allow.isChecked());
        android.view.View title = text(activity.getWindow().getDecorView(), "Allow screenshots"), row = (android.view.View) title.getParent();
        // The title's left edge must lie within the row's first quarter and its right edge no
        // further than the switch's left edge. The describe output is the failure message.
        assertTrue(describe(activity), title.getLeft() < row.getWidth() / 4 && title.getRight() <= allow.getLeft()); // the title at the row's start, the switch after it
        press(allow);
        assertTrue(prefs().getBoolean("SETTING_ALLOW_SCREEN_SHOT", false));
        // Turning the switch on clears FLAG_SECURE on the live window, not only in the pref.
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
        press(rowSwitch(activity, settings.getCollectionView(), "Allow screenshots"));
        // Turning it back off restores both the pref and the flag. The default of true in
        // getBoolean makes a missing key fail.
        assertFalse(prefs().getBoolean("SETTING_ALLOW_SCREEN_SHOT", true));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
    }

    @Test
    public void livePhotoPreviewSwitches() {
        MainActivity activity = unlocked("PV");
        SettingsViewController settings = openSettings(activity);
        TintedSwitch preview = rowSwitch(activity, settings.getCollectionView(), "Live Photo Preview");
        // The start state is read rather than assumed. Because before is also the getBoolean
        // default, a pref that was never written returns before and fails the check against
        // !before.
        boolean before = preview.isChecked();
        press(preview);
        assertEquals(!before, prefs().getBoolean("SETTING_LIVE_PHOTO_PREVIEW_ENABLE", before));
    }

    @Test
    public void languageIsChosenFromItsList() {
        MainActivity activity = unlocked("PV");
        SettingsViewController settings = openSettings(activity);
        assertNotNull("the membership card's button shows its text, not its key", text(activity.getWindow().getDecorView(), "Restore"));
        cn.evnemex.pv.vip.VipCard card = testutil.EditorSteps.shown(activity, cn.evnemex.pv.vip.VipCard.class); // its title on its button, its subtitle below its title and wide
        // The title label must sit within the button's bounds, the first subtitle below the title,
        // and the subtitle label must be wider than half the card.
        assertTrue(describe(activity), card.actionButton.getTitleLabel().getLeft() >= 0 && card.actionButton.getTitleLabel().getRight() <= card.actionButton.getWidth() && card.subTitleLabel1.getTop() >= card.titleLabel.getBottom() && card.subTitleLabel1.getLabel().getWidth() > card.getWidth() / 2);
        View cell = text(activity.getWindow().getDecorView(), "Restore");
        while (cell.getParent() != settings.getCollectionView()) cell = (View) cell.getParent();
        // The walk above stops at the cell that is the list's direct child, and that cell's width
        // must match the list's.
        assertEquals("the membership card's cell takes the list's whole width (its sizeForItem)", settings.getCollectionView().getWidth(), cell.getWidth());
        tapRow(activity, settings.getCollectionView(), "English"); // the language row shows the language in use
        waitFor(() -> fragment(activity, LanguageFragment.class) != null);
        tapText(activity, "Deutsch");
        // The choice is stored as the code de, and AppPrefs reports the same code.
        assertEquals("de", prefs().getString("language_local", null));
        assertEquals("de", app.prefs.AppPrefs.INSTANCE.getSupportedLanguageCode());
    }

    @Test
    public void subAlbumDirectionIsChosen() {
        MainActivity activity = unlocked("PV");
        SettingsViewController settings = openSettings(activity);
        tapRow(activity, settings.getCollectionView(), "Sub-albums Direction");
        waitFor(() -> fragment(activity, SubAlbumDirectionFragment.class) != null);
        tapText(activity, "Horizontal");
        // Horizontal is read back through AppPrefs as SubAlbumDirection.horizontal.
        assertEquals(SubAlbumDirection.horizontal, app.prefs.AppPrefs.getSubAlbumDirection());
        // The choice closes the page, back to the settings.
        waitFor(() -> fragment(activity, SubAlbumDirectionFragment.class) == null);
        assertNotNull(fragment(activity, SettingsViewController.class));
    }
}
