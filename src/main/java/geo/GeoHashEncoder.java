/*
 * Encodes a point as a geohash string by repeatedly halving the longitude and latitude ranges, and
 * keeps the string in value.
 */
package geo;

/** Geohash of a coordinate (base-32, interleaved longitude/latitude bits), e.g. 7 characters. */
public final class GeoHashEncoder {
    private static final String BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz";
    public final String value;

    private GeoHashEncoder(String value) {
        this.value = value;
    }

    public static GeoHashEncoder encode(double latitude, double longitude, int precision) {
        double[] lat = {-90.0, 90.0};
        double[] lon = {-180.0, 180.0};
        StringBuilder out = new StringBuilder(precision);
        // Bits alternate, starting with longitude. Every fifth bit closes one character, so a
        // precision of 0 or less gives an empty string.
        boolean even = true;
        int bit = 0, ch = 0;
        while (out.length() < precision) {
            double[] range = even ? lon : lat;
            double v = even ? longitude : latitude;
            double mid = (range[0] + range[1]) / 2;
            // A point exactly on a midpoint goes to the upper half. Worked example: (0, 0) gives
            // the bits 1,1,0,0,0, which is 24, the character 's'.
            if (v >= mid) {
                ch = (ch << 1) | 1;
                range[0] = mid;
            } else {
                ch <<= 1;
                range[1] = mid;
            }
            even = !even;
            if (++bit == 5) {
                out.append(BASE32.charAt(ch));
                bit = 0;
                ch = 0;
            }
        }
        return new GeoHashEncoder(out.toString());
    }
}
