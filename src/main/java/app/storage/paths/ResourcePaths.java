/*
 * Holds where downloadable resources live: File paths for filters, watermarks and fonts under the
 * LocalResource folder in the app's files directory, matching relative path strings, and three
 * catalogs. All paths are fixed once in the static initializer. The three ResourceCatalog fields
 * are public, non-final and start null.
 */
package app.storage.paths;

import cn.evnemex.pv.PVApplication;

import com.bumptech.glide.AppContext;
import com.google.android.gms.internal.ads.ResourceCatalog;

import java.io.File;

public abstract class ResourcePaths {
    /** The filter catalog that Closer reads from FilterInfo.json. */
    public static ResourceCatalog filterInfo;
    public static ResourceCatalog rewardedAd;
    /** The watermark catalog that WatermarkPanel read from WatermarkInfo.json. */
    public static ResourceCatalog watermarkInfo;

    /**
     * These File fields are built once in the static initializer, so the first touch of this class
     * needs AppContext.get() to return a ready context.
     */
    public static final File localResourceDir;
    public static final File filtersDir;
    public static final File filterInfoFile;
    public static final File filterThumbnailsDir;
    public static final File filterLookupsDir;
    public static final File watermarksDir;
    public static final File watermarkInfoFile;
    public static final File watermarkThumbnailsDir;
    public static final File watermarkImagesDir;
    public static final File fontsDir;

    /**
     * These are the relative forms of the File paths above; for example, filterInfoPath
     * "Filters/FilterInfo.json" is filterInfoFile taken relative to localResourceDir.
     */
    public static final String filtersDirName;
    public static final String filterInfoPath;
    public static final String filterThumbnailsPath;
    public static final String filterLookupsPath;
    public static final String watermarksDirName;
    public static final String watermarkInfoPath;
    public static final String watermarkThumbnailsPath;
    public static final String watermarkImagesPath;
    public static final String fontsDirName;
    /** The bundled watermark catalog's asset paths (under the resource root), as WatermarkPanel names them. */
    public static final String watermarkInfoAssetName = "Watermarks/WatermarkInfo.json";
    public static final String watermarkThumbnailsAssetName = "Watermarks/Thumbnails";
    public static final String watermarkImagesAssetName = "Watermarks/Images";

    static {
        PVApplication application = PVApplication.instance;
        // This resolves to LocalResource inside the files directory, and every path below nests
        // under it. For example, filterInfoFile becomes LocalResource/Filters/FilterInfo.json
        // there.
        localResourceDir = new File(AppContext.get().getFilesDir(), "LocalResource");
        // Building File objects only forms path names; nothing is created on disk here, so writers
        // must create the directories themselves.
        filtersDir = new File(localResourceDir, "Filters");
        filterInfoFile = new File(filtersDir, "FilterInfo.json");
        filterThumbnailsDir = new File(filtersDir, "Thumbnails");
        filterLookupsDir = new File(filtersDir, "Lookups");
        new File(filtersDir, "DownloadedLookups");
        watermarksDir = new File(localResourceDir, "Watermarks");
        watermarkInfoFile = new File(watermarksDir, "WatermarkInfo.json");
        watermarkThumbnailsDir = new File(watermarksDir, "Thumbnails");
        watermarkImagesDir = new File(watermarksDir, "Images");
        fontsDir = new File(localResourceDir, "Fonts");

        // The relative strings hold fixed text, so the watermark ones are equal to the three
        // watermark asset names declared above.
        filtersDirName = "Filters";
        filterInfoPath = "Filters/FilterInfo.json";
        filterThumbnailsPath = "Filters/Thumbnails";
        filterLookupsPath = "Filters/Lookups";
        watermarksDirName = "Watermarks";
        watermarkInfoPath = "Watermarks/WatermarkInfo.json";
        watermarkThumbnailsPath = "Watermarks/Thumbnails";
        watermarkImagesPath = "Watermarks/Images";
        fontsDirName = "Fonts";
    }
}
