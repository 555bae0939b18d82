package app.ui2;

import android.graphics.Matrix;

import app.shared.g_2;
import app.shared.l0;
import app.shared.l_2;
import app.shared.q0_2;
import app.shared.s0_2;
import app.shared.w_2;
import f1.a_2;

/**
 * Root node that installs an a_2 and two child nodes, a g_2 and an l_2 transform whose matrix
 * starts as a new identity Matrix, then attaches the shared state object.
 */
public final class ConfigRoot extends q0_2 {
    public w_2 state = new w_2();

    public ConfigRoot() {
        c0(0);
        b0(new a_2(1));
        l_2 transform = new l_2();
        transform.Q = true;
        transform.X = true;
        transform.Y = new Matrix();
        Y(new g_2());
        Y(transform);
        X(this.state);
    }

    @Override
    public final void f(s0_2 ci) {
        super.f(ci);
        // The state copies field b from the incoming s0_2 after the superclass has processed it.
        this.state.b = ci.b;
    }

    @Override
    public final void k(s0_2 ci) {
        // This calls super.f rather than super.k, so k behaves like the base f without copying b
        // into the state.
        super.f(ci);
    }

    @Override
    public final l0 clone() {
        ConfigRoot configRoot = (ConfigRoot) super.clone();
        // The clone keeps the same w_2 instance, so the original and the clone share one state
        // object.
        configRoot.state = this.state;
        return configRoot;
    }
}
