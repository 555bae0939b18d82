/*
 * Handles clicks for the video player's buttons, with the int given at construction choosing which
 * action onClick runs against the held VideoPlayerFragment. Each branch works only through that
 * fragment and shared helpers such as ViewExtensions, AppPrefs and Localizer. Several branches end
 * by calling scheduleAutoHide when the edit mode is playing, so the controls hide again after the
 * tap. The two seek branches pause first, seek, and then hand a RefreshAction to
 * launchDelayedBlock with a 100 ms delay. The other branches lock or unlock the controls, flip
 * orientation, dismiss the player, slide panels in, confirm quitting cast, toggle mute and open a
 * route picker.
 */
package app.cast;

import app.prefs.AppPrefs;
import app.ui.AsyncUtils;
import app.ui.MainActivity;
import app.ui.OrientationMode;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.View;

import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.utilities.UIButton;

import com.google.android.exoplayer2.BasePlayer;
import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonVariant;

import app.util.MathUtils;


import kotlin.collections.CollectionsKt;

import java.lang.ref.Reference;

import kotlin.jvm.internal.Intrinsics;

import app.ui2.VaultAssetPageViewController;

import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.Localizer;
import app.ui3.SelectionScope;
import app.ui3.ViewExtensions;

import collection.adapter.GridIndexPath;

import app.albumlist.AlbumCallback;
import app.albumlist.AnimationSpecLambda;

import com.google.android.exoplayer2.ExoPlayer;

public final class ButtonActionListener implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick; values 0 to 14 have their own cases and any other
     * value falls to the default route-picker branch.
     */
    public final int kind;
    /**
     * Target of every action; one listener instance serves one button.
     */
    public final VideoPlayerFragment player;

    public ButtonActionListener(VideoPlayerFragment videoPlayerFragment, int i10) {
        this.kind = i10;
        this.player = videoPlayerFragment;
    }

    @Override
    public final void onClick(View view) {
        // Both fields are copied to locals once, and every branch reads only these.
        int i10 = this.kind;
        VideoPlayerFragment videoPlayerFragment = this.player;
        switch (i10) {
            case 0:
                // Unlock: the unlock button is made visible and the lock button invisible, the
                // reverse of case 5, before the controls are shown again.
                ViewExtensions.setInvisible(videoPlayerFragment.getUnlockButton(), false);
                ViewExtensions.setInvisible(videoPlayerFragment.getLockButton(), true);
                videoPlayerFragment.setLocked(false);
                videoPlayerFragment.showControls();
                if (Intrinsics.areEqual(videoPlayerFragment.getEditMode(), EditMode.playing)) {
                    videoPlayerFragment.scheduleAutoHide();
                    return;
                }
                return;
            case 1:
                // Playing state is read before pausePlayback, so it reflects the state at the
                // moment of the tap and is passed on to the delayed RefreshAction.
                boolean g = Intrinsics.areEqual(videoPlayerFragment.getEditMode(), EditMode.playing);
                videoPlayerFragment.cancelAutoHide();
                videoPlayerFragment.pausePlayback();
                // Rewinds 15 seconds, converting ExoPlayer milliseconds to seconds and clamping at
                // zero; for example 9000 ms gives 9.0 - 15 = -6, so the seek goes to 0.0.
                videoPlayerFragment.seek(Math.max(((ExoPlayer) videoPlayerFragment.getPlayerController()).getCurrentPosition() / 1000.0 - 15, 0.0d), true);
                ThreadLocal threadLocal = BlockingDispatcher.inRunBlocking;
                // The refresh runs 100 ms later in a new SelectionScope; the trailing 0 marks the
                // rewind variant, while case 10 passes 1.
                app.ui3.KitAliasesKt.launchDelayedBlock(new SelectionScope(), 100L, new RefreshAction(g, videoPlayerFragment, 0));
                return;
            case 2:
                Reference reference = MainActivity.activityRef;
                // Nothing happens unless the activity is still reachable through the static weak
                // reference.
                if (reference != null) {
                    MainActivity activity = (MainActivity) reference.get();
                    if (activity != null) {
                        // Landscape is requested first and then replaced by portrait when the
                        // current configuration is already landscape, so each tap flips between
                        // the two.
                        videoPlayerFragment.setOrientationOverride(OrientationMode.landscape);
                        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            videoPlayerFragment.setOrientationOverride(OrientationMode.portrait);
                        }
                        if (Intrinsics.areEqual(videoPlayerFragment.getEditMode(), EditMode.playing)) {
                            videoPlayerFragment.scheduleAutoHide();
                        }
                        // applyOrientation runs last, after the override and any auto-hide
                        // scheduling have been set.
                        videoPlayerFragment.applyOrientation();
                    }
                }
                return;
            case 3:
                videoPlayerFragment.updateControlsVisibility();
                return;
            case 4:
                int i11 = videoPlayerFragment.getCurrentIndex();
                // With shuffle on, currentIndex is a position in the shuffled order; the shuffled
                // array maps it to the real index, e.g. index 1 in [2, 0, 1] becomes 0.
                if (videoPlayerFragment.isShuffleOn()) {
                    Object obj = videoPlayerFragment.getShuffledIndexArray().get(videoPlayerFragment.getCurrentIndex());
                    Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
                    i11 = ((Number) obj).intValue();
                }
                // The real index picks the grid position so the page host can show the item that
                // was playing when the player closes.
                Object obj2 = videoPlayerFragment.getIndexPaths().get(i11);
                Intrinsics.checkNotNullExpressionValue(obj2, "get(...)");
                GridIndexPath gridIndexPath = (GridIndexPath) obj2;
                VaultAssetPageViewController vaultAssetPageViewController = videoPlayerFragment.getPageHost();
                if (vaultAssetPageViewController != null) {
                    vaultAssetPageViewController.setCurrentPosition(gridIndexPath);
                }
                SharedPreferences appPrefs = AppPrefs.prefs;
                if (AppPrefs.getTaldaRiaAppName() != null) {
                    PVApplication pVApplication = PVApplication.instance;
                    com.bumptech.glide.AppContext.startFaceDownListener();
                }
                // Auto-hide is cancelled and playback stopped before dismiss, so no timer or
                // playback outlives the player.
                videoPlayerFragment.cancelAutoHide();
                videoPlayerFragment.stopPlayback();
                videoPlayerFragment.dismiss(true, null, new AlbumCallback(2));
                return;
            case 5:
                // Lock: the reverse of case 0, with the overlay passed to applyPageMode in a
                // one-element list.
                ViewExtensions.setInvisible(videoPlayerFragment.getUnlockButton(), true);
                ViewExtensions.setInvisible(videoPlayerFragment.getLockButton(), false);
                videoPlayerFragment.setLocked(true);
                VideoPlayerFragment.applyPageMode(videoPlayerFragment, CollectionsKt.listOf(videoPlayerFragment.getOverlayView()), 2);
                if (Intrinsics.areEqual(videoPlayerFragment.getEditMode(), EditMode.playing)) {
                    videoPlayerFragment.scheduleAutoHide();
                    return;
                }
                return;
            case 6:
                videoPlayerFragment.hideSkipHint();
                return;
            case 7:
                // Only acts while the bottom bar is gone, so repeated taps do not restart the
                // slide-in.
                if (ViewExtensions.isGone(videoPlayerFragment.getBottomBar())) {
                    int i12 = videoPlayerFragment.getCurrentIndex();
                    if (videoPlayerFragment.isShuffleOn()) {
                        Object obj3 = videoPlayerFragment.getShuffledIndexArray().get(videoPlayerFragment.getCurrentIndex());
                        Intrinsics.checkNotNullExpressionValue(obj3, "get(...)");
                        i12 = ((Number) obj3).intValue();
                    }
                    // The playlist selection uses the same shuffle mapping as case 4, with section
                    // 0.
                    videoPlayerFragment.getPlaylistView().selectItem(new GridIndexPath(i12, 0));
                    VideoPlayerFragment.applyPageMode(videoPlayerFragment, null, 3);
                    // The bar is moved to a horizontal offset derived from its own bounds origin,
                    // made visible, and then animated back to translationX 0 over 300 ms, which
                    // slides it into place.
                    videoPlayerFragment.getBottomBar().setTranslationX(MathUtils.toTranslation(ViewExtensions.getBoundsRect(videoPlayerFragment.getBottomBar()).origin().x));
                    ViewExtensions.setInvisible(videoPlayerFragment.getBottomBar(), false);
                    videoPlayerFragment.getBottomBar().animate().translationX(0.0f).setDuration(300L).setListener(null).start();
                    return;
                }
                return;
            case 8:
                // Asks for confirmation before leaving cast; "Yes" is filled and runs
                // ConstraintBlock kind 0, while "No" is circled and runs DismissCallback kind 15.
                AlertViewController alertViewController = new AlertViewController(null, Localizer.localize("Do you want to quit cast screen?"));
                String localize = Localizer.localize("Yes");
                ButtonVariant buttonVariant = ButtonVariant.FILLED;
                ConstraintBlock constraintBlock = new ConstraintBlock(videoPlayerFragment, 0);
                ButtonConfig buttonConfig = new ButtonConfig(localize, buttonVariant, true, constraintBlock);
                String localize2 = Localizer.localize("No");
                ButtonVariant buttonVariant2 = ButtonVariant.CIRCLED;
                DismissCallback dismissCallback = new DismissCallback(15);
                ButtonConfig buttonConfig2 = new ButtonConfig(localize2, buttonVariant2, true, dismissCallback);
                alertViewController.addAction(buttonConfig);
                alertViewController.addAction(buttonConfig2);
                alertViewController.show(videoPlayerFragment, null);
                return;
            case 9:
                videoPlayerFragment.updateControlsVisibility();
                return;
            case 10:
                boolean wasPlaying = Intrinsics.areEqual(videoPlayerFragment.getEditMode(), EditMode.playing);
                videoPlayerFragment.cancelAutoHide();
                videoPlayerFragment.pausePlayback();
                // Skips forward 15 seconds, capped at duration(); for example 100000 ms with a 110
                // s duration gives min(115, 110) = 110.
                videoPlayerFragment.seek(Math.min(((ExoPlayer) videoPlayerFragment.getPlayerController()).getCurrentPosition() / 1000.0 + 15, videoPlayerFragment.duration()), true);
                ThreadLocal threadLocal2 = BlockingDispatcher.inRunBlocking;
                app.ui3.KitAliasesKt.launchDelayedBlock(new SelectionScope(), 100L, new RefreshAction(wasPlaying, videoPlayerFragment, 1));
                return;
            case 11:
                // Same slide-in as case 7, applied to the player slider and without any playlist
                // selection.
                if (ViewExtensions.isGone(videoPlayerFragment.getPlayerSlider())) {
                    VideoPlayerFragment.applyPageMode(videoPlayerFragment, null, 3);
                    videoPlayerFragment.getPlayerSlider().setTranslationX(MathUtils.toTranslation(ViewExtensions.getBoundsRect(videoPlayerFragment.getPlayerSlider()).origin().x));
                    ViewExtensions.setInvisible(videoPlayerFragment.getPlayerSlider(), false);
                    videoPlayerFragment.getPlayerSlider().animate().translationX(0.0f).setDuration(300L).setListener(null).start();
                    return;
                }
                return;
            case 12:
                // Pause: the play/pause button is hidden and the second pip button shown in its
                // place.
                videoPlayerFragment.pausePlayback();
                ViewExtensions.setInvisible(videoPlayerFragment.getPlayPauseButton(), true);
                ViewExtensions.setInvisible(videoPlayerFragment.getPipButton2(), false);
                videoPlayerFragment.scheduleAutoHide();
                videoPlayerFragment.cancelAutoHide();
                return;
            case 13:
                // Playback counts as finished when the position is within 0.2 s of the end; it
                // then restarts from 0 and resets the slider and the right time label to zero
                // before resuming.
                if (((ExoPlayer) videoPlayerFragment.getPlayerController()).getCurrentPosition() / 1000.0f >= videoPlayerFragment.duration() - 0.2d) {
                    ((BasePlayer) videoPlayerFragment.getPlayerController()).seekTo(0L);
                    videoPlayerFragment.getVolumeSliderView().setValue(0.0f);
                    videoPlayerFragment.getRightTimeLabel().setText(CommonUtilKt.formatDuration(0));
                }
                videoPlayerFragment.resumePlayback();
                // The reverse of case 12's swap.
                ViewExtensions.setInvisible(videoPlayerFragment.getPlayPauseButton(), false);
                ViewExtensions.setInvisible(videoPlayerFragment.getPipButton2(), true);
                videoPlayerFragment.scheduleAutoHide();
                return;
            case 14:
                // Mute toggle: when the volume is 0 it restores the saved volume, or 0.5 if the
                // saved value is also 0; otherwise it saves the current volume and sets it to 0.
                if (videoPlayerFragment.getVolumeControl().getVolume() == 0.0f) {
                    videoPlayerFragment.getVolumeControl().setVolume(videoPlayerFragment.getOriginalVolume() == 0.0f ? 0.5f : videoPlayerFragment.getOriginalVolume());
                    AsyncUtils.putBoolean(AppPrefs.prefs, "PLAYER_INIT_MUTED", false);
                } else {
                    // For example, at 0.8 this saves 0.8 and mutes, and the next tap restores 0.8;
                    // the muted state is persisted under PLAYER_INIT_MUTED.
                    videoPlayerFragment.setOriginalVolume(videoPlayerFragment.getVolumeControl().getVolume());
                    videoPlayerFragment.getVolumeControl().setVolume(0.0f);
                    AsyncUtils.putBoolean(AppPrefs.prefs, "PLAYER_INIT_MUTED", true);
                }
                videoPlayerFragment.updateVolumeIcon();
                if (Intrinsics.areEqual(videoPlayerFragment.getEditMode(), EditMode.playing)) {
                    videoPlayerFragment.scheduleAutoHide();
                    return;
                }
                return;
            default:
                // While casting, this button only resets the player state and opens no picker.
                if (videoPlayerFragment.isCasting()) {
                    videoPlayerFragment.resetPlayerState();
                    return;
                }
                videoPlayerFragment.pausePlayback();
                ViewExtensions.setInvisible(videoPlayerFragment.getPlayPauseButton(), true);
                ViewExtensions.setInvisible(videoPlayerFragment.getPipButton2(), false);
                videoPlayerFragment.scheduleAutoHide();
                videoPlayerFragment.cancelAutoHide();
                Object obj4 = RoutePickerView.BRAND_COLOR;
                Context requireContext = videoPlayerFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                // The route picker is built with the fragment, added to the content parent, and
                // keeps the controls held with auto-hide cancelled until its ConstraintBlock kind
                // 2 callback runs.
                RoutePickerView routePickerView = new RoutePickerView(requireContext, videoPlayerFragment);
                ViewExtensions.addViewDetached(videoPlayerFragment.getContentParent(), routePickerView);
                com.bumptech.glide.d_2.x(routePickerView).z(new AnimationSpecLambda(26));
                videoPlayerFragment.setControlsHeld(true);
                videoPlayerFragment.cancelAutoHide();
                routePickerView.setCallback(new ConstraintBlock(videoPlayerFragment, 2));
                return;
        }
    }
}
