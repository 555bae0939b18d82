/*
 * Immutable pairing of a file with its MIME type, compared, hashed and printed by both fields
 * together.
 */
package app.vault;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class FileForShare {
    public final File file;
    public final String mimeType;
    public FileForShare(File file, String mimeTypeString) {
        // Only the MIME type is checked here; hashCode calls file.hashCode(), so hashing needs a
        // non-null file.
        Intrinsics.checkNotNullParameter(mimeTypeString, "mimeTypeString");
        this.file = file;
        this.mimeType = mimeTypeString;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FileForShare)) {
            return false;
        }
        FileForShare fileForShare = (FileForShare) obj;
        if (!Intrinsics.areEqual(this.file, fileForShare.file)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mimeType, fileForShare.mimeType)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the file hash times 31 with the MIME hash, the same two fields equals compares.
        return this.mimeType.hashCode() + (this.file.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "FileForShare(file=" + this.file + ", mimeTypeString=" + this.mimeType + ")";
    }
}
