/*
 * Builds the fragment's views on demand. Each instance holds a case number and, when invoked,
 * creates one view with the fragment's context and returns it. Case 0 is the background, 1 a
 * translucent rounded panel, 2 a large check mark, 3 and 4 the title and body labels, 5 the
 * gradient Get Started button, and the default the Don't show this quiz again checkbox button.
 * Both buttons get ClickHandler instances on the same fragment, so the checkbox toggles a flag
 * that Get Started then reports.
 */
package app.belbevel;

import android.content.Context;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIButton;
import cn.evnemex.pv.utilities.UILabel;
import cn.evnemex.pv.utilities.UIView;

import alert2.ButtonLayoutBlock;

import com.bumptech.glide.MiscUtils;

import app.util.MathUtils;

import app.text.Text;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import app.ui3.CroppedBitmap;
import app.ui3.FontWeight;
import app.ui3.Localizer;
import app.ui3.ThemeMode;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;

// Creates one view of the screen, chosen by caseIndex.
public final class ViewFactory implements Function0 {
    /**
     * Picks the view to build; any value above 5 gives the checkbox button.
     */
    public final int caseIndex;
    public final OptionsFragment screen;

    public ViewFactory(OptionsFragment optionsFragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.screen = optionsFragment;
    }

    @Override
    public final Object invoke() {
        // Bold weight shared by the check mark, title and Get Started labels; the body text uses
        // REGULAR instead.
        FontWeight fontWeight = FontWeight.BOLD;
        OptionsFragment optionsFragment = this.screen;
        switch (this.caseIndex) {
            case 0: {
                // requireContext throws if the fragment has no context, so invoking any case
                // before attachment fails.
                Context context = optionsFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                return new BackgroundView(context);
            }
            case 1: {
                Context context = optionsFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                UIView view = new UIView(context);
                // Foreground colour at 30% alpha gives a faint panel, whose corners are rounded by
                // LayoutDimens.iconGap through the holder wrapper.
                ViewExtensions.setBackgroundTint(view, UiColor.foreground.withAlpha(0.3d));
                ViewExtensions.wrapInHolder(view).setCornerRadius(LayoutDimens.iconGap);
                return view;
            }
            case 2: {
                Context context = optionsFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                UILabel label = new UILabel(context);
                label.setText("✓");
                // The glyph size is a fixed 42, not passed through dpToPx like the title and body
                // sizes.
                label.setFont(new WeightedLabel(Float.valueOf(42.0f), fontWeight));
                label.setTextColor(UiColor.foreground);
                label.setGravity(17);
                return label;
            }
            case 3: {
                Context context = optionsFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                UILabel label = new UILabel(context);
                label.setText(Localizer.localized("You're all set"));
                float spacing = LayoutDimens.spaceXL;
                label.setFont(new WeightedLabel(Float.valueOf((float) MathUtils.dpToPx(24)), fontWeight));
                label.setTextColor(UiColor.foreground);
                label.setGravity(17);
                label.setNumberOfLines(0);
                return label;
            }
            case 4: {
                Context context = optionsFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                UILabel label = new UILabel(context);
                // Unlike the title, this string goes through Text.format rather than
                // Localizer.localized.
                label.setText(Text.format("Your photos are safe on this %@. Remember to backup before any device change."));
                float spacing = LayoutDimens.spaceXL;
                label.setFont(new WeightedLabel(Float.valueOf((float) MathUtils.dpToPx(17)), FontWeight.REGULAR));
                label.setTextColor(UiColor.foreground);
                label.setGravity(17);
                label.setNumberOfLines(0);
                return label;
            }
            case 5: {
                Context context = optionsFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                // Colours come from LayoutDimens.gradientColors, which GradientButton spreads from
                // the left edge to the right.
                GradientButton gradientButton = new GradientButton(context, LayoutDimens.gradientColors());
                gradientButton.setTitle(Localizer.localized("Get Started"));
                gradientButton.getTitleLabel().setFont(new WeightedLabel(Float.valueOf((float) MathUtils.dpToPx(20)), fontWeight));
                gradientButton.setTitleColor(UiColor.foreground);
                // Rounds the button's corners by LayoutDimens.spaceL through its holder wrapper.
                ViewExtensions.wrapInHolder(gradientButton).setCornerRadius(LayoutDimens.spaceL);
                // Case 1 makes a tap send the fragment's current hasPendingClose value to its
                // host.
                gradientButton.setOnClickListener(new ClickHandler(optionsFragment, 1));
                return gradientButton;
            }
            default: {
                Context context = optionsFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                UIButton button = new UIButton(context, ThemeMode.custom);
                // Starts with the empty square image; ClickHandler case 0 swaps between this and
                // the filled square on each tap.
                button.setImage(new CroppedBitmap(R.drawable.square));
                // Two leading spaces keep the title text apart from the image.
                button.setTitle("  ".concat(Localizer.localized("Don't show this quiz again")));
                // The image view gets new constraints, while the title label's existing ones are
                // replaced; ButtonLayoutBlock cases 4 and 5 are both bound to this button.
                MiscUtils.createEdgeAnchors(button.getImageView()).makeConstraints(new ButtonLayoutBlock(4, button));
                MiscUtils.createEdgeAnchors(button.getTitleLabel()).remakeConstraints(new ButtonLayoutBlock(5, button));
                UiColor uiColor = UiColor.foreground;
                button.setTintColor(uiColor);
                button.getTitleLabel().setFont(LayoutDimens.captionFont());
                // The title is dimmed to 85% alpha, while the tint stays at full foreground.
                button.setTitleColor(uiColor.withAlpha(0.85d));
                button.getTitleLabel().setGravity(17);
                button.setOnClickListener(new ClickHandler(optionsFragment, 0));
                return button;
            }
        }
    }
}
