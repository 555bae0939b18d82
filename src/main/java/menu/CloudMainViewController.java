package menu;

/** One of the roles the shared app.media.TaggedDelegate takes (the app-compat menu presenter's callback); nothing calls it through this type. */
public interface CloudMainViewController {
}
