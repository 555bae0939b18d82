/*
 * Built once, when the class loads: a table from each SelectionState ordinal to the case numbers
 * 1, 2 and 3. A constant missing at run time leaves its slot at 0.
 */
package renralix;

public abstract class SelectionStateSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[SelectionState.values().length];
        try {
            iArr[SelectionState.all.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[SelectionState.part.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[SelectionState.none.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = iArr;
    }
}
