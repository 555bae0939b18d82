package cn.evnemex.pv;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.core.content.FileProvider;

import app.ui.StorageDirs;
import app.ui.TaskThread;

import kotlin.collections.MapsKt;

import com.bumptech.glide.AppContext;
import com.google.android.gms.internal.measurement.t_2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import kotlin.jvm.internal.Intrinsics;

import app.vault.crypto.EncryptedFileInputStream;
import app.vault.crypto.EncryptedFileOutputStream;
import app.vault.crypto.EncryptedFileReader;

import kotlin.text.StringsKt;

import kotlin.Pair;

/**
 * Serves files from fixed storage roots through pipes. Reads stream through
 * EncryptedFileInputStream on a background TaskThread.
 */
public final class VaultFileProvider extends FileProvider {
   @Override
   public final ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
      String encodedPath = uri.getEncodedPath();
      Intrinsics.checkNotNull(encodedPath);
      // Path layout: /<storage type>/<relative path>
      int slashIndex = StringsKt.indexOf(encodedPath, '/', 1, false);
      String storageType = encodedPath.substring(1, slashIndex);
      String decodedStorageType = Uri.decode(storageType);
      String subPath = encodedPath.substring(slashIndex + 1);
      String decodedSubPath = Uri.decode(subPath);
      File filesDir = AppContext.get().getFilesDir();
      Pair filesEntry = new Pair("files", filesDir);
      File vaultRoot = StorageDirs.vaultRoot;
      Pair vaultEntry = new Pair("vault", vaultRoot);
      File thumbnailDir = StorageDirs.thumbnailDir;
      Pair thumbnailEntry = new Pair("thumbnail", thumbnailDir);
      File vaultCacheDir = StorageDirs.getCacheSubdir("vault");
      // A storage type not in this map leads to a null return.
      File parentFile = (File)MapsKt.mapOf(new Pair[]{filesEntry, vaultEntry, thumbnailEntry, new Pair("vaultcache", vaultCacheDir)}).get(decodedStorageType);
      if (parentFile != null) {
         Intrinsics.checkNotNull(decodedSubPath);
         File file = new File(parentFile, decodedSubPath);
         // Keeps ".." segments from resolving outside the chosen root. The file must also already
         // exist, unless it is opened for writing only (the camera writes its capture to a new file).
         if (isWithin(parentFile, file) && (file.exists() || !StringsKt.contains(mode, "r", false))) {
            ParcelFileDescriptor[] pipe = null;

            try {
               pipe = ParcelFileDescriptor.createReliablePipe();
            } catch (Throwable e) {
               // A failure to create the pipe is only logged here, and pipe stays null.
               t_2.z(3, "VaultFileProvider", "Error creating pipe " + e);
            }

            // "r" is tested first, so a mode such as "rw" is served as a read.
            if (StringsKt.contains(mode, "r", false)) {
               EncryptedFileInputStream inputStream = new EncryptedFileInputStream(file);
               Intrinsics.checkNotNull(pipe);
               // The background thread writes into pipe[1] while the caller reads from pipe[0].
               ParcelFileDescriptor.AutoCloseOutputStream outputStream = new ParcelFileDescriptor.AutoCloseOutputStream(pipe[1]);
               (new TaskThread(inputStream, outputStream)).start();
               return pipe[0];
            }

            if (StringsKt.contains(mode, "w", false)) {
               // The file is written in the form it has: a vault (encrypted) file stays encrypted,
               // a plain or new one is plain. Either stream truncates it before the caller's data is copied in.
               EncryptedFileReader stored = file.exists() ? new EncryptedFileReader(file) : null;
               if (stored != null) {
                  stored.close();
               }
               OutputStream outputStream;
               try {
                  outputStream = stored != null && stored.headerValid ? new EncryptedFileOutputStream(file) : new FileOutputStream(file);
               } catch (IOException e) {
                  throw new FileNotFoundException(e.toString());
               }
               Intrinsics.checkNotNull(pipe);
               ParcelFileDescriptor.AutoCloseInputStream inputStream = new ParcelFileDescriptor.AutoCloseInputStream(pipe[0]);
               (new TaskThread(inputStream, outputStream)).start();
               return pipe[1];
            }
         }
      }

      // Returned for an unknown type, a missing file to read, a path outside the root, or a mode with
      // neither "r" nor "w".
      return null;
   }

   /**
    * Canonical paths resolve ".." and symlinks. The trailing separator stops "/x/vault2" from
    * matching root "/x/vault". A path equal to the root counts as within it, and an I/O error
    * counts as outside.
    */
   private static boolean isWithin(File base, File file) {
      try {
         String basePath = base.getCanonicalPath();
         String filePath = file.getCanonicalPath();
         String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
         return filePath.equals(basePath) || filePath.startsWith(prefix);
      } catch (IOException e) {
         return false;
      }
   }

}
