/*
 * Creates the views of one fragment on demand through a single Function0, picked by kind. Most
 * kinds return a UILabel in the shared text colour with a regular or medium font sized through
 * dpToPx. Kind 2 returns an image view showing R.drawable.zalterel, kind 3 a switch wired to
 * WifiSwitchListener, and kind 4 an unstyled label. Every kind needs the fragment to be attached,
 * since requireContext throws otherwise.
 */
package app.zalterel;

import android.content.Context;
import android.widget.CompoundButton;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;

import app.ui3.CroppedBitmap;
import app.ui3.FontWeight;
import app.ui3.TintedSwitch;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.util.MathUtils;

public final class ZalteRelViewFactory implements Function0 {
    /**
     * Chosen by the caller; values above 6 get the medium 15 label of the default branch.
     */
    public final int kind;
    public final ZalteRelFragment fragment;

    public ZalteRelViewFactory(ZalteRelFragment zalteRelFragment, int kind) {
        this.kind = kind;
        this.fragment = zalteRelFragment;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        FontWeight medium = FontWeight.MEDIUM;
        FontWeight regular = FontWeight.REGULAR;
        ZalteRelFragment fragment = this.fragment;
        switch (kind) {
            // Kinds 0, 1 and 6 build the same regular label at dpToPx(15).
            case 0: {
                int n = ZalteRelFragment.DEFAULT_INDEX;
                // Each branch reads the context from the fragment afresh, so a view built after
                // the fragment detaches fails here, before anything is created.
                Context context = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                UILabel uILabel = new UILabel(context);
                ViewExtensions.ensureViewId(uILabel);
                uILabel.setTextColor(UiColor.TEXT_COLOR);
                // dpToPx returns an int, which is boxed and widened to the float size
                // WeightedLabel takes.
                Float size = Integer.valueOf(MathUtils.dpToPx(15)).floatValue();
                uILabel.setFont(new WeightedLabel(size, regular));
                return uILabel;
            }
            case 1: {
                int n = ZalteRelFragment.DEFAULT_INDEX;
                Context context = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                UILabel uILabel = new UILabel(context);
                ViewExtensions.ensureViewId(uILabel);
                uILabel.setTextColor(UiColor.TEXT_COLOR);
                Float size = Integer.valueOf(MathUtils.dpToPx(15)).floatValue();
                uILabel.setFont(new WeightedLabel(size, regular));
                return uILabel;
            }
            case 2: {
                int n = ZalteRelFragment.DEFAULT_INDEX;
                Context context = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                UIImageView uIImageView = new UIImageView(context);
                ViewExtensions.ensureViewId(uIImageView);
                // The image comes from the drawable resource wrapped in a CroppedBitmap.
                uIImageView.setImage(new CroppedBitmap(R.drawable.zalterel));
                return uIImageView;
            }
            case 3: {
                int n = ZalteRelFragment.DEFAULT_INDEX;
                Context context = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                // A TintedSwitch serves as the CompoundButton, and its checked changes go to
                // WifiSwitchListener with kind 0, so toggling is handled there.
                CompoundButton compoundButton = new TintedSwitch(context);
                ViewExtensions.ensureViewId(compoundButton);
                compoundButton.setOnCheckedChangeListener(new WifiSwitchListener(fragment, 0));
                return compoundButton;
            }
            // Returns a bare UILabel without ensureViewId, colour or font, so it keeps UILabel's
            // own defaults.
            case 4: {
                int n = ZalteRelFragment.DEFAULT_INDEX;
                Context context = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                return new UILabel(context);
            }
            // The only label at size 17, and it uses the medium weight.
            case 5: {
                int n = ZalteRelFragment.DEFAULT_INDEX;
                Context context = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                UILabel uILabel = new UILabel(context);
                ViewExtensions.ensureViewId(uILabel);
                uILabel.setTextColor(UiColor.TEXT_COLOR);
                Float size = Integer.valueOf(MathUtils.dpToPx(17)).floatValue();
                uILabel.setFont(new WeightedLabel(size, medium));
                return uILabel;
            }
            case 6: {
                int n = ZalteRelFragment.DEFAULT_INDEX;
                Context context = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                UILabel uILabel = new UILabel(context);
                ViewExtensions.ensureViewId(uILabel);
                uILabel.setTextColor(UiColor.TEXT_COLOR);
                Float size = Integer.valueOf(MathUtils.dpToPx(15)).floatValue();
                uILabel.setFont(new WeightedLabel(size, regular));
                return uILabel;
            }
            // Same colour and size as kinds 0, 1 and 6, but with the medium weight.
            default: {
                int n = ZalteRelFragment.DEFAULT_INDEX;
                Context context = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                UILabel uILabel = new UILabel(context);
                ViewExtensions.ensureViewId(uILabel);
                uILabel.setTextColor(UiColor.TEXT_COLOR);
                Float size = Integer.valueOf(MathUtils.dpToPx(15)).floatValue();
                uILabel.setFont(new WeightedLabel(size, medium));
                return uILabel;
            }
        }
    }
}
