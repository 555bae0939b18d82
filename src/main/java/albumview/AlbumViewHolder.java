/*
 * Builds one album row in code: a backdrop button, a square thumbnail at the start, and a frame
 * laid exactly over that thumbnail. The frame holds an empty-folder image and a lock image; the
 * row also has a title of up to two lines, a lock icon and a badge button. CellStyler kinds 0 to 3
 * place the thumbnail, frame, title and lock icon by reading this holder's own fields.
 * MakerStepAction kinds 24 to 29 place the rest. The second group of public fields points at the
 * same view objects, so either name reaches the same view.
 */
package albumview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.editor2.ViewUtils;

import app.ui2.ItemViewHolder;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;

import com.bumptech.glide.d_2;

import app.crop.touch.MakerStepAction;

import app.ui3.ActionButton;
import app.ui3.FontWeight;
import app.ui3.Level2;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;
import app.ui3.CroppedBitmap;
import app.ui3.Localizer;
import app.ui3.ThemeMode;

import kotlin.jvm.internal.Intrinsics;

public final class AlbumViewHolder extends ItemViewHolder {
	/** The cell's content view, which its subviews go in. */
	public final ViewGroup container = contentView;
	/**
	 * Same bounds as the thumbnail through CellStyler kind 1, filled with the emptyFolder color
	 * and given the same 3.0 corner radius, so it hides the thumbnail behind it.
	 */
	public final ConstraintLayout frame;
	public final ActionButton lockIcon;
	public final ActionButton badge;
	public final UIImageView thumbnail;
	public final ActionButton backdrop;
	public final UILabel title;
	/** The duplicates screen's names for the same views (its "DuplicateCell"): the locked frame over the
	 *  thumbnail unlocks the album, the badge is the check button, the backdrop the row's button. */
	public final View unlockButton;
	public final ActionButton checkButton;
	public final UIImageView thumbnailView;
	public final UILabel albumNameLabel;
	public final ActionButton rowButton;

	public static final int ALIGN_NONE = 0;

	/**
	 * The CellStyler rules read thumbnail, lockIcon and badge through the holder. All three views
	 * are therefore created and assigned before any styler is handed over.
	 */
	public AlbumViewHolder(ViewGroup viewGroup) {
		super(viewGroup);
		Intrinsics.checkNotNullParameter(viewGroup, "parent");
		Context context = viewGroup.getContext();
		this.thumbnail = new UIImageView(context);
		ConstraintLayout frame = new ConstraintLayout(viewGroup.getContext());
		ViewExtensions.generateId(frame);
		this.frame = frame;
		this.title = new UILabel(viewGroup.getContext());
		Context context1 = viewGroup.getContext();
		Intrinsics.checkNotNullExpressionValue(context1, "getContext(...)");
		this.lockIcon = new ActionButton(context1, ThemeMode.custom);
		context1 = viewGroup.getContext();
		Intrinsics.checkNotNullExpressionValue(context1, "getContext(...)");
		this.badge = new ActionButton(context1, ThemeMode.custom);
		context1 = viewGroup.getContext();
		Intrinsics.checkNotNullExpressionValue(context1, "getContext(...)");
		this.backdrop = new ActionButton(context1, ThemeMode.custom);
		ViewExtensions.addSubview(this.container, this.backdrop);
		d_2.x(this.backdrop).apply(new MakerStepAction(24));
		// Child views that reach past the content view's bounds are cut off at its edges.
		this.container.setClipChildren(true);
		ViewExtensions.addSubview(this.container, this.thumbnail);
		ViewExtensions.addSubview(this.container, this.frame);
		ViewExtensions.addSubview(this.container, this.title);
		ViewExtensions.addSubview(this.container, this.lockIcon);
		ViewExtensions.addSubview(this.container, this.badge);
		// CellStyler 0 sets the thumbnail 16 in from the start and 10 from the top, with a bottom
		// offset of -10. Its width is tied to its own height, so a row 80 tall gives a 60 by 60
		// thumbnail.
		d_2.x(this.thumbnail).apply(new CellStyler(this, 0));
		this.thumbnail.setContentMode(Level2.scaleAspectFit);
		ViewExtensions.layer(this.thumbnail).setCornerRadius(3.0F);
		d_2.x(this.frame).apply(new CellStyler(this, 1));
		ViewExtensions.setBackgroundColor(this.frame, Localizer.color(R.color.emptyFolder));
		Context context2 = viewGroup.getContext();
		ConstraintLayout layout = this.frame;
		UIImageView lockedImage = new UIImageView(context2, ViewUtils.loadImage(R.drawable.album_locked, context2, "getContext(...)"));
		lockedImage.setContentMode(Level2.scaleAspectFit);
		Context context3 = viewGroup.getContext();
		CroppedBitmap bitmap = ViewUtils.loadImage(R.drawable.emptyfolder, context3, "getContext(...)");
		UIImageView thumbnailImage = new UIImageView(context3, bitmap);
		thumbnailImage.setContentMode(Level2.scaleAspectFit);
		// Inside the frame the folder image is added before the lock image; MakerStepAction 25 and
		// 26 then place them.
		ViewExtensions.addSubview(layout, thumbnailImage);
		ViewExtensions.addSubview(layout, lockedImage);
		ViewExtensions.layer(layout).setCornerRadius(3.0F);
		d_2.x(thumbnailImage).apply(new MakerStepAction(25));
		d_2.x(lockedImage).apply(new MakerStepAction(26));
		d_2.x(this.title).apply(new CellStyler(this, 2));
		// Integer.valueOf(15).floatValue() is simply 15.0f, paired with medium weight.
		this.title.setFont(new WeightedLabel(
			Integer.valueOf(15).floatValue(), FontWeight.medium));
		// Names longer than two lines are cut with an ellipsis at the end.
		this.title.setMaxLines(2);
		this.title.setEllipsize(TextUtils.TruncateAt.END);
		d_2.x(this.badge).apply(new MakerStepAction(27));
		MakerStepAction step = new MakerStepAction(28);
		d_2.x(this.badge.getImageView()).applyLayout(step);
		d_2.x(this.lockIcon).apply(new CellStyler(this, 3));
		this.lockIcon.setImage(new CroppedBitmap(R.drawable.pv_photo_grid_album_locked));
		step = new MakerStepAction(29);
		d_2.x(this.lockIcon.getImageView()).applyLayout(step);
		// The aliases are assigned last, after every view exists, so none of them is null once
		// construction ends.
		this.unlockButton = this.frame;
		this.checkButton = this.badge;
		this.thumbnailView = this.thumbnail;
		this.albumNameLabel = this.title;
		this.rowButton = this.backdrop;
	}
}
