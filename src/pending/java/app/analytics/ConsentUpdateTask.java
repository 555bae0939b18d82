/*
 * Runnable that applies or resends consent-related app info through the ConsentHolder's
 * AppContext, with kind choosing the path.
 */
package app.analytics;

public final class ConsentUpdateTask implements Runnable {
    public final int kind;
    public final ConsentHolder owner;
    public final ConditionalUserProperty appInfo;

    public ConsentUpdateTask(ConsentHolder owner, ConditionalUserProperty appInfo, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.appInfo = appInfo;
    }

    @Override
    public final void run() {
        // kind 0 only resends the app info; any other kind stores the consent first
        switch (kind) {
            case 0:
                AppContext appContext = owner.context;
                appContext.checkInitialized();
                appContext.sendAppInfo(appInfo);
                return;
            default:
                AppContext context = owner.context;
                context.checkInitialized();
                // The consent path runs both thread checks and requires a non-empty name, which
                // serves as the app id for reading, logging and storing the settings.
                context.getCrashReporter().assertThread();
                context.verifyThread();
                ConditionalUserProperty value = appInfo;
                util.Checks.checkNotEmpty(value.name);
                ConsentSettings bundle = ConsentSettings.fromBundle(value.label);
                String appId = value.name;
                // The previous settings are read before storeConsentSettings, so consentChanged
                // compares the old state with the new; reading after storing would compare the new
                // settings with themselves.
                ConsentSettings previous = context.getConsentSettings(appId);
                DiagnosticLogger logger = context.getDiagnosticLogger();
                logger.consentLogger.logWithSettings(appId, bundle, "Setting consent, package, consent");
                context.storeConsentSettings(appId, bundle);
                // Only the consent types present in the newly parsed settings are passed for
                // comparison, and app info is resent only when that check reports a change.
                if (bundle.consentChanged(previous, (ConsentType[]) bundle.settings.keySet().toArray(new ConsentType[0]))) {
                    context.sendAppInfo(value);
                }
                return;
        }
    }
}
