/*
 * Maps each PasscodeMode ordinal to a switch case number, with Check to 1, Change to 2 and Create
 * to 3; a slot whose assignment fails keeps 0.
 */
package app.calculator;

// PasscodeMode 的 switch 映射表
public abstract class PasscodeModeSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[PasscodeMode.values().length];
        try {
            mapping[PasscodeMode.Check.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PasscodeMode.Change.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PasscodeMode.Create.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
