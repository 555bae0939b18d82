/*
 * Listens for transition events and acts only in k; the other four callbacks are empty. Kind 0
 * passes the view and 1.0 to a helper, then tells a TransitionFragment it has entered; any other
 * kind passes itself to the transition's I, hides the view with GONE and makes every view in the
 * target list VISIBLE.
 */
package app.ui;

import android.view.View;

import java.util.ArrayList;

public final class TransitionListener implements e4.k0_2 {
    public final int kind;
    public final View view;
    public final Object target;

    public TransitionListener(View view, Object target, int kind) {
        this.kind = kind;
        this.view = view;
        this.target = target;
    }

    @Override
    public final void X(e4.l0 transition) {
    }

    @Override
    public final void d0(e4.l0 transition) {
    }

    @Override
    public final void k(e4.l0 transition) {
        switch (this.kind) {
            case 0:
                e4.u0_2.b(this.view, 1.0F);
                ((TransitionFragment) this.target).onEnter();
                return;
            default:
                transition.I(this);
                this.view.setVisibility(8);
                ArrayList views = (ArrayList) this.target;
                int size = views.size();
                for (int i = 0; i < size; i++) {
                    ((View) views.get(i)).setVisibility(0);
                }
                return;
        }
    }

    @Override
    public final void s(e4.l0 transition) {
    }

    @Override
    public final void x(e4.l0 transition) {
    }
}
