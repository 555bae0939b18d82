/*
 * Feeds fake accelerometer readings to the listeners held by Robolectric's sensor manager and
 * checks which activity the app starts in response. The @Before method registers an accelerometer
 * before launch so the app can attach its listener. tilt sends one reading with only a z value and
 * idles so the handler runs. A turn from positive z to negative z starts the chosen app. This
 * happens only when SETTING_URGENT_SWITCH_APP_NAME names an app.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import testutil.MainScreenSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Turning the phone face down opens the app chosen as the urgent switch. */
@RunWith(RobolectricTestRunner.class)
public class FaceDownSwitchTest extends MainScreenSteps {
    private ShadowSensorManager sensors;
    private Sensor accelerometer;

    @Before
    public void accelerometer() {
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        sensors = shadowOf(manager);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
    }

    /**
     * x and y stay 0, so z alone sets the orientation; 9.8 is about one g.
     */
    private void tilt(float z) {
        SensorEvent event = SensorEventBuilder.newBuilder(accelerometer, new float[] {0f, 0f, z}).build();
        sensors.sendSensorEventToListeners(event);
        idle(100);
    }

    @Test
    public void faceDownOpensTheChosenApp() {
        returningUser("1234", "Calculator");
        prefs().edit().putString("SETTING_URGENT_SWITCH_APP_NAME", "Clock").commit();
        launch();
        // The app's listener is the object held in the static PVApplication.lock field, registered
        // during launch.
        assertTrue(sensors.hasListener(cn.evnemex.pv.PVApplication.lock));
        tilt(9.8f);
        // Lying face up alone starts nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        tilt(-9.8f);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The Clock choice opens the alarms screen through the SHOW_ALARMS action.
        assertEquals("android.intent.action.SHOW_ALARMS", started.getAction());
    }

    @Test
    public void onlyATurnFromFaceUpCounts() {
        returningUser("1234", "Calculator");
        prefs().edit().putString("SETTING_URGENT_SWITCH_APP_NAME", "Mail").commit();
        launch();
        // lying face down at the start, and a tilt in between, switch nothing
        tilt(-9.8f);
        // A z of 2 is neither a face-up nor a face-down reading. After the face-down start it does
        // not count as a turn from face up.
        tilt(2f);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        tilt(9.8f);
        tilt(-9.8f);
        // The Mail choice starts an intent whose data is a bare mailto: URI.
        assertEquals("mailto:", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void switchTurnedOffOpensNothing() {
        returningUser("1234", "Calculator");
        // No app name is stored, so the switch is off.
        launch();
        tilt(9.8f);
        tilt(-9.8f);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
