package app.settings;

/** ThumbnailSize's companion object (it holds no members that callers use). */
public final class CloudMainViewController {
}
