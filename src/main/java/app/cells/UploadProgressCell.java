/*
 * Builds an upload row with a clipped thumbnail, one-line title and detail labels, a status button
 * that shows the retry image, and a circular progress view that starts at 0. The constructor
 * creates every view from the parent's context and adds them all to contentView. It then
 * configures and binds each view in turn: MakerAction codes place the thumbnail and the button,
 * and ConstraintLayoutLambda with this cell and indices 7 to 9 places the labels and the progress
 * view. boundItemRef and itemId are left for callers to set.
 */
package app.cells;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;

import java.lang.ref.WeakReference;

import app.cloud.ui.ConstraintLayoutLambda;
import app.cloud.ui.MakerAction;

import app.ui2.ItemViewHolder;

import app.ui3.ActionButton;
import app.ui3.CircularProgressView;
import app.ui3.CroppedBitmap;
import app.ui3.FontWeight;
import app.ui3.Level2;
import app.ui3.Localizer;
import app.ui3.ThemeMode;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;

import com.bumptech.glide.d_2;

import app.util.MathUtils;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class UploadProgressCell extends ItemViewHolder {
    /** Read by its callbacks only to load the class. */
    public static final int NO_POSITION = 0;
    /**
     * Fixed at 0 in the static block.
     */
    public static final int INIT_MARKER;
    public final UIImageView thumbnail;
    public final ActionButton statusView;
    public final UILabel titleLabel;
    public final UILabel detailLabel;
    public final CircularProgressView progressBar;
    /**
     * Not set in the constructor, so it is null until a caller assigns it. Being weak, it does not
     * keep its target alive.
     */
    public WeakReference boundItemRef;
    /**
     * A primitive long, so it reads 0 until a caller sets it.
     */
    public long itemId;

    static {
        INIT_MARKER = 0;
    }

    public UploadProgressCell(ViewGroup parent) {
        super(parent);
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        this.thumbnail = new UIImageView(context);
        Context context2 = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        this.statusView = new ActionButton(context2, ThemeMode.custom);
        Context context3 = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
        this.detailLabel = new UILabel(context3);
        Context context4 = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context4, "getContext(...)");
        this.titleLabel = new UILabel(context4);
        Context context5 = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context5, "getContext(...)");
        this.progressBar = new CircularProgressView(context5);

        // All views are added before any binding, so each rule can refer to siblings already in
        // contentView. Android draws later-added children on top, so the progress view draws above
        // the others.
        ViewExtensions.addViewDetached(this.contentView, this.thumbnail);
        ViewExtensions.addViewDetached(this.contentView, this.statusView);
        ViewExtensions.addViewDetached(this.contentView, this.detailLabel);
        ViewExtensions.addViewDetached(this.contentView, this.titleLabel);
        ViewExtensions.addViewDetached(this.contentView, this.progressBar);

        // The image is clipped to the thumbnail's frame, unlike RemoveRowCell's icon.
        this.thumbnail.setClipsToBounds(true);
        this.thumbnail.setContentMode(Level2.LARGE);
        d_2.x(this.thumbnail).bind(new MakerAction(14));
        ViewExtensions.wrapInHolder(this.thumbnail).setOffset(MathUtils.dpFloat(3.0f));

        d_2.x(this.titleLabel).bind(new ConstraintLayoutLambda(this, 7));
        // Both labels are limited to one line.
        this.titleLabel.setNumberOfLines(1);
        // Gravity.START aligns the text to the leading edge in both
        // left-to-right and right-to-left layouts.
        this.titleLabel.setGravity(Gravity.START);
        UILabel uILabel = this.titleLabel;
        Float fDpFloat = MathUtils.dpFloat(17.0f);
        uILabel.setFont(new WeightedLabel(fDpFloat, FontWeight.REGULAR));

        d_2.x(this.detailLabel).bind(new ConstraintLayoutLambda(this, 8));
        this.detailLabel.setGravity(Gravity.START);
        this.detailLabel.setTextColor(UiColor.TEXT_SECONDARY);
        UILabel uILabel2 = this.detailLabel;
        Float fDpFloat2 = MathUtils.dpFloat(13.0f);
        uILabel2.setFont(new WeightedLabel(fDpFloat2, FontWeight.REGULAR));
        this.detailLabel.setNumberOfLines(1);

        d_2.x(this.statusView).bind(new MakerAction(15));
        // The image view inside the status button is placed separately, with bindStart.
        d_2.x(this.statusView.getImageView()).bindStart(new MakerAction(16));
        // A new row shows the retry image until a caller changes it.
        this.statusView.setImage(new CroppedBitmap(R.drawable.cloud3rd_retry));

        // The track uses a fixed hex color, while the filled part takes the accent resource.
        this.progressBar.setTrackTintColor(new UiColor("#E7E7E7"));
        // The tint takes a list. A single-element list gives one accent color.
        this.progressBar.setProgressTintColors(CollectionsKt.listOf(Localizer.color(R.color.colorAccent)));
        // A new cell starts with no progress shown until a caller sets a value.
        this.progressBar.setProgress(0);
        d_2.x(this.progressBar).bind(new ConstraintLayoutLambda(this, 9));
        ViewExtensions.wrapInHolder(this.progressBar).setOffset(MathUtils.dpFloat(1.5f));
    }
}
