package converters;

import app.vault2.SortOrder;
import app.vault2.SortOrderCompanion;

import java.util.Date;

/**
 * Room column converters of the vault database: dates are stored as epoch milliseconds, sort
 * orders as their int codes. A null column gives null.
 */
public final class AlbumConverters {
    private AlbumConverters() {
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
