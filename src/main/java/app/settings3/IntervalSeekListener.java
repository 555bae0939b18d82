/*
 * Forwards seek-bar progress changes to the owning IntervalHolder: type 0 calls onIntervalProgress
 * and any other type calls onTransitionProgress. The fromUser flag is ignored, so setProgress
 * calls made in code also notify the listeners and update the labels. Touch start and stop do
 * nothing.
 */
package app.settings3;

import android.widget.SeekBar;

public final class IntervalSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final int sliderType;
    public final IntervalHolder owner;

    public IntervalSeekListener(IntervalHolder intervalHolder, int i) {
sliderType=i;
owner=intervalHolder;
}

    private final void resetTrack(SeekBar seekBar) {
    }

    private final void startTrack(SeekBar seekBar) {
    }

    private final void stopTrack(SeekBar seekBar) {
    }

    private final void updateTrack(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        IntervalHolder intervalHolder = owner;
        switch(sliderType){
            case 0:
        intervalHolder.onIntervalProgress(progress);
        break;
    default:
        intervalHolder.onTransitionProgress(progress);
    }
}

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
