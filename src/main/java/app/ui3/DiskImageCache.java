/*
 * Keeps bitmaps on disk in one folder under the app cache, one file per key, named by the MD5 of
 * the key. storeImage checks the bitmap, creates the folder if it is missing, opens the file that
 * fileForKey names and hands the bitmap and stream to a CoroutineTask run on the cache's own
 * BlockingDispatcher. readImage runs a VaultTaskContinuation on that same dispatcher, which leaves
 * bytes in an ObjectRef, and then decodes them into a CroppedBitmap.
 */
package app.ui3;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.hex.HexDigits;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import app.util.StringUtils;
import app.prirezo.CoroutineTask;
import kotlin.text.Charsets;
import app.ui.StorageDirs;
import app.ui.VaultTaskContinuation;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public final class DiskImageCache {
    public static final DiskImageCache instance = new DiskImageCache();
    /**
     * This is the same object as instance, so both names share one folder and one dispatcher.
     */
    public static final DiskImageCache instance_cache = instance;
    /**
     * The queue named SDImageCache; both the store and the read paths shown here run their work on
     * it through runBlocking.
     */
    public final BlockingDispatcher cache = new BlockingDispatcher("SDImageCache");
    public final File directory;
    public DiskImageCache() {
        // The folder is fixed at construction: the "default" cache subdir, then
        // com.hackemist.SDWebImageCache.default inside it.
        File cacheSubdir = StorageDirs.getCacheSubdir("default");
        this.directory = new File(cacheSubdir, "com.hackemist.SDWebImageCache.".concat("default"));
    }

    /** storeImage under the cloud thumbnails' name (the item's cacheKey() is the key, as the readers look it up). */
    public static void writeImage(DiskImageCache cache, CroppedBitmap bitmap, String key) {
        storeImage(cache, bitmap, key);
    }

    public static void storeImage(DiskImageCache diskImageCache, CroppedBitmap croppedBitmap, String str) {
        try {
            String str2 = str;
            Intrinsics.checkNotNullParameter(str2, "key");
            File path = diskImageCache.directory;
            // A CroppedBitmap without a bitmap fails before anything touches the disk.
            if (croppedBitmap.bitmap == null) {
                throw new Exception("SDImage not supported");
            }
            if (!path.exists()) {
                // mkdir creates only the last level, so the parent cache subdir must already exist
                // or opening the stream below fails.
                path.mkdir();
            }
            File file = diskImageCache.fileForKey(str2);
            // FileOutputStream truncates any existing file for this key, so a second store with
            // the same key overwrites the first.
            FileOutputStream stream = new FileOutputStream(file);
            diskImageCache.cache.runBlocking(new CoroutineTask(9, croppedBitmap, stream));
        } catch (Throwable thrown) {
            // Every failure reaches the caller as the original exception, unwrapped and
            // undeclared, including the checked ones from hashing and from opening the file.
            throw sneakyThrow(thrown);
        }
    }

    public final File fileForKey(String str) throws NoSuchAlgorithmException {
        String str2 = str;
        Intrinsics.checkNotNullParameter(str2, "key");
        File file = this.directory;
        Intrinsics.checkNotNullParameter(file, "path");
        byte[] bytes = str2.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        MessageDigest instance = MessageDigest.getInstance("MD5");
        Intrinsics.checkNotNullExpressionValue(instance, "getInstance(...)");
        instance.update(bytes, 0, bytes.length);
        byte[] digest = instance.digest();
        Intrinsics.checkNotNullExpressionValue(digest, "digest(...)");
        String str3 = "";
        // Each digest byte becomes two lowercase hex digits: 0x0A gives "a", which is padded to
        // "0a", and -1 masks to 255, giving "ff". The name is therefore always 32 characters
        // before any extension.
        for (byte b : digest) {
            byte[] hexDigits = HexDigits.DIGITS;
            String hexString = Integer.toHexString(b & 255);
            Intrinsics.checkNotNullExpressionValue(hexString, "toHexString(...)");
            Locale locale = Locale.ROOT;
            String lowerCase = hexString.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
            if (lowerCase.length() == 1) {
                lowerCase = "0".concat(lowerCase);
            }
            str3 = StringUtils.concat(str3, lowerCase);
        }
        // If extensionOf returns, for example, "jpg", the file name ends in ".jpg"; a null result
        // leaves the hash alone.
        String extensionOf = Localizer.extensionOf(str2);
        return new File(file, StringUtils.concat(str3, extensionOf != null ? ".".concat(extensionOf) : ""));
    }

    public final CroppedBitmap readImage(String str) {
        String str2 = str;
        Intrinsics.checkNotNullParameter(str2, "forKey");
        ObjectRef objectRef = new ObjectRef();
        VaultTaskContinuation vaultTaskContinuation = new VaultTaskContinuation(22, objectRef, this, str2, false);
        this.cache.runBlocking(vaultTaskContinuation);
        byte[] bArr = (byte[]) objectRef.element;
        // Returns null when no bytes came back for the key, and also when BitmapFactory cannot
        // decode the bytes.
        if (bArr == null) {
            return null;
        }
        Bitmap decodeByteArray = BitmapFactory.decodeByteArray(bArr, 0, bArr.length);
        if (decodeByteArray == null) {
            return null;
        }
        return new CroppedBitmap(decodeByteArray);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
