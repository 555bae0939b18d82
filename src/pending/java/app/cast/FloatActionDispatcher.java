/*
 * A Kotlin one-argument function that applies one of five VideoPlayerOverlay constraint routines
 * to a ConstraintMaker. Each routine receives the captured float value and host. The argument must
 * be a ConstraintMaker, or the cast throws, and the function always returns Unit.
 */
package app.cast;

import app.ui.ConstraintMaker;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class FloatActionDispatcher implements Function1 {

    /**
     * Picks the routine: 0 is the scale label, 1 fit, 2 fill, 3 the double-tap label, and any
     * other value the double-tap pause row.
     */
    public final int index;
    public final float value;
    public final VideoPlayerOverlay host;

    public FloatActionDispatcher(float value,VideoPlayerOverlay videoPlayerOverlay,int index) {
        this.index = index;
        this.value = value;
        this.host = videoPlayerOverlay;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                VideoPlayerOverlay.constrainScaleLabelTop(value, host, (ConstraintMaker) obj);
                return Unit.INSTANCE;
            case 1:
                VideoPlayerOverlay.constrainScaleFitButton(value, host, (ConstraintMaker) obj);
                return Unit.INSTANCE;
            case 2:
                VideoPlayerOverlay.constrainScaleFillButton(value, host, (ConstraintMaker) obj);
                return Unit.INSTANCE;
            case 3:
                VideoPlayerOverlay.constrainDoubleTapLabel(value, host, (ConstraintMaker) obj);
                return Unit.INSTANCE;
            // Every index outside 0 to 3, including negatives, falls through to the pause-row
            // constraint.
            default:
                VideoPlayerOverlay.constrainDoubleTapPauseRow(value, host, (ConstraintMaker) obj);
                return Unit.INSTANCE;
        }
    }

}
