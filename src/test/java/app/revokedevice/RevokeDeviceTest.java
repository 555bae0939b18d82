package app.revokedevice;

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

/** J47: an account already used on as many devices as it may be: the log-in offers its devices to revoke. */
@RunWith(RobolectricTestRunner.class)
public class RevokeDeviceTest extends CloudSteps {
    @Test
    public void loginOverTheDeviceLimitListsTheDevices() throws Exception {
        startBackend();
        online();
        String email = "a@b.example";
        post("sendMailValid", new JSONObject().put("email", email));
        for (String uuid : new String[]{"u1", "u2", "u3"}) {
            post("verifyAuth", new JSONObject().put("email", email).put("validCode", backend.lastCode(email)).put("uuid", uuid).put("device_name", "Phone " + uuid));
        }
        MainActivity activity = openSettings();
        // settings' account row ("Register/Login"; its title is not drawn yet): the row's tap
        for (Object section : app.settings.data.SettingsStore.shared.sections) {
            for (Object item : ((app.settings2.SettingSection) section).items) {
                if (item instanceof app.ui.menu.SettingsItem && ((app.ui.menu.SettingsItem) item).type == 1) ((app.ui.menu.SettingsItem) item).onClick();
            }
        }
        waitFor(() -> text(activity.getWindow().getDecorView(), "Submit") != null);
        field(activity.getWindow().getDecorView()).setText(email);
        tapText(activity, "Submit");
        waitFor(() -> activity.findViewById(cn.evnemex.pv.R.id.verification_code_view) != null && activity.findViewById(cn.evnemex.pv.R.id.verification_code_view).isShown());
        ((android.widget.EditText) activity.findViewById(cn.evnemex.pv.R.id.verification_code_view)).setText(backend.lastCode(email));

        waitFor(() -> fragment(activity, RevokeDeviceFragment.class) != null);
        List<String> listed = new ArrayList<>();
        for (DeviceJson device : fragment(activity, RevokeDeviceFragment.class).devices) listed.add(device.deviceId + " " + device.name);
        assertEquals(Arrays.asList("u1 Phone u1", "u2 Phone u2", "u3 Phone u3"), listed);
        assertNull(app.prefs.AppPrefs.jwt());
    }
}
