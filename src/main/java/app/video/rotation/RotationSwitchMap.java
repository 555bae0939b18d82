/*
 * Maps each Rotation ordinal to a case number, 1 to 4, in an array sized by values().length. For
 * example, NORMAL has ordinal 0, so slot 0 holds 4.
 */
package app.video.rotation;

public abstract class RotationSwitchMap {
    // case index of each rotation for switch statements
    public static final int[] $SwitchMap$app$video$rotation$Rotation = new int[Rotation.values().length];

    static {
        // Each write sits in its own try, so a constant missing at run time leaves its slot at 0
        // instead of breaking class initialisation.
        try {
            $SwitchMap$app$video$rotation$Rotation[Rotation.ROTATION_90.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$video$rotation$Rotation[Rotation.ROTATION_180.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$video$rotation$Rotation[Rotation.ROTATION_270.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$video$rotation$Rotation[Rotation.NORMAL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
