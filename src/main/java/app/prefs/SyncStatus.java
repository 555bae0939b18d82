/*
 * Read-only forwarders to AppHelpers. Each call asks again and nothing is cached.
 */
package app.prefs;

import livephoto.LivePhotoVendor;
import livephoto.Manufacturer;

/** The device and slideshow settings that AppHelpers reads, under the names these callers use. */
public final class SyncStatus {
    private SyncStatus() {
    }

    /** The live-photo vendor of this device (its extra MediaStore columns). */
    public static LivePhotoVendor vendorInfo() { return AppHelpers.getSharedInstance(); }

    /**
     * Whatever AppHelpers.detectManufacturer reports for this device.
     */
    public static Manufacturer manufacturer() { return AppHelpers.detectManufacturer(); }

    /** The slideshow's music track, "Close" when none. */
    public static String getSlideMusic() { return AppHelpers.getSlideMusicDefault(); }

    /**
     * Gives the same value as getSlideMusic, since both read AppHelpers.getSlideMusicDefault.
     */
    public static String selectedMusicKey() { return AppHelpers.getSlideMusicDefault(); }
}
