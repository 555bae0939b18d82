/*
 * Lazy-value and reset callbacks for a PasscodeView, chosen by classId: ids 0 and 1 compute the
 * keypad's width and height, ids 2 to 4 gather its digit buttons, dot indicators and unlock-code
 * labels into ordered lists, and the rest clear entered text.
 */
package app.brabetix;

import cn.evnemex.pv.utilities.UIButton;
import cn.evnemex.pv.utilities.UILabel;
import cn.evnemex.pv.utilities.UIView;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

public final class PasswordViewMeasurer implements Function0 {
    public final int classId;
    public final PasscodeView passcodeView;

    public PasswordViewMeasurer(PasscodeView passcodeView, int i) {
        this.classId = i;
        this.passcodeView = passcodeView;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.classId) {
            case 0:
                PasscodeView passcodeView = this.passcodeView;
                // Three columns of buttons with two gaps between them: diameter 60 and interval 20
                // give 3*60 + 2*20 = 220.
                return Float.valueOf((((float) passcodeView.digitButtonHorizontalInterval) * 2.0f) + (passcodeView.digitButtonDiameter * 3));
            case 1:
                PasscodeView passcodeView2 = this.passcodeView;
                // Four rows with three gaps: diameter 60 and interval 20 give 4*60 + 3*20 = 300.
                return Float.valueOf((((float) passcodeView2.digitButtonVerticalInterval) * 3.0f) + (passcodeView2.digitButtonDiameter * 4));
            case 2:
                // List position equals the digit, so index 7 is button7.
                return CollectionsKt.listOf(new UIButton[]{this.passcodeView.button0, this.passcodeView.button1, this.passcodeView.button2, this.passcodeView.button3, this.passcodeView.button4, this.passcodeView.button5, this.passcodeView.button6, this.passcodeView.button7, this.passcodeView.button8, this.passcodeView.button9});
            case 3:
                return CollectionsKt.listOf(new UIView[]{this.passcodeView.indicator1, this.passcodeView.indicator2, this.passcodeView.indicator3, this.passcodeView.indicator4});
            case 4:
                return CollectionsKt.listOf(new UILabel[]{this.passcodeView.unlockCodeSubview1, this.passcodeView.unlockCodeSubview2, this.passcodeView.unlockCodeSubview3, this.passcodeView.unlockCodeSubview4});
            // Clears the first entry and shows the confirm title, ready for the passcode to be
            // typed a second time.
            case 5:
                this.passcodeView.password = "";
                this.passcodeView.refreshPasswordIndicators();
                this.passcodeView.subtitleLabel.setText(this.passcodeView.passwordConfirmTitle);
                this.passcodeView.passwordCompleted = false;
                return unit;
            // Clears the typed unlock code and its labels, and ends the shake.
            case 6:
                this.passcodeView.unlockCode = "";
                this.passcodeView.refreshUnlockCodeLabels();
                this.passcodeView.indicatorShaking = false;
                return unit;
            // Any other id clears the passcode and ends the shake, leaving the subtitle as it is.
            default:
                this.passcodeView.password = "";
                this.passcodeView.refreshPasswordIndicators();
                this.passcodeView.indicatorShaking = false;
                return unit;
        }
    }
}
