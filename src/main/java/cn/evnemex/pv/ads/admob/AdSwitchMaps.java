package cn.evnemex.pv.ads.admob;

import app.ads.AdPlacement;

/**
 * Maps AdPlacement constants to switch indices by ordinal, so switches still work if constants are
 * reordered.
 */
public abstract class AdSwitchMaps {
    public static final int[] $SwitchMap$ads$AdScreen;

    static {
        int[] map = new int[AdPlacement.values().length];
        try {
            // NoSuchFieldError is swallowed so a missing constant leaves its slot at 0, which hits
            // the switch default, instead of failing class loading.
            map[AdPlacement.Folder.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[AdPlacement.Result.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ads$AdScreen = map;
    }
}
