/*
 * Acts as a Kotlin one-argument callback bound to one AssetPreviewFragment, with the branch picked
 * by caseId at construction. Cases 0 and 1 take the tapped View: case 0 dismisses the fragment,
 * and case 1 reads the notes field and launches an AlbumListTask with that text. Cases 2 to 5 and
 * the default take a ConstraintMaker and pin the maker's view to the fragment's content-view
 * safe-area guide or to its parent. invoke returns Unit in every case, so callers get no result to
 * inspect.
 */
package app.gesture;

import app.ui.AlbumListTask;
import app.ui.ConstraintMaker;
import app.ui.TransitionFragment;
import app.ui.ViewConstraint;

import app.ui2.ToolbarFragment;

import app.ui3.BlockingDispatcher;
import app.ui3.PlaceholderTextField;
import app.ui3.CoroutineLauncher;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintSet;

import cn.evnemex.pv.utilities.UIView;

import com.bumptech.glide.d_2;

import app.util.MathUtils;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class ActionHandler implements Function1 {
    /**
     * Chooses the branch in invoke. Any value outside 0 to 5 falls to the default, which sets the
     * same constraints as case 4.
     */
    public final int caseId;
    public final AssetPreviewFragment fragment;

    public ActionHandler(AssetPreviewFragment fragment, int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
    }

    /**
     * The argument is cast to the type the case expects: a View for cases 0 and 1 and a
     * ConstraintMaker for the rest. A wrong type fails the cast, and null fails the not-null
     * check.
     */
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.caseId) {
            case 0:
                Intrinsics.checkNotNullParameter((View) obj, "it");
                // The null and the 6 are handed to dismissWithResult unchanged.
                TransitionFragment.dismissWithResult(this.fragment, null, 6);
                break;
            case 1:
                Intrinsics.checkNotNullParameter((View) obj, "it");
                AssetPreviewFragment assetPreviewFragment = this.fragment;
                // The text is read when the tap happens, not when the handler is built, so edits
                // made after construction are included.
                String text = ((PlaceholderTextField) assetPreviewFragment.notesField$delegate.getValue()).getTextValue();
                CoroutineLauncher.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, new AlbumListTask(assetPreviewFragment, text, null, 10));
                break;
            case 2:
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                ViewConstraint viewConstraint = constraintMaker.leading;
                ToolbarFragment assetPreviewFragment2 = this.fragment;
                // Leading gets +10dp and trailing gets -10dp against the same safe-area guide. The
                // height is fixed at 200dp and the top is offset by 10dp.
                viewConstraint.connectSideTo(assetPreviewFragment2.getContentView2().getSafeAreaLayoutGuide()).setOffset(MathUtils.dpToPx(10));
                constraintMaker.trailing.connectSideTo(assetPreviewFragment2.getContentView2().getSafeAreaLayoutGuide()).setOffset(-MathUtils.dpToPx(10));
                constraintMaker.height.setMargin(MathUtils.dpToPx(200));
                constraintMaker.top.connectSideTo(assetPreviewFragment2.getContentView2().getSafeAreaLayoutGuide()).setOffset(MathUtils.dpToPx(10));
                break;
            case 3:
                ConstraintMaker constraintMaker2 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker2, "make");
                // Unlike case 2, the sides go to the parent with no inset, while the top still
                // follows the safe-area guide.
                constraintMaker2.leading.connectSideToParent();
                constraintMaker2.trailing.connectSideToParent();
                constraintMaker2.height.setMargin(MathUtils.dpToPx(200));
                constraintMaker2.top.connectSideTo(this.fragment.getContentView2().getSafeAreaLayoutGuide()).setOffset(MathUtils.dpToPx(10));
                break;
            case 4:
                ConstraintMaker constraintMaker3 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker3, "make");
                ViewConstraint viewConstraint2 = constraintMaker3.width;
                ToolbarFragment assetPreviewFragment3 = this.fragment;
                viewConstraint2.connectTo(assetPreviewFragment3.getContentView2().getSafeAreaLayoutGuide());
                // The baseline link is written straight into the maker's ConstraintSet by view id,
                // through connectBaselines.
                connectBaselines(constraintMaker3, assetPreviewFragment3.getContentView2().getSafeAreaLayoutGuide());
                constraintMaker3.bottom.connectSideTo(assetPreviewFragment3.getContentView2().getSafeAreaLayoutGuide());
                // The height margin is 0 here, where cases 2 and 3 use 200dp.
                constraintMaker3.height.setMargin(0);
                break;
            case 5:
                ConstraintMaker constraintMaker4 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker4, "make");
                ViewConstraint viewConstraint3 = constraintMaker4.leading;
                AssetPreviewFragment assetPreviewFragment4 = this.fragment;
                viewConstraint3.connectSideTo(assetPreviewFragment4.getContentView2().getSafeAreaLayoutGuide()).setOffset(MathUtils.dpToPx(10));
                constraintMaker4.trailing.connectSideTo(assetPreviewFragment4.getContentView2().getSafeAreaLayoutGuide()).setOffset(-MathUtils.dpToPx(10));
                // The 220dp offset is the 10dp top offset plus the 200dp height used in cases 2
                // and 3, plus another 10dp. A view placed this way therefore starts 10dp below one
                // placed by either of those cases.
                constraintMaker4.top.connectSideTo(assetPreviewFragment4.getContentView2().getSafeAreaLayoutGuide()).setOffset(MathUtils.dpToPx(220));
                // The bottom is tied to the top of the fragment's mediaView and pulled up by 10dp,
                // which leaves a gap above that view.
                constraintMaker4.bottom.connectSides(d_2.x((UIView) assetPreviewFragment4.mediaView$delegate.getValue()).top).setOffset(-MathUtils.dpToPx(10));
                break;
            // Sets the same constraints as case 4.
            default:
                ConstraintMaker constraintMaker5 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker5, "make");
                ViewConstraint viewConstraint4 = constraintMaker5.width;
                ToolbarFragment assetPreviewFragment5 = this.fragment;
                viewConstraint4.connectTo(assetPreviewFragment5.getContentView2().getSafeAreaLayoutGuide());
                connectBaselines(constraintMaker5, assetPreviewFragment5.getContentView2().getSafeAreaLayoutGuide());
                constraintMaker5.bottom.connectSideTo(assetPreviewFragment5.getContentView2().getSafeAreaLayoutGuide());
                constraintMaker5.height.setMargin(0);
                break;
        }
        return Unit.INSTANCE;
    }

    /** Ties the baseline of the maker's view to the baseline of the guide (ignored when the view has none). */
    private static void connectBaselines(ConstraintMaker maker, View guide) {
        maker.constraintSet.connect(maker.view.getId(), ConstraintSet.BASELINE, guide.getId(), ConstraintSet.BASELINE);
    }
}
