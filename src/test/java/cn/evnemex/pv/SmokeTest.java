/*
 * Starts Robolectric with a plain Application and checks that app_name resolves to "Calculator"
 * from the app's resources and that DisplayCompat.minVolume returns 0 for the shadowed
 * AudioManager.
 */
package cn.evnemex.pv;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.media.AudioManager;
import app.ui.DisplayCompat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The build runs under Robolectric with the app's own resources (made by aapt) loaded. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SmokeTest {
    @Test
    public void appResourcesAndBuiltCodeRun() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Calculator", context.getString(R.string.app_name));
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(0, DisplayCompat.minVolume(audio));
    }
}
