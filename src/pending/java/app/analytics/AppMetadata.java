/*
 * Holds measurement metadata for one app, identified by a non-empty package name and bound to an
 * owning AppMeasurementContext. Each getter and setter first fetches the owner's CrashReporter,
 * null-checks it through AppMeasurementContext.checkNotNull and calls assertThread, so every
 * access goes through the same check before a field is touched. Setters compare the new value with
 * the current one and OR the result into dirty, which records whether anything changed; nothing in
 * this class resets it to false. Fields are public, so writing one directly skips both the check
 * and the dirty tracking.
 */
package app.analytics;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class AppMetadata {
    public String gmpAppId;
    public String adId;
    public String userId;
    public long trialEndTime;
    /**
     * Set once in the constructor, which rejects null or empty names through checkNotEmpty; it is
     * also the app id that gets sanitized in the overflow warning.
     */
    public final String packageName;
    /**
     * Source of the CrashReporter used by every accessor, and of the DiagnosticLogger used when
     * the bundle index overflows.
     */
    public final AppMeasurementContext owner;
    public String appInstanceSuffix;
    public String installReferrer;
    public String appName;
    /**
     * The setters keep this within 0 to 2147483647: setBundleIndex rejects negatives and
     * incrementBundleIndex wraps past the upper bound.
     */
    public long bundleIndex;
    public long consentTime;
    public long eventCount;
    public long sessionCount;
    public long lastSessionStart;
    public long lastVisitDay;
    public boolean hasConsent;
    /**
     * Becomes true when a setter changes a value; an unchanged value leaves it as it was,
     * including a true left by an earlier change.
     */
    public boolean dirty;
    public long installTime;
    public long lastInstallTime;
    public long lastCheckTime;
    public long lastUpdateTime;
    public long startTime;
    public long lastEventTime;
    public long lastRunTime;
    public long lastBundleEndTime;
    public long lastMeasurementTime;
    public boolean enabled;
    /**
     * A boxed Boolean, so it can be null as well as true or false; no setter here touches it.
     */
    public Boolean measurementEnabled;
    public String appStore;
    public String appVersion;
    public String pendingToken;
    /**
     * Raw ArrayList owned by this object; setUserPropertyNames stores a fresh copy rather than the
     * caller's list.
     */
    public ArrayList userPropertyNames;

    /**
     * The argument checks run before any field is assigned, and the thread check runs last, after
     * owner has been set.
     */
    public AppMetadata(AppMeasurementContext appMeasurementContext, String str) {
        util.Checks.checkNotNull(appMeasurementContext);
        util.Checks.checkNotEmpty(str);
        this.owner = appMeasurementContext;
        this.packageName = str;
        CrashReporter crashReporter = appMeasurementContext.crashReporter;
        AppMeasurementContext.checkNotNull(crashReporter);
        crashReporter.assertThread();
    }

    /**
     * Getters run the same check as the setters and return the field as stored, with no copying or
     * defaults.
     */
    public final boolean isConsentGranted() {
        CrashReporter crashReporter = owner.crashReporter;
        AppMeasurementContext.checkNotNull(crashReporter);
        crashReporter.assertThread();
        return hasConsent;
    }

    public final long getLastVisitDay() {
        CrashReporter crashReporter = owner.crashReporter;
        AppMeasurementContext.checkNotNull(crashReporter);
        crashReporter.assertThread();
        return lastVisitDay;
    }

    public final long getSessionCount() {
        CrashReporter crashReporter = owner.crashReporter;
        AppMeasurementContext.checkNotNull(crashReporter);
        crashReporter.assertThread();
        return sessionCount;
    }

    public final String getInstallReferrer() {
        CrashReporter crashReporter = owner.crashReporter;
        AppMeasurementContext.checkNotNull(crashReporter);
        crashReporter.assertThread();
        return installReferrer;
    }

    /**
     * Goes through the thread check even though packageName is final and cannot change after
     * construction.
     */
    public final String getPackageName() {
        CrashReporter crashReporter = owner.crashReporter;
        AppMeasurementContext.checkNotNull(crashReporter);
        crashReporter.assertThread();
        return packageName;
    }

    public final String getGmpAppId() {
        CrashReporter crashReporter = owner.crashReporter;
        AppMeasurementContext.checkNotNull(crashReporter);
        crashReporter.assertThread();
        return gmpAppId;
    }

    public final String getUserId() {
        CrashReporter crashReporter = owner.crashReporter;
        AppMeasurementContext.checkNotNull(crashReporter);
        crashReporter.assertThread();
        return userId;
    }

    public final String getAppName() {
        CrashReporter crashReporter = owner.crashReporter;
        AppMeasurementContext.checkNotNull(crashReporter);
        crashReporter.assertThread();
        return appName;
    }

    public final String getAdId() {
        CrashReporter crashReporter = owner.crashReporter;
        AppMeasurementContext.checkNotNull(crashReporter);
        crashReporter.assertThread();
        return adId;
    }

    public final void setGmpAppId(String value) {
        CrashReporter crashReporter = owner.crashReporter;
        AppMeasurementContext.checkNotNull(crashReporter);
        crashReporter.assertThread();
        // NullSafeEquals lets null compare equal to null: replacing null with null, or an id with
        // an equal id, leaves dirty unchanged.
        dirty |= !NullSafeEquals.equal(gmpAppId, value);
        gmpAppId = value;
    }

    public final void setEnabled(boolean value) {
        CrashReporter crashReporter = owner.crashReporter;
        AppMeasurementContext.checkNotNull(crashReporter);
        crashReporter.assertThread();
        // Dirty only when the flag flips, for example from false to true.
        dirty |= enabled != value;
        enabled = value;
    }

    public final void setBundleIndex(long value) {
        // The argument check comes first, so a negative index is rejected before the crash
        // reporter is even looked up.
        util.Checks.checkArgument(value >= 0);
        CrashReporter crashReporter = owner.crashReporter;
        AppMeasurementContext.checkNotNull(crashReporter);
        crashReporter.assertThread();
        dirty |= !(bundleIndex == value);
        bundleIndex = value;
    }

    public final void incrementBundleIndex() {
        AppMeasurementContext appMeasurementContext = owner;
        CrashReporter crashReporter = appMeasurementContext.crashReporter;
        AppMeasurementContext.checkNotNull(crashReporter);
        crashReporter.assertThread();
        // For example, an index of 41 becomes 42, while 2147483647 gives 2147483648, which fails
        // the bound, logs a warning with the sanitized package name and yields 0.
        long next = bundleIndex + 1;
        // the index wraps to 0 once it passes the int range
        if (next > 2147483647L) {
            DiagnosticLogger logger = appMeasurementContext.diagnosticLogger;
            AppMeasurementContext.checkNotNull(logger);
            logger.warnLogger.logWarning(DiagnosticLogger.sanitizeAppId(packageName), "Bundle index overflow. appId");
            next = 0;
        }
        // Set without comparing, because next always differs from the old index: it is either one
        // larger, or 0 after the maximum.
        dirty = true;
        bundleIndex = next;
    }

    public final void setUserPropertyNames(List list) {
        CrashReporter crashReporter = owner.crashReporter;
        AppMeasurementContext.checkNotNull(crashReporter);
        crashReporter.assertThread();
        // Compared before copying, so an equal list, or null replacing null, changes neither the
        // field nor dirty.
        if (!NullSafeEquals.equal(userPropertyNames, list)) {
            dirty = true;
            // The copy is shallow; it detaches the stored list from later changes the caller makes
            // to its own list.
            userPropertyNames = list == null ? null : new ArrayList(list);
        }
    }

    public final void setInstallReferrer(String value) {
        CrashReporter crashReporter = owner.crashReporter;
        AppMeasurementContext.checkNotNull(crashReporter);
        crashReporter.assertThread();
        // TextUtils.isEmpty is true for null and for a zero-length string, so both are stored as
        // null, and setting an empty referrer over a null one is not a change.
        if (true == TextUtils.isEmpty(value)) {
            value = null;
        }
        dirty |= !NullSafeEquals.equal(installReferrer, value);
        installReferrer = value;
    }

    /**
     * The long setters below all follow this pattern: an equal value leaves dirty alone, and any
     * difference, even to zero, sets it.
     */
    public final void setConsentTime(long value) {
        CrashReporter crashReporter = owner.crashReporter;
        AppMeasurementContext.checkNotNull(crashReporter);
        crashReporter.assertThread();
        dirty |= !(consentTime == value);
        consentTime = value;
    }

    public final void setAppVersion(String value) {
        CrashReporter crashReporter = owner.crashReporter;
        AppMeasurementContext.checkNotNull(crashReporter);
        crashReporter.assertThread();
        dirty |= !NullSafeEquals.equal(appVersion, value);
        appVersion = value;
    }

    public final void setAppStore(String value) {
        CrashReporter crashReporter = owner.crashReporter;
        AppMeasurementContext.checkNotNull(crashReporter);
        crashReporter.assertThread();
        dirty |= !NullSafeEquals.equal(appStore, value);
        appStore = value;
    }

    public final void setUserId(String value) {
        CrashReporter crashReporter = owner.crashReporter;
        AppMeasurementContext.checkNotNull(crashReporter);
        crashReporter.assertThread();
        dirty |= !NullSafeEquals.equal(userId, value);
        userId = value;
    }

    public final void setSessionCount(long value) {
        CrashReporter crashReporter = owner.crashReporter;
        AppMeasurementContext.checkNotNull(crashReporter);
        crashReporter.assertThread();
        // For example, with sessionCount at 4, setting 4 changes nothing, while setting 5 makes
        // dirty true; setting 4 again later stores 4, but dirty stays true.
        dirty |= !(sessionCount == value);
        sessionCount = value;
    }

    public final void setInstallTime(long value) {
        CrashReporter crashReporter = owner.crashReporter;
        AppMeasurementContext.checkNotNull(crashReporter);
        crashReporter.assertThread();
        dirty |= !(installTime == value);
        installTime = value;
    }

    public final void setLastSessionStart(long value) {
        CrashReporter crashReporter = owner.crashReporter;
        AppMeasurementContext.checkNotNull(crashReporter);
        crashReporter.assertThread();
        dirty |= !(lastSessionStart == value);
        lastSessionStart = value;
    }

    public final void setLastRunTime(long value) {
        CrashReporter crashReporter = owner.crashReporter;
        AppMeasurementContext.checkNotNull(crashReporter);
        crashReporter.assertThread();
        dirty |= !(lastRunTime == value);
        lastRunTime = value;
    }

    public final void setLastMeasurementTime(long value) {
        CrashReporter crashReporter = owner.crashReporter;
        AppMeasurementContext.checkNotNull(crashReporter);
        crashReporter.assertThread();
        dirty |= !(lastMeasurementTime == value);
        lastMeasurementTime = value;
    }

    public final void setLastCheckTime(long value) {
        CrashReporter crashReporter = owner.crashReporter;
        AppMeasurementContext.checkNotNull(crashReporter);
        crashReporter.assertThread();
        dirty |= !(lastCheckTime == value);
        lastCheckTime = value;
    }

    public final void setLastUpdateTime(long value) {
        CrashReporter crashReporter = owner.crashReporter;
        AppMeasurementContext.checkNotNull(crashReporter);
        crashReporter.assertThread();
        dirty |= !(lastUpdateTime == value);
        lastUpdateTime = value;
    }

    public final void setLastInstallTime(long value) {
        CrashReporter crashReporter = owner.crashReporter;
        AppMeasurementContext.checkNotNull(crashReporter);
        crashReporter.assertThread();
        dirty |= !(lastInstallTime == value);
        lastInstallTime = value;
    }

    public final void setEventCount(long value) {
        CrashReporter crashReporter = owner.crashReporter;
        AppMeasurementContext.checkNotNull(crashReporter);
        crashReporter.assertThread();
        dirty |= !(eventCount == value);
        eventCount = value;
    }

    public final void setLastVisitDay(long value) {
        CrashReporter crashReporter = owner.crashReporter;
        AppMeasurementContext.checkNotNull(crashReporter);
        crashReporter.assertThread();
        dirty |= !(lastVisitDay == value);
        lastVisitDay = value;
    }

    public final void setStartTime(long value) {
        CrashReporter crashReporter = owner.crashReporter;
        AppMeasurementContext.checkNotNull(crashReporter);
        crashReporter.assertThread();
        dirty |= !(startTime == value);
        startTime = value;
    }

    public final void setAppName(String value) {
        CrashReporter crashReporter = owner.crashReporter;
        AppMeasurementContext.checkNotNull(crashReporter);
        crashReporter.assertThread();
        dirty |= !NullSafeEquals.equal(appName, value);
        appName = value;
    }

    public final void setAdId(String value) {
        CrashReporter crashReporter = owner.crashReporter;
        AppMeasurementContext.checkNotNull(crashReporter);
        crashReporter.assertThread();
        // Same normalization as setInstallReferrer: an empty ad id is kept as null.
        if (true == TextUtils.isEmpty(value)) {
            value = null;
        }
        dirty |= !NullSafeEquals.equal(adId, value);
        adId = value;
    }

    public final void setTrialEndTime(long value) {
        CrashReporter crashReporter = owner.crashReporter;
        AppMeasurementContext.checkNotNull(crashReporter);
        crashReporter.assertThread();
        dirty |= !(trialEndTime == value);
        trialEndTime = value;
    }

    /**
     * Returns the current token and clears it, so a second call returns null until setPendingToken
     * stores a new one.
     */
    public final String takePendingToken() {
        CrashReporter crashReporter = owner.crashReporter;
        AppMeasurementContext.checkNotNull(crashReporter);
        crashReporter.assertThread();
        String str = pendingToken;
        // Clearing goes through the setter, so taking a non-null token marks dirty, while taking a
        // null token does not.
        setPendingToken(null);
        return str;
    }

    public final void setPendingToken(String value) {
        CrashReporter crashReporter = owner.crashReporter;
        AppMeasurementContext.checkNotNull(crashReporter);
        crashReporter.assertThread();
        // Also reached from takePendingToken with null.
        dirty |= !NullSafeEquals.equal(pendingToken, value);
        pendingToken = value;
    }

    public final void setLastEventTime(long value) {
        CrashReporter crashReporter = owner.crashReporter;
        AppMeasurementContext.checkNotNull(crashReporter);
        crashReporter.assertThread();
        dirty |= !(lastEventTime == value);
        lastEventTime = value;
    }

    public final void setLastBundleEndTime(long value) {
        CrashReporter crashReporter = owner.crashReporter;
        AppMeasurementContext.checkNotNull(crashReporter);
        crashReporter.assertThread();
        // Like the other long setters, it stores any value, negatives included; only
        // setBundleIndex checks its argument.
        dirty |= !(lastBundleEndTime == value);
        lastBundleEndTime = value;
    }
}
