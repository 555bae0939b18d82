package source;

/** One of the roles the shared app.media.TaggedDelegate takes (the RTSP period's upstream format change); nothing calls it through this type. */
public interface FormatChangeListener {
}
