/*
 * Both helpers pass their arguments unchanged to AppHelpers, so their behaviour follows it.
 * Nothing is cached here.
 */
package app.prefs;

import androidx.viewpager2.widget.ViewPager2;

/** The slideshow's settings helpers, under the names the slideshow screens use. */
public final class PrefUtils {
    /**
     * Only static helpers, so no instances are made.
     */
    private PrefUtils() {
    }

    /** The key of the slideshow's music track ("Close" when none), shown localized. */
    public static String languageCode() { return AppHelpers.getSlideMusicDefault(); }

    /** Scrolls the pager to page item over duration ms. */
    public static void smoothScrollTo(ViewPager2 pager, int item, long duration) { AppHelpers.smoothScrollToPage(pager, item, duration); }
}
