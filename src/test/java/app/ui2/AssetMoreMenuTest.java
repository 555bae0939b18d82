package app.ui2;

import android.widget.TextView;
import app.album2.AlbumDetailFragment;
import app.settings3.SlideShowFragment;
import app.ui.MainActivity;
import app.ui3.InnerTextView;
import cn.evnemex.pv.VaultFiles;
import java.io.File;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import testutil.DSteps;
import testutil.GSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J7: the viewer's MORE menu: rename (a taken name refused), album cover, the notes entry, the slide show. */
@RunWith(RobolectricTestRunner.class)
public class AssetMoreMenuTest extends DSteps {
    @Test
    public void renameCoverNotesAndSlideShow() {
        MainActivity[] activity = new MainActivity[1];
        AlbumDetailFragment detail = ViewPhotoTest.openTrip(activity);
        String firstName = detail.assetAt(new collection.adapter.GridIndexPath(0, detail.photosSectionIndex)).fileName;
        long id = ViewPhotoTest.tapPhoto(detail, 1).sizeBytes;
        waitFor(() -> fragment(activity[0], VaultAssetPageViewController.class) != null);
        VaultAssetPageViewController viewer = fragment(activity[0], VaultAssetPageViewController.class);
        waitFor(() -> viewer.isResumed() && viewer.getCurrentPageController() != null);
        String oldName = fileName(id);

        tapText(activity[0], "MORE");
        GSteps.tapShown(activity[0], "Rename");
        waitFor(() -> GSteps.shown(activity[0], InnerTextView.class) != null);
        InnerTextView field = GSteps.shown(activity[0], InnerTextView.class);
        // the field holds the name without its extension; Save puts the extension back
        assertEquals(oldName.substring(0, oldName.lastIndexOf('.')), field.getText().toString());
        // a name another photo has is refused, the alert stays
        field.setText(firstName.substring(0, firstName.lastIndexOf('.')));
        tapText(activity[0], "Save");
        assertEquals("File already exists", ShadowToast.getTextOfLatestToast());
        assertEquals(oldName, fileName(id));
        field.setText("Beach");
        tapText(activity[0], "Save");
        waitFor(() -> "Beach.JPG".equals(fileName(id)));
        assertTrue(new File(VaultFiles.INSTANCE.getAssetsDirectory(), "Beach.JPG").isFile());
        assertTrue(!new File(VaultFiles.INSTANCE.getAssetsDirectory(), oldName).exists());
        waitFor(() -> fragment(activity[0], alert2.AlertViewController.class) == null);

        // Set as Album Cover: the album's cover is now this photo
        tapText(activity[0], "MORE");
        GSteps.tapShown(activity[0], "Set as Album Cover");
        waitFor(() -> String.valueOf(id).equals(rows("SELECT coverAssetId FROM VaultAlbum WHERE name = 'Trip'").get(0).get(0)));
        waitFor(() -> fragment(activity[0], alert2.AlertViewController.class) == null);

        // the photo has no note yet: the menu offers to add one; Slide Show starts the slide show
        tapText(activity[0], "MORE");
        waitFor(() -> text(activity[0].getWindow().getDecorView(), "Slide Show") != null);
        assertNotNull(describe(activity[0]), text(activity[0].getWindow().getDecorView(), "Add Notes"));
        tapText(activity[0], "Slide Show");
        waitFor(() -> fragment(activity[0], SlideShowFragment.class) != null && fragment(activity[0], SlideShowFragment.class).isResumed());
    }

    static String fileName(long id) {
        List<List<String>> rows = rows("SELECT fileName FROM VaultAsset WHERE id = ?", id);
        return rows.get(0).get(0);
    }
}
