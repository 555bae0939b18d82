/*
 * Recycler cell holder that adds one VaultAssetView to its item view, sized through
 * ViewStyleAction 28, and releases that view's video player when the cell is recycled.
 */
package app.gesture;

import android.view.ViewGroup;

import renralix.ViewStyleAction;

import app.ui3.ViewExtensions;

import com.bumptech.glide.d_2;

import collection.CellHolder;

public final class PreviewViewHolder extends CellHolder {
    public final VaultAssetView content;
    public static final int VIEW_TYPE = 0;

    public PreviewViewHolder(ViewGroup parent) {
        super(parent);
        VaultAssetView vaultAssetView = new VaultAssetView(parent.getContext());
        this.content = vaultAssetView;
        ViewExtensions.addViewDetached((ViewGroup) this.itemView, vaultAssetView);
        d_2.x(vaultAssetView).makeConstraints(new ViewStyleAction(28));
    }

    @Override
    public final void onRecycled() {
        // videoView may be null, so the player is released only when one exists.
        VideoPlayerView videoPlayerView = this.content.videoView;
        if (videoPlayerView != null) {
            videoPlayerView.releasePlayer();
        }
    }
}
