/*
 * Builds views for a SubscriptionFragment: invoke creates and returns a new view chosen by kind.
 * Each view is made with the fragment's requireContext(), which throws unless the fragment is
 * attached to a context. The branches cover a scroll container, the title and subtitle labels, two
 * feature rows, a divider, the backup heading, a background view, a vertical list and the Continue
 * button, and any unknown kind yields a plain UIView. Nothing is cached here, so every call makes
 * a fresh view.
 */
package app.belbevel;

import app.ui.ClickRouter;

import app.ui3.FontWeight;
import app.ui3.Localizer;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UILabel;
import cn.evnemex.pv.utilities.UIView;

import app.util.MathUtils;

import app.text.Text;

import java.util.List;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class PageViewFactory implements Function0 {
    /**
     * Picks the view to build; 1 and any value above 10 both give an empty UIView.
     */
    public final int kind;
    public final SubscriptionFragment fragment;

    public PageViewFactory(SubscriptionFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        FontWeight fontWeight = FontWeight.BOLD;
        SubscriptionFragment fragment = this.fragment;
        switch (this.kind) {
            case 0: {
                Context requireContext = fragment.requireContext();
                // Only the scroll view and the linear layout of kind 9 get a view id through
                // ensureViewId.
                ScrollView scrollView = new ScrollView(requireContext);
                ViewExtensions.ensureViewId(scrollView);
                return scrollView;
            }
            case 1: {
                Context requireContext = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                return new UIView(requireContext);
            }
            case 2: {
                Context requireContext = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                UILabel uILabel = new UILabel(requireContext);
                // Strings that contain %@ go through Text.localize, and the others go through
                // Localizer.localize.
                uILabel.setText(Text.localize("Your photos stay on this %@"));
                // The title size is 28 converted with MathUtils.dp, while the heading of kind 7
                // and the button title of kind 10 use raw 17 and 20.
                Float valueOf = Float.valueOf((float) MathUtils.dp(28));
                FontWeight fontWeight2 = FontWeight.SEMI_BOLD;
                uILabel.setFont(new WeightedLabel(valueOf, fontWeight2));
                uILabel.setTextColor(UiColor.white);
                // Gravity value 1 is Android's Gravity.CENTER_HORIZONTAL, and the labels of kinds
                // 3 and 7 use the same value.
                uILabel.setGravity(1);
                uILabel.setNumberOfLines(0);
                return uILabel;
            }
            case 3: {
                Context requireContext = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                UILabel uILabel2 = new UILabel(requireContext);
                uILabel2.setText(Localizer.localize("PV stores your private photos locally on this device, protected with your passcode."));
                Float valueOf2 = Float.valueOf((float) MathUtils.dp(15));
                FontWeight fontWeight3 = FontWeight.REGULAR;
                uILabel2.setFont(new WeightedLabel(valueOf2, fontWeight3));
                uILabel2.setTextColor(UiColor.white);
                uILabel2.setGravity(1);
                uILabel2.setNumberOfLines(0);
                return uILabel2;
            }
            case 4:
                // The fragment builds each feature row from a drawable resource and localized
                // text.
                return fragment.createFeatureRow(R.drawable.exclamation_mark,
                        Text.localize("If you delete the app or reset your %@, photos in PV will be lost."));
            case 5:
                return fragment.createFeatureRow(R.drawable.arrowup, Localizer.localize("Please backup your photos before any device change."));
            case 6: {
                Context requireContext = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                UIView uIView = new UIView(requireContext);
                // Divider colour: white at 30% opacity.
                ViewExtensions.setBackgroundColor(uIView, UiColor.white.withAlpha(0.3));
                return uIView;
            }
            case 7: {
                Context requireContext = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                UILabel uILabel3 = new UILabel(requireContext);
                uILabel3.setText(Localizer.localize("HOW TO BACKUP"));
                Float valueOf3 = Float.valueOf((float) 17);
                uILabel3.setFont(new WeightedLabel(valueOf3, fontWeight));
                uILabel3.setTextColor(UiColor.white);
                uILabel3.setGravity(1);
                return uILabel3;
            }
            case 8: {
                Context requireContext = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                // BackgroundView gets no setup here beyond its context.
                return new BackgroundView(requireContext);
            }
            case 9: {
                Context requireContext = fragment.requireContext();
                LinearLayout linearLayout = new LinearLayout(requireContext);
                ViewExtensions.ensureViewId(linearLayout);
                // Vertical orientation stacks the children from top to bottom.
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                return linearLayout;
            }
            case 10: {
                Context requireContext = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                // The Continue button takes its two colours from LayoutDimens.gradientColors and
                // has a bold white title of size 20 and a corner radius of 25 on its holder.
                List gradientColors = LayoutDimens.gradientColors();
                GradientButton gradientButton = new GradientButton(requireContext, gradientColors);
                gradientButton.setTitle(Localizer.localize("Continue"));
                UILabel titleLabel = gradientButton.getTitleLabel();
                Float valueOf4 = Float.valueOf((float) 20);
                titleLabel.setFont(new WeightedLabel(valueOf4, fontWeight));
                gradientButton.setTitleColor(UiColor.white);
                ViewExtensions.wrapInHolder(gradientButton).setCornerRadius(25.0f);
                // Taps go to a ClickRouter created with code 24 and the fragment; ClickRouter
                // decides what that code runs.
                ClickRouter onTapListener = new ClickRouter(24, fragment);
                gradientButton.setOnClickListener(onTapListener);
                return gradientButton;
            }
            default: {
                Context requireContext = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                return new UIView(requireContext);
            }
        }
    }
}
