/*
 * Section header row made of a half-transparent title label and two custom-themed buttons,
 * selection and collapse, placed by constraint blocks. The constructor builds the three children
 * from the parent's context, adds them, hides the selection button and applies the layout.
 * AlbumHeaderHolder later shows that button with a state icon. setCollapseButtonHidden hides or
 * shows the collapse button and rebuilds the selection button's constraints with the same flag, so
 * the two change together.
 */
package app.album2;

import android.content.Context;
import android.view.ViewGroup;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UILabel;
import cn.evnemex.pv.utilities.UIView;

import app.ads.ToggleVisibilityAction;
import app.cells.FolderActionHandler;
import app.crop.touch.MakerStepAction;
import app.ui3.ActionButton;
import app.ui3.CroppedBitmap;
import app.ui3.FontWeight;
import app.ui3.Localizer;
import app.ui3.ThemeMode;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;
import com.bumptech.glide.MiscUtils;
import kotlin.jvm.internal.Intrinsics;

public final class AlbumHeaderView extends UIView {
    public static final int HEADER_VIEW_TYPE = 0;
    public final ActionButton collapseButton;
    public final UILabel label;
    public final ActionButton selectionButton;
    /** The select button, which a picker hides (FeedbackPickerController). */
    public final ActionButton actionView;

    public AlbumHeaderView(ViewGroup parent) {
        super(parent.getContext());
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullExpressionValue(parent.getContext(), "getContext(...)");
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        this.label = new UILabel(context);
        context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        ThemeMode mode = ThemeMode.custom;
        this.selectionButton = new ActionButton(context, mode);
        // Same object as selectionButton, so hiding it through either name hides the one button.
        this.actionView = this.selectionButton;
        context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        this.collapseButton = new ActionButton(context, mode);
        ViewExtensions.setBackgroundTint(this, Localizer.backgroundColor());
        ViewExtensions.addViewDetached(this, this.label);
        ViewExtensions.addViewDetached(this, this.selectionButton);
        ViewExtensions.addViewDetached(this, this.collapseButton);
        // Stays hidden until a holder calls setSelectionState, which unhides it for every state.
        ViewExtensions.setInvisible(this.selectionButton, true);
        this.collapseButton.setImage(new CroppedBitmap(R.drawable.collapse));
        this.collapseButton.getImageView().setTintColor(Localizer.tintColor());
        // The label is placed by MakerStepAction 12, then given empty text in the theme text
        // colour at alpha 0.5 and a regular font of size 15.
        MiscUtils.createEdgeAnchors(this.label).apply(new MakerStepAction(12));
        this.label.setText("");
        this.label.setTextColor(Localizer.textColor().withAlpha((Number)0.5));
        this.label.setFont(new WeightedLabel(Integer.valueOf(15).floatValue(), FontWeight.REGULAR));
        // The selection button's constraints come from FolderActionHandler with this view passed
        // in; the other children use MakerStepAction blocks 13, 14 and 15.
        MiscUtils.createEdgeAnchors(this.selectionButton).apply(new FolderActionHandler(23, this));
        MiscUtils.createEdgeAnchors(this.selectionButton.getImageView()).apply(new MakerStepAction(13));
        MiscUtils.createEdgeAnchors(this.collapseButton).apply(new MakerStepAction(14));
        MiscUtils.createEdgeAnchors(this.collapseButton.getImageView()).apply(new MakerStepAction(15));
    }

    public final ActionButton getCollapseButton() {
        return this.collapseButton;
    }

    public final UILabel getLabel() {
        return this.label;
    }

    public final ActionButton getSelectionButton() {
        return this.selectionButton;
    }

    public final void setCollapseButtonHidden(boolean hidden) {
        ViewExtensions.setInvisible(this.collapseButton, hidden);
        // Both steps take the same flag, so the collapse button's visibility and the selection
        // button's layout always change together.
        MiscUtils.createEdgeAnchors(this.selectionButton).apply(new ToggleVisibilityAction(hidden, this));
    }
}
