/*
 * Builds, once at class load, a table that translates ThumbnailSize constants into small switch
 * case numbers.
 */
package app.album2;

import app.settings.ThumbnailSize;

public abstract class ViewModeSwitchMap {
    // Maps ThumbnailSize ordinals to the case numbers used by switches over it.
    public static final int[] $SwitchMap$app$viewmode$ViewMode;

    static {
        int[] iArr = new int[ThumbnailSize.values().length];
        // Each entry is in its own try, so a constant missing at run time is skipped and its slot
        // stays 0, which matches no case.
        try {
            iArr[ThumbnailSize.compact.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[ThumbnailSize.normal.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[ThumbnailSize.mini.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$viewmode$ViewMode = iArr;
    }
}
