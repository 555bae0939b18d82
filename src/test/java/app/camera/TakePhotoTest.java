/*
 * Drives the vault's camera flow from an unlocked album list through Robolectric: setup unlocks
 * the app with the calculator passcode, popup() opens an album and its camera pop-up, and camera()
 * stands in for the system camera by answering the started intent. Each test then checks the
 * album's stored assets and whether the launcher fragment has closed. The refusal test answers the
 * runtime permission request itself, through refuse(), and follows the settings intent that "Grant
 * permission" starts.
 */
package app.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;
import app.album2.AlbumDetailFragment;
import app.albumlist.AlbumListFragment;
import app.calculator.CalculatorFragment;
import app.ui.MainActivity;
import app.ui.StorageDirs;
import app.vault.VaultBloc;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;
import cn.evnemex.pv.R;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import testutil.AppStart;
import testutil.MediaSteps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Take a photo or video into the vault, from the unlocked album list: the album's camera pop-up, the system camera, the capture stored in the album. */
@RunWith(RobolectricTestRunner.class)
public class TakePhotoTest extends AppStart {
    VaultAlbum trip;
    MainActivity activity;

    @Before
    public void vault() {
        // Sends Robolectric's log output to the console so the app's logs show up in the test run.
        org.robolectric.shadows.ShadowLog.stream = System.out;
        MediaSteps.emptyVault();
        trip = MediaSteps.album("Trip");
        MediaSteps.processWide();
        // The passcode given here is the one typed on the calculator below.
        returningUser("1234", "Calculator");
        activity = launch();
        waitFor(() -> fragment(activity, CalculatorFragment.class) != null && fragment(activity, CalculatorFragment.class).isResumed());
        typeCalculator(activity, "1234%");
        // Waits until the album list is present and the calculator is gone, so that the unlock's
        // fragment swap has finished before any tap.
        waitFor(() -> fragment(activity, AlbumListFragment.class) != null && fragment(activity, CalculatorFragment.class) == null);
        idle(600);
    }

    /** The album (tapped in the album list) and its camera button: the pop-up with the photo and video buttons. */
    View popup() {
        tapText(activity, "Trip");
        waitFor(() -> fragment(activity, AlbumDetailFragment.class) != null && fragment(activity, AlbumDetailFragment.class).isResumed());
        idle(600);
        // The camera button is a bar item, so it is tapped through MediaSteps.tapItem rather than
        // found by its text.
        MediaSteps.tapItem(activity, fragment(activity, AlbumDetailFragment.class).barButtonItemCamera);
        waitFor(() -> fragment(activity, CameraLauncherFragment.class) != null && fragment(activity, CameraLauncherFragment.class).isResumed());
        idle(500);
        // The pop-up is read from the application shadow as the latest popup window;
        // describe(activity) supplies the failure message when none was shown.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(describe(activity), window);
        return window.getContentView();
    }

    /** The system camera answers: writes the capture to the file it was given, or is cancelled. */
    void camera(String action, byte[] capture) throws Exception {
        // This call consumes the started intent, so each test can answer the camera only once.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no camera started", started);
        assertEquals(action, started.intent.getAction());
        // A null capture stands for a cancelled camera: nothing is written and the result below
        // becomes RESULT_CANCELED.
        if (capture != null) Files.write(new File(StorageDirs.getCacheSubdir("vault"), ".nomedia").toPath(), capture);
        // The result carries no data intent, so the app has to pick the capture up from the file
        // rather than from the reply.
        shadowOf(activity).receiveResult(started.intent, capture != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        idle(300);
    }

    List<VaultAsset> stored() {
        return MediaSteps.off(() -> VaultBloc.getAssetsOfAlbum(trip.albumId));
    }

    @Test
    public void photoEndsInTheAlbum() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // An 8 by 8 JPEG filled with 0xff0000, used as the camera's output.
        byte[] red = MediaSteps.jpeg(8, 8, 0xff0000);
        popup().findViewById(R.id.pic_button).performClick();
        idle(300);
        camera(MediaStore.ACTION_IMAGE_CAPTURE, red);
        waitFor(() -> stored().size() == 1);
        VaultAsset asset = stored().get(0);
        assertTrue(asset.fileName, asset.fileName.endsWith(".jpg") && !asset.isVideo());
        // The stored file, read back through MediaSteps.plain, must match the camera's bytes
        // exactly.
        assertArrayEquals(red, MediaSteps.plain(new File(StorageDirs.vaultRoot, asset.fileName)));
        // After a successful capture the launcher fragment removes itself.
        waitFor(() -> fragment(activity, CameraLauncherFragment.class) == null);
    }

    /** The system camera opens the uri it was given for writing: the vault's provider hands it the capture file, which isn't there yet. */
    @Test
    public void cameraCanWriteItsCapture() throws Exception {
        // Creates the vault's file provider so the capture uri can resolve in this test.
        org.robolectric.Robolectric.buildContentProvider(cn.evnemex.pv.VaultFileProvider.class).create();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        popup().findViewById(R.id.pic_button).performClick();
        // Peek leaves the intent queued, unlike getNextStartedActivityForResult.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        android.net.Uri output = shadowOf(activity).peekNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Opening for writing has to succeed even though the capture file does not exist yet.
        java.io.OutputStream out = activity.getContentResolver().openOutputStream(output);
        assertNotNull(String.valueOf(output), out);
        out.close();
        // Closing the empty stream is enough to make the capture file appear where camera() writes
        // it.
        waitFor(() -> new File(StorageDirs.getCacheSubdir("vault"), ".nomedia").exists());
    }

    @Test
    public void videoEndsInTheAlbumAsAVideo() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A 256-byte fake MP4, used as the recorded clip.
        byte[] clip = MediaSteps.fakeMp4(256);
        popup().findViewById(R.id.video_button).performClick();
        idle(300);
        camera(MediaStore.ACTION_VIDEO_CAPTURE, clip);
        waitFor(() -> stored().size() == 1);
        VaultAsset asset = stored().get(0);
        assertTrue(asset.fileName, asset.isVideo());
        assertArrayEquals(clip, MediaSteps.plain(new File(StorageDirs.vaultRoot, asset.fileName)));
    }

    @Test
    public void cancelledCaptureStoresNothing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        popup().findViewById(R.id.pic_button).performClick();
        idle(300);
        camera(MediaStore.ACTION_IMAGE_CAPTURE, null);
        // Leaves time for any import that should not happen before the album is counted.
        idle(1000);
        assertEquals(0, stored().size());
        assertNull(fragment(activity, CameraLauncherFragment.class));
    }

    /** The system's answer to a permission request: refused (the request ends, then its result). */
    void refuse(ShadowActivity.PermissionsRequest asked) {
        // One PERMISSION_DENIED for each requested name, in the same order, so the names and
        // results arrays line up.
        int[] denied = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(denied, android.content.pm.PackageManager.PERMISSION_DENIED);
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", denied);
        try {
            // The platform's dispatch method is not public, so it is called by reflection with the
            // request code the app used; any reflection failure fails the test.
            java.lang.reflect.Method dispatch = Activity.class.getDeclaredMethod("dispatchRequestPermissionsResult", int.class, Intent.class);
            dispatch.setAccessible(true);
            dispatch.invoke(activity, asked.requestCode, answer);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        idle(300);
    }

    /** Camera refused: the request asks for the camera, the refusal shows "No permission", no camera starts, nothing stored. */
    @Test
    public void refusedCameraShowsNoPermission() {
        ShadowActivity.PermissionsRequest before = shadowOf(activity).getLastRequestedPermission();
        // Refusing the earlier request first means the camera's request can be told apart from it
        // by identity.
        if (before != null) refuse(before); // the album list asks for media access when it first shows
        View buttons = popup();
        buttons.findViewById(R.id.pic_button).performClick();
        // Waits for a new request object, since a reference comparison against the earlier request
        // is all that marks a fresh ask.
        waitFor(() -> shadowOf(activity).getLastRequestedPermission() != before);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertTrue(describe(activity), asked != null && asked != before && java.util.Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.CAMERA));
        refuse(asked);
        waitFor(() -> text(activity.getWindow().getDecorView(), "No permission") != null);
        // Drains every intent started for a result and fails if any of them is an image capture.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals("the camera started", MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        }
        assertEquals(0, stored().size());
        // "Grant permission": the app's page in the system settings, the camera pop-up gone.
        tapText(activity, "Grant permission");
        // A one-slot array, because the lambda below cannot assign a local variable.
        Intent[] found = new Intent[1]; // the tap's work may come later on a busy machine: wait for the settings page
        waitFor(() -> {
            // Keeps taking started activities until the settings one appears; any others taken
            // along the way are dropped.
            for (Intent next; found[0] == null && (next = shadowOf(activity).getNextStartedActivity()) != null; )
                if ("android.settings.APPLICATION_DETAILS_SETTINGS".equals(next.getAction())) found[0] = next;
            return found[0] != null;
        });
        Intent settings = found[0];
        // The settings page is opened for this app's own package.
        assertEquals("package:cn.evnemex.pv", String.valueOf(settings.getData()));
        waitFor(() -> fragment(activity, CameraLauncherFragment.class) == null);
    }
}
