/*
 * Writes the video player's toggle settings when the user flips switches in the player overlay,
 * with the int kind choosing the setting. Every branch acts only when the switch is pressed and
 * the overlay has a delegate. The shuffle branch also converts the fragment's current index
 * between plain order and shuffled order before saving and resetting the pager. The other branches
 * save one boolean preference each.
 */
package app.cast;

import app.prefs.AppPrefs;
import app.ui.AsyncUtils;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import kotlin.jvm.internal.Intrinsics;

import app.ui3.CommonUtilKt;
import app.ui3.TintedSwitch;

public final class SettingSwitchListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * 0 is shuffle; 1 to 3 and any other value map to the brightness, file-switching, volume and
     * progress swipe settings in that order.
     */
    public final int kind;
    public final VideoPlayerOverlay host;

    public SettingSwitchListener(VideoPlayerOverlay videoPlayerOverlay, int i10) {
        this.kind = i10;
        this.host = videoPlayerOverlay;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(compoundButton, "buttonView");
                // Acts only while the switch is pressed, so checked changes made from code when it
                // is not pressed do not write preferences.
                if (compoundButton.isPressed()) {
                    TintedSwitch tintedSwitch = (TintedSwitch) compoundButton;
                    PlayerDelegate delegate = this.host.getDelegate();
                    if (delegate != null) {
                        boolean isChecked2 = tintedSwitch.isChecked();
                        // The delegate is assumed to be the fragment itself; isShuffleOn is read
                        // here before the new value is saved, so it still gives the old state.
                        VideoPlayerFragment playerDelegate = (VideoPlayerFragment) delegate;
                        if (playerDelegate.isShuffleOn() && !isChecked2) {
                            int i10 = playerDelegate.getCurrentIndex();
                            // When turning shuffle off, an out-of-range position is reset to 0
                            // first, then mapped through the shuffled array to a real index, e.g.
                            // position 1 in [2, 0, 1] becomes 2's neighbour value 0.
                            if (i10 < 0 || i10 >= CommonUtilKt.sizeOfList(playerDelegate.getShuffledIndexArray())) {
                                playerDelegate.setCurrentIndex(0);
                            }
                            Object obj = playerDelegate.getShuffledIndexArray().get(playerDelegate.getCurrentIndex());
                            Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
                            playerDelegate.setCurrentIndex(((Number) obj).intValue());
                        } else if (!playerDelegate.isShuffleOn() && isChecked2) {
                            // When turning shuffle on, the real index becomes its position in the
                            // shuffled array, e.g. 2 in [2, 0, 1] becomes 0; if it is absent, the
                            // index is kept as is.
                            Integer indexOfOrNull = CommonUtilKt.indexOfOrNull(playerDelegate.getShuffledIndexArray(), playerDelegate.getCurrentIndex());
                            playerDelegate.setCurrentIndex(indexOfOrNull != null ? indexOfOrNull.intValue() : playerDelegate.getCurrentIndex());
                        }
                        SharedPreferences appPrefs = AppPrefs.prefs;
                        appPrefs.edit().putBoolean("SETTING_VIDEO_PLAYER_SHUFFLE_ON", isChecked2).apply();
                        // The pager is rebuilt only after the index and preference are updated, so
                        // it starts at the converted position.
                        playerDelegate.resetPager();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(compoundButton, "buttonView");
                if (compoundButton.isPressed()) {
                    TintedSwitch tintedSwitch2 = (TintedSwitch) compoundButton;
                    // The delegate only gates the write; the preference itself is saved through
                    // AsyncUtils, as in the remaining branches.
                    if (this.host.getDelegate() != null) {
                        boolean isChecked3 = tintedSwitch2.isChecked();
                        AsyncUtils.putBoolean(AppPrefs.prefs, "SETTING_VIDEO_PLAYER_SWIPE_ADJUST_BRIGHTNESS_ON", isChecked3);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                Intrinsics.checkNotNullParameter(compoundButton, "buttonView");
                if (compoundButton.isPressed()) {
                    TintedSwitch tintedSwitch3 = (TintedSwitch) compoundButton;
                    if (this.host.getDelegate() != null) {
                        boolean isChecked4 = tintedSwitch3.isChecked();
                        AsyncUtils.putBoolean(AppPrefs.prefs, "SETTING_VIDEO_PLAYER_ONE_FINGER_SWIPE_SWITCH_FILES", isChecked4);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                Intrinsics.checkNotNullParameter(compoundButton, "buttonView");
                if (compoundButton.isPressed()) {
                    TintedSwitch tintedSwitch4 = (TintedSwitch) compoundButton;
                    if (this.host.getDelegate() != null) {
                        boolean isChecked5 = tintedSwitch4.isChecked();
                        AsyncUtils.putBoolean(AppPrefs.prefs, "SETTING_VIDEO_PLAYER_SWIPE_ADJUST_VOLUME_ON", isChecked5);
                        return;
                    }
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(compoundButton, "buttonView");
                if (compoundButton.isPressed()) {
                    TintedSwitch tintedSwitch5 = (TintedSwitch) compoundButton;
                    if (this.host.getDelegate() != null) {
                        boolean isChecked6 = tintedSwitch5.isChecked();
                        AsyncUtils.putBoolean(AppPrefs.prefs, "SETTING_VIDEO_PLAYER_SWIPE_ADJUST_PROGRESS_ON", isChecked6);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
