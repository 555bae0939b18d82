/*
 * Resolves free-typed text to an ISO two-letter country code by scanning every country the runtime
 * knows.
 */
package geo;

import java.util.Locale;

/** Country lookups for the memories search: a typed country name matched to its ISO code. */
public final class DbCursorUtil {
    private DbCursorUtil() {}

    /**
     * The ISO 3166 two-letter code of a country given by code or by name in the device language,
     * English or Chinese (case ignored), e.g. "japan", "Japon" or "jp" give "JP"; null when none matches.
     */
    public static String countryCode(String name) {
        if (name == null) return null;
        // Surrounding spaces are dropped, so " jp " matches, and blank text returns null before
        // any scan.
        String wanted = name.trim();
        if (wanted.isEmpty()) return null;
        Locale[] languages = {Locale.getDefault(), Locale.ENGLISH, Locale.SIMPLIFIED_CHINESE, Locale.TRADITIONAL_CHINESE};
        // Countries are tried in getISOCountries order and the first hit wins. For each country,
        // its code is checked before its four display names.
        for (String code : Locale.getISOCountries()) {
            if (code.equalsIgnoreCase(wanted)) return code;
            Locale country = new Locale("", code);
            for (Locale language : languages) {
                if (country.getDisplayCountry(language).equalsIgnoreCase(wanted)) return code;
            }
        }
        return null;
    }
}
