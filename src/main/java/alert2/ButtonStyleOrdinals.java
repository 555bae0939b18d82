/*
 * Builds a lookup table once, at class load, that maps each ButtonStyle ordinal to a small switch
 * key from 1 to 9 for use by switch statements over the enum.
 */
package alert2;

public abstract class ButtonStyleOrdinals {
    public static final int[] $SwitchMap$alert2$ButtonStyle;

    static {
        // The table is sized from values(), so every ordinal is a valid index. CancelBottomOutside
        // gets no entry and stays 0. So does any slot whose assignment throws, because each
        // assignment is caught on its own.
        int[] mapping = new int[ButtonStyle.values().length];
        try {
            mapping[ButtonStyle.Filled.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ButtonStyle.Circled.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ButtonStyle.CircledWarning.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ButtonStyle.Normal.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ButtonStyle.Cancel.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ButtonStyle.Warning.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ButtonStyle.TopRightClose.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ButtonStyle.Pro.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ButtonStyle.Delete.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$alert2$ButtonStyle = mapping;
    }
}
