package app.albumlist;

/**
 * Two kinds; any code switching on ordinal depends on this order.
 */
public enum MediaKind {
    Picture,
    Video;

    private static final ep.a_2 entries = new ep.b_2(values());
}
