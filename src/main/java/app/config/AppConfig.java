/*
 * Static access to the build channel and two settings. The channel is fixed when the class loads,
 * while serverUrl and tagSortType read AppPrefs on each call, so setting changes show at once.
 */
package app.config;

import app.channel.AppChannel;
import app.prefs.AppPrefs;
import app.sortoptions.ListDisplayMode;

/** The build's store channel and the settings that depend on it. */
public final class AppConfig {
    private AppConfig() {
    }

    /** "Google", or "AliWei" for the Alipay build. */
    public static final String channel = AppChannel.current;

    /** The program server's API address prefix. */
    public static String serverUrl() { return AppPrefs.getServerEndpointPrefix(); }

    /** How the tags list is sorted. */
    public static ListDisplayMode tagSortType() { return AppPrefs.getTagSortOption(); }
}
