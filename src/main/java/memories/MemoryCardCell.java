/*
 * Turns the album list's card into a memory card. It reuses AlbumViewHolder2's cover, labels and
 * blur view, hides the album-only icons and counts, and adds two labels of its own plus a blurred
 * copy of the cover with a lock icon above it. The constructor creates and constrains those
 * overlays, applyConfig scales fonts and label layout to the card's width, and bindAlbum restyles
 * the text whenever a different config arrives. setCoverImage and showThumbnails put in a picture
 * or an empty-folder placeholder, and setBlurred shows or hides the overlays and points the shared
 * blur view at whichever view is on show.
 */
package memories;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import app.albumlist.AlbumViewHolder2;
import app.cast.ReceiveLayoutBlock;
import app.editor2.ViewUtils;
import app.sortoptions.ConstraintBlock;
import app.ui2.BlurView;
import app.ui2.Spacing;
import app.ui2.StyleHolder;
import app.ui3.BlockingDispatcher;
import app.ui3.ControlSize;
import app.ui3.CroppedBitmap;
import app.ui3.FontWeight;
import app.ui3.Level2;
import app.ui3.Localizer;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;
import app.ui3.FloatOffset;

import renralix.ConstraintStyler;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;

import com.bumptech.glide.MiscUtils;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Job;

public final class MemoryCardCell extends AlbumViewHolder2 {
    /** Read by its callbacks only to load the class. */
    public static final int DEFAULT_TAG = 0;
    public static final int DEFAULT_KIND = 0;
    public final UILabel titleLabel2;
    public final UILabel subtitleLabel2;
    /**
     * Dispatcher named after the class; the same instance is exposed again as scope.
     */
    public final BlockingDispatcher cellKey;
    /** The cluster controller's names: the date line (the first of the card's own labels) and the
     *  scope its thumbnail loads run in. */
    public final UILabel dateLabel;
    public final BlockingDispatcher scope;
    /**
     * Blurred copy of the cover that sits under the lock icon; it stays hidden until
     * setBlurred(true).
     */
    public final BlurView blurredImageView;
    public final UIImageView lockIcon;
    public int pendingIndex;
    public Job loadJob;

    public MemoryCardCell(ViewGroup parent, LifecycleOwner lifecycleOwner) {
        super(parent, lifecycleOwner);
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        this.titleLabel2 = new UILabel(context);
        Context context1 = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context1, "getContext(...)");
        this.subtitleLabel2 = new UILabel(context1);
        this.cellKey = new BlockingDispatcher("MemoryCardCell");
        // These are aliases, not copies: dateLabel is the same UILabel as titleLabel2 and scope is
        // the same dispatcher as cellKey, so a change made through either name shows through both.
        this.dateLabel = this.titleLabel2;
        this.scope = this.cellKey;
        Context context2 = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        this.blurredImageView = new BlurView(context2, new StyleHolder(Spacing.XLARGE));
        Context cT = parent.getContext();
        this.lockIcon = new UIImageView(cT, ViewUtils.createImage(R.drawable.search_lock, cT, "getContext(...)"));
        ViewExtensions.addViewDetached(this.textLayout, this.titleLabel2);
        ViewExtensions.addViewDetached(this.textLayout, this.subtitleLabel2);
        // The inherited more icon, count label, count icons and subtitle are hidden, and the two
        // new labels take the subtitle's place in textLayout.
        ViewExtensions.setInvisible(this.moreIcon, true);
        ViewExtensions.setInvisible(this.countLabel, true);
        ViewExtensions.setInvisible(this.albumCountIcon, true);
        ViewExtensions.setInvisible(this.subtitleLabel, true);
        ViewExtensions.setInvisible(this.countIcon, true);
        // Inserting at index 1 and then index 2 draws the blur above the child at index 0 and the
        // lock above the blur, while children that were already at higher indexes move up and
        // still draw above both.
        this.container.addView(this.blurredImageView, 1);
        this.container.addView(this.lockIcon, 2);
        // Both overlays start hidden; setBlurred is what shows them.
        ViewExtensions.setInvisible(this.blurredImageView, true);
        ViewExtensions.setInvisible(this.lockIcon, true);
        // The blur is pinned to all four edges of the cover, and the lock is placed against the
        // cover with its offset and margin.
        MiscUtils.createEdgeAnchors(this.blurredImageView).configure(new CellImageBinder(this, 0));
        // The blur renders the cover image, so it always shows the same picture as the cover.
        this.blurredImageView.setBlurredView(this.coverImage);
        this.lockIcon.setContentMode(Level2.MEDIUM);
        MiscUtils.createEdgeAnchors(this.lockIcon).configure(new CellImageBinder(this, 1));
    }

    @Override // app.albumlist.AlbumViewHolder2
    public final void applyConfig() {
        // The superclass configures the inherited views first, and the label constraints and fonts
        // below then override its choices.
        super.applyConfig();
        Intrinsics.checkNotNullExpressionValue(this.itemView, "itemView");

        // Scale relative to a card 200 wide: a card 300 wide gives 1.5, which makes the title font
        // 15 × 1.5 = 22.5 and both small labels 11 × 1.5 = 16.5; a card of zero width gives zero
        // sizes.
        float scaleWidth = ViewExtensions.getBoundsRect(this.itemView).width / 200.0f;
        UILabel uILabel = this.titleLabel;

        // The title and then the two extra labels get their constraints rebuilt with the same
        // scale factor.
        MiscUtils.createEdgeAnchors(uILabel).styleWith(new ConstraintBlock(scaleWidth, this, 10));
        UILabel uILabel2 = this.titleLabel2;
        MiscUtils.createEdgeAnchors(uILabel2).styleWith(new ConstraintStyler(scaleWidth, 16));
        UILabel uILabel3 = this.subtitleLabel2;
        MiscUtils.createEdgeAnchors(uILabel3).styleWith(new ConstraintStyler(scaleWidth, 17));
        float f = 15.0f * scaleWidth;
        FontWeight semiBold = FontWeight.SEMI_BOLD;
        WeightedLabel weightedLabel = new WeightedLabel(Float.valueOf(f), semiBold);
        UILabel uILabel4 = uILabel;
        uILabel4.setFont(weightedLabel);
        uILabel2.setFont(new WeightedLabel(Float.valueOf(11.0f * scaleWidth), FontWeight.REGULAR));
        uILabel3.setFont(new WeightedLabel(Float.valueOf(11.0f * scaleWidth), FontWeight.MEDIUM));
    }

    @Override // app.albumlist.AlbumViewHolder2
    public final void bindAlbum(ControlSize controlSize) {
        Intrinsics.checkNotNullParameter(controlSize, "albumConfig");
        ControlSize controlSize2 = this.albumConfig;
        // A config equal to the current one returns at once, so binding the same config again
        // skips both the superclass bind and the restyling below.
        if (controlSize2 != null && controlSize2.equals(controlSize)) {
            return;
        }
        super.bindAlbum(controlSize);
        // The blur view is made visible for memory cards.
        ViewExtensions.setInvisible(this.blurView, false);
        MiscUtils.createEdgeAnchors(this.textLayout).styleWith(new ReceiveLayoutBlock(20));
        UILabel uILabel = this.titleLabel;
        // The title is left aligned, wraps to at most two lines and uses the primary colour; the
        // extra labels use that colour at 85 and 70 percent alpha.
        uILabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        uILabel.setNumberOfLines(2);
        UiColor primary = UiColor.PRIMARY;
        uILabel.setTextColor(primary);
        this.titleLabel2.setTextColor(primary.withAlpha(0.85f));
        this.subtitleLabel2.setTextColor(primary.withAlpha(0.7f));
        // The title and the first extra label get a half-unit shadow offset; the subtitle label
        // gets no shadow.
        ViewExtensions.setTextShadow(uILabel, new FloatOffset(Float.valueOf(0.5f), Float.valueOf(0.5f)), 0.67d, Integer.valueOf(1));
        ViewExtensions.setTextShadow(this.titleLabel2, new FloatOffset(Float.valueOf(0.5f), Float.valueOf(0.5f)), 0.67d, Integer.valueOf(1));
    }

    /** A cluster's loaded thumbnails (null or empty: none): the first is the cover. */
    public final void showThumbnails(java.util.List thumbnails) {
        setCoverImage(thumbnails == null || thumbnails.isEmpty() ? null : (CroppedBitmap) thumbnails.get(0));
    }

    public final void setCoverImage(CroppedBitmap croppedBitmap) {
        // With a picture, the cover shows it and the placeholder images and tints are cleared.
        // With null, the cover and left icon are emptied and tinted in the empty-folder colour,
        // and the shadow and right icon show the empty-folder drawable.
        if (croppedBitmap != null) {
            this.coverImage.setImage(croppedBitmap);
            this.shadowImage.setImage(null);
            this.iconRight.setImage(null);
            ViewExtensions.setBackgroundTint(this.coverImage, UiColor.CLEAR);
            ViewExtensions.setBackgroundTint(this.iconLeft, UiColor.CLEAR);
        } else {
            this.coverImage.setImage(null);
            this.iconLeft.setImage(null);
            this.shadowImage.setImage(new CroppedBitmap(R.drawable.emptyfolder));
            this.iconRight.setImage(new CroppedBitmap(R.drawable.emptyfolder));
            UiColor clearColor = UiColor.CLEAR;
            ViewExtensions.setBackgroundTint(this.coverImage, Localizer.colorFor(R.color.emptyFolder));
            ViewExtensions.setBackgroundTint(this.iconLeft, Localizer.colorFor(R.color.emptyFolder));
        }
        // Both blur views are invalidated so that they redraw from the new cover rather than keep
        // the previous one.
        this.blurredImageView.invalidate();
        this.blurView.invalidate();
    }

    /** The album list's name: a card of a locked album shows blurred with the lock. */
    public final void setLocked(boolean locked) { setBlurred(locked); }

    public final void setBlurred(boolean blurred) {
        // The blurred copy and the lock icon are shown or hidden together.
        ViewExtensions.setInvisible(this.blurredImageView, !blurred);
        ViewExtensions.setInvisible(this.lockIcon, !blurred);
        // The blurred copy is invalidated only when it is shown, so that it redraws from the
        // current cover.
        if (blurred) {
            this.blurredImageView.invalidate();
        }
        View blurredView;
        if (blurred) {
            blurredView = this.blurredImageView;
        } else {
            blurredView = this.coverImage;
        }
        // The shared blur view takes the blurred copy while the flag is set and the cover
        // otherwise, and it is invalidated only when its source actually changes, so repeating the
        // same flag does not redraw it.
        BlurView blurView = this.blurView;
        if (!Intrinsics.areEqual(blurredView, blurView.getBlurredView())) {
            blurView.setBlurredView(blurredView);
            blurView.invalidate();
        }
    }
}
