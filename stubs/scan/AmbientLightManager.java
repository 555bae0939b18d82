// Stand-in for the ZXing barcode scanner client's AmbientLightManager (outside code the Nearby Drop scanner imports;
// no served library holds it): written from its callers, on zxing core and android-core.
package scan;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import camera.CameraManager;

/** With the torch on AUTO: turns it on in the dark (45 lux or less), off when bright (450 or more). */
public final class AmbientLightManager implements SensorEventListener {
    public final Context context;
    public CameraManager cameraManager;
    public Sensor lightSensor;

    public AmbientLightManager(Context context) {
        this.context = context;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // No torch-mode check here; ZXing's manager only registers for light events when the
        // front-light mode is AUTO.
        float lux = event.values[0];
        CameraManager manager = cameraManager;
        if (manager == null) return;
        if (lux <= 45.0f) {
            manager.setTorch(true);
        } else if (lux >= 450.0f) {
            manager.setTorch(false);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
