/*
 * Reads today's reward count from AppPrefs on each call and caches nothing.
 */
package app.prefs;

/** The free uses left today before a rewarded ad is asked for (the daily reward count). */
public final class QuotaCounter {
    private QuotaCounter() {
    }

    public static int count() { return AppPrefs.getNormalRewardCountToday(); }
}
