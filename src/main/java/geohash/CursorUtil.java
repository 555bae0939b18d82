/*
 * Converts between points and geohash cells. encode builds the hash with GeoHashEncoder and then
 * decodes it, so every returned cell carries bounds derived from its own string. neighbor steps
 * one cell width or height away from the cell's centre and encodes that point again.
 */
package geohash;

/**
 * The geohash functions the map code calls (part of the app's merged helper, which its callers
 * name CursorUtil): a point's cell, a hash's bounds, and a cell's neighbour.
 */
public final class CursorUtil {
    private CursorUtil() {
    }

    /** The cell of a point at a precision (in characters). */
    public static GeoHash encode(double latitude, double longitude, int precision) {
        return decode(geo.GeoHashEncoder.encode(latitude, longitude, precision).value);
    }

    /** The bounds of a hash; null when it holds a character outside base 32. */
    public static GeoHash decode(String hash) {
        double[] lat = {-90.0, 90.0};
        double[] lon = {-180.0, 180.0};
        boolean even = true;
        for (char c : hash.toCharArray()) {
            int value = GeoHashCodes.base32.indexOf(c);
            if (value < 0) {
                return null;
            }
            // Bits are read from the high one down, alternating from longitude, in the encoder's
            // order. "s" (24 = 11000) gives latitude 0..45 and longitude 0..45, and an empty hash
            // gives the whole globe.
            for (int bit = 4; bit >= 0; bit--) {
                double[] range = even ? lon : lat;
                double mid = (range[0] + range[1]) / 2;
                if (((value >> bit) & 1) == 1) {
                    range[0] = mid;
                } else {
                    range[1] = mid;
                }
                even = !even;
            }
        }
        return new GeoHash(hash, lat[1], lat[0], lon[1], lon[0]);
    }

    /** The adjacent cell of the given precision on one side; null past a pole. */
    public static GeoHash neighbor(GeoHash cell, Direction side, int precision) {
        if (cell == null) {
            return null;
        }
        // Example: for "s" the centre is (22.5, 22.5). North adds the cell height of 45, reaching
        // 67.5, which falls in the next cell up.
        double lat = (cell.north + cell.south) / 2;
        double lon = (cell.east + cell.west) / 2;
        switch (side) {
            case north: lat += cell.north - cell.south; break;
            case south: lat -= cell.north - cell.south; break;
            case east: lon += cell.east - cell.west; break;
            default: lon -= cell.east - cell.west; break;
        }
        if (lat > 90.0 || lat < -90.0) {
            return null;
        }
        // Crossing the antimeridian wraps: a centre of 157.5 moved east by 45 gives 202.5, which
        // becomes -157.5.
        if (lon > 180.0) {
            lon -= 360.0;
        } else if (lon < -180.0) {
            lon += 360.0;
        }
        return encode(lat, lon, precision);
    }
}
