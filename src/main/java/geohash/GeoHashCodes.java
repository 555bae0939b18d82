/*
 * Holds the geohash digit alphabet.
 */
package geohash;

import java.util.Arrays;
import java.util.List;

/** The geohash alphabet: base 32 without a, i, l and o. */
public final class GeoHashCodes {
    /**
     * Same order as GeoHashEncoder.BASE32, so a character's index is its 5-bit value; indexOf
     * gives -1 for any other character.
     */
    public static final List<Character> base32 = Arrays.asList('0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'm', 'n', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z');

    private GeoHashCodes() {
    }
}
