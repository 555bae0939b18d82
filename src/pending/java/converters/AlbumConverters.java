package converters;

import app.vault2.SortOrder;
import app.vault2.SortOrderCompanion;

import java.util.Date;

/**
 * Room column converters of the vault database: dates are stored as epoch milliseconds, sort
 * orders as their int codes. A null column gives null. An instance also stands for the sub-album
 * cells' settings (cellConfig, isListStyle).
 */
public final class AlbumConverters {
    public AlbumConverters() {
    }

    /** The sub-album tiles' cell preset: the album cells' (AppPrefs). */
    public static app.ui3.ControlSize cellConfig(AlbumConverters config) {
        return app.prefs.AppPrefs.albumCellConfig();
    }

    /** True when sub-albums show as list rows (the compact sub-album style) rather than tiles. */
    public static boolean isListStyle(AlbumConverters config) {
        return app.prefs.AppPrefs.getThumbnailSizeValue() == app.settings.ThumbnailSize.compact.getRawValue();
    }

    public static Date toDate(Long value) {
        return value == null ? null : new Date(value);
    }

    public static Date longToDate(Long value) {
        return toDate(value);
    }

    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }

    public static SortOrder toSortOrder(Integer value) {
        return value == null ? null : SortOrderCompanion.fromValue(value);
    }

    public static SortOrder intToSortOrder(Integer value) {
        return toSortOrder(value);
    }

    public static SortOrder toSortOption(Integer value) {
        return toSortOrder(value);
    }
}
