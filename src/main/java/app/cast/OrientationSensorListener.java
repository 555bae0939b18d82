/*
 * Turns raw sensor values into a coarse device orientation for VideoPlayerFragment, using the
 * magnitudes of the first two axes. When the derived orientation changes, it is stored on the
 * player. A manual orientation override is dropped, and the layout reapplied, only when the new
 * orientation is definite.
 */
package app.cast;

import app.ui.OrientationMode;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public final class OrientationSensorListener implements SensorEventListener {

    public final VideoPlayerFragment player;

    public OrientationSensorListener(VideoPlayerFragment player) {
        this.player = player;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        float[] values;
        Float gravityX;
        if (sensorEvent != null && (values = sensorEvent.values) != null) {
            // The x and y components are read separately but from the same values array. Both must
            // be present for anything to change.
            gravityX = values[0];
        } else {
            gravityX = null;
        }
        float[] values1;
        Float gravityY;
        if (sensorEvent != null && (values1 = sensorEvent.values) != null) {
            gravityY = values1[1];
        } else {
            gravityY = null;
        }
        if (gravityX != null && gravityY != null) {
            OrientationMode orientationMode;
            // X is tested first, so it wins when both axes exceed 4.9. For example, x = -7.2, y =
            // 3.1 gives landscape, and x = 1.0, y = 9.5 gives portrait. x = 3, y = 3 gives null,
            // meaning neither axis dominates.
            if (Math.abs(gravityX.floatValue()) > 4.9d) {
                orientationMode = OrientationMode.landscape;
            } else if (Math.abs(gravityY.floatValue()) > 4.9d) {
                orientationMode = OrientationMode.portrait;
            } else {
                orientationMode = null;
            }
            VideoPlayerFragment videoPlayerFragment = this.player;
            // A null orientation still replaces the stored one, but it never clears the override.
            if (orientationMode != videoPlayerFragment.getDeviceOrientation()) {
                videoPlayerFragment.setDeviceOrientation(orientationMode);
                // Clearing the override before applyOrientation lets the new sensed orientation
                // take effect instead of the user's earlier forced choice.
                if (videoPlayerFragment.getOrientationOverride() != null && orientationMode != null) {
                    videoPlayerFragment.setOrientationOverride(null);
                    videoPlayerFragment.applyOrientation();
                }
            }
        }
    }

}
