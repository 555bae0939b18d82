/*
 * Builds a page's views in code and hides them all; loadContent then reveals only the ones the
 * item needs. Audio shows its block at once. Otherwise the loading wheel shows while one shared
 * background thread decrypts and samples the photo or fetches a video's preview, and showImage
 * fills the zoomable image back on the main thread. Both paths end in startSharedElementEnter,
 * which releases the host's postponed enter transition. A live photo uses one player, built on the
 * first long press, whose end event fades the still back in. Viewer actions go through
 * viewerAction, which reads the held viewer reference afresh on each call.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.Reference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ui2.VaultAssetClickHandler;
import app.ui2.VaultAssetPageViewController;
import app.ui3.ViewExtensions;
import app.vault.crypto.EncryptedFileInputStream;
import app.vault2.VaultAsset;
import cn.evnemex.pv.R;
import common.RepeatingTimer;

/**
 * One page of the full-screen viewer: the photo (zoomable, decrypted from the vault), a video's or
 * live photo's preview with its player, or an audio item's title, length and play button. The
 * viewer's actions (share, delete, edit, recover, more) act on this page's item through the
 * viewer that holds the page ({@link #parentRef}).
 */
public class AssetLargeViewFragment extends SystemUiFragment {
    /**
     * One worker thread shared by every page, so decodes run one at a time in the order pages ask
     * for them, even when many pages load together.
     */
    private static final ExecutorService DECODER = Executors.newSingleThreadExecutor();

    public VaultAsset asset;
    public String assetName;
    /**
     * When true, audio items take the picture path and videos get no play button.
     */
    public boolean onlyShowImage;
    /** The viewer holding this page. */
    public Reference parentRef;
    /** The listener told about taps (chrome on/off) and zoom changes. */
    public Reference weakRef;
    /** A live photo's player, its progress timer and the length still to show. */
    public ExoPlayer player;
    public RepeatingTimer pendingTask;
    public Integer totalDuration;
    /**
     * True from playLiveVideo's start until the player reports the end; it stops a second start
     * and gates the fade back.
     */
    public boolean livePlaying;
    /** A preview to show once the page has a size; then the enter transition starts. */
    public Bitmap placeholderBitmap;
    /**
     * Turned true once the page has released the enter transition or the transition has ended;
     * nothing in this class turns it false again.
     */
    public boolean visibleFlag;
    public TextView audioDurationTextLabel;

    private SubsamplingScaleImageView imageView;
    /** The enter transition's views: a mask laid over the page, and the picture that flies in (set by the transition, else null). */
    private View transitionMask;
    public View transitionImageView;
    private StyledPlayerView playerView;
    private ProgressBar loadingView;
    private android.widget.LinearLayout audioView;
    private ImageView audioImageView;
    private TextView audioTextLabel;
    private ImageView playButton;

    /**
     * Puts the asset and flag both in the fields, for use at once, and in the arguments, which
     * survive the system recreating the fragment while the fields do not.
     */
    public static AssetLargeViewFragment newInstance(VaultAsset asset, boolean onlyShowImage) {
        AssetLargeViewFragment page = new AssetLargeViewFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ARG_PARAM_ASSET", asset);
        bundle.putBoolean("ARG_PARAM_ONLY_SHOW_IMAGE", onlyShowImage);
        page.setArguments(bundle);
        page.asset = asset;
        page.assetName = asset != null ? asset.fileName : null;
        page.onlyShowImage = onlyShowImage;
        return page;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // The fields are empty only after recreation, so only then are they restored from the
        // arguments; a newer asset set by reload is kept.
        if (this.asset == null && args != null) {
            this.asset = (VaultAsset) args.getSerializable("ARG_PARAM_ASSET");
            this.assetName = this.asset != null ? this.asset.fileName : null;
            this.onlyShowImage = args.getBoolean("ARG_PARAM_ONLY_SHOW_IMAGE", false);
        }
        Context context = inflater.getContext();
        ConstraintLayout root = new ConstraintLayout(context);
        ViewExtensions.ensureViewId(root);

        imageView = new SubsamplingScaleImageView(context);
        // At the least zoom the whole picture fits inside the page; initImageScale reads that
        // scale back as getMinScale.
        imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE);
        imageView.setOnStateChangedListener(new ImageStateListener(this));
        // The image and the play button share ToggleClickListener, told apart by the second
        // argument (1 here, 0 on the button).
        imageView.setOnClickListener(new ToggleClickListener(this, 1));
        playerView = new StyledPlayerView(context);
        // No on-screen controls; the live clip is driven only by playLiveVideo.
        playerView.setUseController(false);
        playerView.setVisibility(View.GONE);
        audioView = new android.widget.LinearLayout(context);
        audioView.setOrientation(android.widget.LinearLayout.VERTICAL);
        audioView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 96 dp of bottom padding turned into pixels, e.g. 288 px at density 3, lifting the title
        // and length off the bottom edge.
        audioView.setPadding(0, 0, 0, (int) (96 * context.getResources().getDisplayMetrics().density));
        audioImageView = new ImageView(context);
        audioImageView.setImageResource(R.drawable.audioillustration);
        audioTextLabel = new TextView(context);
        audioTextLabel.setGravity(Gravity.CENTER);
        audioDurationTextLabel = new TextView(context);
        audioDurationTextLabel.setGravity(Gravity.CENTER);
        playButton = new ImageView(context);
        playButton.setImageResource(R.drawable.play);
        playButton.setOnClickListener(new ToggleClickListener(this, 0));
        loadingView = new ProgressBar(context);

        // Drawing order: the image, the player over it, the audio views, the play button, and the
        // loading wheel on top. ActionLambda 9 to 14 are the page's layout blocks.
        audioView.addView(audioTextLabel);
        audioView.addView(audioDurationTextLabel);
        View[] views = {imageView, playerView, audioView, audioImageView, playButton, loadingView};
        // Every content view starts hidden; loadContent and showImage reveal only what the item
        // needs.
        for (View view : views) {
            ViewExtensions.ensureViewId(view);
            ViewExtensions.addViewDetached(root, view);
            ViewExtensions.setInvisible(view, true);
        }
        transitionMask = new View(context);
        transitionMask.setVisibility(View.INVISIBLE);
        // Added after the content views, so it draws over all of them and fills the page; it
        // starts invisible.
        root.addView(transitionMask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        com.bumptech.glide.d_2.x(imageView).z(new ActionLambda(9));
        com.bumptech.glide.d_2.x(loadingView).z(new ActionLambda(10));
        com.bumptech.glide.d_2.x(audioImageView).z(new ActionLambda(11));
        com.bumptech.glide.d_2.x(playButton).z(new ActionLambda(12));
        com.bumptech.glide.d_2.x(playerView).z(new ActionLambda(13));
        com.bumptech.glide.d_2.x(audioView).z(new ActionLambda(14));
        // Loading starts as soon as the views exist, before they are attached or measured.
        loadContent();
        return root;
    }

    /** Shows the item: audio at once; a photo, or a video's preview, once decoded off the main thread. */
    private void loadContent() {
        // The asset is copied to a local, so the background task decodes this item even if reload
        // replaces the field meanwhile.
        VaultAsset item = this.asset;
        if (item == null) {
            return;
        }
        // onlyShowImage sends even an audio item down the picture path.
        if (item.getIsAudio() && !this.onlyShowImage) {
            ViewExtensions.setInvisible(audioView, false);
            ViewExtensions.setInvisible(audioImageView, false);
            ViewExtensions.setInvisible(playButton, false);
            audioTextLabel.setText(item.fileName);
            audioDurationTextLabel.setText(item.getDurationText());
            // Audio has nothing to decode, so the enter transition is released right away.
            startSharedElementEnter();
            return;
        }
        ViewExtensions.setInvisible(loadingView, false);
        boolean video = item.getIsVideo();
        // The photo is the file under vaultRoot with the asset's file name; for a video,
        // loadPreview supplies the picture and the file is only handed on to the image listener.
        File file = new File(StorageDirs.vaultRoot, item.fileName);
        Handler main = new Handler(Looper.getMainLooper());
        // Decoding runs on DECODER; the result is posted back to the main thread, because the
        // views may only be touched there.
        DECODER.execute(() -> {
            Bitmap bitmap = video ? item.loadPreview() : decodeSampled(file);
            main.post(() -> showImage(file, bitmap, video));
        });
    }

    /** Shows asset again (the viewer, after an export or edit changed it). */
    public final void reload(VaultAsset asset) {
        // If the view does not exist yet, createContentView later loads the new asset, since it
        // keeps a non-null field.
        this.asset = asset;
        if (getView() != null) loadContent();
    }

    /** Lays the page out again (the viewer's bars changed). */
    public final void refreshLayout() {
        if (getView() != null) getView().requestLayout();
    }

    private void showImage(File file, Bitmap bitmap, boolean video) {
        // The page's view may have been destroyed while the decode ran; the result is then
        // dropped.
        if (getView() == null) {
            return;
        }
        ViewExtensions.setInvisible(loadingView, true);
        ViewExtensions.setInvisible(imageView, false);
        imageView.setOnImageEventListener(new ImageLoadListener2(file, this));
        // A failed decode or a missing preview gives null. The shared default thumbnail is shown
        // instead, and if that is null too the image stays empty while the loading wheel is
        // already hidden.
        if (bitmap != null) {
            imageView.setImage(ImageSource.bitmap(bitmap));
        } else {
            Bitmap fallback = app.ui3.CommonUtilKt.getDefaultThumbnail();
            if (fallback != null) {
                imageView.setImage(ImageSource.bitmap(fallback));
            }
        }
        // A video is played by the player screen; the page shows its preview and a play button.
        ViewExtensions.setInvisible(playButton, !video || this.onlyShowImage);
        startSharedElementEnter();
    }

    /** Decodes a vault photo at no more than twice the screen's longer side, to stay within memory. */
    private Bitmap decodeSampled(File file) {
        try {
            // Two passes: the first reads only the size and allocates no pixels; the second
            // reopens and decrypts the file from the start, because the first stream has already
            // been read.
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = new EncryptedFileInputStream(file)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            int longest = Math.max(bounds.outWidth, bounds.outHeight);
            int limit = 2 * Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Example: an 8000×6000 photo on a 1080×2400 screen gives a limit of 4800; 8000/1 is
            // above it and 8000/2 = 4000 is not, so inSampleSize is 2 and a 4000×3000 bitmap is
            // decoded. A zero or negative size from the bounds pass leaves the sample size at 1.
            while (longest / options.inSampleSize > limit) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = new EncryptedFileInputStream(file)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Throwable e) {
            app.ui3.CommonUtilKt.logDebug("VaultAssetLargeViewFrag", "decode failed " + file + " " + e);
            return null;
        }
    }

    public final SubsamplingScaleImageView getImageView() {
        return imageView;
    }

    public final StyledPlayerView getPlayerView() {
        return playerView;
    }

    public final ProgressBar getLoadingView() {
        return loadingView;
    }

    public final android.widget.LinearLayout getAudioView() {
        return audioView;
    }

    public final ImageView getAudioImageView() {
        return audioImageView;
    }

    public final TextView getAudioTextLabel() {
        return audioTextLabel;
    }

    /** The audio page's names (ActionHandler): the duration line the layout centres on, the item. */
    public final TextView getAudioTextLabelHelperView() {
        return audioDurationTextLabel;
    }

    public final VaultAsset getCurrentAsset() {
        return asset;
    }

    public final ImageView getPlayButton() {
        return playButton;
    }

    public final View contentView() {
        return getView();
    }

    /** Once the photo is in: it fits the screen at least scale and may be zoomed to four times that. */
    public final void initImageScale() {
        // Example: a fit of 0.5 gives a maximum of 2 and a double-tap zoom of 1; a fit of 0.25
        // gives 2 (the floor) and 0.5; a fit of 1 gives 4 and 2.
        float fit = imageView.getMinScale();
        imageView.setMaxScale(Math.max(fit * 4f, 2f));
        imageView.setDoubleTapZoomScale(fit * 2f);
    }

    /**
     * Plays a live photo's clip over its still (the pager's long press): the clip is read from the
     * vault through the decrypting data source; the still fades out (DispatchTask 1) and comes back
     * when the clip ends. muted plays it without sound.
     */
    public final void playLiveVideo(boolean muted) {
        VaultAsset item = this.asset;
        // Nothing happens for an item that is not a live photo, while a clip is already playing,
        // or once the page has no context.
        if (item == null || !item.isLivePhoto() || this.livePlaying || getContext() == null) {
            return;
        }
        // The player is built on the first play and reused afterwards, so its end listener and the
        // player view's binding are set only once.
        if (this.player == null) {
            this.player = new ExoPlayer.Builder(requireContext())
                    .setMediaSourceFactory(new com.google.android.exoplayer2.source.DefaultMediaSourceFactory(
                            new cn.evnemex.pv.videoplayer.EncryptedFileDataSource.EncryptedFileDataSourceFactory()))
                    .build();
            this.player.addListener(new com.google.android.exoplayer2.Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int state) {
                    // Only a clip this page started counts here; clearing the flag lets a later
                    // long press play the clip again.
                    if (state == com.google.android.exoplayer2.Player.STATE_ENDED && livePlaying) {
                        livePlaying = false;
                        fadeInImageView();
                    }
                }
            });
            playerView.setPlayer(this.player);
        }
        // The clip is the file in liveDir named by the asset's caption.
        File clip = new File(StorageDirs.liveDir, item.caption);
        this.player.setVolume(muted ? 0f : 1f);
        this.player.setMediaItem(com.google.android.exoplayer2.MediaItem.fromUri(android.net.Uri.fromFile(clip)));
        this.player.prepare();
        playerView.setVisibility(View.VISIBLE);
        // The flag is set before play starts, so the end listener, which acts only while it is
        // true, handles this clip's end.
        this.livePlaying = true;
        this.player.play();
        new DispatchTask(1, this).invoke();
    }

    /** A live photo's clip has ended: the photo shows again over the player. */
    public final void fadeInImageView() {
        // Alpha is set to 0 before the view is shown, so the photo does not pop in at full
        // opacity; the player is hidden only after the 200 ms fade ends, leaving no gap.
        imageView.setAlpha(0f);
        imageView.setVisibility(View.VISIBLE);
        imageView.animate().alpha(1f).setDuration(200L).withEndAction(() -> playerView.setVisibility(View.GONE)).start();
    }

    /** Keeps a live photo's player over the zoomed photo: scaled like it, centred on the same point. */
    public final void setPlayerScale(float scale) {
        float fit = imageView.getMinScale();
        // Example: a fit of 0.5 and a current scale of 1.5 give 3, so the player is drawn three
        // times as large; a zero fit leaves it at 1.
        float relative = fit > 0f ? scale / fit : 1f;
        playerView.setScaleX(relative);
        playerView.setScaleY(relative);
    }

    public final void translatePlayerToFocus(PointF center) {
        // Before the image has loaded, its source size is unknown, so the player is left where it
        // is.
        if (!imageView.isReady()) {
            return;
        }
        // Finds where the picture's centre is drawn now and shifts the player by that point's
        // distance from the view's centre; e.g. a centre drawn at x 700 in a 1080-wide view gives
        // translationX 160.
        PointF shown = imageView.sourceToViewCoord(imageView.getSWidth() / 2f, imageView.getSHeight() / 2f);
        if (shown != null) {
            playerView.setTranslationX(shown.x - imageView.getWidth() / 2f);
            playerView.setTranslationY(shown.y - imageView.getHeight() / 2f);
        }
    }

    /** Lets the viewer's postponed enter transition run now that the page has its picture. */
    public final void startSharedElementEnter() {
        // Without a parent fragment only the flag is set.
        Fragment host = getParentFragment();
        if (host != null) {
            host.startPostponedEnterTransition();
        }
        this.visibleFlag = true;
    }

    public final View getTransitionMask() {
        return transitionMask;
    }

    public final void onTransitionEnd() {
        this.visibleFlag = true;
        ViewExtensions.setInvisible(imageView, false);
    }

    private void viewerAction(int kind) {
        // The viewer is read from the reference on every call; once the reference is cleared, or
        // the page has no view, the action is skipped without notice.
        Object viewer = this.parentRef != null ? this.parentRef.get() : null;
        if (viewer != null && getView() != null) {
            // The kind picks VaultAssetClickHandler's case, which is invoked with the page's root
            // view.
            new VaultAssetClickHandler((VaultAssetPageViewController) viewer, kind).invoke(getView());
        }
    }

    /** The viewer's actions on this page's item (VaultAssetClickHandler's cases). */
    public final void deleteAsset() {
        viewerAction(1);
    }

    public final void editAsset() {
        viewerAction(2);
    }

    public final void showMoreMenu() {
        viewerAction(3);
    }

    public final void recoverAsset() {
        viewerAction(4);
    }

    public final void deleteAssetPermanently() {
        viewerAction(5);
    }

    public final void shareAsset() {
        viewerAction(8);
    }
}
