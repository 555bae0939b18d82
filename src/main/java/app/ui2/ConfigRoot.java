package app.ui2;

import android.graphics.Rect;
import android.view.View;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.transition.ChangeBounds;
import androidx.transition.ChangeTransform;
import androidx.transition.Transition;
import androidx.transition.TransitionSet;
import androidx.transition.TransitionValues;

/**
 * Root node that installs an a_2 and two child nodes, a g_2 and an l_2 transform whose matrix
 * starts as a new identity Matrix, then attaches the shared state object.
 */
public final class ConfigRoot extends TransitionSet {
    public Epicenter state = new Epicenter();

    public ConfigRoot() {
        setOrdering(ORDERING_TOGETHER);
        setInterpolator(new FastOutSlowInInterpolator());
        ChangeTransform transform = new ChangeTransform();
        transform.setReparentWithOverlay(true);
        transform.setReparent(true);
        addTransition(new ChangeBounds());
        addTransition(transform);
        setEpicenterCallback(this.state);
    }

    @Override
    public final void captureStartValues(TransitionValues ci) {
        super.captureStartValues(ci);
        // The state copies field b from the incoming s0_2 after the superclass has processed it.
        this.state.b = ci.view;
    }

    @Override
    public final void captureEndValues(TransitionValues ci) {
        // This calls super.f rather than super.k, so k behaves like the base f without copying b
        // into the state.
        super.captureStartValues(ci);
    }

    @Override
    public final Transition clone() {
        ConfigRoot configRoot = (ConfigRoot) super.clone();
        // The clone keeps the same w_2 instance, so the original and the clone share one state
        // object.
        configRoot.state = this.state;
        return configRoot;
    }

    /** The shared state: the view captured at the start; the zoom's epicenter is its bounds. */
    public static final class Epicenter extends Transition.EpicenterCallback {
        public View b;

        @Override
        public Rect onGetEpicenter(Transition transition) {
            if (b == null) return null;
            int[] at = new int[2];
            b.getLocationInWindow(at);
            return new Rect(at[0], at[1], at[0] + b.getWidth(), at[1] + b.getHeight());
        }
    }
}
