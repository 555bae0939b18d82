/*
 * Holds one feedback attachment's display name, extension and content Uri; only the extension is
 * checked non-null at construction.
 */
package app.feedback;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public final class AttachmentInfo {
    public final Uri uri;

    public final String name;

    public final String extension;

    public AttachmentInfo(String name, String ext, Uri uri) {
        Intrinsics.checkNotNullParameter(ext, "ext");
        this.uri = uri;
        this.name = name;
        this.extension = ext;
    }
}
