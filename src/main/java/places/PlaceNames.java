/*
 * Looks up one stored location row by geohash prefix and reduces it to the most specific non-empty
 * name.
 */
package places;

import androidx.sqlite.db.SimpleSQLiteQuery;

import app.vault3.GeoDatabaseHolder;
import app.vault3.LocationInfo;

import java.util.ArrayList;

/** Names a place from the stored reverse-geocoded locations whose geohash starts with a prefix. */
public final class PlaceNames {
    private PlaceNames() {
    }

    /** City, else region, else country of the first location in the cell; null when none is known. */
    public static String toPlaceName(String geoHash) {
        try {
            // The trailing % makes this a prefix match: a shorter prefix covers a larger cell.
            // Only the first row returned is used.
            ArrayList rows = GeoDatabaseHolder.geoDao.queryAssetRecords(new SimpleSQLiteQuery(
                    "SELECT * FROM LocationInfo WHERE geohash LIKE ? LIMIT 1", new Object[]{geoHash + "%"}));
            if (rows.isEmpty()) {
                return null;
            }
            LocationInfo info = (LocationInfo) rows.get(0);
            // An empty value counts as missing: city "" with region "R" gives "R". The country is
            // returned as it is, even if null or empty.
            String name = info.city != null && !info.city.isEmpty() ? info.city : info.region;
            return name != null && !name.isEmpty() ? name : info.country;
        } catch (RuntimeException e) {
            // Any runtime failure of the query or the cast reads as no name.
            return null;
        }
    }
}
