/*
 * Component base whose shutdownScheduler forwards to the context's CrashReporter, after
 * requireInitialized checks that reporter.
 */
package app.analytics;

import core.PlayerSeeker;

public abstract class SchedulerHolder extends PlayerSeeker {
    @Override
    public final void shutdownScheduler() {
        CrashReporter crashReporter = ((AppMeasurementContext)context).crashReporter;
        AppMeasurementContext.requireInitialized(crashReporter);
        crashReporter.shutdownScheduler();
    }

    public SchedulerHolder(AppMeasurementContext context) {
        super(context);
    }
}
