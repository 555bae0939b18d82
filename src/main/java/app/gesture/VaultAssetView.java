/*
 * Shows one VaultAsset. An audio asset gets a card with an icon and its file name plus a player. A
 * video asset gets a player only. Any other asset gets a still image decoded from its encrypted
 * thumbnail. The constructor builds the audio card and the lazily created image view once.
 * setVaultAsset then switches which of them is visible and replaces the player. The current asset
 * and player are shared state: setVaultAsset reads the old values to decide what to hide and
 * release before it builds anything new.
 */
package app.gesture;

import app.ui.StorageDirs;

import app.ui3.AppScope;
import app.ui3.FontWeight;
import app.ui3.Level2;
import app.ui3.Localizer;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;

import app.vault2.VaultAsset;

import renralix.ViewStyleAction;

import android.content.Context;
import android.view.Gravity;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;
import cn.evnemex.pv.utilities.UIView;

import com.bumptech.glide.d_2;
import com.google.android.gms.internal.measurement.t_2;

import app.util.MathUtils;
import java.io.FileInputStream;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.util.StringUtils;

import com.google.android.exoplayer2.ExoPlayer;

public final class VaultAssetView extends UIView {
    /**
     * Holds the audio icon and label. It is hidden unless the current asset is audio.
     */
    public final UIView audioImageViewContainer;
    public final UILabel audioLabel;
    public final kotlin.Lazy imageViewLazy;
    /**
     * The current asset. setVaultAsset compares its sizeBytes with the new asset's before
     * redrawing.
     */
    public VaultAsset vaultAsset;
    /**
     * The player for a video or audio asset. It is null for other assets and when there is no
     * asset.
     */
    public VideoPlayerView videoView;

    public VaultAssetView(Context context) {
        super(context);
        // The image view is created lazily through kotlin.Lazy, so getImageView builds it on first use
        // and returns the same instance afterwards.
        ControlFactory controlFactory = new ControlFactory(context, 0);
        this.imageViewLazy = kotlin.LazyKt.lazy(controlFactory);
        this.audioImageViewContainer = new UIView(context);
        this.audioLabel = new UILabel(context);
        ViewExtensions.addViewDetached(this, this.audioImageViewContainer);
        // Calling getImageView here forces the lazy image view to be created during construction.
        ViewExtensions.addViewDetached(this, getImageView());
        d_2.x(this.audioImageViewContainer).apply(new ViewStyleAction(29));
        UIImageView uIImageView = new UIImageView(context);
        t_2.q(R.drawable.audiofile, uIImageView);
        uIImageView.setContentMode(Level2.XLARGE);
        UiColor companion = UiColor.Companion;
        // Tints the icon with the accent color at 15% alpha and gives it a 4dp corner radius.
        ViewExtensions.setBackgroundTint(uIImageView, Localizer.colorRes(R.color.colorAccent).withAlpha(0.15d));
        ViewExtensions.wrapInHolder(uIImageView).setCornerRadius(MathUtils.dpToPxF(4.0f));
        Number dpToPx = MathUtils.dpToPx(15);
        // The font size is 15dp converted to pixels and passed as a Float.
        this.audioLabel.setFont(new WeightedLabel(Float.valueOf(dpToPx.floatValue()), FontWeight.REGULAR));
        this.audioLabel.setGravity(Gravity.CENTER_HORIZONTAL);
        // The label is added to the container before the icon.
        ViewExtensions.addViewDetached(this.audioImageViewContainer, this.audioLabel);
        ViewExtensions.addViewDetached(this.audioImageViewContainer, uIImageView);
        // LayoutConfigurator case 0 makes the icon fill the container. Case 1 puts the label 4dp
        // from the top with 10dp side insets and a 20dp height. Case 2 centers the image view.
        d_2.x(uIImageView).apply(new LayoutConfigurator(0));
        d_2.x(this.audioLabel).apply(new LayoutConfigurator(1));
        d_2.x(getImageView()).apply(new LayoutConfigurator(2));
    }

    public final UIView getAudioImageViewContainer() {
        return this.audioImageViewContainer;
    }

    public final UILabel getAudioLabel() {
        return this.audioLabel;
    }

    public final UIImageView getImageView() {
        return (UIImageView) this.imageViewLazy.getValue();
    }

    public final VaultAsset getVaultAsset() {
        return this.vaultAsset;
    }

    public final VideoPlayerView getVideoView() {
        return this.videoView;
    }

    /**
     * Change detection uses sizeBytes alone. If the old and new sizes match, or both assets are
     * null, the code below does not run and the views keep showing the previous asset. For
     * example, replacing a 2048-byte asset with another 2048-byte asset stores the new asset but
     * leaves the label, thumbnail and player unchanged.
     */
    public final void setVaultAsset(VaultAsset assetObject) {
        try {
            VaultAsset vaultAsset = this.vaultAsset;
            Long l = null;
            Long valueOf = vaultAsset != null ? Long.valueOf(vaultAsset.sizeBytes) : null;
            this.vaultAsset = assetObject;
            VaultAsset vaultAsset2 = this.vaultAsset;
            if (vaultAsset2 != null) {
                l = Long.valueOf(vaultAsset2.sizeBytes);
            }
            if (!Intrinsics.areEqual(valueOf, l)) {
                VaultAsset vaultAsset3 = this.vaultAsset;
                UIView uIView = this.audioImageViewContainer;
                if (vaultAsset3 == null || !vaultAsset3.isAudio()) {
                    ViewExtensions.setInvisible(uIView, true);
                } else {
                    ViewExtensions.setInvisible(uIView, false);
                    VaultAsset vaultAsset4 = this.vaultAsset;
                    Intrinsics.checkNotNull(vaultAsset4);
                    this.audioLabel.setText(vaultAsset4.fileName);
                }
                VaultAsset vaultAsset5 = this.vaultAsset;
                boolean z = false;
                // The image view is hidden when there is no asset and for video and audio, so only
                // other kinds of asset get a thumbnail.
                if (vaultAsset5 == null || vaultAsset5.isVideo()) {
                    ViewExtensions.setInvisible(getImageView(), true);
                } else {
                    VaultAsset vaultAsset6 = this.vaultAsset;
                    Intrinsics.checkNotNull(vaultAsset6);
                    if (vaultAsset6.isAudio()) {
                        ViewExtensions.setInvisible(getImageView(), true);
                    } else {
                        ViewExtensions.setInvisible(getImageView(), false);
                        AppScope.Companion.getClass();
                        String absolutePath = StorageDirs.thumbnailDir.getAbsolutePath();
                        Intrinsics.checkNotNull(absolutePath);
                        // A trailing slash is added when missing so that joinPath gets a directory
                        // prefix. The thumbnail is read through EncryptedFileInputStream and
                        // decoded before this method returns.
                        if (!StringsKt.endsWith(absolutePath, "/", false)) {
                            absolutePath = absolutePath.concat("/");
                        }
                        Intrinsics.checkNotNull(absolutePath);
                        VaultAsset vaultAsset7 = this.vaultAsset;
                        Intrinsics.checkNotNull(vaultAsset7);
                        getImageView().setImage(ViewExtensions.decodeBitmap(new app.vault.crypto.EncryptedFileInputStream(new java.io.File(StringUtils.joinPath(absolutePath, vaultAsset7.thumbnailName)))));
                    }
                }
                VideoPlayerView videoPlayerView = this.videoView;
                if (videoPlayerView != null) {
                    // The old player is detached before any branch runs, so the still-image path
                    // also removes it from the hierarchy.
                    ViewExtensions.removeFromParent(videoPlayerView);
                }
                VaultAsset vaultAsset8 = this.vaultAsset;
                if (vaultAsset8 != null && vaultAsset8.isVideo()) {
                    z = true;
                }
                if (!z) {
                    VaultAsset vaultAsset9 = this.vaultAsset;
                    // A null asset passes the video test as false and is handled like a still
                    // image, so no player is built for it.
                    if (vaultAsset9 == null || !vaultAsset9.isAudio()) {
                        VideoPlayerView videoPlayerView2 = this.videoView;
                        if (videoPlayerView2 != null) {
                            app.player.VideoPlayerView videoView = videoPlayerView2.getVideoView();
                            if (videoView != null) {
                                ExoPlayer player = videoView.player;
                                if (player != null) {
                                    // For a still image the old player is paused and then
                                    // released before the reference to it is dropped.
                                    player.setPlayWhenReady(false);
                                }
                            }
                            videoPlayerView2.releasePlayer();
                        }
                        this.videoView = null;
                        return;
                    }
                }
                // For video or audio, the previous player is released here without a pause call,
                // and then a new player is built.
                VideoPlayerView videoPlayerView3 = this.videoView;
                if (videoPlayerView3 != null) {
                    videoPlayerView3.releasePlayer();
                }
                VaultAsset vaultAsset10 = this.vaultAsset;
                Intrinsics.checkNotNull(vaultAsset10);
                AppScope.Companion.getClass();
                String absolutePath2 = StorageDirs.vaultRoot.getAbsolutePath();
                Intrinsics.checkNotNull(absolutePath2);
                if (!StringsKt.endsWith(absolutePath2, "/", false)) {
                    absolutePath2 = absolutePath2.concat("/");
                }
                Intrinsics.checkNotNull(absolutePath2);
                // The media path is vaultRoot joined with the asset's fileName, not with its
                // thumbnailName.
                String joinPath = StringUtils.joinPath(absolutePath2, vaultAsset10.fileName);
                Context context = getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                VideoPlayerView videoPlayerView4 = new VideoPlayerView(context, joinPath, vaultAsset10.isAudio());
                // prepare is called before the view is attached. LayoutConfigurator case 3 then
                // centers the player in this view.
                videoPlayerView4.getVideoView().prepare();
                ViewExtensions.wrapInHolder(videoPlayerView4).setCornerRadius(MathUtils.dpToPxF(4.0f));
                this.videoView = videoPlayerView4;
                ViewExtensions.addViewDetached(this, videoPlayerView4);
                VideoPlayerView videoPlayerView5 = this.videoView;
                Intrinsics.checkNotNull(videoPlayerView5);
                d_2.x(videoPlayerView5).apply(new LayoutConfigurator(3));
            }
        } catch (Throwable thrown) {
            // Anything thrown, checked or not, leaves the method through rethrowUnchecked. Fields
            // assigned before the throw, such as vaultAsset, keep their new values.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Assigns the player directly, without releasing or detaching the previous one the way
     * setVaultAsset does.
     */
    public final void setVideoView(VideoPlayerView videoPlayerView) {
        this.videoView = videoPlayerView;
    }

    // Rethrows checked exceptions (e.g. from FileInputStream) without declaring them.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
