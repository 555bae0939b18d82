/*
 * Lookup key built from flags, locale and time zone, with the boolean folded into flags.
 */
package vault2;

import java.util.Locale;
import java.util.TimeZone;

public final class FormatCacheKey {
    public final TimeZone timeZone;
    public final int flags;
    public final Locale locale;

    public FormatCacheKey(int flags, Locale locale, TimeZone timeZone, boolean logSimpleTime) {
        this.timeZone = timeZone;
        // The boolean sets the sign bit, so flags 3 with it becomes 0x80000003 and never equals
        // flags 3 without it.
        this.flags = logSimpleTime ? flags | Integer.MIN_VALUE : flags;
        this.locale = locale;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof FormatCacheKey) {
            FormatCacheKey other = (FormatCacheKey) o;
            return timeZone.equals(other.timeZone) && flags == other.flags && locale.equals(other.locale);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The zone is left out of the hash; equal keys still hash alike, and keys that differ only
        // by zone share a bucket.
        return (31 * flags) + locale.hashCode();
    }
}
