package preview;

/**
 * The developer settings screen's companion (DeveloperSettingsFragment.Companion); the callers only
 * read it (which loads the screen's class) and call nothing on it.
 */
public final class PreviewStore {
}
