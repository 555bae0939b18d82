package com.bumptech.glide

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import app.prefs.AppPrefs
import app.ui3.initTracker
import cn.evnemex.pv.PVApplication

/** Holds the application Context for code that has no Context of its own. */
object c_2 {
    @JvmStatic fun i(): Context = PVApplication.instance!!

    /**
     * Starts the face-down listener of the urgent switch (PVApplication.lock on the accelerometer);
     * once running it is left as it is. MainActivity.onPause and the urgent-switch setting stop it.
     */
    @JvmStatic fun t() {
        if (PVApplication.enabled) return
        val manager = i().getSystemService(Context.SENSOR_SERVICE) as SensorManager? ?: return
        PVApplication.sensorManager = manager
        val sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) ?: return
        PVApplication.sensor = sensor
        PVApplication.enabled = manager.registerListener(PVApplication.lock, sensor, SensorManager.SENSOR_DELAY_NORMAL)
    }

    /** Starts analytics and crash reporting once the user has gone through the welcome (terms) page. */
    @JvmStatic fun m() {
        if (AppPrefs.isLandingWelcomeDone()) initTracker(i())
    }
}

/** The application Context, the same as c_2.i(). */
fun appContext(): Context = c_2.i()
