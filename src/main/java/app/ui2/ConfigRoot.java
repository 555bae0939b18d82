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
 * Root node that installs a FastOutSlowInInterpolator and two child nodes, a ChangeBounds and a
 * ChangeTransform (reparenting, with an overlay), then attaches the shared state object.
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
        // The state copies the incoming values' view after the superclass has processed them.
        this.state.view = ci.view;
    }

    @Override
    public final void captureEndValues(TransitionValues ci) {
        // This calls super.captureStartValues rather than super.captureEndValues, so it behaves like
        // the base captureStartValues without copying the view into the state.
        super.captureStartValues(ci);
    }

    @Override
    public final Transition clone() {
        ConfigRoot configRoot = (ConfigRoot) super.clone();
        // The clone keeps the same Epicenter instance, so the original and the clone share one state
        // object.
        configRoot.state = this.state;
        return configRoot;
    }

    /** The shared state: the view captured at the start; the zoom's epicenter is its bounds. */
    public static final class Epicenter extends Transition.EpicenterCallback {
        public View view;

        @Override
        public Rect onGetEpicenter(Transition transition) {
            if (view == null) return null;
            int[] at = new int[2];
            view.getLocationInWindow(at);
            return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
        }
    }
}
