/*
 * Tests logging in to an account that already has its full number of devices. The test first talks
 * to the CloudSteps backend directly: it requests a mail code and registers devices u1 to u3 with
 * verifyAuth, using the code read back from backend.lastCode. logIn from the app then lands on
 * RevokeDeviceFragment. On that page the test checks the listed devices, that no JWT is stored
 * yet, and the layout. It revokes u1, checks the alert's text and layout, taps OK, and waits for
 * the JWT and for the page to close. A last direct verifyAuth shows that u1 lost its slot.
 */
package app.revokedevice;

import android.view.View;
import app.ui.MainActivity;
import devices.DeviceJson;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testutil.CloudSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** An account already used on as many devices as it may be: the log-in lists its devices, one is revoked, the log-in goes through. */
@RunWith(RobolectricTestRunner.class)
public class RevokeDeviceTest extends CloudSteps {
    @Test
    public void loginOverTheDeviceLimitRevokesOne() throws Exception {
        startBackend();
        online();
        String email = "a@b.example";
        // Requests a code for the address; each verifyAuth below reads it back with
        // backend.lastCode.
        post("sendMailValid", new JSONObject().put("email", email));
        // Three registered devices fill the account, so the app's own log-in lands on the revoke
        // page.
        for (String uuid : new String[]{"u1", "u2", "u3"}) {
            post("verifyAuth", new JSONObject().put("email", email).put("validCode", backend.lastCode(email)).put("uuid", uuid).put("device_name", "Phone " + uuid)
                    .put("device_type", "Pixel " + uuid).put("device_system", "ANDROID")); // as PVCloud.login sends them
        }
        MainActivity activity = logIn(email);

        waitFor(() -> fragment(activity, RevokeDeviceFragment.class) != null);
        List<String> listed = new ArrayList<>();
        for (DeviceJson device : fragment(activity, RevokeDeviceFragment.class).devices) listed.add(device.deviceId + " " + device.name);
        // Devices are listed in the order they were registered, as id followed by name.
        assertEquals(Arrays.asList("u1 Phone u1", "u2 Phone u2", "u3 Phone u3"), listed);
        // No token is stored while the revoke page is up.
        assertNull(app.prefs.AppPrefs.jwt());

        // the list draws a cell per device; its Revoke button revokes that device, then the log-in goes through
        waitFor(() -> text(activity.getWindow().getDecorView(), "Phone u1") != null);
        View cell = text(activity.getWindow().getDecorView(), "Phone u1");
        while (!(cell.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) cell = (View) cell.getParent();
        View revoke = text((View) cell, "Revoke");
        // the second text sits at the page's foot, below the first (not stretched from the page's top over the icon and list)
        View first = text(activity.getWindow().getDecorView(), "There are 5 devices logged in this account at the same time. Please revoke at least 1 device to log in to this one. After revoke, authentication is required when the device logs in.");
        View second = text(activity.getWindow().getDecorView(), "For security reasons, we only allow your account to log in to 5 devices at the same time. If the number exceeds the limit, you need to revoke some of these devices before you can log in to your account.");
        // The second text's top must not rise above the first text's bottom.
        assertTrue("second text " + second.getTop() + "-" + second.getBottom() + " below the first's " + first.getBottom(), second.getTop() >= first.getBottom());
        assertTrue("cell laid out: " + cell.getWidth() + "x" + cell.getHeight(), cell.getWidth() > 0 && cell.getHeight() > 0);
        // the icon sits 12 below the top bar (not inside it)
        View bar = fragment(activity, RevokeDeviceFragment.class).topbarView;
        android.view.ViewGroup page = (android.view.ViewGroup) bar.getParent();
        View icon = null;
        // The first UIImageView among the top bar's siblings is taken as the icon.
        for (int i = 0; i < page.getChildCount(); i++) if (icon == null && page.getChildAt(i) instanceof cn.evnemex.pv.utilities.UIImageView) icon = page.getChildAt(i);
        // The icon's top must be exactly the bar's bottom plus 12.
        assertEquals("icon's top below the bar's bottom", bar.getBottom() + 12, icon.getTop());
        while (!revoke.hasOnClickListeners()) revoke = (View) revoke.getParent();
        revoke.performClick();
        // the server revoked it: the page says so (the device named in the pattern), and its OK logs in again
        waitFor(() -> fragment(activity, alert.AlertController.class) != null && text(activity.getWindow().getDecorView(), "OK") != null);
        // The alert names the device by its type and system, with its name in parentheses.
        assertTrue(describe(activity), describe(activity).contains("Pixel u1 ANDROID(Phone u1) has been revoked.")); // the device's type and system
        // the alert's message and its OK button end inside the window (the alert is inset on both sides)
        int[] at = new int[2];
        for (String shown : new String[]{"Device: Pixel u1 ANDROID(Phone u1) has been revoked.", "OK"}) {
            View view = text(activity.getWindow().getDecorView(), shown);
            view.getLocationInWindow(at);
            // Each view's right edge, in window coordinates, must not pass the window's width.
            assertTrue(shown + " ends at " + (at[0] + view.getWidth()), at[0] + view.getWidth() <= activity.getWindow().getDecorView().getWidth());
        }
        // the alert's panel takes in its OK button (not only the title)
        View ok = text(activity.getWindow().getDecorView(), "OK");
        while (!(ok instanceof cn.evnemex.pv.utilities.UIButton)) ok = (View) ok.getParent();
        View panel = (View) ok.getParent();
        assertTrue("OK " + ok.getTop() + "-" + ok.getBottom() + " inside the panel 0-" + panel.getHeight(), ok.getBottom() <= panel.getHeight());
        tapText(activity, "OK");
        // OK completes the log-in: the token is stored and then the revoke page closes.
        waitFor(() -> app.prefs.AppPrefs.jwt() != null);
        waitFor(() -> fragment(activity, RevokeDeviceFragment.class) == null);
        // the revoked device lost its slot: logging it in again finds the account full
        JSONObject again = post("verifyAuth", new JSONObject().put("email", email).put("validCode", backend.lastCode(email)).put("uuid", "u1"));
        assertEquals("over devices", again.optString("result"));
    }
}
