/*
 * Supplies three image pages from the host fragment's neighbouring assets. Each bind asks the host
 * for the asset at the bound position and shows its thumbnail, clearing the image when there is no
 * asset or the asset is audio. Each created view is a fit-centre image on the page background,
 * wrapped by ImageHolder.
 */
package app.cast;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.ui3.CroppedBitmap;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.vault.VaultBloc;
import app.vault2.VaultAsset;

import cn.evnemex.pv.utilities.UIImageView;

import collection.adapter.AdapterBase;
import collection.CellHolder;

import kotlin.jvm.internal.Intrinsics;

public final class PageAdapter extends AdapterBase {
    public final VideoPlayerFragment host;

    public PageAdapter(VideoPlayerFragment videoPlayerFragment) {
        super();
        this.host = videoPlayerFragment;
    }

    // Previous, current and next page
    @Override
    public final int getItemCount() {
        return 3;
    }

    @Override
    public final void onBindViewHolder(CellHolder cellHolder, int i) {
        UIImageView imageView = ((ImageHolder) cellHolder).imageView;
        CroppedBitmap croppedBitmap = null;
        // The position is passed straight to the host, which decides what it maps to. A null
        // result leaves the page blank.
        VaultAsset asset = this.host.getNeighbourAsset(i);
        if (asset != null) {
            if (asset.isAudio()) {
                asset = null;
            }
            if (asset != null) {
                croppedBitmap = VaultBloc.getAssetThumbnail(asset);
            }
        }
        // Always sets the image, even to null, so a reused holder never keeps the previous page's
        // thumbnail.
        imageView.setImage(croppedBitmap);
    }

    @Override
    public final CellHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        UIImageView imageView = new UIImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ViewExtensions.setBackgroundTint(imageView, UiColor.pageBackground);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        return new ImageHolder(imageView);
    }
}
