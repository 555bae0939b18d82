// Stand-in for Firebase Crashlytics' StackTraceTrimmingStrategy (crash reporting, an outside host; not served): shortens a stack trace before it is reported.
package com.google.firebase.crashlytics.internal.stacktrace;

public interface StackTraceTrimmingStrategy {
    StackTraceElement[] getTrimmedStackTrace(StackTraceElement[] stacktrace);
}
