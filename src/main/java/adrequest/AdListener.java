package adrequest;

/** One of the roles the shared app.media.TaggedDelegate takes (the RTSP session's timeline listener: addTracks, setLoadError); nothing calls it through this type. */
public interface AdListener {
}
