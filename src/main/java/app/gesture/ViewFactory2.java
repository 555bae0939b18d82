/*
 * Builds an AssetPreviewFragment's views and toolbar items on demand, one kind per caseId, and
 * each call returns a new object. Cases 0 to 2 use the fragment's context at call time. The other
 * cases wrap ActionHandler callbacks: Save runs ActionHandler case 1 and Close runs case 0.
 */
package app.gesture;

import android.content.Context;
import android.util.TypedValue;

import cn.evnemex.pv.utilities.UIView;

import app.ui2.ItemStyle;

import app.ui3.FontWeight;
import app.ui3.Localizer;
import app.ui3.PlaceholderTextField;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;

import app.util.MathUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ViewFactory2 implements Function0 {
    /**
     * Case 0 gives the asset view, 1 a transparent view, 2 the notes field and 3 the Save item.
     * Any other value gives the Close item.
     */
    public final int caseId;
    public final AssetPreviewFragment fragment;

    public ViewFactory2(AssetPreviewFragment fragment, int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.caseId;
        AssetPreviewFragment assetPreviewFragment = this.fragment;
        switch (i) {
            case 0:
                Context requireContext = assetPreviewFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                return new VaultAssetView(requireContext);
            case 1:
                Context requireContext2 = assetPreviewFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext(...)");
                UIView uIView = new UIView(requireContext2);
                ViewExtensions.setBackgroundTint(uIView, UiColor.NONE);
                return uIView;
            case 2:
                Context requireContext3 = assetPreviewFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext3, "requireContext(...)");
                PlaceholderTextField placeholderTextField = new PlaceholderTextField(requireContext3);
                // Adds 5dp of padding on every side, converted to whole pixels.
                placeholderTextField.setPadding(MathUtils.dpToPxInt(5), MathUtils.dpToPxInt(5), MathUtils.dpToPxInt(5), MathUtils.dpToPxInt(5));
                // The size is given in pixels after converting 13sp.
                placeholderTextField.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtils.spToPx(Integer.valueOf(13).floatValue()));
                placeholderTextField.setTypeface(FontWeight.REGULAR.toTypeface());
                // Only "Add Notes" is localized. The ellipsis is appended afterwards for every
                // locale.
                placeholderTextField.setPlaceholder(Localizer.localize("Add Notes").concat("..."));
                UiColor companion = UiColor.Companion;
                ViewExtensions.setBackgroundTint(placeholderTextField, Localizer.backgroundColor());
                ViewExtensions.wrapInHolder(placeholderTextField).setCornerRadius(MathUtils.dpToPxF(4.0f));
                // The border width of 1.0 is passed raw, while the corner radius goes through
                // dpToPxF.
                ViewExtensions.wrapInHolder(placeholderTextField).setBorderWidth(1.0f);
                // The border uses the divider color at 10% alpha.
                ViewExtensions.wrapInHolder(placeholderTextField).setBorderColor(UiColor.DIVIDER.withAlpha(0.1d));
                return placeholderTextField;
            case 3:
                return new ItemStyle(null, Localizer.localize("Save"), new ActionHandler(assetPreviewFragment, 1));
            default:
                return new ItemStyle(null, Localizer.localize("Close"), new ActionHandler(assetPreviewFragment, 0));
        }
    }
}
