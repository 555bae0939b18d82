/*
 * Builds, once when the class loads, a table that gives each VerificationState ordinal a fixed
 * number from 1 to 7 for use by switch statements over that enum.
 */
package app.feedback;

public abstract class VerificationStateMap {
    // Maps each state's ordinal to its case number in switch statements.
    public static final int[] $SwitchMap$app$feedback$VerificationState;

    static {
        int[] map = new int[VerificationState.values().length];
        // Each store is guarded, so a constant missing at run time leaves its entry at 0, a number
        // no listed state gets. The array is sized from values(), giving one slot per constant.
        try {
            map[VerificationState.sendingFeedback.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[VerificationState.sendingFeedbackError.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[VerificationState.sendingVerificationCode.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[VerificationState.sendingVerificationCodeError.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[VerificationState.waitingVerfiicationCode.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[VerificationState.verifyingVerificationCode.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[VerificationState.idle.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$feedback$VerificationState = map;
    }
}
