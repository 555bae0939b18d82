/*
 * Static file helpers. The deletion helpers report failure through their boolean results, while
 * writeBytes throws IOException.
 */
package files;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** File helpers used by the cloud uploaders, the editor resources and the live-photo export. */
public final class FileUtils {
    private FileUtils() {}

    /** Writes the bytes to the file, replacing what it held. */
    public static void writeBytes(byte[] bytes, File file) throws IOException {
        // FileOutputStream truncates an existing file first, and try-with-resources closes the
        // stream even when the write fails.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    /** Deletes the file or the directory with everything in it; true when nothing is left. */
    public static boolean deleteRecursively(File file) {
        // listFiles returns null on an I/O error, which is treated as having no children.
        File[] children = file.isDirectory() ? file.listFiles() : null;
        boolean ok = true;
        if (children != null) {
            // Children go first because only an empty folder can be deleted. One failure clears ok
            // but doesn't stop the rest.
            for (File child : children) ok &= deleteRecursively(child);
        }
        // A path that is already gone counts as deleted, so a missing file yields true.
        return (file.delete() || !file.exists()) && ok;
    }

    public static boolean deleteDir(File dir) {
        return deleteRecursively(dir);
    }

    /** Deletes one file; a missing file counts as deleted. */
    public static boolean delete(File file) {
        // Null is also treated as deleted.
        return file == null || file.delete() || !file.exists();
    }

    /** The file's name without its last extension ("a.b.jpg" gives "a.b"). */
    public static String getFileTitle(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** The app's temporary folder (Android points java.io.tmpdir at the app's cache), made if missing; the Box upload writes its part files there. */
    public static File tempDirectory() {
        File dir = new File(System.getProperty("java.io.tmpdir"));
        dir.mkdirs();
        return dir;
    }

    /** Makes the file's folder exist and returns the file, ready to be written. */
    public static File prepareFile(File file) {
        File parent = file.getParentFile();
        // A bare name with no parent folder is returned unchanged.
        if (parent != null && !parent.exists()) parent.mkdirs();
        return file;
    }
}
