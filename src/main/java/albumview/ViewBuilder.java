/*
 * Builds parts of the duplicate-removal screen, chosen by index. Index 0 creates a custom-themed
 * UIButton for the screen. Any other index loads the screen's sections into the collection view
 * and shows and styles the delete button. It leaves room below the grid content so the last rows
 * can scroll above that button, then refreshes the selection. When there are no sections, it also
 * adds an empty-state overlay with an image and a "No results to show" label over the content
 * area.
 */
package albumview;

import android.content.Context;

import androidx.recyclerview.widget.UICollectionView;

import app.util.MathUtils;
import app.editor2.ViewUtils;
import app.ui.ClickRouter;
import app.ui3.CommonUtilKt;
import app.ui3.CroppedBitmap;
import app.ui3.FontWeight;
import app.ui3.Insets2;
import app.ui3.Localizer;
import app.ui3.ThemeMode;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;

import cn.evnemex.pv.R;
import cn.evnemex.pv.ads.admob.ImageBindAction;
import cn.evnemex.pv.utilities.UIButton;
import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;
import cn.evnemex.pv.utilities.UIView;

import java.util.ArrayList;

public final class ViewBuilder implements kotlin.jvm.functions.Function0 {
    public final int index;
    public final DuplicateRemoveSettingVc fragment;

    public ViewBuilder(DuplicateRemoveSettingVc fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        int index = this.index;
        DuplicateRemoveSettingVc duplicateRemoveSettingVc = this.fragment;
        switch (index) {
            case 0: {
                int defaultIndex = DuplicateRemoveSettingVc.DEFAULT_INDEX;
                Context requireContext = duplicateRemoveSettingVc.requireContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                ThemeMode themeMode = ThemeMode.custom;
                return new UIButton(requireContext, themeMode);
            }
            default: {
                // Both locals refer to the screen's collection view: one receives the sections and
                // the other the inset.
                UICollectionView collectionView = duplicateRemoveSettingVc.getCollectionView();
                UICollectionView collectionView2 = duplicateRemoveSettingVc.getCollectionView();
                ArrayList sections = duplicateRemoveSettingVc.sections;
                int defaultIndex = UICollectionView.DEFAULT_INDEX;
                // The sections are passed with no follow-up callback, unlike SelectionCallback.
                collectionView2.setSections(sections, null);
                ViewExtensions.setHidden(duplicateRemoveSettingVc.getDeleteButton(), false);
                Insets2 contentInset = collectionView.getContentInset();
                // Keeps the other insets and sets the bottom to 80dp, enough to clear the 44dp
                // button placed 20dp above the safe area by ViewConfigurator 3.
                collectionView.setContentInset(new Insets2(contentInset.top, contentInset.left, MathUtils.dpToPx(80), contentInset.right));
                duplicateRemoveSettingVc.getDeleteButton().setTitle(CommonUtilKt.localizedString("Delete", "Delete"));
                duplicateRemoveSettingVc.getDeleteButton().setOnClickListener(new ClickRouter(28, duplicateRemoveSettingVc));
                ViewExtensions.layer(duplicateRemoveSettingVc.getDeleteButton()).setCornerRadius(MathUtils.dpToPxFloat(22.0F));
                duplicateRemoveSettingVc.getDeleteButton().getTitleLabel().setFont(new WeightedLabel(Float.valueOf(MathUtils.dpToPx(17)), FontWeight.REGULAR));
                duplicateRemoveSettingVc.getDeleteButton().setTitleColor(UiColor.primaryText);
                // The button's size and position come from ViewConfigurator case 3.
                com.bumptech.glide.d_2.x(duplicateRemoveSettingVc.getDeleteButton()).makeConstraints(new ViewConfigurator(duplicateRemoveSettingVc, 3));
                UIButton deleteButton = duplicateRemoveSettingVc.getDeleteButton();
                ViewExtensions.setBackgroundColor(deleteButton, UiColor.buttonFill);
                // The selection is refreshed only once the button is fully set up.
                duplicateRemoveSettingVc.reloadSelection();
                // With at least one section, no empty-state overlay is built.
                if (sections.size() != 0) {
                    return kotlin.Unit.INSTANCE;
                }
                Context requireContext2 = duplicateRemoveSettingVc.requireContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext(...)");
                UIView uIView = new UIView(requireContext2);
                Context requireContext3 = duplicateRemoveSettingVc.requireContext();
                CroppedBitmap emptyImage = ViewUtils.imageFromResource(R.drawable.noalbum, requireContext3, "requireContext(...)");
                UIImageView uIImageView = new UIImageView(requireContext3, emptyImage);
                Context requireContext4 = duplicateRemoveSettingVc.requireContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireContext4, "requireContext(...)");
                UILabel uILabel = new UILabel(requireContext4);
                ViewExtensions.addSubview(duplicateRemoveSettingVc.controllerView(), uIView);
                // The overlay is added to the controller view after the navigation bar, so the bar
                // is brought to the front to stay visible above it.
                duplicateRemoveSettingVc.getNavigationBar().bringToFront();
                ViewExtensions.addSubview(uIView, uIImageView);
                ViewExtensions.addSubview(uIView, uILabel);
                // ViewConfigurator's default case pins the overlay horizontally to its superview
                // and vertically to the content view.
                com.bumptech.glide.d_2.x(uIView).makeConstraints(new ViewConfigurator(duplicateRemoveSettingVc, 4));
                com.bumptech.glide.d_2.x(uIImageView).makeConstraints(new AdConfig(3));
                com.bumptech.glide.d_2.x(uILabel).makeConstraints(new ImageBindAction(8, uIImageView));
                uILabel.setFont(new WeightedLabel(MathUtils.dpToPxFloat(17.0F), FontWeight.SEMI_BOLD));
                uILabel.setText(Localizer.localized("No results to show"));
                // Overlay and navigation bar take the same background color, so the bar blends
                // into the empty state.
                ViewExtensions.setBackgroundColor(uIView, Localizer.backgroundColor());
                duplicateRemoveSettingVc.getNavigationBar().setBackgroundColor(Localizer.backgroundColor());
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
