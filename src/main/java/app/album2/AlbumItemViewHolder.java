/*
 * Album grid cell that switches its base holder to the DEFAULT album layout and sizes its parts to
 * the cell width. The constructor turns special albums off and then calls bindAlbum. bindAlbum
 * reworks the layout once: a dimmed, half-transparent backdrop replaces the blurred image, the
 * left icon and shadow are hidden, the title gets up to three lines, and the overlay views are
 * raised in a fixed order. applyConfig later sizes each child and its fonts from the ratio of the
 * cell width to 170.
 */
package app.album2;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import app.albumlist.AlbumViewHolder;
import app.cells.FolderActionHandler;
import converters.AlbumConverters;
import app.crop.touch.MakerStepAction;
import app.prefs.AppPrefs;
import app.ui3.ConfigRefreshAction;
import app.ui3.ControlSize;
import app.ui3.CroppedBitmap;
import app.ui3.FontWeight;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UILabel;
import cn.evnemex.pv.utilities.UIView;

public class AlbumItemViewHolder extends AlbumViewHolder {

    /**
     * One shared AlbumConverters built with no arguments; COMPANION points at this same object
     * rather than at a second instance.
     */
    public static final AlbumConverters EMPTY_CONFIG = new AlbumConverters();
    /** The same companion under the name the cell's layout blocks read (ConfigRefreshAction 1, 2, default). */
    public static final AlbumConverters COMPANION = EMPTY_CONFIG;

    public AlbumItemViewHolder(ViewGroup parent, LifecycleOwner lifecycleOwner) {
        super(parent, lifecycleOwner);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        // Set before the bindAlbum call below, so the flag already holds false while that bind
        // runs.
        specialAlbumsEnabled = false;
        SharedPreferences prefs = AppPrefs.prefs;
        // This class's bindAlbum only null-checks the config read from AppPrefs and always lays
        // out ControlSize.DEFAULT.
        bindAlbum(AppPrefs.getAlbumCellConfig());
    }

    @Override
    public void applyConfig() {
        super.applyConfig();
        // Until a config has been bound, the base call is the only effect; with albumConfig null
        // nothing is resized.
        if (this.albumConfig != null) {
            View itemView = this.itemView;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            // All sizes below scale with the cell width, designed for 170
            double rectHeight = ViewExtensions.getBoundsRect(itemView).width / ((double) 170);
            com.bumptech.glide.d_2.x(this.albumIcon).B(new ConfigRefreshAction(2, rectHeight));
            UILabel countLabel = this.countLabel;
            com.bumptech.glide.d_2.x(countLabel).B(new SizeStyleFunction(this, rectHeight, 1));
            UILabel subtitleLabel = this.subtitleLabel;
            com.bumptech.glide.d_2.x(subtitleLabel).B(new SizeStyleFunction(this, rectHeight, 2));
            com.bumptech.glide.d_2.x(this.shadowImage).B(new ConfigRefreshAction(3, rectHeight));
            UILabel titleLabel = this.titleLabel;
            com.bumptech.glide.d_2.x(titleLabel).B(new SizeStyleFunction(rectHeight, this, 3));
            com.bumptech.glide.d_2.x(this.countIcon).B(new SizeStyleFunction(this, rectHeight, 4));
            titleLabel.setFont(new WeightedLabel(Float.valueOf((float) (((double) 15) * rectHeight)), FontWeight.SEMI_BOLD));
            FontWeight regular = FontWeight.REGULAR;
            subtitleLabel.setFont(new WeightedLabel(Float.valueOf((float) (((double) 14) * rectHeight)), regular));
            countLabel.setFont(new WeightedLabel(Float.valueOf((float) (((double) 14) * rectHeight)), regular));
            com.bumptech.glide.d_2.x(this.moreIcon).B(new SizeStyleFunction(this, rectHeight, 5));
            com.bumptech.glide.d_2.x(this.overlayView).B(new SizeStyleFunction(rectHeight, this, 0));
        }
    }

    @Override
    public final void bindAlbum(ControlSize albumConfig) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(albumConfig, "albumConfig");
        ControlSize defaultPadding = ControlSize.DEFAULT;
        // The layout changes run only while the current albumConfig differs from DEFAULT. Whatever
        // value was passed in, only DEFAULT reaches the base class.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.albumConfig, defaultPadding)) {
            super.bindAlbum(defaultPadding);
            com.bumptech.glide.d_2.x(this.textLayout).B(new MakerStepAction(21));
            double d = (double) 135;
            double d2 = d / 2.0d;
            // The value passed works out to 67.5 / (185 - 67.5) = 67.5 / 117.5, about 0.574.
            com.bumptech.glide.d_2.x(this.infoPanel).B(new ConfigRefreshAction(1, d2 / ((double) 185 - d2)));
            com.bumptech.glide.d_2.x(this.shareIcon).B(new FolderActionHandler(25, this));
            // With the blurred source cleared, the dim color at alpha 0.5 gives a flat translucent
            // backdrop behind the text.
            this.blurView.setBlurredView(null);
            this.blurView.setBackgroundColor(UiColor.dim.withAlpha(Double.valueOf(0.5d)).resolve());
            ViewExtensions.setInvisible(this.iconLeft, true);
            ViewExtensions.setInvisible(this.shadowImage, true);
            this.titleLabel.setNumberOfLines(3);
            UIView uIView = this.container;
            // The four raises run in the order blur, text, check container, check icon; reordering
            // them changes which view ends up above the others.
            ViewExtensions.bringToFront(uIView, this.blurView);
            ViewExtensions.bringToFront(uIView, this.textLayout);
            ViewExtensions.bringToFront(uIView, this.checkContainer);
            ViewExtensions.bringToFront(uIView, this.checkIcon);
        }
    }

    @Override
    public final CroppedBitmap getEmptyFolderImage() {
        // Replaces the base holder's empty-folder image with the emptychildfolder drawable.
        return new CroppedBitmap(R.drawable.emptychildfolder);
    }
}
