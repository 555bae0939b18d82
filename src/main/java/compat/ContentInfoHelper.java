/*
 * Static pass-throughs to android.view.ContentInfo.Builder, which exists only on API 31 and later,
 * so callers must check the SDK level before calling. The setters change the builder passed in and
 * return nothing, and build() is left to the caller.
 */
package compat;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

/** The platform ContentInfo.Builder calls (API 31) behind the compat content-info builder. */
public final class ContentInfoHelper {
    private ContentInfoHelper() {}

    public static ContentInfo.Builder createBuilder(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

    public static void setLinkUri(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }

    public static void setFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static void setExtras(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }
}
