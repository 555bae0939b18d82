/*
 * Holds one DiskCache key's file paths, lengths and editing state. Each of the owner's valueCount
 * slots gets a clean file and a temporary dirty file in the owner's directory. The arrays are
 * sized once from valueCount, so that count must be set before any entry is built.
 */
package app.platform;

import com.bumptech.glide.manager.q_2;

import java.io.File;

public final class CacheEntry {
    public final DiskCache owner;
    public final String key;

    /**
     * Lengths of this entry's files.
     */
    public final long[] lengths;
    public final File[] cleanFiles;
    public final File[] dirtyFiles;

    public boolean dirty;
    public q_2 currentEditor;

    public CacheEntry(DiskCache owner, String key) {
        this.owner = owner;
        this.key = key;
        lengths = new long[owner.valueCount];
        cleanFiles = new File[owner.valueCount];
        dirtyFiles = new File[owner.valueCount];

        // One builder is reused for every file name: "<key>.<i>" and "<key>.<i>.tmp".
        StringBuilder fileBuilder = new StringBuilder(key).append('.');
        // Marks the length of the "<key>." prefix so each pass can trim back to it. For key "k",
        // slot 0 gives "k.0" and "k.0.tmp", and slot 1 gives "k.1".
        int truncateTo = fileBuilder.length();
        for (int i = 0; i < owner.valueCount; i++) {
            fileBuilder.append(i);
            cleanFiles[i] = new File(owner.directory, fileBuilder.toString());
            fileBuilder.append(".tmp");
            dirtyFiles[i] = new File(owner.directory, fileBuilder.toString());
            fileBuilder.setLength(truncateTo);
        }
    }

    /**
     * Returns the lengths as decimal numbers, each preceded by a space.
     */
    public final String getLengthsString() {
        // For lengths {12, 5} the result is " 12 5". With zero slots it is an empty string.
        StringBuilder result = new StringBuilder();
        for (long size: lengths) {
            result.append(' ').append(size);
        }
        return result.toString();
    }
}
