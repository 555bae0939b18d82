package source;

/** One of the roles the shared app.media.TaggedDelegate takes (the RTSP period's upstream format change); nothing calls it through this type. */
public interface FormatChangeListener {
    /** A track's format changed upstream: the period checks again, on its own thread, whether it is prepared. */
    void scheduleReload();
}
