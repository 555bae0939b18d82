package app.brabetix;

import app.album2.AlbumDetailFragment;
import app.ui.MainActivity;
import app.vault.VaultBloc;
import app.vault2.VaultAlbum;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testutil.DSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** J29's PIN gate: a locked album asks its PIN; a wrong PIN leaves it closed, the right one opens it. */
@RunWith(RobolectricTestRunner.class)
public class AlbumPinTest extends DSteps {
    @Test
    public void wrongPinKeepsItClosedRightPinOpensIt() {
        VaultAlbum trip = album("Trip", null);
        background(() -> { VaultBloc.setAlbumPassword(trip, "2580"); return null; });
        MainActivity[] activity = new MainActivity[1];
        startUnlocked(activity);
        tapText(activity[0], "Trip");
        AlbumPasswordDialog dialog = fragment(activity[0], AlbumPasswordDialog.class);
        assertNotNull(describe(activity[0]), dialog);
        PasscodeView pad = dialog.getPasscodeView();
        for (android.view.View key : new android.view.View[] {pad.getButton1(), pad.getButton1(), pad.getButton1(), pad.getButton1()}) { key.performClick(); idle(100); }
        idle(1500);
        assertNull(fragment(activity[0], AlbumDetailFragment.class));
        assertNotNull(fragment(activity[0], AlbumPasswordDialog.class));

        for (android.view.View key : new android.view.View[] {pad.getButton2(), pad.getButton5(), pad.getButton8(), pad.getButton0()}) { key.performClick(); idle(100); }
        waitFor(() -> fragment(activity[0], AlbumDetailFragment.class) != null);
        assertEquals("Trip", fragment(activity[0], AlbumDetailFragment.class).getCurrentAlbum().name);
    }
}
