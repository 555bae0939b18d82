/*
 * Turns a received broadcast into an app-wide event for kind 3; every other kind receives and
 * drops everything.
 */
package com.google.android.gms.internal.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.ui3.EventBus;
import app.ui3.ViewStyleHolder;

/**
 * The program's broadcast receivers, picked by kind. Kind 3 is registered by the application for
 * connectivity changes and tells the app through the event bus ("reachabilityChanged", which
 * the cloud status view observes to re-check sync).
 */
public final class AppBroadcastReceiver extends BroadcastReceiver {
    private final int kind;

    public AppBroadcastReceiver(int kind) {
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (kind == 3) {
            // Neither the intent nor the context is read, so any broadcast delivered to this
            // receiver publishes the same event.
            EventBus.instance.publish(new ViewStyleHolder("reachabilityChanged"), null);
        }
    }
}
