/*
 * Builds an account row with an icon, a one-line title, a one-line detail label and a Remove
 * button. All of them sit inside an inner ConstraintLayout that is added to contentView. A
 * field-less line view serves as the vertical anchor, and ConstraintBlock places both labels
 * against it, between the icon and the button. Button clicks go to a ClickRouter built with this
 * cell. Callers set the weak owner reference and the UserSession on the cell.
 */
package app.cells;

import app.ui.ClickRouter;
import app.ui3.LayoutBlock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;

import java.lang.ref.WeakReference;

import app.editor2.ViewUtils;

import app.cloud.ui.MakerAction;

import app.ui2.ItemViewHolder;

import app.ui3.ActionButton;
import app.ui3.FontWeight;
import app.ui3.Localizer;
import app.ui3.CommonUtilKt;
import app.ui3.ThemeMode;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;

import app.vault2.UserSession;

import com.bumptech.glide.d_2;

import app.util.MathUtils;

import kotlin.jvm.internal.Intrinsics;

public final class RemoveRowCell extends ItemViewHolder {
    public final UIImageView icon;
    public final UILabel titleLabel;
    public final UILabel detailLabel;
    public final ActionButton removeButton;

    /**
     * Held weakly, so the cell does not keep the referenced object alive. Readers must handle
     * get() returning null once it is collected.
     */
    public WeakReference boundItemRef;
    /** The accounts screen's name for boundItemRef: the screen that lists this account, held weakly. */
    public final WeakReference getOwnerRef() { return boundItemRef; }
    public final void setOwnerRef(WeakReference ref) { boundItemRef = ref; }
    /**
     * Not set in the constructor; it stays null until a caller assigns it.
     */
    public UserSession dataModel;
    /**
     * Fixed at 0. ConstraintBlock reads it at the start of each case.
     */
    public static final int ROW_MARGIN;

    static {
        ROW_MARGIN = 0;
    }

    public RemoveRowCell(final ViewGroup parent) {
        super(parent);
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        // The children go into this inner layout, not directly into contentView.
        ConstraintLayout createLayout = ViewUtils.createLayout(context);
        Intrinsics.checkNotNull(context);
        this.icon = new UIImageView(context);
        this.titleLabel = new UILabel(context);
        this.detailLabel = new UILabel(context);
        this.removeButton = new ActionButton(context, ThemeMode.custom);
        // The inner layout is attached and bound before any child is added to it.
        ViewExtensions.addViewDetached(this.contentView, createLayout);
        d_2.x(createLayout).bind(new MakerAction(18));

        ViewExtensions.addViewDetached(createLayout, this.icon);
        d_2.x(this.icon).bind(new LayoutBlock(29, this));

        ViewExtensions.addViewDetached(createLayout, this.removeButton);
        d_2.x(this.removeButton).bind(new MakerAction(19));

        // The line view has no field. ConstraintBlock captures it so that both labels can align to
        // it. It gets an id before it is added and bound.
        View lineView = new View(context);
        ViewExtensions.ensureViewId(lineView);
        ViewExtensions.addViewDetached(createLayout, lineView);
        d_2.x(lineView).bind(new MakerAction(20));

        ViewExtensions.addViewDetached(createLayout, this.titleLabel);
        // The labels are added last, because their rules refer to icon, removeButton and lineView,
        // which must already be in the inner layout.
        d_2.x(this.titleLabel).bind(new ConstraintBlock(this, lineView, 0));

        ViewExtensions.addViewDetached(createLayout, this.detailLabel);
        d_2.x(this.detailLabel).bind(new ConstraintBlock(this, lineView, 1));

        this.titleLabel.setTextColor(UiColor.TEXT_PRIMARY);
        UILabel uILabel = this.titleLabel;
        Float fDpFloat = MathUtils.dpFloat(17.0f);
        uILabel.setFont(new WeightedLabel(fDpFloat, FontWeight.REGULAR));
        this.titleLabel.setNumberOfLines(1);


        this.detailLabel.setTextColor(Localizer.color(R.color.AppTextSecond));
        UILabel uILabel2 = this.detailLabel;
        Float fDpFloat2 = MathUtils.dpFloat(13.0f);
        uILabel2.setFont(new WeightedLabel(fDpFloat2, FontWeight.REGULAR));
        this.detailLabel.setNumberOfLines(1);

        this.removeButton.setTintColor(UiColor.BUTTON_TINT);
        UILabel uILabelGetTitleLabel = this.removeButton.getTitleLabel();
        Float fDpFloat3 = MathUtils.dpFloat(17.0f);
        uILabelGetTitleLabel.setFont(new WeightedLabel(fDpFloat3, FontWeight.SEMI_BOLD));
        this.removeButton.setTitle(CommonUtilKt.toSafeString("Remove", "Remove"));
        ViewExtensions.wrapInHolder(this.removeButton).setOffset(MathUtils.dpFloat(14.0f));
        ViewExtensions.setBackgroundTint(this.removeButton, Localizer.color(R.color.colorAccent));
        // ClickRouter receives this cell, so its handler has the cell itself to work from.
        this.removeButton.setOnClickListener(new ClickRouter(16, this));


        // The icon is not clipped to its bounds, unlike UploadProgressCell's thumbnail.
        this.icon.setClipsToBounds(false);
    }
}
