/*
 * Resolves named directories under the app's files and cache directories, creating a missing one
 * with mkdir at each lookup. The fixed directories are built once when the class loads, so the
 * context from AppContext must be available at that moment. getVaultCacheDir and getMailDir
 * recheck existence on every call. The alias fields and the dir, getDir and subDir helpers reuse
 * the same lookups.
 */
package app.ui;

import cn.evnemex.pv.PVApplication;
import java.io.File;

public abstract class StorageDirs {

    public static final File vaultRoot;
    public static final File thumbnailDir;
    public static final File liveDir;
    public static final File decryptUpdateVaultDir;
    public static final File decryptUpdateThumbnailDir;
    public static final File decryptUpdateLiveDir;
    public static final File logDir;

    public static File getVaultCacheDir() {
        return getCacheSubdir("vault");
    }

    /**
     * mkdir creates one level only, so name should be a single path segment; the File is returned
     * either way.
     */
    public static File getCacheSubdir(String name) {
        PVApplication instance = PVApplication.instance;
        File cacheDir = com.bumptech.glide.AppContext.get().getCacheDir();
        File file = new File(cacheDir, name);
        if (!file.exists()) {
            file.mkdir();
        }
        return file;
    }

    public static File getFilesSubdir(String name) {
        PVApplication instance = PVApplication.instance;
        File filesDir = com.bumptech.glide.AppContext.get().getFilesDir();
        File file = new File(filesDir, name);
        if (!file.exists()) {
            file.mkdir();
        }
        return file;
    }

    /**
     * Returns the directory made at class load, without rechecking that it still exists.
     */
    public static File getLogDir() {
        return logDir;
    }

    public static File getMailDir() {
        return getFilesSubdir("mail");
    }

    static {
        vaultRoot = getFilesSubdir("photovaulty");
        thumbnailDir = getFilesSubdir("thumbnail");
        liveDir = getFilesSubdir("live");
        decryptUpdateVaultDir = getFilesSubdir("decryptUpdateVault");
        decryptUpdateThumbnailDir = getFilesSubdir("decryptUpdateThumbnail");
        decryptUpdateLiveDir = getFilesSubdir("decryptUpdateLive");
        logDir = getFilesSubdir("log");
    }

    // Other names the callers use for the same directories: the vault's files, the live-photo
    // videos (an asset's caption), the thumbnails (previews).
    public static final File assetDir, baseDir, mediaDir, originalDir, vaultDir, vaultDirectory, root;
    public static final File captionDir, previewDir;

    static {
        assetDir = baseDir = mediaDir = originalDir = vaultDir = vaultDirectory = root = vaultRoot;
        captionDir = liveDir;
        previewDir = thumbnailDir;
    }

    /** A directory under the app's files directory ("pcloud": the PV Cloud downloads). */
    public static File dir(String name) {
        return getFilesSubdir(name);
    }

    /** A directory under the app's cache directory ("vault": the vault's temporary files). */
    public static File getDir(String name) {
        return getCacheSubdir(name);
    }

    /**
     * Same as getDir: a subdirectory of the cache directory.
     */
    public static File subDir(String name) {
        return getCacheSubdir(name);
    }
}
