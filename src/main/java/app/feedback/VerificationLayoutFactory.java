/*
 * Depending on caseId, either builds the dialog content for entering the verification code or
 * resets code entry after a wrong code. Case 0 configures the fragment's verification code view
 * and returns it wrapped in a new ConstraintLayout. The default case moves feedbackState back to
 * waitingVerfiicationCode, clears the code and refreshes the dialog.
 */
package app.feedback;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.evnemex.pv.R;
import cn.evnemex.pv.commonui.PureCodeVerificationCodeView;

import com.bumptech.glide.d_2;

import app.util.MathUtils;

import app.ads2.TaggedWrapper;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import app.ui.TextLineStyle;

import app.belbevel.ViewStyler;

import app.ui3.Localizer;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;

import kotlin.Unit;

public final class VerificationLayoutFactory implements Function0 {
    public final FeedbackEmailFragment fragment;
    public final int caseId;

    public VerificationLayoutFactory(FeedbackEmailFragment fragment, int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        FeedbackEmailFragment viewsContainer = fragment;
        // caseId selects which of the bundled callbacks this instance runs
        switch (caseId) {
            case 0: {
                int initialIndex = FeedbackEmailFragment.initialIndex;
                PureCodeVerificationCodeView codeView = viewsContainer.getVerificationCodeView();
                UiColor defaultColor = UiColor.defaultColor;
                codeView.setHexColorCursor(Localizer.colorOf(R.color.colorAccent).resolve());
                viewsContainer.getVerificationCodeView().setHexColorText(UiColor.textColor.resolve());
                // Four input cells, 20 dp apart, with 24 dp text in underline style. All of these
                // settings are applied before initView() is called.
                viewsContainer.getVerificationCodeView().setMInputCount(4);
                viewsContainer.getVerificationCodeView().setHexColorLine((new UiColor(Long.valueOf(4281545523L), Long.valueOf(4294967295L))).resolve());
                viewsContainer.getVerificationCodeView().setMSpaceItem(MathUtils.dpToPxFloat(20));
                viewsContainer.getVerificationCodeView().setMTextSize(MathUtils.dpToPxFloat(24));
                viewsContainer.getVerificationCodeView().setStyle(TextLineStyle.UNDERLINE);
                viewsContainer.getVerificationCodeView().initView();
                // Code entry is reported back to the fragment through TaggedWrapper variant 15.
                viewsContainer.getVerificationCodeView().setOnInputVerificationCodeListener(new TaggedWrapper(15, viewsContainer));
                // A new ConstraintLayout is created on each call, but the child added to it is the
                // fragment's own verification code view, not a new one.
                ConstraintLayout layout = new ConstraintLayout(viewsContainer.requireContext());
                ViewExtensions.prepareContainer(layout);
                ViewExtensions.addSubview(layout, viewsContainer.getVerificationCodeView());
                d_2.x(viewsContainer.getVerificationCodeView()).makeConstraints(new ViewStyler(24));
                return layout;
            }

            default: {
                // Runs 1000 ms after a rejected code in FragmentActionHandler. The state is
                // assigned and the code cleared before updateDialogForState is called.
                VerificationState2 waitingState = VerificationState2.waitingVerfiicationCode;
                Intrinsics.checkNotNullParameter(waitingState, "<set-?>");
                viewsContainer.feedbackState = waitingState;
                viewsContainer.getVerificationCodeView().clearCode();
                viewsContainer.updateDialogForState();
                return Unit.INSTANCE;
            }
        }
    }
}
