package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import applifecycle.LifecycleCallback;
import events.EventFactory;
import logging.AppLogger;

/**
 * Stand-in for Google Mobile Ads' activity tracker (the name PVApplication imports; there is no ad
 * network here). The application's activity lifecycle callbacks (PVApplication, kept in ServiceHolder): each step
 * of each activity goes to the log as the factory words it. b is the receiver's state, marked
 * registered when PVApplication registers these callbacks (d); c is the host they were made for.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public final EventFactory a;
    public Object b = new LifecycleCallback();
    public final Object c;
    public boolean d;

    public ActivityTracker(EventFactory factory, Object host) {
        this.a = factory;
        this.c = host;
    }

    private void log(Activity activity, String step) {
        AppLogger.tag("Lifecycle").log(3, a.event(activity, step));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) { log(activity, "onCreate"); }

    @Override
    public void onActivityStarted(Activity activity) { log(activity, "onStart"); }

    @Override
    public void onActivityResumed(Activity activity) { log(activity, "onResume"); }

    @Override
    public void onActivityPaused(Activity activity) { log(activity, "onPause"); }

    @Override
    public void onActivityStopped(Activity activity) { log(activity, "onStop"); }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

    @Override
    public void onActivityDestroyed(Activity activity) { log(activity, "onDestroy"); }
}
