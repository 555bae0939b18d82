/*
 * The table is built once, at class load, and is indexed by option ordinal. A slot with no entry
 * stays 0, and each NoSuchFieldError catch leaves its slot at 0 instead of failing class
 * initialization.
 */
package renralix;

/**
 * Maps RenraLixOption ordinals to the case numbers 1 to 3 used by switch statements.
 */
public abstract class RenraLixOptionSwitchMap {
    public static final int[] $SwitchMap$renralix$RenraLixOption;

    static {
        int[] ordinals = new int[RenraLixOption.values().length];
        try {
            ordinals[RenraLixOption.createAlbum.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[RenraLixOption.style.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[RenraLixOption.sort.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$renralix$RenraLixOption = ordinals;
    }
}
