// Stand-in for Firebase Crashlytics' CurrentTimeProvider (crash reporting, an outside host; not served): the clock the settings expire by.
package com.google.firebase.crashlytics.internal.common;

public interface CurrentTimeProvider {
    long getCurrentTimeMillis();
}
