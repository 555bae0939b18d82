package app.album2;

import app.viewmode.ViewMode;

public abstract class ViewModeSwitchMap {
    // Maps ViewMode ordinals to the case numbers used by switches over it.
    public static final int[] $SwitchMap$app$viewmode$ViewMode;

    static {
        // Sized to the current enum; a constant that no longer exists is skipped, so its slot
        // stays 0 and falls to the switch default.
        int[] iArr = new int[ViewMode.values().length];
        try {
            iArr[ViewMode.compact.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[ViewMode.normal.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[ViewMode.mini.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$viewmode$ViewMode = iArr;
    }
}
