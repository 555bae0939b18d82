/*
 * One Function1 that serves several screen callbacks, chosen by index, each expecting a different
 * argument type; passing the wrong type throws ClassCastException. Indexes 0 and 2 rebuild the
 * views through updateViews, and index 1 reloads the selection. Index 3 lays out the delete
 * button: 260 by 44dp, centered horizontally, its bottom 20dp above the safe area. Any other index
 * makes the view match the content view vertically and span its superview horizontally.
 */
package albumview;

import android.view.View;

import app.util.MathUtils;
import app.ui.ConstraintMaker;
import app.ui.LayoutAnchor;
import app.ui3.ViewStyleBinding;

public final class ViewConfigurator implements kotlin.jvm.functions.Function1 {
    public final int index;
    public final DuplicateRemoveSettingVc fragment;

    public ViewConfigurator(DuplicateRemoveSettingVc fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object obj) {
        int index = this.index;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        DuplicateRemoveSettingVc duplicateRemoveSettingVc = this.fragment;
        switch (index) {
            case 0: {
                ((Boolean) obj).booleanValue();
                int defaultIndex = DuplicateRemoveSettingVc.DEFAULT_INDEX;
                duplicateRemoveSettingVc.updateViews();
                return unit;
            }
            case 1: {
                View view = (View) obj;
                int defaultIndex = DuplicateRemoveSettingVc.DEFAULT_INDEX;
                // The view must be non-null, but it plays no part in the result.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
                duplicateRemoveSettingVc.reloadSelection();
                return unit;
            }
            case 2: {
                ViewStyleBinding binding = (ViewStyleBinding) obj;
                int defaultIndex = DuplicateRemoveSettingVc.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(binding, "it");
                duplicateRemoveSettingVc.updateViews();
                return unit;
            }
            case 3: {
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                constraintMaker.width.equalToConstant(MathUtils.dpToPx(260));
                constraintMaker.height.equalToConstant(MathUtils.dpToPx(44));
                constraintMaker.centerX.equalToSuperview();
                // The negative offset raises the button 20dp above the safe-area bottom.
                constraintMaker.bottom.equalToAnchor(com.bumptech.glide.d_2.x(duplicateRemoveSettingVc.controllerView().getSafeAreaLayoutGuide()).bottom).offset(-MathUtils.dpToPx(20));
                return unit;
            }
            default: {
                ConstraintMaker constraintMaker2 = (ConstraintMaker) obj;
                constraintMaker2.left.pinToSuperview();
                constraintMaker2.right.pinToSuperview();
                // Top and bottom both track the content view, so the empty-state overlay covers
                // exactly its height.
                constraintMaker2.top.equalToView(duplicateRemoveSettingVc.getContentView());
                constraintMaker2.bottom.equalToView(duplicateRemoveSettingVc.getContentView());
                return unit;
            }
        }
    }
}
