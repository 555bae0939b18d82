/*
 * Holds the app's language codes: the supported list, a lazily created cache and two maps between
 * code styles. webLanguageMap turns a bare language code into a supported code. nativeLanguageMap
 * turns a supported code into a platform locale tag.
 */
package app.ui3;

import app.startup.StartupProvider;
import kotlin.Pair;

public abstract class LanguageTables {

    public static final kotlin.Lazy languageCache = kotlin.LazyKt.lazy(new StartupProvider(8));

    public static final String[] supportedLanguages = {"en", "de", "zh-cn", "zh-tw", "ru-ru", "tr-tr", "ja", "ko", "es-es", "fr", "it", "pt-pt"};

    public static final java.util.Map<String, String> webLanguageMap;

    public static final java.util.Map<String, String> nativeLanguageMap;

    static {
        // Keys are bare language codes, so "zh" maps only to simplified "zh-cn" and no key leads
        // to "zh-tw". A language missing from these keys gets null from the map.
        webLanguageMap = kotlin.collections.MapsKt.mapOf(
                new Pair("en", "en"),
                new Pair("de", "de"),
                new Pair("zh", "zh-cn"),
                new Pair("ru", "ru-ru"),
                new Pair("tr", "tr-tr"),
                new Pair("ja", "ja"),
                new Pair("ko", "ko"),
                new Pair("es", "es-es"),
                new Pair("fr", "fr"),
                new Pair("it", "it"),
                new Pair("pt", "pt-pt")
        );

        // Has one key for each entry of supportedLanguages. For example, "zh-tw" gives the script
        // tag "zh-Hant" and "pt-pt" gives "pt-PT".
        nativeLanguageMap = kotlin.collections.MapsKt.mapOf(
                new Pair("en", "en"),
                new Pair("de", "de"),
                new Pair("zh-cn", "zh-Hans"),
                new Pair("zh-tw", "zh-Hant"),
                new Pair("ru-ru", "ru"),
                new Pair("tr-tr", "tr"),
                new Pair("ja", "ja"),
                new Pair("ko", "ko"),
                new Pair("es-es", "es"),
                new Pair("fr", "fr"),
                new Pair("it", "it"),
                new Pair("pt-pt", "pt-PT")
        );
    }
}
