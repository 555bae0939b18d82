/*
 * Passes the swipe-selection guide count straight to AppPrefs and keeps nothing here.
 */
package app.prefs;

/** The swipe-selection guide counter of AppPrefs, under the name the photo picker uses. */
public final class CommonUtils {
    private CommonUtils() {
    }

    public static void setSwipeSelectionGuideCount(int count) { AppPrefs.setSwipeSelectionGuideCount(count); }
}
