package app.ui3;

/**
 * Three shared instances wrapping 0, 1 and 2. Equality follows the wrapped integer, so new
 * instances with the same value are equal.
 */
public final class ValueKind extends ValueWrapper {
    public static final ValueKind FIRST = new ValueKind(0);
    public static final ValueKind SECOND =new ValueKind(1);
    public static final ValueKind THIRD =new ValueKind(2);
    /** The same kinds under the media types' names (app.ui3.ValueKind: the Wi-Fi Sync and Nearby Drop "mediaType" numbers). */
    public static final ValueKind IMAGE = FIRST, VIDEO = SECOND, AUDIO = THIRD;
    public ValueKind(int v) {
			super(v);
    }
}
