/*
 * Runnable that either processes or clears app info through the ConsentHolder's AppContext, with
 * kind choosing which.
 */
package app.analytics;

public final class DataUpdateTask implements Runnable {
    public final int kind;

    public final ConsentHolder owner;
    public final ConditionalUserProperty appInfo;

    public DataUpdateTask(ConsentHolder owner, ConditionalUserProperty appInfo, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.appInfo = appInfo;
    }

    @Override
    public final void run() {
        // kind 0 processes the app info; any other kind clears it
        switch (kind) {
            case 0:
                AppContext context = owner.context;
                context.checkInitialized();
                context.getCrashReporter().assertThread();
                context.verifyThread();
                ConditionalUserProperty info = appInfo;
                // The processing path runs both thread checks and rejects an empty name before
                // processAppInfo; the clearing path only checks initialization.
                util.Checks.checkNotEmpty(info.name);
                context.processAppInfo(info);
                return;
            default:
                AppContext appContext = owner.context;
                appContext.checkInitialized();
                appContext.clearAppInfo(appInfo);
                return;
        }
    }
}
