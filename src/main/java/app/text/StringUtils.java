/*
 * Provides static builders and joins for messages. Some return an open StringBuilder for further
 * appends, others finish with a String. A path join, a literal replace and a comparison against
 * the current time complete the set.
 */
package app.text;

import java.util.Date;

/** String building helpers for log lines and labels. */
public final class StringUtils {
    private StringUtils() {}

    /** Appends the parts in order to a new builder. */
    public static StringBuilder builderOf(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object p : parts) sb.append(p);
        return sb;
    }

    /** prefix + value + separator, left open for more. */
    public static StringBuilder builder(String prefix, String separator, long value) {
        // For example, builder("n=", ";", 42) holds "n=42;", with the separator last.
        return new StringBuilder(prefix).append(value).append(separator);
    }

    public static StringBuilder builderWithLong(String prefix, String separator, long value) {
        // Gives the same result as builder, with the same argument order.
        return builder(prefix, separator, value);
    }

    /** Appends the pairs in order. */
    public static StringBuilder appendPairs(StringBuilder sb, String s1, Object a, String s2, Object b) {
        // Appends to the caller's builder and returns it, so calls can be chained.
        return sb.append(s1).append(a).append(s2).append(b);
    }

    public static String appendAndBuild(long value, String suffix, StringBuilder sb) {
        // Appends the value first and then the suffix; for example, 3 and "s" append "3s".
        return sb.append(value).append(suffix).toString();
    }

    /** Ends the builder with label1 value1 label2 value2. */
    public static String concat(StringBuilder sb, Object a, String s1, Object b, String s2) {
        // Each label goes before the value that follows it in the argument list: s1 then a, s2
        // then b. For example, (sb, 1, "x=", 2, " y=") adds "x=1 y=2".
        return sb.append(s1).append(a).append(s2).append(b).toString();
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String joinWith(String a, String b) {
        return a + b;
    }

    /** A path with one more component. */
    public static String appendPath(String dir, String name) {
        // The slash is always added, even when dir already ends with one.
        return dir + "/" + name;
    }

    public static String replace(String text, String old, String with) {
        // Replaces every occurrence literally, not as a regular expression.
        return text.replace(old, with);
    }

    /** Compares the date with now: positive when it lies in the future. */
    public static int compareToNow(Date date) {
        // Zero means equal to the millisecond and negative means past. The current time is read at
        // the moment of the call.
        return date.compareTo(new Date());
    }
}
