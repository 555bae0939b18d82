/*
 * Two outcomes reported separately: an int code for deep links, a flag otherwise.
 */
package adoverlay;

/** Told how launching an ad's target went: a deep link's result code, or whether the intent started. */
public interface LaunchCallback {
    void onDeepLinkResult(int result);

    void onIntentLaunched(boolean launched);
}
