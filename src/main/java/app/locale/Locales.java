/*
 * Exposes Locale.US as a shared constant named US_LOCALE.
 */
package app.locale;

import java.util.Locale;

public abstract class Locales {
    public static final Locale US_LOCALE = Locale.US;
}
