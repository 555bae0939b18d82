package app.settings;

import checks.Preconditions;

public final class StyleOption {
    public final ThumbnailSize style;
    public final String title;

    /**
     * The style must be non-null; the title is not checked.
     */
    public StyleOption(String title, ThumbnailSize style) {
        Preconditions.requireParameter(style, "style");
        this.title = title;
        this.style = style;
    }
}
