/*
 * Builds two ordinal-to-branch tables for switch dispatch. TransitionType maps SlideUp to 1 and
 * SlideLeft to 2, with Fade left at 0; Alignment maps Top to 1, Middle to 2 and Bottom to 3. A
 * constant missing at runtime throws NoSuchFieldError, which is caught so its slot stays 0 while
 * the other entries still fill.
 */
package app.ui;

public abstract class TransitionMappings {
    public static final int[] WhenMappings;
    public static final int[] PositionWhenMappings;

    static {
        int[] iArr = new int[TransitionType.values().length];
        try {
            iArr[TransitionType.SlideUp.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[TransitionType.SlideLeft.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        WhenMappings = iArr;
        int[] positions = new int[Alignment.values().length];
        try {
            positions[Alignment.Top.ordinal()] = 1;
        } catch (NoSuchFieldError e3) {
        }
        try {
            positions[Alignment.Middle.ordinal()] = 2;
        } catch (NoSuchFieldError e4) {
        }
        try {
            positions[Alignment.Bottom.ordinal()] = 3;
        } catch (NoSuchFieldError e5) {
        }
        PositionWhenMappings = positions;
    }
}
