/*
 * Pairs a display title with a ThumbnailSize; a null style is rejected, but title is not checked.
 */
package app.settings;

import kotlin.jvm.internal.Intrinsics;

public final class StyleOption {
    public final ThumbnailSize style;
    public final String title;

    public StyleOption(String title, ThumbnailSize style) {
        Intrinsics.checkNotNullParameter(style, "style");
        this.title = title;
        this.style = style;
    }
}
