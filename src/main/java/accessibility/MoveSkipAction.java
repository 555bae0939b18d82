package accessibility;

/** One of the callback roles the shared app.media.TaggedDelegate takes; nothing calls it through this type. */
public interface MoveSkipAction {
}
