/*
 * A singleton holding a constant protocol version; every caller gets the same instance, which is
 * created when the class loads.
 */
package app.config;

/**
 * The Nearby Drop handshake's protocol version: a peer's hello carries its NearDropManager.maxParallel
 * (4) as "version", and the receiving server accepts only its own.
 */
public final class AppVersionInfo {
    private static final AppVersionInfo INSTANCE = new AppVersionInfo();
    public final int versionCode = 4;

    public static AppVersionInfo getInstance() { return INSTANCE; }
}
