/*
 * Builds a context whose resources use a chosen locale; the string form parses a tag and hands the
 * result to the Locale form.
 */
package locale;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/** The app's chosen language (settings: language_local) applied to a context. */
public final class LocaleWrapper {
    private LocaleWrapper() {
    }

    /** base with its configuration set to the language tag code; base itself when code is empty. */
    public static Context wrapContext(Context base, String code) {
        if (base == null || code == null || code.isEmpty()) {
            return base;
        }
        // Underscores become hyphens, so a tag such as "zh_CN" parses as "zh-CN".
        return wrapContext(base, Locale.forLanguageTag(code.replace('_', '-')));
    }

    /** base with its configuration set to locale; base itself when locale is null. */
    public static Context wrapContext(Context base, Locale locale) {
        if (base == null || locale == null) {
            return base;
        }
        // This also changes the process-wide default locale, which formatting outside this context
        // uses.
        Locale.setDefault(locale);
        // Copying the configuration leaves the one in base untouched; the returned context is a
        // new one.
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(locale);
        return base.createConfigurationContext(config);
    }
}
