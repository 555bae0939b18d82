/*
 * Static naming helpers; PREFIX_LENGTH works out to 5 + 10 = 15 characters.
 */
package files;

import java.io.File;

/** File-name rules shared by the report store and the live-photo export. */
public final class FileNames {
    /** Event report files are named "event" plus a 10-digit counter; that prefix orders them. */
    public static final int PREFIX_LENGTH = "event".length() + 10;

    private FileNames() {}

    /** The name without its last extension ("IMG_1.HEIC" gives "IMG_1"). */
    public static String nameWithoutExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a leading-dot name such as ".nomedia" whole, and a name with no dot comes
        // back unchanged.
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
