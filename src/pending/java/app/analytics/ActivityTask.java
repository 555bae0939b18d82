/*
 * Runs one of three kinds of deferred measurement work, picked by mode. Mode 0 and the default
 * branch each check the task executor's thread and initialisation, create a conditional user
 * property and submit a bw0 built from the stored fields. Mode 1 turns an activity's intent Uri
 * and referrer string into campaign parameter Bundles, logs them as _cmp events, passes them to
 * the manager's campaign listener and records the _ldl user property. Every field is final and set
 * once in a constructor, so an instance always runs the same branch.
 */
package app.analytics;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.bw0;
import com.google.android.gms.internal.measurement.o6_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.util.concurrent.atomic.AtomicReference;

public final class ActivityTask implements Runnable {
    /**
     * Picks the branch in run(). Mode 0 casts owner to EventManager and payload to
     * AtomicReference, mode 1 to ActivityHelper and Uri, and any other value to
     * AppMeasurementDynamiteService and l0. A mismatched owner and payload pair therefore fails
     * with a ClassCastException.
     */
    public final int mode;
    public final Object owner;
    public final Object payload;
    public final String origin;
    public final String referrer;
    /**
     * In mode 1 this decides whether the Uri payload is parsed for campaign parameters; the other
     * modes only pass it on to bw0.
     */
    public final boolean fromIntent;

    public ActivityTask(ActivityHelper owner, boolean fromIntent, Uri payload, String origin,
            String referrer) {
        mode = 1;
        this.owner = owner;
        this.fromIntent = fromIntent;
        this.payload = payload;
        this.origin = origin;
        this.referrer = referrer;
    }

    public ActivityTask(Object owner, Object payload, String origin, String referrer,
            boolean fromIntent, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.payload = payload;
        this.origin = origin;
        this.referrer = referrer;
        this.fromIntent = fromIntent;
    }
    
    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                ConditionalUserProperty conditionalUserProperty;
                TaskExecutor taskExecutor =
                        ((AppMeasurementContext) ((EventManager) owner).context).getTaskExecutor();
                AtomicReference atomicReference = (AtomicReference) payload;
                String string = origin;
                taskExecutor.checkOnWorkerThread();
                taskExecutor.checkInitialized();
                // The property is created only after both checks, then passed to bw0 with the
                // AtomicReference, origin, referrer and fromIntent.
                conditionalUserProperty = taskExecutor.createProperty(false);
                taskExecutor.submit(new bw0(taskExecutor, atomicReference, string, referrer,
                        conditionalUserProperty, fromIntent));
                break;
            }
            case 1: {
                ActivityHelper helper = (ActivityHelper) owner;
                Uri uri = (Uri) payload;
                EventManager manager = helper.manager;
                CampaignListener campaignListener = manager.campaignListener;
                AppMeasurementContext context = (AppMeasurementContext) manager.context;
                // The referrer is parsed before the intent Uri so that a gclid found only in the
                // referrer can be attached to the intent parameters as _cer.
                manager.checkOnWorkerThread();
                ConfigFlag idParamsFlag;
                ConfigFlag srsltidFlag;
                o6_2 phenotypeFlags;
                Bundle referrerParams;
                // Campaign parameters taken from the referrer string, if it carries any.
                parseReferrer: {
                    try {
                        MeasurementUtils utils = context.utils;
                        AppMeasurementContext.ensureNotNull(utils);
                        phenotypeFlags = o6_2.b;
                        phenotypeFlags.b().getClass();
                        AppConfig config = context.config;
                        idParamsFlag = ConfigFlags.CAMPAIGN_ID_PARAMS;
                        // Both flags are read here and again in the intent branch. The id-params
                        // flag also admits utm_id and dclid as qualifying keys, and the srsltid
                        // flag admits srsltid.
                        boolean idParamsEnabled = config.isEnabled(null, idParamsFlag);
                        phenotypeFlags.b().getClass();
                        AppConfig config2 = context.config;
                        srsltidFlag = ConfigFlags.SRSLTID_PARAM;
                        boolean srsltidEnabled = config2.isEnabled(null, srsltidFlag);
                        if (TextUtils.isEmpty(referrer)) {
                            referrerParams = null;
                        } else {
                            // A referrer qualifies if it contains gclid, utm_campaign, utm_source
                            // or utm_medium, or contains utm_id or dclid while the id-params flag
                            // is on. For example, utm_id=5 alone is rejected while that flag is
                            // off. These are substring tests, so a key appearing anywhere in the
                            // string counts.
                            if (!referrer.contains("gclid") && !referrer.contains("utm_campaign")
                                    && !referrer.contains("utm_source")
                                    && !referrer.contains("utm_medium")
                                    && (!idParamsEnabled || !referrer.contains("utm_id")
                                            && !referrer.contains("dclid"))) {
                                // A referrer that failed the first test still passes if it has
                                // srsltid with its flag on. Otherwise an info line is logged and
                                // the labelled break skips parsing, leaving referrerParams null.
                                if (!srsltidEnabled || !referrer.contains("srsltid")) {
                                    DiagnosticLogger logger =
                                            ((AppMeasurementContext) utils.context).logger;
                                    AppMeasurementContext.ensureInitialized(logger);
                                    logger.info.log(
                                            "Activity created with data 'referrer' without required params");
                                    referrerParams = null;
                                    break parseReferrer;
                                }
                                // This line is reached only when the flag is already on and
                                // srsltid is present, so parsing runs with srsltid handling
                                // enabled.
                                srsltidEnabled = true;
                            }
                            // Prefixing a fixed search URL and "?" makes the referrer the query
                            // string of a Uri, so it can be parsed the same way as the intent Uri.
                            // A null result gets no _cis tag.
                            referrerParams = utils.parseCampaignParams(
                                    Uri.parse("https://google.com/search?".concat(referrer)),
                                    idParamsEnabled, srsltidEnabled);
                            if (referrerParams != null) {
                                referrerParams.putString("_cis", "referrer");
                            }
                        }
                    } catch (RuntimeException exception) {
                        DiagnosticLogger logger = context.logger;
                        AppMeasurementContext.ensureInitialized(logger);
                        logger.error.logValue(exception,
                                "Throwable caught in handleReferrerForOnActivityCreated");
                        return;
                    }
                }
                try {
                    // Intent parameters are logged and sent to the listener before any referrer
                    // handling, and only when parsing gives a non-null Bundle.
                    if (fromIntent) {
                        MeasurementUtils utils = context.utils;
                        AppMeasurementContext.ensureNotNull(utils);
                        phenotypeFlags.b().getClass();
                        boolean idParamsEnabled = context.config.isEnabled(null, idParamsFlag);
                        phenotypeFlags.b().getClass();
                        Bundle intentParams = utils.parseCampaignParams(uri, idParamsEnabled,
                                context.config.isEnabled(null, srsltidFlag));
                        if (intentParams != null) {
                            intentParams.putString("_cis", "intent");
                            // Example: if the intent params have utm_source but no gclid, and the
                            // referrer params hold gclid abc, the intent params get _cer set to
                            // gclid=abc.
                            if (!intentParams.containsKey("gclid") && referrerParams != null
                                    && referrerParams.containsKey("gclid")) {
                                intentParams.putString("_cer",
                                        "gclid=" + referrerParams.getString("gclid"));
                            }
                            manager.logEvent(origin, intentParams, "_cmp");
                            campaignListener.onCampaign(intentParams, origin);
                        }
                    }
                    // With an empty or null referrer nothing more happens, so neither the info log
                    // nor _ldl is touched.
                    if (TextUtils.isEmpty(referrer)) {
                        return;
                    }
                    DiagnosticLogger logger = context.logger;
                    AppMeasurementContext.ensureInitialized(logger);
                    logger.info.logValue(referrer, "Activity created with referrer");
                    // With this flag on, the parsed referrer Bundle is logged as its own _cmp
                    // event and _ldl is given a null value. With the flag off, only the raw
                    // substring test below decides _ldl.
                    if (context.config.isEnabled(null, ConfigFlags.REFERRER_CAMPAIGN)) {
                        if (referrerParams != null) {
                            manager.logEvent(origin, referrerParams, "_cmp");
                            campaignListener.onCampaign(referrerParams, origin);
                        } else {
                            DiagnosticLogger referrerLogger = context.logger;
                            AppMeasurementContext.ensureInitialized(referrerLogger);
                            referrerLogger.info.logValue(referrer,
                                    "Referrer does not contain valid parameters");
                        }
                        context.clock.getClass();
                        manager.setUserProperty("auto", "_ldl", null, true,
                                System.currentTimeMillis());
                        return;
                    }
                    // Without the flag, _ldl takes the raw referrer only if it has gclid plus one
                    // of utm_campaign, utm_source, utm_medium, utm_term or utm_content. For
                    // example, gclid=x&utm_term=y qualifies, while utm_source=y alone does not.
                    if (referrer.contains("gclid") && (referrer.contains("utm_campaign")
                            || referrer.contains("utm_source") || referrer.contains("utm_medium")
                            || referrer.contains("utm_term") || referrer.contains("utm_content"))) {
                        if (!TextUtils.isEmpty(referrer)) {
                            context.clock.getClass();
                            manager.setUserProperty("auto", "_ldl", referrer, true,
                                    System.currentTimeMillis());
                        }
                        return;
                    }
                    DiagnosticLogger missingLogger = context.logger;
                    AppMeasurementContext.ensureInitialized(missingLogger);
                    missingLogger.info.log(
                            "Activity created with data 'referrer' without required params");
                    return;
                } catch (RuntimeException exception) {
                    DiagnosticLogger logger = context.logger;
                    AppMeasurementContext.ensureInitialized(logger);
                    logger.error.logValue(exception,
                            "Throwable caught in handleReferrerForOnActivityCreated");
                    return;
                }
            }
            // Every mode other than 0 and 1 lands here. It mirrors mode 0 but uses the service's
            // executor and an l0 payload instead of the AtomicReference.
            default: {
                TaskExecutor taskExecutor = ((AppMeasurementDynamiteService) owner).a.getTaskExecutor();
                com.google.android.gms.internal.measurement.l0 l0Var =
                        (com.google.android.gms.internal.measurement.l0) payload;
                String string = origin;
                String string2 = referrer;
                taskExecutor.checkOnWorkerThread();
                taskExecutor.checkInitialized();
                ConditionalUserProperty conditionalUserProperty = taskExecutor.createProperty(false);
                taskExecutor.submit(new bw0(taskExecutor, string, string2, conditionalUserProperty, fromIntent,
                        l0Var));
                break;
            }
        }
    }
}
