package codec;

/** One of the roles the shared app.media.TaggedDelegate takes; nothing calls it through this type. */
public interface AlbumOption {
}
