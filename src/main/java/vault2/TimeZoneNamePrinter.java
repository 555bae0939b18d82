/*
 * Prints a time zone's display name, picking the daylight name when the zone observes daylight
 * time and the calendar's DST offset is non-zero. With isSimpleQuantity true both names for the
 * constructor's zone are fetched once; otherwise each format call looks them up for the calendar's
 * own zone.
 */
package vault2;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public final class TimeZoneNamePrinter
        implements FieldPrinter {
    public final TimeZone timeZone;
    /**
     * True when the two names were fetched in the constructor and the constructor's zone decides
     * the choice.
     */
    public final boolean precomputed;
    public final Locale locale;
    public final int style;
    public final String standardName;
    public final String daylightName;

    public TimeZoneNamePrinter(int style, Locale locale, TimeZone timeZone, boolean isSimpleQuantity) {
        this.timeZone = timeZone;
        precomputed = isSimpleQuantity;
        this.locale = locale;
        this.style = style;
        if (isSimpleQuantity) {
            standardName = CloudMainViewController.timeZoneDisplayName(style, locale, timeZone, false);
            daylightName = CloudMainViewController.timeZoneDisplayName(style, locale, timeZone, true);
            return;
        }
        daylightName = null;
        standardName = null;
    }

    @Override
    public final int maxLength() {
        if (precomputed) {
            return Math.max(standardName.length(), daylightName.length());
        }
        // Without fetched names this is a fixed estimate: 4 for style 0 and 40 for any other
        // style.
        return style == 0 ? 4 : 40;
    }

    @Override
    public final void format(StringBuffer buffer, Calendar instant) {
        if (precomputed) {
            // Field 16 is DST_OFFSET; 0 means standard time is in effect.
            if (!timeZone.useDaylightTime() || instant.get(16) == 0) {
                buffer.append(standardName);
                return;
            } else {
                buffer.append(daylightName);
                return;
            }
        }
        // Uses the calendar's zone here, not the stored timeZone field.
        TimeZone timeZone = instant.getTimeZone();
        if (!timeZone.useDaylightTime() || instant.get(16) == 0) {
            buffer.append(CloudMainViewController.timeZoneDisplayName(style, locale, timeZone, false));
        } else {
            buffer.append(CloudMainViewController.timeZoneDisplayName(style, locale, timeZone, true));
        }
    }
}
