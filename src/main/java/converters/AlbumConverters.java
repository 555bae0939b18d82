/*
 * Converts vault columns both ways: epoch-millisecond Longs to Dates, and Integer codes to
 * SortOrder through SortOrderCompanion.fromValue, with null in giving null out. It also reads the
 * sub-album layout settings from AppPrefs. Each set of paired names (toDate and longToDate,
 * toSortOrder with intToSortOrder and toSortOption, getSpacing and spacing) forwards to one
 * implementation, so a change there reaches every alias.
 */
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

    /** The sub-album tiles' spacing: the album grid's 12 dp. */
    public final Float getSpacing() {
        return app.util.MathUtils.dpToFloatObj(12.0F);
    }

    public final Float spacing() {
        return getSpacing();
    }

    /** A sub-album tile's size in the width: the album grid's layout (16 dp margins, 12 dp gaps) of the cells' preset. */
    public final app.ui3.FloatOffset itemSize(float width) {
        // Traced for width 360, this calls computeLayout(360, 328, g, g, n). Here 328 is 360 less
        // 16 on each side, g is the 12-dp gap in pixels used as both spacings, and n is the
        // preset's column count for 360.
        app.ui3.ControlSize config = cellConfig(this);
        float gap = app.util.MathUtils.dpToPx(12);
        return config.computeLayout(width, width - 32, gap, gap, config.columnCountFor(width));
    }

    /** The sub-albums style from its stored raw value (SETTING_CHILD_ALBUM_STYLE); a value of no style throws. */
    public static app.settings.ThumbnailSize toThumbnailSize(int rawValue) {
        // Scans the styles in declaration order and returns the first whose raw value matches. An
        // unmatched value throws rather than falling back to a default.
        for (app.settings.ThumbnailSize size : app.settings.ThumbnailSize.values()) {
            if (size.getRawValue() == rawValue) return size;
        }
        throw new IllegalArgumentException("no sub-albums style " + rawValue);
    }

    /** True when sub-albums show as list rows (the compact sub-album style) rather than tiles. */
    public static boolean isListStyle(AlbumConverters config) {
        // Reads the stored value on every call, so a changed setting shows at the next check.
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
