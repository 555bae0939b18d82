package app.settings;

/** AlbumSectionOrder's companion object (it holds no members that callers use). */
public final class CloudTask {
}
