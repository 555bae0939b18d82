package subtitle;

/** One of the roles the shared app.media.TaggedDelegate takes (the WebVTT cue parser); nothing calls it through this type. */
public interface AdListener {
}
