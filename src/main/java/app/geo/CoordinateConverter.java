/*
 * Shifts a GPS position by offsets from two polynomial-plus-sine series, which take lng - 105 and
 * lat - 35 as input. It then converts those offsets into degrees using the ellipsoid's curvature
 * radii at that latitude. Positions that outOfChina accepts are returned untouched.
 */
package app.geo;

import app.vault3.GcjCoordinate;

/**
 * WGS-84 (GPS) coordinates to GCJ-02, the offset datum that maps of mainland China use. Points
 * outside China are returned unchanged.
 */
public final class CoordinateConverter {
    private static final double SEMI_MAJOR_AXIS = 6378245.0;
    private static final double ECCENTRICITY_SQUARED = 0.00669342162296594323;

    private CoordinateConverter() {
    }

    public static boolean outOfChina(double lat, double lng) {
        // A bounding box in degrees, not a border test: any point inside the rectangle is
        // converted.
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    public static GcjCoordinate wgs84ToGcj(double lat, double lng) {
        // Example: (48.85, 2.35) has longitude 2.35, below 72.004, so the same values come back.
        if (outOfChina(lat, lng)) {
            return new GcjCoordinate(lat, lng);
        }
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        // magic is 1 - e²·sin²φ. The latitude offset is divided by the meridian radius a(1 -
        // e²)/magic^1.5 and the longitude offset by a/√magic·cosφ, both scaled by π/180, which
        // turns them into degrees.
        double magic = 1 - ECCENTRICITY_SQUARED * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((SEMI_MAJOR_AXIS * (1 - ECCENTRICITY_SQUARED)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (SEMI_MAJOR_AXIS / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new GcjCoordinate(lat + dLat, lng + dLng);
    }

    private static double transformLat(double x, double y) {
        double r = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        r += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        r += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        r += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return r;
    }

    private static double transformLng(double x, double y) {
        double r = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        r += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        r += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        r += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return r;
    }
}
