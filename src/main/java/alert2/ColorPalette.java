/*
 * Package-private static wrappers, so alert code reads its colours through one place. Each call
 * forwards to UiColor or Localizer without caching.
 */
package alert2;

import app.ui3.Localizer;
import app.ui3.UiColor;

/** The alert's colours: text (black, white in dark mode), disabled text, and colour resources. */
final class ColorPalette {
    private ColorPalette() {
    }

    static UiColor fromResource(int id) {
        return UiColor.fromResource(id);
    }

    static UiColor textColor() {
        return Localizer.textColor();
    }

    static UiColor disabledTextColor() {
        return UiColor.disabledTextColor;
    }
}
