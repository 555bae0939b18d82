/*
 * Tracks whether the device lies face up or face down from the third value of each sensor event,
 * and keeps the answer in PVApplication.cachedFlag (TRUE for up, FALSE for down). Readings between
 * -4.9 and 4.9 change nothing, so the flag only flips once a reading crosses to the far side.
 * Turning from up to down logs and launches a MaintenanceTask in a new SelectionScope. Turning
 * from down to up only logs. The first reading sets the flag from null without either.
 */
package app.ui;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.SelectionScope;
import cn.evnemex.pv.PVApplication;
import kotlin.jvm.internal.Intrinsics;

public final class FaceOrientationListener implements SensorEventListener {
    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (event != null) {
            final float[] values = event.values;
            if (values != null) {
                // E.g. -7.0 takes the face-down branch, 6.2 the face-up branch, and 2.0 neither.
                final double axis = values[2];
                if (axis < -4.9) {
                    if (Intrinsics.areEqual(PVApplication.cachedFlag, Boolean.TRUE)) {
                        PVApplication.cachedFlag = Boolean.FALSE;
                        CommonUtilKt.logDebug("PVApplication", "appDelegate: face down");
                        ThreadLocal threadState = BlockingDispatcher.THREAD_STATE;
                        SelectionScope.launchInScope(new SelectionScope(), new MaintenanceTask(2, null, 0));
                    }
                    // Only reached with a null flag on the very first face-down reading; it
                    // records FALSE without launching the task.
                    if (PVApplication.cachedFlag == null) {
                        PVApplication.cachedFlag = Boolean.FALSE;
                        return;
                    }
                } else if (axis > 4.9) {
                    if (Intrinsics.areEqual(PVApplication.cachedFlag, Boolean.FALSE)) {
                        PVApplication.cachedFlag = Boolean.TRUE;
                        CommonUtilKt.logDebug("PVApplication", "appDelegate: face up");
                    }
                    if (PVApplication.cachedFlag == null) {
                        PVApplication.cachedFlag = Boolean.TRUE;
                    }
                }
            }
        }
    }
}
