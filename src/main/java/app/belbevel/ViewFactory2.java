/*
 * Supplies the parts of a StorageInfoPage on demand: invoke switches on factoryId and returns a
 * newly styled view, or, for id 2, runs the page's onFinished callback and returns Unit. Views
 * that need a Context take it from page.requireContext, so invoke must run while the page can
 * supply one. Buttons get an OptionClickListener bound to the same page, which links each tap back
 * to onFinished or to the headerSpec.
 */
package app.belbevel;

import android.content.Context;
import android.widget.LinearLayout;

import app.editor2.ViewUtils;

import app.ui2.AnimationStep;

import app.ui3.FontWeight;
import app.ui3.Level2;
import app.ui3.Localizer;
import app.ui3.ThemeMode;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;

import app.util.MathUtils;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIButton;
import cn.evnemex.pv.utilities.UILabel;
import cn.evnemex.pv.utilities.UIView;

import com.bumptech.glide.d_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// builds the page's views and actions, selected by factoryId
public final class ViewFactory2 implements Function0 {
    /**
     * Selects the branch in invoke; ids 0 to 9 each have their own case, and any other value,
     * negatives included, falls to the default label.
     */
    public final int factoryId;
    public final StorageInfoPage page;

    public ViewFactory2(StorageInfoPage storageInfoPage, int factoryId) {
        this.factoryId = factoryId;
        this.page = storageInfoPage;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.factoryId) {
            case 0: {
                Context context = this.page.requireContext();
                GradientButton gradientButton = new GradientButton(context, LayoutDimens.gradientColors());
                gradientButton.setTitle(Localizer.localized("Got it"));
                gradientButton.getTitleLabel().setFont(new WeightedLabel(Integer.valueOf(MathUtils.scaledSize(20)).floatValue(), FontWeight.BOLD));
                gradientButton.setTitleColor(UiColor.white);
                ViewExtensions.wrapInHolder(gradientButton).setCornerRadius(LayoutDimens.spaceL);
                // Starts hidden, so it must be made visible elsewhere before the user can finish
                // the page with it.
                ViewExtensions.setInvisible(gradientButton, true);
                // Action 0 makes a tap call page.onFinished, the same effect as invoking id 2.
                gradientButton.setOnClickListener(new OptionClickListener(this.page, 0));
                return gradientButton;
            }
            case 1: {
                Context context = this.page.requireContext();
                return new BackgroundView(context);
            }
            // Not a view: this id performs the finish action immediately and returns Unit, so each
            // invoke runs onFinished again.
            case 2:
                this.page.onFinished.invoke();
                return Unit.INSTANCE;
            case 3: {
                Context context = this.page.requireContext();
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setGravity(16);
                ViewExtensions.ensureViewId(linearLayout);
                return linearLayout;
            }
            case 4: {
                Context context = this.page.requireContext();
                UIButton button = new UIButton(context, ThemeMode.custom);
                ViewUtils.setImageFromId(R.drawable.chevron_left, button);
                button.setTintColor(UiColor.white);
                // Visible only when the page has a headerSpec, since its action 1 listener can do
                // nothing without one.
                ViewExtensions.setInvisible(button, this.page.headerSpec == null);
                d_2.x(button.getImageView()).B(new AnimationStep(24));
                button.getImageView().setContentMode(Level2.MEDIUM);
                button.setOnClickListener(new OptionClickListener(this.page, 1));
                return button;
            }
            case 5: {
                Context context = this.page.requireContext();
                UILabel label = new UILabel(context);
                float spaceXL = LayoutDimens.spaceXL;
                label.setFont(new WeightedLabel(Integer.valueOf(MathUtils.scaledSize(18)).floatValue(), FontWeight.SEMI_BOLD));
                label.setTextColor(UiColor.white);
                label.setNumberOfLines(0);
                return label;
            }
            // Vertical stack with a view id ensured, the counterpart of the horizontal row from id
            // 3.
            case 6: {
                Context context = this.page.requireContext();
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                ViewExtensions.ensureViewId(linearLayout);
                return linearLayout;
            }
            // Starts hidden like the Got it button; only its translucent white fill and rounded
            // corners are set here.
            case 7: {
                Context context = this.page.requireContext();
                UIView view = new UIView(context);
                float spaceXL = LayoutDimens.spaceXL;
                ViewExtensions.setBackgroundTint(view, UiColor.white.withAlpha(0.1));
                ViewExtensions.wrapInHolder(view).setCornerRadius(8.0F);
                ViewExtensions.setInvisible(view, true);
                return view;
            }
            case 8: {
                Context context = this.page.requireContext();
                UIView view = new UIView(context);
                float spaceXL = LayoutDimens.spaceXL;
                UiColor accent = UiColor.accent;
                // Filled with the app's colorAccent resource; no size or corners are set here.
                ViewExtensions.setBackgroundTint(view, Localizer.colorFromResource(R.color.colorAccent));
                return view;
            }
            case 9: {
                Context context = this.page.requireContext();
                UILabel label = new UILabel(context);
                // Unlike the other labels, this one gets its text here, the localized ACTUALLY
                // caption, in bold at scaled size 13.
                label.setText(Localizer.localized("ACTUALLY"));
                float spaceXL = LayoutDimens.spaceXL;
                label.setFont(new WeightedLabel(Integer.valueOf(MathUtils.scaledSize(13)).floatValue(), FontWeight.BOLD));
                label.setTextColor(UiColor.white);
                return label;
            }
            // Any id not handled above, such as 10 or -1, yields a white regular-weight label at
            // scaled size 15, lighter and smaller than the semi-bold size 18 label of case 5.
            default: {
                Context context = this.page.requireContext();
                UILabel label = new UILabel(context);
                float spaceXL = LayoutDimens.spaceXL;
                label.setFont(new WeightedLabel(Integer.valueOf(MathUtils.scaledSize(15)).floatValue(), FontWeight.REGULAR));
                label.setTextColor(UiColor.white);
                label.setNumberOfLines(0);
                return label;
            }
        }
    }
}
