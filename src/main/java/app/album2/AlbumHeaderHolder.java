/*
 * Grid cell holder for an album section header: it nests an AlbumHeaderView in a bare cell view
 * and maps a SelectionState to the look of the header's selection button. The constructor builds
 * the cell view, adds the header and pins it to all four cell edges. After that,
 * setSelectionState, called directly or through applySelectionState, can run whenever the
 * section's selection changes.
 */
package app.album2;

import android.content.Context;
import android.view.ViewGroup;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIView;

import com.bumptech.glide.MiscUtils;

import kotlin.NoWhenBranchMatchedException;

import app.crop.touch.MakerStepAction;
import app.ui3.ActionButton;
import app.ui3.CroppedBitmap;
import app.ui3.Localizer;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import kotlin.jvm.internal.Intrinsics;
import collection.CellHolder;

public final class AlbumHeaderHolder extends CellHolder {
    /**
     * Same value as AlbumHeaderView.HEADER_VIEW_TYPE.
     */
    public static final int ITEM_VIEW_TYPE = 0;
    public final AlbumHeaderView header;
    /** The header view under its callers' other name. */
    public final AlbumHeaderView headerView;

    public AlbumHeaderHolder(ViewGroup parent) {
        super(createView(parent));
        this.header = new AlbumHeaderView(parent);
        this.headerView = this.header;
        // itemView is the UIView that createView returned, hence the cast.
        ViewExtensions.addViewDetached((UIView)this.itemView, this.header);
        // MakerStepAction 16 connects start, top, end and bottom to the parent, so the header
        // fills the cell.
        MiscUtils.createEdgeAnchors(this.header).make(new MakerStepAction(16));
    }

    // The root cell view has to exist before the holder's super constructor runs.
    private static UIView createView(ViewGroup parent) {
        // The check runs here because this static helper is evaluated as the super constructor's
        // argument, before the constructor body.
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        UIView view = new UIView(context);
        ViewExtensions.prepareCellView(view);
        return view;
    }

    /** The album picker's name for [setSelectionState]. */
    public final void applySelectionState(SelectionState status) {
        setSelectionState(status);
    }

    /**
     * Every state unhides the button, then sets its icon and tint: grey #999999 for none and
     * partial selection, the accent colour for full selection.
     */
    public final void setSelectionState(SelectionState status) {
        Intrinsics.checkNotNullParameter(status, "status");
        ActionButton button;
        CroppedBitmap image;
        UiColor color;
        switch (status) {
            case noneSelected:
                color = new UiColor("#999999");
                button = this.header.getSelectionButton();
                ViewExtensions.setInvisible(button, false);
                image = new CroppedBitmap(R.drawable.pvalbumlistnoneselected);
                button.setImage(image);
                button.setTintColor(color);
                break;
            case partiallySelected:
                color = new UiColor("#999999");
                button = this.header.getSelectionButton();
                ViewExtensions.setInvisible(button, false);
                image = new CroppedBitmap(R.drawable.pvalbumlistpartiallyselected);
                button.setImage(image);
                button.setTintColor(color);
                break;
            case allSelected:
                color = Localizer.colorRes(R.color.colorAccent);
                button = this.header.getSelectionButton();
                ViewExtensions.setInvisible(button, false);
                image = new CroppedBitmap(R.drawable.pvalbumlistallselected);
                button.setImage(image);
                button.setTintColor(color);
                break;
            default:
                // Adding a SelectionState value without a case here makes this throw at run time.
                throw new NoWhenBranchMatchedException();
        }

    }
}
